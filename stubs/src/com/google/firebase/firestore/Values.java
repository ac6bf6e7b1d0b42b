/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): stored values are deep copies,
 * with whole numbers kept as Long and decimals as Double, as Firestore gives them back.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    static Map<String, Object> copy(Map<String, ?> data) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            result.put(entry.getKey(), value(entry.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static Object value(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            return copy((Map<String, ?>) value);
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) value) {
                result.add(value(item));
            }
            return result;
        }
        return value;
    }

    /** Field values in Firestore's order: null first, then numbers, booleans and strings by value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
