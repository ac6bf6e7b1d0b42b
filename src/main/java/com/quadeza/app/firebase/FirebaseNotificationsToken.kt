/*
 * Singleton over users/{uid} documents that hold a messaging token and the device language. get
 * reads the document. setLanguage merges in only "lang" and keeps other fields. add overwrites the
 * whole document with token and language. The language is Locale.getDefault().language, such as
 * "en".
 */
package com.quadeza.app.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.util.Locale

object FirebaseNotificationsToken {
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    fun get(user: String, callback: OnCompleteListener<DocumentSnapshot>) {
        db
            .collection("users")
            .document(user)
            .get()
            .addOnCompleteListener(callback)
    }

    fun setLanguage(user: String) {
        db
            .collection("users")
            .document(user)
            .set(mapOf("lang" to Locale.getDefault().language), SetOptions.merge())
    }

    /**
     * Both branches write the same map, and the callback only decides whether the result is
     * observed. Because there is no merge, any other fields in the document are dropped.
     */
    fun add(user: String, token: String, callback: OnCompleteListener<Void>? = null) {
        if (callback != null) {
            db
                .collection("users")
                .document(user)
                .set(mapOf(
                    "token" to token,
                    "lang" to Locale.getDefault().language
                ))
                .addOnCompleteListener(callback)
        } else {
            db
                .collection("users")
                .document(user)
                .set(mapOf(
                    "token" to token,
                    "lang" to Locale.getDefault().language
                ))
        }
    }
}
