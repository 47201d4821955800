/* Stand-in for the accessor interface Realm generates for model.UserConfig (see Realm.java). */
package io.realm;

public interface ru_torsavo_wallet_model_UserConfigRealmProxyInterface {
    double realmGet$balance();
    String realmGet$paymentUrl();
    double realmGet$rate();
    String realmGet$token();
    long realmGet$userId();

    void realmSet$balance(double balance);
    void realmSet$paymentUrl(String paymentUrl);
    void realmSet$rate(double rate);
    void realmSet$token(String token);
    void realmSet$userId(long userId);
}
