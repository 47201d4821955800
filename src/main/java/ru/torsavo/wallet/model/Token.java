/*
 * One token holding that Gson fills: a nested TokenInfo, a double balance and int in/out totals.
 * As a RealmObject it can be stored in Realm.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Token extends RealmObject {

    @SerializedName("tokenInfo")
    @Expose
    public TokenInfo tokenInfo;
    @SerializedName("balance")
    @Expose
    public double balance;
    @SerializedName("totalIn")
    @Expose
    public int totalIn;
    @SerializedName("totalOut")
    @Expose
    public int totalOut;

}
