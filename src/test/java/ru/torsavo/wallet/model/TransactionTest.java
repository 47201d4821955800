/*
 * Checks that Transaction's natural order, as used by Collections.sort, puts larger timeStamp
 * values first and treats equal stamps as equal.
 */
package ru.torsavo.wallet.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TransactionTest {
    /**
     * Builds a Transaction with only its timeStamp set, the one field the ordering is checked on.
     */
    private static Transaction at(long timeStamp) {
        Transaction transaction = new Transaction();
        transaction.realmSet$timeStamp(timeStamp);
        return transaction;
    }

    @Test
    public void sortsNewestFirst() {
        List<Transaction> transactions = new ArrayList<>();
        transactions.add(at(100));
        transactions.add(at(300));
        transactions.add(at(200));
        // The stamps are added as 100, 300, 200, so neither the insertion order nor its reverse
        // already gives the expected 300, 200, 100.
        Collections.sort(transactions);
        assertEquals(300, transactions.get(0).realmGet$timeStamp());
        assertEquals(200, transactions.get(1).realmGet$timeStamp());
        assertEquals(100, transactions.get(2).realmGet$timeStamp());
        assertEquals(0, at(5).compareTo(at(5)));
    }
}
