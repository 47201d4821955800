/*
 * Token metadata that Gson fills and that can be stored in Realm as a RealmObject. It is held
 * through Token.tokenInfo.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TokenInfo extends RealmObject {

    @SerializedName("address")
    @Expose
    public String address;
    /**
     * totalSupply is kept as a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("totalSupply")
    @Expose
    public String totalSupply;
    @SerializedName("owner")
    @Expose
    public String owner;
    @SerializedName("lastUpdated")
    @Expose
    public long lastUpdated;
    @SerializedName("holdersCount")
    @Expose
    public int holdersCount;
    @SerializedName("issuancesCount")
    @Expose
    public int issuancesCount;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("symbol")
    @Expose
    public String symbol;
    /**
     * decimals is stored as read; nothing here applies it to any amount.
     */
    @SerializedName("decimals")
    @Expose
    public int decimals;

}
