/*
 * Reads, writes and parses per-user notification settings, stored at
 * notificationSettings/{id}/users/{uid}. If no user is signed in, get and set do nothing and never
 * call the callback. set writes the parent document first and then the user's settings. serialize
 * turns a stored map back into a NotificationSettings, so a get result's data can be passed to it.
 */
package com.quadeza.app.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.quadeza.app.models.NotificationSettings

class FirebaseNotificationSettings : FirebaseDatabase() {
    /**
     * The numeric id becomes the document id through toString, for example 42 becomes "42".
     */
    fun get(id: Int, callback: OnCompleteListener<DocumentSnapshot>) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            super.get(
                this.db
                    .collection("notificationSettings")
                    .document(id.toString())
                    .collection("users")
                    .document(FirebaseAuth.getInstance().currentUser!!.uid)
            , callback)
        }
    }

    fun set(id: Int, notificationSettings: NotificationSettings, callback: OnCompleteListener<Void>) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            val document = this.db
                .collection("notificationSettings")
                .document(id.toString())
            // The parent document is written first so it exists. The users entry is written only
            // if that succeeds; otherwise the callback gets the failed write.
            document.set(mapOf("id" to id)).addOnCompleteListener {
                if (it.isSuccessful) {
                    document
                        .collection("users")
                        .document(FirebaseAuth.getInstance().currentUser!!.uid)
                        .set(notificationSettings.serializeToHashMap())
                        .addOnCompleteListener(callback)

                } else {
                    callback.onComplete(it)
                }
            }
        }
    }

    /**
     * Keys other than the six listed are ignored. A value of the wrong kind for a listed key makes
     * its cast throw.
     */
    fun serialize(data: Map<String, Any>): NotificationSettings {
        var typeOfSky = mutableMapOf<String, Boolean>()
        var typeOfFlag = mutableMapOf<String, Boolean>()
        var typeOfCurling = mutableMapOf<String, Boolean>()
        var tempMin = mutableMapOf<String, Any>()
        var tempMax = mutableMapOf<String, Any>()
        // Defaults hold for absent keys. For example, data containing only "notify" to true gives
        // empty sky, flag, curling, temp_min and temp_max maps, with notify true.
        var notify = false
        data.entries.forEach {
            when (it.key) {
                "sky" -> typeOfSky = it.value as MutableMap<String, Boolean>
                "flag" -> typeOfFlag = it.value as MutableMap<String, Boolean>
                "curling" -> typeOfCurling = it.value as MutableMap<String, Boolean>
                "temp_min" -> tempMin = it.value as MutableMap<String, Any>
                "temp_max" -> tempMax = it.value as MutableMap<String, Any>
                "notify" -> notify = it.value as Boolean
            }
        }

        return NotificationSettings(typeOfSky, typeOfFlag, typeOfCurling, tempMin, tempMax, notify)
    }
}
