/*
 * Opens the default Realm, and closes a given Realm only when it is non-null and not already
 * closed.
 */
package ru.torsavo.wallet.util;

import io.realm.Realm;

public class RealmHelper {
    public static Realm open() {
        return Realm.getDefaultInstance();
    }

    public static void close(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
