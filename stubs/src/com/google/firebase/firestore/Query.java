/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore): the documents of one collection,
 * filtered by equal fields and ordered by fields, then by id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private record Filter(String field, Object value) { }
    private record Order(String field, Direction direction) { }

    private final List<Filter> filters;
    private final List<Order> orders;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(new Filter(field, Values.value(value)));
        return new Query(firestore, path, more, orders);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        more.add(new Order(field, direction));
        return new Query(firestore, path, filters, more);
    }

    /**
     * Completes at once, unlike Firestore, whose get() finishes later and asynchronously.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        return Tasks.forResult(new QuerySnapshot(documents, new ArrayList<>()));
    }

    /**
     * Returns nothing and never unregisters the listener, unlike Firestore, which returns a
     * ListenerRegistration to remove it.
     */
    public void addSnapshotListener(EventListener<QuerySnapshot> listener) {
        SnapshotListener snapshotListener = new SnapshotListener(this, listener);
        firestore.addListener(snapshotListener);
        snapshotListener.refresh();
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.children(path).entrySet()) {
            boolean matches = true;
            for (Filter filter : filters) {
                Object value = entry.getValue().get(filter.field);
                matches &= entry.getValue().containsKey(filter.field) && (Objects.equals(value, filter.value)
                        || value instanceof Number && filter.value instanceof Number && Values.compare(value, filter.value) == 0);
            }
            if (matches) {
                DocumentReference reference = new DocumentReference(firestore, entry.getKey());
                result.add(new QueryDocumentSnapshot(reference, entry.getValue()));
            }
        }
        Comparator<QueryDocumentSnapshot> order = (a, b) -> 0;
        // A document lacking an ordered field stays and sorts first as null, unlike Firestore,
        // where orderBy leaves such documents out.
        for (Order field : orders) {
            Comparator<QueryDocumentSnapshot> byField =
                    (a, b) -> Values.compare(a.getData().get(field.field), b.getData().get(field.field));
            order = order.thenComparing(field.direction == Direction.DESCENDING ? byField.reversed() : byField);
        }
        result.sort(order.thenComparing(DocumentSnapshot::getId));
        return result;
    }
}
