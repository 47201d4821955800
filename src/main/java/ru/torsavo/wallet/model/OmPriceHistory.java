/*
 * One dated price point: Gson keeps date as raw text and value as a double.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OmPriceHistory {
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("value")
    @Expose
    public double value;

}
