/*
 * Checks the notification detail screen against TestNotifications and a TestServer that serves
 * only Populo. Two notifications are added, one for cam 1 and one for cam 99, which no served
 * beach has. fetchNotifications loads both as unread. Opening a detail marks that one read in the
 * store and in the count, and its redirect button leads to BeachActivity. The second detail is
 * built with a requestCode extra, and its toolbar's navigation button starts NotificationsActivity
 * and finishes.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestNotifications
import com.quadeza.app.TestServer
import com.quadeza.app.dialogs.BeachInfoDialog
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationActivityTest {

    @Test
    fun theDetailShowsTheNotificationMarksItReadAndLeadsToTheBeach() {
        TestServer(listOf(TestServer.beach(1, "Populo", blueFlag = true, services = true))).use {
            val app = AppDriver.startProcess()
            Beaches.getBeaches(app)
            // With an age of zero, the date is expected to show as the "now" string.
            TestNotifications.add("Tell us about Populo", "BEACH_CONTRIBUTION_NOTIFICATION", age = Duration.ZERO, extraData = mapOf("camId" to 1))
            TestNotifications.add("Storm somewhere", "BEACH_WEATHER_NOTIFICATION", extraData = mapOf("camId" to 99))
            app.fetchNotifications()
            AppDriver.waitFor(Duration.ofSeconds(1))
            // Both start unread.
            assertEquals(2, app.unreadNotificationsCount)

            val contribution = app.notifications.first { it.notificationData.title == "Tell us about Populo" }
            val detail = Robolectric.buildActivity(NotificationActivity::class.java,
                Intent(app, NotificationActivity::class.java).putExtra("notification", contribution)).setup().get()
            AppDriver.waitFor(Duration.ofMillis(300))
            assertEquals(detail.getString(R.string.contribution), detail.findViewById<MaterialToolbar>(R.id.activity_notification_toolbar).title)
            // For this notification the message is expected to read "About " followed by its
            // title.
            assertEquals("About Tell us about Populo", detail.findViewById<TextView>(R.id.activity_notification_message).text)
            assertEquals(detail.getString(R.string.date_format_now), detail.findViewById<TextView>(R.id.activity_notification_date).text)
            // stored() maps each title to its saved read flag; only the opened notification flips
            // to true.
            assertEquals(false, TestNotifications.stored()["Storm somewhere"])
            assertEquals(true, TestNotifications.stored()["Tell us about Populo"])
            assertEquals(1, app.unreadNotificationsCount)
            AppDriver.screenshot(detail, File("target/screens/notification.png"))

            detail.findViewById<View>(R.id.activity_notification_redirect).performClick()
            val beach = shadowOf(detail).nextStartedActivity
            assertEquals(BeachActivity::class.java.name, beach.component!!.className)
            assertEquals("Populo", (beach.getSerializableExtra("beach") as Beach).name)
            // The contribution notification opens the beach page with addInfo set.
            assertTrue(beach.getBooleanExtra("addInfo", false))
            val page = Robolectric.buildActivity(BeachActivity::class.java, beach).setup().get()
            AppDriver.waitFor(Duration.ofMillis(300))
            // With addInfo, the page shows exactly one BeachInfoDialog.
            assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<BeachInfoDialog>().size)

            // a beach that is not loaded: no button; opened from the system notification, back leads to the list
            val weather = app.notifications.first { it.notificationData.title == "Storm somewhere" }
            val fromSystem = Robolectric.buildActivity(NotificationActivity::class.java,
                Intent(app, NotificationActivity::class.java).putExtra("notification", weather).putExtra("requestCode", 6)).setup().get()
            // camId 99 matches no loaded beach, so the redirect button is gone.
            assertEquals(View.GONE, fromSystem.findViewById<View>(R.id.activity_notification_redirect).visibility)
            val toolbar = fromSystem.findViewById<MaterialToolbar>(R.id.activity_notification_toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription != null || it is android.widget.ImageButton }.performClick()
            assertEquals(NotificationsActivity::class.java.name, shadowOf(fromSystem).nextStartedActivity.component!!.className)
            assertTrue(fromSystem.isFinishing)
        }
    }
}
