/* Stand-in for the accessor interface Realm generates for model.Wallet (see Realm.java). */
package io.realm;

public interface ru_torsavo_wallet_model_WalletRealmProxyInterface {
    String realmGet$address();
    long realmGet$createDate();
    String realmGet$ethBalance();
    long realmGet$lastBlockSync();
    String realmGet$title();
    RealmList realmGet$tokens();

    void realmSet$address(String address);
    void realmSet$createDate(long createDate);
    void realmSet$ethBalance(String ethBalance);
    void realmSet$lastBlockSync(long lastBlockSync);
    void realmSet$title(String title);
    void realmSet$tokens(RealmList tokens);
}
