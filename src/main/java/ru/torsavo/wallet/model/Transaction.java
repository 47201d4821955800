/*
 * Realm-persisted record of one blockchain transaction, whose fields Gson fills from JSON through
 * the @SerializedName keys. Each field has a realmGet$/realmSet$ pair from the generated proxy
 * interface that reads or writes the field directly on an unmanaged instance. compareTo sorts
 * instances by timeStamp, newest first. The constructor does extra work only when the object is a
 * Realm proxy subclass.
 */
package ru.torsavo.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_torsavo_wallet_model_TransactionRealmProxyInterface;

/**
 * Comparable is used raw, so compareTo accepts any Object but casts it to Transaction; sorting a
 * list that holds other types throws ClassCastException.
 */
public class Transaction extends RealmObject implements Comparable,
        ru_torsavo_wallet_model_TransactionRealmProxyInterface {

    @Expose
    @SerializedName("blockHash")
    public String blockHash;

    @Expose
    @SerializedName("blockNumber")
    public long blockNumber;

    @Expose
    @SerializedName("confirmations")
    public long confirmations;

    @Expose
    @SerializedName("contractAddress")
    public String contractAddress;

    /**
     * Kept as a String, unlike gasUsed and gasPrice, which Gson must parse into longs; value and
     * nonce are also strings.
     */
    @Expose
    @SerializedName("cumulativeGasUsed")
    public String cumulativeGasUsed;

    @Expose
    @SerializedName("from")
    public String from;

    @Expose
    @SerializedName("gas")
    public int gas;

    @Expose
    @SerializedName("gasPrice")
    public long gasPrice;

    @Expose
    @SerializedName("gasUsed")
    public long gasUsed;

    /**
     * The hash is both the JSON key and the Realm primary key, so it must be unique among stored
     * transactions.
     */
    @Expose
    @PrimaryKey
    @SerializedName("hash")
    public String hash;

    @Expose
    @SerializedName("input")
    public String input;

    @Expose
    @SerializedName("isError")
    public int isError;

    @Expose
    @SerializedName("nonce")
    public String nonce;

    @Expose
    @SerializedName("timeStamp")
    public long timeStamp;

    @Expose
    @SerializedName("to")
    public String to;

    @Expose
    @SerializedName("transactionIndex")
    public int transactionIndex;

    @Expose
    @SerializedName("txreceipt_status")
    public int txreceiptStatus;

    @Expose
    @SerializedName("value")
    public String value;

    public Transaction() {
        // Only a Realm-generated proxy subclass gets its object context injected here; a plain new
        // Transaction() stays unmanaged and skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Newest transactions first.
    @Override
    public int compareTo(Object o) {
        // Reads timestamps through the accessors rather than the fields. The order is reversed:
        // with this at 100 and the other at 200, it returns 1 and places this after the newer one;
        // equal stamps give 0, and a later this gives -1.
        return realmGet$timeStamp() < ((Transaction) o).realmGet$timeStamp() ? 1 : (realmGet$timeStamp() == ((Transaction) o).realmGet$timeStamp() ? 0 : -1);
    }

    /**
     * Each getter below returns its field unchanged, with no conversion or defaulting.
     */
    @Override
    public String realmGet$blockHash() {
        return blockHash;
    }

    @Override
    public long realmGet$blockNumber() {
        return blockNumber;
    }

    @Override
    public long realmGet$confirmations() {
        return confirmations;
    }

    @Override
    public String realmGet$contractAddress() {
        return contractAddress;
    }

    @Override
    public String realmGet$cumulativeGasUsed() {
        return cumulativeGasUsed;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public int realmGet$gas() {
        return gas;
    }

    @Override
    public long realmGet$gasPrice() {
        return gasPrice;
    }

    @Override
    public long realmGet$gasUsed() {
        return gasUsed;
    }

    @Override
    public String realmGet$hash() {
        return hash;
    }

    @Override
    public String realmGet$input() {
        return input;
    }

    @Override
    public int realmGet$isError() {
        return isError;
    }

    @Override
    public String realmGet$nonce() {
        return nonce;
    }

    @Override
    public long realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public String realmGet$to() {
        return to;
    }

    @Override
    public int realmGet$transactionIndex() {
        return transactionIndex;
    }

    @Override
    public int realmGet$txreceiptStatus() {
        return txreceiptStatus;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    /**
     * Setters store their argument as given: String fields accept null, and numeric fields take
     * any value, since nothing here checks ranges such as a negative timeStamp.
     */
    @Override
    public void realmSet$blockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    @Override
    public void realmSet$blockNumber(long blockNumber) {
        this.blockNumber = blockNumber;
    }

    @Override
    public void realmSet$confirmations(long confirmations) {
        this.confirmations = confirmations;
    }

    @Override
    public void realmSet$contractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    @Override
    public void realmSet$cumulativeGasUsed(String cumulativeGasUsed) {
        this.cumulativeGasUsed = cumulativeGasUsed;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$gas(int gas) {
        this.gas = gas;
    }

    @Override
    public void realmSet$gasPrice(long gasPrice) {
        this.gasPrice = gasPrice;
    }

    @Override
    public void realmSet$gasUsed(long gasUsed) {
        this.gasUsed = gasUsed;
    }

    @Override
    public void realmSet$hash(String hash) {
        this.hash = hash;
    }

    @Override
    public void realmSet$input(String input) {
        this.input = input;
    }

    @Override
    public void realmSet$isError(int isError) {
        this.isError = isError;
    }

    @Override
    public void realmSet$nonce(String nonce) {
        this.nonce = nonce;
    }

    @Override
    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    @Override
    public void realmSet$transactionIndex(int transactionIndex) {
        this.transactionIndex = transactionIndex;
    }

    @Override
    public void realmSet$txreceiptStatus(int txreceiptStatus) {
        this.txreceiptStatus = txreceiptStatus;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
