/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): a collection, whose documents are
 * the paths "<collection>/<id>".
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference extends Query {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }

    /** Stores the data under a new generated id of 20 characters. */
    public Task<DocumentReference> add(Map<String, ?> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        }
        DocumentReference reference = document(id.toString());
        return reference.set(data).continueWith(task -> reference);
    }
}
