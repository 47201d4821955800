/*
 * Both touch entry points return false while paging is off, so the pager neither steals nor
 * handles gestures, and its children still receive them. Pages can still be changed in code with
 * setCurrentItem.
 */
package ru.torsavo.wallet.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// ViewPager, у которого можно отключить перелистывание свайпом
public class MainViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off super never sees the event and no drag can
        // start.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
