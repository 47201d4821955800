/*
 * Realm record holding one user's settings. Gson reads balance, rate and payment URL from JSON,
 * while userId and token are stored alongside them; the accessors read and write the fields
 * directly.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_torsavo_wallet_model_UserConfigRealmProxyInterface;

public class UserConfig extends RealmObject implements ru_torsavo_wallet_model_UserConfigRealmProxyInterface {

    @PrimaryKey
    public long userId;

    public String token;

    @Expose
    @SerializedName("balance")
    public double balance;

    /**
     * The field is named rate but maps to the JSON key value.
     */
    @Expose
    @SerializedName("value")
    public double rate;

    @Expose
    @SerializedName("url")
    public String paymentUrl;

    public UserConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public double realmGet$balance() {
        return balance;
    }

    @Override
    public String realmGet$paymentUrl() {
        return paymentUrl;
    }

    @Override
    public double realmGet$rate() {
        return rate;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$balance(double balance) {
        this.balance = balance;
    }

    @Override
    public void realmSet$paymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    @Override
    public void realmSet$rate(double rate) {
        this.rate = rate;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
