/*
 * Feeds FirebaseService remote messages and a new token, then checks which messages are stored and
 * posted, what the posted notification opens, and where the token ends up. message builds a
 * RemoteMessage from a Bundle that holds notification keys plus type and cam data. Weather
 * notifications are turned off in preferences before the service is created, so that type must be
 * dropped.
 */
package com.quadeza.app.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.quadeza.app.AppDriver
import com.quadeza.app.TestNotifications
import com.quadeza.app.activities.NotificationActivity
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {

    /**
     * With a null title no notification keys are put, giving a data-only message; cam defaults to
     * "1" and is omitted when null.
     */
    private fun message(title: String?, type: String, cam: String? = "1") = RemoteMessage(Bundle().apply {
        if (title != null) {
            putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", "About $title")
        }
        putString("type", type)
        if (cam != null) putString("cam", cam)
    })

    @Test
    fun messagesOfEnabledTypesAreStoredAndNotifiedAndANewTokenIsKept() {
        val app = AppDriver.startProcess()
        SharedPreferences(app).getWeatherNotifications = false
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()

        service.onMessageReceived(message("Festival", "NEWS_AND_INFORMATION_NOTIFICATION", cam = null))
        service.onMessageReceived(message("Help us at beach 1", "BEACH_CONTRIBUTION_NOTIFICATION"))
        service.onMessageReceived(message("Sunny", "BEACH_WEATHER_NOTIFICATION"))   // preference off
        service.onMessageReceived(message(null, "NEWS_AND_INFORMATION_NOTIFICATION")) // data only
        AppDriver.waitFor(Duration.ofMillis(300))

        // Only the two enabled messages that have titles are stored; the weather one and the
        // data-only one are not.
        assertEquals(setOf("Festival", "Help us at beach 1"), TestNotifications.stored().keys)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // the app posts every message under one notification id: the latest shows
        assertEquals(listOf("Help us at beach 1"), posted.map { it.extras.getString("android.title") })
        // The content intent is unwrapped to the Intent it would start.
        val opens = shadowOf(posted.last().contentIntent).savedIntent
        assertEquals(NotificationActivity::class.java.name, opens.component!!.className)
        assertEquals("Help us at beach 1", (opens.getSerializableExtra("notification") as NotificationsInterface.Notification).notificationData.title)

        // The new token is expected both in local preferences and in the user's Firestore
        // document, which is read back below.
        service.onNewToken("token-1")
        assertEquals("token-1", SharedPreferences(app).token)
        var stored: Any? = null
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid).get()
            .addOnSuccessListener { stored = it.data!!["token"] }
        AppDriver.waitFor(Duration.ofMillis(100))
        assertEquals("token-1", stored)
    }
}
