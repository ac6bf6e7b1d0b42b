/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): updates that commit together, or
 * not at all when one of their documents is missing.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final Map<DocumentReference, Map<String, Object>> updates = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch update(DocumentReference document, Map<String, Object> data) {
        updates.computeIfAbsent(document, key -> new LinkedHashMap<>()).putAll(data);
        return this;
    }

    public Task<Void> commit() {
        Map<String, Map<String, Object>> writes = new LinkedHashMap<>();
        for (Map.Entry<DocumentReference, Map<String, Object>> update : updates.entrySet()) {
            Map<String, Object> stored = firestore.read(update.getKey().getPath());
            if (stored == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + update.getKey().getPath()));
            }
            // Keys go in whole at the top level; Firestore instead reads a dotted update key such
            // as "a.b" as a nested field path.
            stored.putAll(Values.copy(update.getValue()));
            writes.put(update.getKey().getPath(), stored);
        }
        firestore.write(writes);
        return Tasks.forResult(null);
    }
}
