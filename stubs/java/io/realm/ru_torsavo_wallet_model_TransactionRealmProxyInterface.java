/* Stand-in for the accessor interface Realm generates for model.Transaction (see Realm.java). */
package io.realm;

public interface ru_torsavo_wallet_model_TransactionRealmProxyInterface {
    String realmGet$blockHash();
    long realmGet$blockNumber();
    long realmGet$confirmations();
    String realmGet$contractAddress();
    String realmGet$cumulativeGasUsed();
    String realmGet$from();
    int realmGet$gas();
    long realmGet$gasPrice();
    long realmGet$gasUsed();
    String realmGet$hash();
    String realmGet$input();
    int realmGet$isError();
    String realmGet$nonce();
    long realmGet$timeStamp();
    String realmGet$to();
    int realmGet$transactionIndex();
    int realmGet$txreceiptStatus();
    String realmGet$value();

    void realmSet$blockHash(String blockHash);
    void realmSet$blockNumber(long blockNumber);
    void realmSet$confirmations(long confirmations);
    void realmSet$contractAddress(String contractAddress);
    void realmSet$cumulativeGasUsed(String cumulativeGasUsed);
    void realmSet$from(String from);
    void realmSet$gas(int gas);
    void realmSet$gasPrice(long gasPrice);
    void realmSet$gasUsed(long gasUsed);
    void realmSet$hash(String hash);
    void realmSet$input(String input);
    void realmSet$isError(int isError);
    void realmSet$nonce(String nonce);
    void realmSet$timeStamp(long timeStamp);
    void realmSet$to(String to);
    void realmSet$transactionIndex(int transactionIndex);
    void realmSet$txreceiptStatus(int txreceiptStatus);
    void realmSet$value(String value);
}
