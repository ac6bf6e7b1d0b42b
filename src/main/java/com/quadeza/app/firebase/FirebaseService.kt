/*
 * Messaging service that keeps the push token current and filters incoming pushes. On a new token,
 * it saves the token in preferences and, if a user is signed in, writes it to Firestore. A message
 * with a notification payload is parsed into a Notification. Each type is shown only when its own
 * preference switch is on. It is stored through addToFirebase first and displayed in that step's
 * callback. Data-only messages and messages that fail to parse are dropped.
 */
package com.quadeza.app.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.interfaces.NotificationsInterface.NotificationTypes
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.buildNotification

class FirebaseService : FirebaseMessagingService(), NotificationsInterface {
    override fun onNewToken(newToken: String) {
        // The token is saved locally before the sign-in check, so one that arrives before sign-in
        // is still kept.
        SharedPreferences(this).token = newToken
        FirebaseAuth.getInstance().currentUser?.let {
            FirebaseNotificationsToken.add(it.uid, newToken)
        }
        super.onNewToken(newToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        remoteMessage.let {
            if (it.notification != null) {
                // A null result means the message could not be mapped to a Notification, so
                // nothing is stored or shown.
                val notification = NotificationsInterface.Notification.fromRemoteMessage(it)

                if (notification != null) {
                    val preferences = SharedPreferences(this)

                    // A type whose preference is off is dropped without being stored.
                    when (notification.type) {
                        NotificationTypes.BEACH_WEATHER_NOTIFICATION -> {
                            if (preferences.getWeatherNotifications) {
                                addAndBuildNotification(notification)
                            }
                        }

                        NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> {
                            if (preferences.getContributionNotifications) {
                                addAndBuildNotification(notification)
                            }
                        }

                        NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> {
                            if (preferences.getNewsNotifications) {
                                addAndBuildNotification(notification)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addAndBuildNotification(notification: NotificationsInterface.Notification) {
        // Display waits for the addToFirebase callback. The application is cast to the app's
        // Application class to reach its current activity.
        notification.addToFirebase {
            buildNotification(
                this,
                (application as com.quadeza.app.application.Application).currentActivity,
                notification
            )
        }
    }
}
