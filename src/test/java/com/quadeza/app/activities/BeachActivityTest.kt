package com.quadeza.app.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeachActivityTest {

    private lateinit var controller: ActivityController<BeachActivity>
    private val page get() = controller.get()

    /** As Home opens a card: the beaches in context and the tapped one. */
    private fun openBeach(index: Int, single: Boolean = false): BeachActivity {
        AppDriver.startProcess()
        if (Beaches.beaches.isEmpty()) {
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
        }
        Beaches.beachesInContext = Beaches.beaches
        val intent = Intent(AppDriver.app, BeachActivity::class.java).putExtra("beach", Beaches.beaches[index])
        if (single) intent.putExtra("single", true)
        controller = Robolectric.buildActivity(BeachActivity::class.java, intent).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))
        return page
    }

    private fun pageView(position: Int): View =
        ((page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!).itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun thePageShowsTheBeachAndReloadsItsCameraEveryThreeSeconds() {
        openBeach(0)
        val view = pageView(0)
        assertEquals("Populo", view.findViewById<MaterialToolbar>(R.id.activity_beach_item_toolbar).title)
        assertEquals("23°C", text(view, R.id.activity_beach_item_temperature))
        assertEquals(page.getString(R.string.elevated), text(view, R.id.activity_beach_item_population_text))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.activity_beach_item_services).visibility)
        assertEquals(page.getString(R.string.green), text(view, R.id.activity_beach_item_flag))
        assertEquals(page.getString(R.string.yes), text(view, R.id.activity_beach_item_jellyfish))
        assertEquals("About Populo", text(view, R.id.activity_beach_item_description).trim())
        var marker: LatLng? = null
        view.findViewById<MapView>(R.id.activity_beach_item_google_map).getMapAsync { marker = it.markers.single().position }
        AppDriver.waitFor(Duration.ofMillis(200))
        assertEquals(LatLng(37.7437, -25.6263), marker)
        AppDriver.screenshot(page, File("target/screens/beach.png"))

        val before = server.log.lines().count { it.contains("/media/cams/") }
        AppDriver.waitFor(Duration.ofSeconds(6))
        assertTrue(server.log.lines().count { it.contains("/media/cams/") } >= before + 2)

        // the offline beach next to it shows the offline picture
        page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).setCurrentItem(1, false)
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(R.drawable.camera_offline, shadowOf(pageView(1).findViewById<ImageView>(R.id.activity_beach_item_image).drawable).createdFromResId)
        assertEquals(View.GONE, pageView(1).findViewById<View>(R.id.activity_beach_item_services).visibility)

        page.finish()
        assertEquals(2, shadowOf(page).resultCode)
        assertEquals("Mosteiros", (shadowOf(page).resultIntent.getSerializableExtra("beach") as Beach).name)
        controller.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: TestServer

        @BeforeClass @JvmStatic
        fun startServer() {
            val minutesAgo = 5
            server = TestServer(listOf(
                TestServer.beach(1, "Populo", lat = 37.7437, long = -25.6263, blueFlag = true, services = true, partner = "/partners/azores-lifeguards.png"),
                TestServer.beach(2, "Mosteiros", lat = 37.8895, long = -25.8218, online = false)),
                reports = """[{"cam": 1, "user": "u1", "flag": 1, "jellyfish": true, "curling": 2, "minutes_ago": $minutesAgo}]""")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }
}
