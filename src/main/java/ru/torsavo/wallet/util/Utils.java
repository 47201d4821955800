/*
 * Stateless static helpers, one for the soft keyboard and one for amount text.
 */
package ru.torsavo.wallet.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

public class Utils {
    /**
     * Hides the soft keyboard of the focused view; a null view (nothing focused) is left alone.
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token identifies which window's input to close; flags 0 hides it regardless
        // of how it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Сумма в Ом: не больше двух знаков после запятой
    public static String displayOmFormatter(double value) {
        // For example, 1.5 gives "1.5", 2.0 gives "2" and 1.239 gives "1.24"; the separator
        // follows the default locale.
        return new DecimalFormat("0.##").format(value);
    }
}
