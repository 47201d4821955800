/* Stand-in for Realm's query (see Realm.java): the first stored object of a class. */
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Only findFirst here; Realm's query has filters.
     */
    public E findFirst() {
        List<Object> rows = Realm.rows(clazz);
        return rows.isEmpty() ? null : clazz.cast(rows.get(0));
    }
}
