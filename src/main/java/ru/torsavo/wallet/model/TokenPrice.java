/*
 * Price data for a token that Gson fills and that can be stored in Realm. Rate, timestamp and
 * market figures stay strings.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TokenPrice extends RealmObject {

    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("rate")
    @Expose
    public String rate;
    /**
     * diff and diff7d are boxed Doubles, so they stay null when the JSON omits them, whereas
     * primitive fields default to 0.
     */
    @SerializedName("diff")
    @Expose
    public Double diff;
    @SerializedName("diff7d")
    @Expose
    public Double diff7d;
    @SerializedName("ts")
    @Expose
    public String ts;
    @SerializedName("marketCapUsd")
    @Expose
    public String marketCapUsd;
    @SerializedName("availableSupply")
    @Expose
    public String availableSupply;
    @SerializedName("volume24h")
    @Expose
    public String volume24h;

}
