/*
 * Stand-in for Cloud Firestore (a database server that cannot be had here): a small working
 * replacement that keeps the documents in this process's memory. Documents live at paths such as
 * "notifications/<user>/notifications/<id>"; writes notify the snapshot listeners of the queries
 * they change. Results and events arrive on the main thread, as Firestore delivers them.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path to its data. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<SnapshotListener> listeners = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copy(data);
    }

    /** The documents directly inside a collection, by path. */
    synchronized Map<String, Map<String, Object>> children(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.put(path, Values.copy(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Applies the writes together (a null value deletes the document), then tells every listener
     * whose results changed.
     */
    void write(Map<String, Map<String, Object>> writes) {
        List<SnapshotListener> toNotify;
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> entry : writes.entrySet()) {
                if (entry.getValue() == null) {
                    documents.remove(entry.getKey());
                } else {
                    documents.put(entry.getKey(), Values.copy(entry.getValue()));
                }
            }
            toNotify = new ArrayList<>(listeners);
        }
        for (SnapshotListener listener : toNotify) {
            listener.refresh();
        }
    }

    synchronized void addListener(SnapshotListener listener) {
        listeners.add(listener);
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
