package ru.torsavo.wallet.model;

// Событие на показ помощи
public class EventHelp {
    /**
     * Index of the help item to show; the receiver decides what it refers to.
     */
    public int pos;

    public EventHelp(int pos) {
        this.pos = pos;
    }
}
