/*
 * Writes and reads the current user's notification documents in Firestore for tests. Each call
 * starts a Firestore task and then runs the main looper for 100 ms, so the task's success listener
 * can fill a local variable before it is returned.
 */
package com.quadeza.app

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration

/** The signed-in user's notifications in the Firestore stand-in, as the app stores them. */
object TestNotifications {
    /**
     * The !! needs a signed-in user, and startProcess skips anonymous sign-in when firstRun is
     * true.
     */
    val collection: CollectionReference
        get() = FirebaseFirestore.getInstance().collection("notifications")
            .document(FirebaseAuth.getInstance().currentUser!!.uid).collection("notifications")

    fun add(title: String, type: String = "NEWS_AND_INFORMATION_NOTIFICATION", read: Boolean = false,
            age: Duration = Duration.ofMinutes(1), extraData: Map<String, Any> = mapOf()): String {
        var id = ""
        // The timestamp is set age in the past, so the default one-minute age gives the current
        // time minus 60000 ms.
        collection.add(mapOf("title" to title, "body" to "About $title", "icon" to null, "read" to read,
            "timestamp" to System.currentTimeMillis() - age.toMillis(), "type" to type, "extraData" to extraData))
            .addOnSuccessListener { id = it.id }
        // The id is returned as it stands after this wait, which is set only if the success
        // listener ran during it.
        AppDriver.waitFor(Duration.ofMillis(100))
        return id
    }

    /** Titles and read flags of the stored notifications. */
    fun stored(): Map<String, Boolean> {
        var result = mapOf<String, Boolean>()
        collection.get().addOnSuccessListener { snapshot -> result = snapshot.documents.associate { it.data!!["title"] as String to it.data!!["read"] as Boolean } }
        AppDriver.waitFor(Duration.ofMillis(100))
        return result
    }
}
