/*
 * Holds a topic name and a helper that subscribes this device to a messaging topic, with an empty
 * success listener.
 */
package com.quadeza.app.firebase

import com.google.firebase.messaging.FirebaseMessaging

class MyFirebaseMessaging {
    companion object {
        const val TOPIC_UPDATES = "TOPIC_UPDATES"

        fun subscribeToTopic(topic: String) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnSuccessListener {  }
        }
    }
}
