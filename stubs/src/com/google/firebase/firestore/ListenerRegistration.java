/* Part of the Cloud Firestore stand-in (see FirebaseFirestore): stops a snapshot listener. */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
