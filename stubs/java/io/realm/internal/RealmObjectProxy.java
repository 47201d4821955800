/* Stand-in for the interface of Realm's generated proxies (see Realm.java); the store makes none. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
