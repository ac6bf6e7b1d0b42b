/*
 * Covers the Application's process-wide behaviour: keeping the device location and using it for
 * beach distances, and asking for a beach report after a stay near a blue-flag beach while online.
 * It also checks that each report-request notification gets its own open intent. Tests run against
 * a TestServer of beaches and drive location and connectivity through Robolectric shadows.
 * AppDriver.idleMainFor moves time so that periodic checks on the main looper run.
 * nearABlueFlagBeach loads the beaches, places the user beside the only beach and hands the app
 * and ConnectivityManager to the test body.
 */
package com.quadeza.app.application

import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestNotifications
import com.quadeza.app.TestServer
import com.quadeza.app.objects.Beaches
import com.quadeza.app.activities.MainActivity
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.models.NotificationData
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.utility.buildNotificationWithId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun theLocationIsKeptAndGivesTheCardsTheirDistance() {
        TestServer(listOf(TestServer.beach(1, "Populo", lat = 37.7437, long = -25.6263))).use {
            val app = AppDriver.startProcess()
            val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The GPS provider is enabled before getLocation so updates can be requested from it.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            app.getLocation()
            // Same latitude as the beach, 0.1° further west.
            val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.7437; longitude = -25.7263; time = System.currentTimeMillis() }
            // The simulated fix reaches the app's location listener, which keeps it in
            // LocationObj.userLocation.
            shadowOf(locations).simulateLocation(here)
            AppDriver.waitFor(Duration.ofMillis(200))
            assertEquals(here.latitude, LocationObj.userLocation!!.latitude, 0.0)

            val home = Robolectric.buildActivity(MainActivity::class.java).setup()
            AppDriver.waitFor(Duration.ofSeconds(1))
            // Switches Home to the nearby list so the carousel card carrying the distance is
            // built.
            home.get().displayNearByBeaches()
            AppDriver.waitFor(Duration.ofMillis(500))
            val distance = home.get().findViewById<android.widget.TextView>(R.id.card_beach_carousel_distance)
            // At latitude 37.74°, 0.1° of longitude is about 111.32 km × cos(37.74°) × 0.1 ≈ 8.8
            // km, shown with one decimal.
            assertEquals("8.8 km", distance.text.toString())
            home.pause().stop().destroy()
        }
    }

    /** A user standing near a blue-flag beach, with the beaches loaded. */
    private fun nearABlueFlagBeach(test: (Application, ConnectivityManager) -> Unit) =
        TestServer(listOf(TestServer.beach(1, "Populo", lat = 37.7437, long = -25.6263, blueFlag = true, services = true))).use {
            val app = AppDriver.startProcess()
            Beaches.getBeaches(app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            // About 0.0003° north and 0.0007° west of the beach, roughly 70 m away.
            LocationObj.userLocation = Location("test").apply { latitude = 37.7440; longitude = -25.6270 }
            test(app, app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        }

    @Test
    fun stayingNearABlueFlagBeachAsksOnceADayForAReport() = nearABlueFlagBeach { app, manager ->
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, internet) }

        // a check every 20 s; the request comes once the stay reaches 300 s
        AppDriver.idleMainFor(Duration.ofSeconds(280))
        // At 280 s the stay is below 300 s, so nothing is stored yet.
        assertEquals(0, TestNotifications.stored().size)
        // Another 40 s brings the stay to 320 s, past 300 s, at the next 20 s check.
        AppDriver.idleMainFor(Duration.ofSeconds(40))
        AppDriver.waitFor(Duration.ofMillis(300))
        // The stored key is the title made from the contribution string and the beach name.
        assertEquals(listOf(app.getString(R.string.notification_contribution_title, "Populo")), TestNotifications.stored().keys.toList())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)

        // Thirty more minutes of checks add nothing, since only one request a day is expected.
        AppDriver.idleMainFor(Duration.ofMinutes(30))
        assertEquals(1, TestNotifications.stored().size)
    }

    @Test
    fun withoutInternetStayingNearABlueFlagBeachAsksForNoReport() = nearABlueFlagBeach { _, manager ->
        val network = manager.activeNetwork!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }

        // The stay reaches 320 s, past the 300 s threshold, yet without internet nothing is
        // stored.
        AppDriver.idleMainFor(Duration.ofSeconds(320))
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(0, TestNotifications.stored().size)
    }

    @Test
    fun twoReportRequestsFromOneScreenEachOpenTheirOwn() {
        val app = AppDriver.startProcess()
        // Ids 1 and 3 serve both as notification ids and as camId values.
        listOf(1, 3).forEach {
            buildNotificationWithId(it, app, null, NotificationsInterface.Notification.BeachContributionNotification(
                NotificationData(id = null, title = "Beach $it", body = "", icon = null, timestamp = 0), mutableMapOf("camId" to it)))
        }
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Each content intent is unwrapped to the Intent it launches and its serialized
        // Notification read back; distinct titles show the two PendingIntents did not collapse
        // into one.
        val opened = listOf(1, 3).map { id ->
            val intent = shadowOf(manager.getNotification(id).contentIntent).savedIntent
            (intent.getSerializableExtra("notification") as NotificationsInterface.Notification).notificationData.title
        }
        assertEquals(listOf("Beach 1", "Beach 3"), opened)
    }
}
