/*
 * Pairs an int image reference with caption text; the empty constructor leaves imageRes at 0 and
 * description null.
 */
package ru.torsavo.wallet.model;

// Элементы Help экрана
public class HelpSlide {
    public int imageRes;
    public String description;

    public HelpSlide() {}

    public HelpSlide(int imageRes, String description) {
        this.imageRes = imageRes;
        this.description = description;
    }
}
