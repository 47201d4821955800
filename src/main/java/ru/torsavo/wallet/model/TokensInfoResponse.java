/*
 * Top-level reply listing an address's tokens. countTxs is boxed and tokens starts null, so both
 * stay null when absent.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TokensInfoResponse {

    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("countTxs")
    @Expose
    public Integer countTxs;
    @SerializedName("tokens")
    @Expose
    public List<Token> tokens = null;

}
