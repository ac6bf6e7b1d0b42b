/*
 * Models in-app notifications of three kinds and moves them between Firebase Cloud Messaging,
 * Firestore and the app. fromRemoteMessage parses an incoming push, and addToFirebase stores it
 * under the signed-in user's notifications subcollection. The getNotifications query reads it back
 * later and fromDocument rebuilds it. Each subclass only fixes the type and channel strings. Only
 * the type is saved and switched on when rebuilding, so the channel follows from the type. Each
 * Firestore call looks up the current FirebaseAuth user and, when nobody is signed in, does
 * nothing or returns null or false.
 */
package com.quadeza.app.interfaces

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.messaging.RemoteMessage
import com.quadeza.app.models.NotificationData
import com.quadeza.app.utility.nullStringToNullOrInt
import java.io.Serializable
import java.util.Date

interface NotificationsInterface {
    /**
     * These strings are matched against the type key in push data payloads and are also written as
     * the type field to Firestore, so renaming one stops existing documents and messages from
     * being parsed.
     */
    object NotificationTypes {
        const val BEACH_WEATHER_NOTIFICATION = "BEACH_WEATHER_NOTIFICATION"
        const val BEACH_CONTRIBUTION_NOTIFICATION = "BEACH_CONTRIBUTION_NOTIFICATION"
        const val NEWS_AND_INFORMATION_NOTIFICATION = "NEWS_AND_INFORMATION_NOTIFICATION"
    }

    /**
     * extraData holds values that depend on the kind, such as camId. getData leaves channel out,
     * so a rebuilt notification gets its channel from its subclass alone.
     */
    sealed class Notification(
        val notificationData: NotificationData,
        val extraData: Map<String, Any?>,
        val type: String,
        val channel: String
    ): Serializable {

        class NewsAndInformationNotification(notificationData: NotificationData, extraData: Map<String, Any?>):
            Notification(
                notificationData = notificationData,
                extraData = extraData,
                type = NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION,
                channel = NotificationChannels.NEWS_AND_INFORMATION_NOTIFICATION_CHANNEL
            )

        class BeachWeatherNotification(notificationData: NotificationData, extraData: Map<String, Any?>):
            Notification(
                notificationData = notificationData,
                extraData = extraData,
                type = NotificationTypes.BEACH_WEATHER_NOTIFICATION,
                channel = NotificationChannels.BEACH_WEATHER_NOTIFICATION_CHANNEL
            )

        class BeachContributionNotification(notificationData: NotificationData, extraData: Map<String, Any?>):
            Notification(
                notificationData = notificationData,
                extraData = extraData,
                type = NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION,
                channel = NotificationChannels.BEACH_CONTRIBUTION_NOTIFICATION_CHANNEL
            )

        companion object {
            object NotificationChannels {
                const val NEWS_AND_INFORMATION_NOTIFICATION_CHANNEL = "News and Information Notifications"
                const val BEACH_WEATHER_NOTIFICATION_CHANNEL = "Weather Notifications"
                const val BEACH_CONTRIBUTION_NOTIFICATION_CHANNEL = "Contribution Notifications"
            }

            /**
             * Rebuilds a notification from a stored document. title, body, read, timestamp and
             * extraData must be present with exactly these types, and a missing or differently
             * typed value makes the cast throw instead of returning null. The document id becomes
             * NotificationData.id, which read needs later. An unknown type returns null.
             */
            fun fromDocument(document: DocumentSnapshot): Notification? {
                if(document.data != null) {
                    val type = document.data!!["type"] as String

                    val notificationData = NotificationData(
                        id = document.id,
                        title = document.data!!["title"] as String,
                        body = document.data!!["body"] as String,
                        icon = document.data!!["icon"] as String?,
                        read = document.data!!["read"] as Boolean,
                        timestamp = document.data!!["timestamp"] as Long
                    )
                    val extraData = document.data!!["extraData"] as Map<String, Any?>

                    return when(type) {
                        NotificationTypes.BEACH_WEATHER_NOTIFICATION -> {
                            BeachWeatherNotification(
                                notificationData = notificationData,
                                extraData = extraData
                            )
                        }
                        NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> {
                            BeachContributionNotification(
                                notificationData = notificationData,
                                extraData = extraData
                            )
                        }
                        NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> {
                            NewsAndInformationNotification(
                                notificationData = notificationData,
                                extraData = extraData
                            )
                        }
                        else -> null
                    }
                } else {
                    return null
                }
            }

            fun fromRemoteMessage(remoteMessage: RemoteMessage): Notification? {
                // The timestamp is the moment of parsing in epoch milliseconds, not the time the
                // message was sent.
                val timestamp = Date().time
                val notification = remoteMessage.notification
                val data = remoteMessage.data
                val type = data["type"]

                // A push without a notification title, a body or a type in its data map gives
                // null. The id stays null because there is no Firestore document yet, so read
                // returns false until the notification is rebuilt from a stored document.
                return if(notification != null && notification.title != null && notification.body != null && type != null) {
                    val notificationData = NotificationData(
                        id = null,
                        title = notification.title!!,
                        body = notification.body!!,
                        icon = notification.icon,
                        read = false,
                        timestamp = timestamp
                    )

                    return when(type) {
                        NotificationTypes.BEACH_WEATHER_NOTIFICATION -> {
                            val extraData: MutableMap<String, Any?> = mutableMapOf()
                            // The data map holds strings, so numeric fields are converted here.
                            // toInt and toFloat throw NumberFormatException on non-numeric text,
                            // while absent keys stay null.
                            extraData["camId"] = data["cam"]?.toInt()
                            extraData["weatherId"] = data["weather_id"]?.toInt()
                            extraData["flagId"] = nullStringToNullOrInt(data["flag_id"])
                            extraData["curlingId"] = nullStringToNullOrInt(data["curling_id"])
                            extraData["temp"] = data["temp"]?.toFloat()

                            // Weather notifications are kept only when a camera id is present: cam
                            // "12" gives camId 12 and a notification, while a missing cam gives
                            // null.
                            return if(extraData["camId"] != null) {
                                BeachWeatherNotification(
                                    notificationData = notificationData,
                                    extraData = extraData
                                )
                            } else null
                        }
                        NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> {
                            val extraData: MutableMap<String, Any?> = mutableMapOf()
                            extraData["camId"] = data["cam"]?.toInt()

                            return if(extraData["camId"] != null) {
                                BeachContributionNotification(
                                    notificationData = notificationData,
                                    extraData = extraData
                                )
                            } else null
                        }
                        NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> {
                            // News notifications carry no extra keys, so an empty map is stored.
                            val extraData: MutableMap<String, Any?> = mutableMapOf()

                            return NewsAndInformationNotification(
                                notificationData = notificationData,
                                extraData = extraData
                            )
                        }
                        else -> null
                    }
                } else {
                    null
                }
            }
        }

        /**
         * Flattens the notification into the map written to Firestore, with the NotificationData
         * fields next to extraData and type, which is the shape fromDocument reads back.
         */
        private fun getData(): HashMap<String, Any?> {
            val data: HashMap<String, Any?> = hashMapOf()
            data.putAll(notificationData.toHashMap())
            data["extraData"] = extraData
            data["type"] = type
            return data
        }

        /**
         * Adds a new document with a generated id. When nobody is signed in, nothing is written
         * and the callback is never invoked.
         */
        fun addToFirebase(callback: OnCompleteListener<DocumentReference>) {
            val firebase = FirebaseFirestore.getInstance()

            if(FirebaseAuth.getInstance().currentUser != null) {
                firebase.collection("notifications")
                    .document(FirebaseAuth.getInstance().currentUser!!.uid)
                    .collection("notifications")
                    .add(
                        getData()
                    ).addOnCompleteListener(callback)
            }
        }

        /**
         * Marks the stored document as read. It returns false without calling the callback when
         * there is no document id, the notification is already read locally, or no user is signed
         * in. It returns true as soon as the update has started, before it completes, and it does
         * not change notificationData.read.
         */
        fun read(
            callback: OnCompleteListener<Void>
        ): Boolean {
            val firebase = FirebaseFirestore.getInstance()
            val currentUser = FirebaseAuth.getInstance().currentUser
            if(notificationData.id != null && !notificationData.read && currentUser != null) {
                val docRef = firebase.collection("notifications").document(currentUser.uid).collection("notifications").document(notificationData.id)
                docRef.update(mapOf("read" to true))
                    .addOnCompleteListener(callback)
                return true
            } else return false
        }

        /**
         * Measures the time elapsed since the timestamp, treated as epoch milliseconds. Integer
         * division truncates, so 1,999 ms gives 1 second, and a future timestamp gives a negative
         * value.
         */
        fun getSecondsPassed(): Long {
            val currentTime = Date().time
            val diffInMillisecond = currentTime - notificationData.timestamp
            return diffInMillisecond / 1000
        }

        override fun toString() = "Notification($notificationData)"
    }

    /**
     * Orders results oldest first by timestamp, over the same per-user path that the writes use.
     * Returns null when signed out, so callers must handle that case.
     */
    fun getNotifications(): Query? {
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        val firebase = FirebaseFirestore.getInstance()
        return firebase
            .collection("notifications")
            .document(user.uid)
            .collection("notifications")
            .orderBy("timestamp", Query.Direction.ASCENDING)
    }

    /**
     * Fetches every unread document, then sets them all to read in one batch commit. The callback
     * runs only after the query succeeds. When the query fails or nobody is signed in it is never
     * invoked, and when there are no unread documents an empty batch is committed.
     */
    fun setAllUnreadNotificationsToRead(callback: OnCompleteListener<Void>) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        if(currentUser != null) {
            val firebase = FirebaseFirestore.getInstance()
            val writeBatch = firebase.batch()

            firebase
                .collection("notifications")
                .document(currentUser.uid)
                .collection("notifications")
                .whereEqualTo("read", false)
                .get()
                .addOnCompleteListener {
                    if(it.isSuccessful && it.result != null) {
                        val documentSnapshots = it.result!!
                        documentSnapshots.documents.forEach { documentSnapshot ->
                            writeBatch.update(documentSnapshot.reference, mapOf("read" to true))
                        }
                        writeBatch.commit().addOnCompleteListener(callback)
                    }
                }
        }
    }

    /**
     * Plain string constants naming the states of a query connection; nothing in this interface
     * reads them.
     */
    object QueryConnectionState {
        const val CONNECTING = "CONNECTING"
        const val CONNECTED = "CONNECTED"
        const val NOT_CONNECTED = "NOT_CONNECTED"
    }
}
