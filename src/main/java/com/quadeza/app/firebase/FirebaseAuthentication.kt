/*
 * Signs the user in anonymously, then makes sure the Firestore users document for that uid holds a
 * push token and a language. After sign-in succeeds, it starts the application's notification
 * fetch and reads the user document. It writes a fresh messaging token when the document is
 * missing or has no "token" field. When a token exists but "lang" is missing, it merges in only
 * the language. The sign-in listener is bound to the activity, and a failure at any step ends the
 * chain without a write.
 */
package com.quadeza.app.firebase

import android.app.Activity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.quadeza.app.application.Application
import com.quadeza.app.utility.Debug

class FirebaseAuthentication(val activity: Activity) {
    private val auth = FirebaseAuth.getInstance()
    fun signInAnonymously(application: Application) {
        auth.signInAnonymously().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful && task.result != null && task.result!!.user != null) {
                val user = task.result!!.user
                Debug(this, "User id -> ${user!!.uid}")
                application.fetchNotifications()
                // The read is nested in the sign-in callback, so it only runs once a uid exists.
                FirebaseNotificationsToken.get(user.uid) { getTask ->
                    if (getTask.isSuccessful && getTask.result != null) {
                        val document = getTask.result!!
                        if (document.exists() && document.data != null) {
                            val data = document.data!!
                            // A document holding both token and lang is left unchanged. One with a
                            // token but no lang gets lang merged in, and other fields stay.
                            if (!data.containsKey("token")) {
                                getTokenAndAddToUser(user)
                            } else if (!data.containsKey("lang")) {
                                Debug(this, "add lang to this user")
                                FirebaseNotificationsToken.setLanguage(user.uid)
                            }
                        } else {
                            // A missing document is created through add, which writes both token
                            // and lang.
                            getTokenAndAddToUser(user)
                        }
                    }
                }
            }
        }
    }

    private fun getTokenAndAddToUser(user: FirebaseUser) {
        // The messaging token, which pushes are sent to; a failure or null token writes nothing.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                FirebaseNotificationsToken.add(user.uid, it.result!!)
            }
        }
    }
}
