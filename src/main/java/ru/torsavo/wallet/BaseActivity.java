/*
 * Gives subclass screens one shared layout with a toolbar and a content frame, both looked up in
 * onCreate. Subclasses must call super.onCreate before using either field, since both stay null
 * until then.
 */
package ru.torsavo.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

// Экран с тулбаром; наследники кладут свою разметку в contentFrame
public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        toolbar = findViewById(R.id.toolbar);
        contentFrame = findViewById(R.id.contentFrame);
    }
}
