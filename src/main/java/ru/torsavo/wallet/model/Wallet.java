/*
 * Realm record for one wallet, keyed by address. It holds a title, the ether balance as a String,
 * a list of Token records, the last synced block number and a creation time. The accessors read
 * and write the fields directly, and the constructor injects the Realm context only for proxy
 * subclasses.
 */
package ru.torsavo.wallet.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_torsavo_wallet_model_WalletRealmProxyInterface;

public class Wallet extends RealmObject implements ru_torsavo_wallet_model_WalletRealmProxyInterface {

    /**
     * The address is the primary key, so two wallets with the same address cannot both be stored.
     */
    @PrimaryKey
    public String address;
    public String title;
    public String ethBalance;
    /**
     * Tokens are held as a RealmList link, and the accessors below use the raw RealmList type, so
     * the element type is not checked at compile time there.
     */
    public RealmList<Token> tokens;
    public long lastBlockSync;
    public long createDate;

    public Wallet() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public long realmGet$createDate() {
        return createDate;
    }

    @Override
    public String realmGet$ethBalance() {
        return ethBalance;
    }

    @Override
    public long realmGet$lastBlockSync() {
        return lastBlockSync;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public RealmList realmGet$tokens() {
        return tokens;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$createDate(long createDate) {
        this.createDate = createDate;
    }

    @Override
    public void realmSet$ethBalance(String ethBalance) {
        this.ethBalance = ethBalance;
    }

    @Override
    public void realmSet$lastBlockSync(long lastBlockSync) {
        this.lastBlockSync = lastBlockSync;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$tokens(RealmList tokens) {
        this.tokens = tokens;
    }
}
