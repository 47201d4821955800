/*
 * Robolectric test of MainActivity's bottom tabs and menu. Clicking each tab selects its page and
 * colours only its own label blue. The pager refuses swipes, and the help menu item starts
 * HelpActivity marked as not a first launch.
 */
package ru.torsavo.wallet;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tabsSwitchPagesAndMenuOpensHelp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // tabs and labels are indexed by page number, so clicking tab i must select page i.
        int[] tabs = {R.id.llVPN, R.id.llWallet, R.id.llSend};
        int[] labels = {R.id.tvVPN, R.id.tvWallet, R.id.tvSend};
        for (int tab : new int[]{2, 1, 0}) {
            activity.findViewById(tabs[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                int color = activity.getResources().getColor(i == tab ? R.color.colorBlue : R.color.grey);
                assertEquals(color, ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
            }
        }
        long now = SystemClock.uptimeMillis();
        // A touch down refused by the pager shows that MainActivity turns MainViewPager's paging
        // off.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        shadowOf(activity).clickMenuItem(R.id.menu_item_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The default true makes the check fail if the extra is missing.
        assertFalse(help.getBooleanExtra("isFirstLaunch", true));
    }
}
