/*
 * Base class for Firestore access. Subclasses build a document or collection reference on the
 * shared db instance and hand it to these helpers. Each helper starts the read or write and
 * attaches the given completion listener. Every helper is protected open, so subclasses can wrap
 * them in typed public methods or override them.
 */
package com.quadeza.app.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

abstract class FirebaseDatabase {
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    protected open fun get(
        document: DocumentReference,
        callback: OnCompleteListener<DocumentSnapshot>,
    ) {
        document
            .get()
            .addOnCompleteListener(callback)
    }

    protected open fun all(
        collection: CollectionReference,
        callback: OnCompleteListener<QuerySnapshot>,
    ) {
        collection
            .get()
            .addOnCompleteListener(callback)
    }

    /**
     * The set has no SetOptions, so it replaces the whole document at documentPath and creates it
     * if absent.
     */
    protected open fun set(
        collection: CollectionReference,
        documentPath: String,
        data: HashMap<String, Any>,
        callback: OnCompleteListener<Void>
    ) {
        collection
            .document(documentPath)
            .set(data)
            .addOnCompleteListener(callback)
    }

    /**
     * Without a callback, the add still runs, but its result, including any failure, is never
     * observed.
     */
    protected open fun add(collection: CollectionReference, data: HashMap<String, Any>, callback: OnCompleteListener<DocumentReference>? = null) {
        if (callback != null) {
            collection
                .add(data)
                .addOnCompleteListener(callback)
        } else {
            collection.add(data)
        }
    }
}
