/*
 * Shows a three-slide help pager with a row of dot indicators and a close button. Swipes or
 * EventBus events move between slides, and each page change repaints the dots. Closing returns to
 * the caller or, when the splash screen started it on first launch, opens MainActivity first.
 * Events are received only between onStart and onStop.
 */
package ru.torsavo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.torsavo.wallet.adapter.SliderAdapter;
import ru.torsavo.wallet.model.EventHelp;
import ru.torsavo.wallet.model.HelpSlide;

public class HelpActivity extends AppCompatActivity {
    private LinearLayout llIndicator;
    private ViewPager slider;
    private SliderAdapter sliderAdapter;
    private ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        llIndicator = findViewById(R.id.indicator);
        slider = findViewById(R.id.slider);
        ivClose = findViewById(R.id.ivClose);

        ArrayList<HelpSlide> slides = new ArrayList<>();

        slides.add(new HelpSlide(R.drawable.om_logo, getString(R.string.help_slide_desc_one)));

        slides.add(new HelpSlide(R.drawable.stiker_vpn, getString(R.string.help_slide_desc_two)));

        slides.add(new HelpSlide(R.drawable.stiker_telegram, getString(R.string.help_slide_desc_three)));

        sliderAdapter = new SliderAdapter(HelpActivity.this, slides);

        // The dots are built from the adapter count before the pager is wired up, so
        // updateIndicator has one child per slide.
        createIndicator(sliderAdapter.getCount());

        slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        slider.setAdapter(sliderAdapter);
        // Setting the adapter does not fire onPageSelected for the first page, so the first dot is
        // highlighted here.
        updateIndicator(0);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onHelpEvent(EventHelp event) {
        // Position 2 is the last of the three slides added in onCreate, so its event closes the
        // screen; any other position advances one slide with animation.
        if (event.pos == 2) {
            close();
        } else {
            slider.setCurrentItem(event.pos + 1, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void close() {
        // Only SplashActivity passes true. MainActivity's help menu passes false, and a missing
        // extra also reads as false, so for those callers the activity just finishes and the
        // previous screen shows again.
        boolean isFirstLaunch = getIntent().getBooleanExtra("isFirstLaunch", false);

        if (isFirstLaunch){
            startActivity(new Intent(HelpActivity.this, MainActivity.class));
        }

        finish();
    }



    private void updateIndicator(int position) {
        // Each child is an inflated view_item_dot_indicator holding a view with id dot; only the
        // child at position gets the selected background.
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            int resId = i == position ? R.drawable.slider_dot_indicator_selected : R.drawable.slider_dot_indicator_unselected;

            llIndicator.getChildAt(i)
                    .findViewById(R.id.dot)
                    .setBackgroundResource(resId);
        }
    }

    private void createIndicator(int count) {
        llIndicator.removeAllViews();
        FrameLayout view;
        for (int i = 0; i < count; i++) {
            // Inflating with a null parent and then calling addView gives each item default
            // LinearLayout params rather than the layout attributes declared on its root.
            view = (FrameLayout) getLayoutInflater().inflate(R.layout.view_item_dot_indicator, null);

            llIndicator.addView(view);
        }
    }
}
