/*
 * One market tick that Gson fills from one-letter JSON keys. The timestamp T stays an unparsed
 * string, and the other fields are floats.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.SerializedName;

public class BittrexTick {
    @SerializedName("BV")
    public float baseVolume;
    @SerializedName("C")
    public float close;
    @SerializedName("H")
    public float high;
    @SerializedName("L")
    public float low;
    @SerializedName("O")
    public float open;
    @SerializedName("T")
    public String timestamp;
    @SerializedName("V")
    public float volume;
}
