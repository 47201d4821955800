/*
 * Stand-in for Realm Java (io.realm), which ships only Android-native libraries that no JVM here
 * loads: an in-memory store holding the objects themselves, with the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static Map<Class<?>, List<Object>> store;
    private boolean closed;

    /** Starts an empty store. */
    public static synchronized void init(Context context) {
        store = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static synchronized List<Object> rows(Class<?> clazz) {
        List<Object> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Empty here; real Realm opens a write transaction, and writes made outside one throw.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void delete(Class<? extends RealmObject> clazz) {
        rows(clazz).clear();
    }

    /** Stores the object, replacing the row with the same @PrimaryKey value. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Real Realm rejects classes without a primary key here and needs an open write
        // transaction; this appends regardless.
        List<Object> rows = rows(object.getClass());
        for (Field field : object.getClass().getFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    for (Iterator<Object> it = rows.iterator(); it.hasNext(); ) {
                        Object key = field.get(it.next());
                        if (key != null && key.equals(field.get(object))) it.remove();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        rows.add(object);
        return object;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
