/*
 * Checks the map screen. Island tabs filter the markers, a marker tap centres the camera and shows
 * an info window, and a click on that window opens the beach. Two MapActivity instances are built.
 * The first has its island picked between create and start, so its markers must be added once the
 * GoogleMap arrives. Each map is read through getMapAsync after a short wait.
 */
package com.quadeza.app.activities

import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {

    @Test
    fun islandTabsMarkersAndInfoWindowsLeadToTheBeach() {
        TestServer(listOf(TestServer.beach(1, "Populo", island = 2, lat = 37.7437, long = -25.6263),
            TestServer.beach(3, "Vitoria", island = 3, lat = 38.7290, long = -27.0590),
            TestServer.beach(4, "Angra", island = 3, lat = 38.6538, long = -27.2176))).use {
            AppDriver.startProcess()
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))

            // an island picked before the map is ready: its markers come once it is
            val earlyController = Robolectric.buildActivity(MapActivity::class.java).create()
            val early = earlyController.get()
            early.findViewById<TabLayout>(R.id.activity_map_tab_layout).getTabAt(3)!!.select()
            earlyController.start().resume().visible()
            var earlyMap: GoogleMap? = null
            (early.supportFragmentManager.findFragmentById(R.id.activity_map_google_maps) as SupportMapFragment).getMapAsync { earlyMap = it }
            AppDriver.waitFor(Duration.ofMillis(300))
            assertEquals(listOf(LatLng(38.7290, -27.0590), LatLng(38.6538, -27.2176)), earlyMap!!.markers.map { it.position })

            val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
            var google: GoogleMap? = null
            (map.supportFragmentManager.findFragmentById(R.id.activity_map_google_maps) as SupportMapFragment).getMapAsync { google = it }
            AppDriver.waitFor(Duration.ofMillis(300))
            val tabs = map.findViewById<TabLayout>(R.id.activity_map_tab_layout)
            assertEquals(map.getString(R.string.arquipelago), tabs.getTabAt(0)!!.text)
            // With the first tab ("All") selected, the three markers are tagged 0, 1 and 2 in the
            // order the beaches were served.
            assertEquals(listOf(0, 1, 2), google!!.markers.map { it.tag })

            tabs.getTabAt(3)!!.select() // Terceira
            AppDriver.waitFor(Duration.ofMillis(300))
            assertEquals(listOf(LatLng(38.7290, -27.0590), LatLng(38.6538, -27.2176)), google!!.markers.map { it.position })
            // The camera moves to the location stored for index 3 in Beaches.islands.
            assertEquals(Beaches.islands[3].location, google!!.cameraPosition.target)

            val angra = google!!.markers[1]
            // Angra is the second island-3 marker; clicking it is expected to centre the camera on
            // it and show its name in the info window.
            google!!.performMarkerClick(angra)
            AppDriver.waitFor(Duration.ofMillis(300))
            assertEquals(angra.position, google!!.cameraPosition.target)
            assertEquals("Angra", google!!.shownInfoWindow.findViewById<TextView>(R.id.layout_activity_map_info_window_name).text)

            // A click on the shown info window starts an activity with Angra as the "beach" extra.
            google!!.performInfoWindowClick()
            val opened = shadowOf(map).nextStartedActivity
            assertEquals("Angra", (opened.getSerializableExtra("beach") as Beach).name)
        }
    }
}
