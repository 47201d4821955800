/*
 * Robolectric tests of HelpActivity, which open builds with the isFirstLaunch extra. On a first
 * launch, the slide buttons advance the pager and the dot indicator, and the last button finishes
 * help and starts MainActivity. When help is opened from the menu, the close icon only finishes
 * it. The helpers read state from views: which dot is drawn with the selected drawable, and which
 * loaded page shows a given text.
 */
package ru.torsavo.wallet;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private static HelpActivity open(boolean isFirstLaunch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("isFirstLaunch", isFirstLaunch);
        // setup drives create, start, resume and visible, so the views are laid out before any
        // lookup.
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    private static int selectedDot(HelpActivity activity) {
        LinearLayout indicator = activity.findViewById(R.id.indicator);
        // Also asserts that there is exactly one dot per slide.
        assertEquals(3, indicator.getChildCount());
        // -1 means no dot is drawn selected; if several were, the last one found wins.
        int selected = -1;
        for (int i = 0; i < 3; i++) {
            View dot = indicator.getChildAt(i).findViewById(R.id.dot);
            // Compares the resource that Robolectric's shadow records the background drawable was
            // created from.
            if (shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.slider_dot_indicator_selected) selected = i;
        }
        return selected;
    }

    /** The slide button on the page that shows the given text. */
    private static View button(ViewPager slider, String text) {
        // Pages are found by their text, because the pager's child order follows when pages were
        // added, which need not match their positions.
        for (int i = 0; i < slider.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) slider.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tvDescription)).getText().toString().equals(text)) return page.findViewById(R.id.bNext);
        }
        // Fails the test, naming the text, when no loaded page shows it.
        throw new AssertionError(text);
    }

    @Test
    public void slideButtonsMoveOnAndLastOneOpensMainOnFirstLaunch() {
        HelpActivity activity = open(true);
        ViewPager slider = activity.findViewById(R.id.slider);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(0, selectedDot(activity));

        // Slide 0 posts EventHelp(0), and the activity answers by moving the pager and the dot to
        // page 1.
        button(slider, activity.getString(R.string.help_slide_desc_one)).performClick();
        assertEquals(1, slider.getCurrentItem());
        assertEquals(1, selectedDot(activity));
        button(slider, activity.getString(R.string.help_slide_desc_two)).performClick();
        assertEquals(2, selectedDot(activity));

        // The last slide, at position 2, has no page after it, so its button ends help and opens
        // the main screen.
        button(slider, activity.getString(R.string.help_slide_desc_three)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeFromMenuOnlyFinishes() {
        // false, as the main menu passes it, means close must not lead anywhere else.
        HelpActivity activity = open(false);
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
        // Nothing was started, so the screen beneath help comes back.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
