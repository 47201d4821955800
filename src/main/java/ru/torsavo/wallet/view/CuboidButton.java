/*
 * Adds nothing to Button; with only the two-argument constructor, it is made by layout inflation.
 */
package ru.torsavo.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// Кнопка подключения VPN
public class CuboidButton extends Button {
    public CuboidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
