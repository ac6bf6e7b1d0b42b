/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): keeps a query's last results and,
 * when a write changes them, hands the listener a snapshot with the documents that were added,
 * modified or removed. The first snapshot holds every document as added.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SnapshotListener {
    private final Query query;
    private final EventListener<QuerySnapshot> listener;
    private Map<String, QueryDocumentSnapshot> last;

    SnapshotListener(Query query, EventListener<QuerySnapshot> listener) {
        this.query = query;
        this.listener = listener;
    }

    synchronized void refresh() {
        List<QueryDocumentSnapshot> documents = query.run();
        Map<String, QueryDocumentSnapshot> now = new LinkedHashMap<>();
        for (QueryDocumentSnapshot document : documents) {
            now.put(document.getReference().getPath(), document);
        }
        List<DocumentChange> changes = new ArrayList<>();
        if (last != null) {
            for (Map.Entry<String, QueryDocumentSnapshot> entry : last.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, entry.getValue()));
                }
            }
        }
        for (Map.Entry<String, QueryDocumentSnapshot> entry : now.entrySet()) {
            QueryDocumentSnapshot before = last == null ? null : last.get(entry.getKey());
            if (before == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, entry.getValue()));
            } else if (!before.getData().equals(entry.getValue().getData())) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, entry.getValue()));
            }
        }
        boolean first = last == null;
        last = now;
        if (first || !changes.isEmpty()) {
            QuerySnapshot snapshot = new QuerySnapshot(documents, changes);
            FirebaseFirestore.onMainThread(() -> listener.onEvent(snapshot, null));
        }
    }
}
