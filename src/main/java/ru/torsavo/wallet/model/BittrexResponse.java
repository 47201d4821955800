/*
 * Gson fills this from a JSON body with message, success and a result list of ticks.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BittrexResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public ArrayList<BittrexTick> result;
}
