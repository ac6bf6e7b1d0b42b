/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): how set() treats the fields it is
 * not given.
 */
package com.google.firebase.firestore;

import java.util.Map;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }

    /** Puts the fields of data into stored, merging nested maps field by field. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> stored, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object old = stored.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                stored.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
