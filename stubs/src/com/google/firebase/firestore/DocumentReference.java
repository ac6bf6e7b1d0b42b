/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): one document's path, to read,
 * write, update or delete it, or to reach its sub-collections.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /** Replaces the document, creating it when absent. */
    public Task<Void> set(Map<String, ?> data) {
        firestore.write(Collections.singletonMap(path, Values.copy(data)));
        return Tasks.forResult(null);
    }

    /** With SetOptions.merge(), the given fields are merged into the stored ones. */
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        Map<String, Object> stored = firestore.read(path);
        if (!options.merge || stored == null) {
            return set(data);
        }
        SetOptions.merge(stored, Values.copy(data));
        return set(stored);
    }

    /** Changes the given fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> stored = firestore.read(path);
        if (stored == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        stored.putAll(Values.copy(data));
        return set(stored);
    }

    public Task<Void> delete() {
        firestore.write(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
