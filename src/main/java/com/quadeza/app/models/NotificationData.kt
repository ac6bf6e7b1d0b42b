/*
 * A notification record built from a Firestore document or from an incoming push message, and
 * written back through toHashMap. Records from documents carry the document id. Records from push
 * messages have a null id and the current time as their timestamp.
 */
package com.quadeza.app.models

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.messaging.RemoteMessage
import java.io.Serializable
import java.util.Date

data class NotificationData(
    val id: String?,
    val title: String,
    val body: String,
    val icon: String?,
    var read: Boolean = false,
    val timestamp: Long
): Serializable {

    companion object {

        /**
         * Every field except icon must be present with the right type, or the cast or !! throws.
         * The timestamp must be stored as a Long.
         */
        fun fromDocument(document: DocumentSnapshot) = NotificationData(
            document.id,
            document.data!!["title"] as String,
            document.data!!["body"] as String,
            document.data!!["icon"] as String?,
            document.data!!["read"] as Boolean,
            document.data!!["timestamp"] as Long
        )

        /**
         * Returns null unless the message has a notification payload with both title and body. The
         * read flag starts as false.
         */
        fun fromRemoteMessage(remoteMessage: RemoteMessage): NotificationData? {
            val date = Date()
            val notification = remoteMessage.notification
            if (notification != null && notification.title != null && notification.body != null) {
                return NotificationData(
                    null,
                    notification.title.toString(),
                    notification.body.toString(),
                    notification.icon,
                    false,
                    date.time
                )
            }
            return null
        }

    }

    /**
     * Leaves out id, because fromDocument takes it from the document itself rather than from its
     * fields.
     */
    fun toHashMap(): HashMap<String, Any?> {
        return hashMapOf("title" to title, "body" to body, "icon" to icon, "read" to read, "timestamp" to timestamp)
    }

}
