package com.ralsavo.customer.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes glide more slowly (at least SCROLL_DURATION_MS) and whose swiping
 * can be switched off with setSwipeEnabled(false); pages still receive their touches then.
 */
public class SmoothViewPager extends ViewPager {

    private static final int SCROLL_DURATION_MS = 600;

    private boolean swipeEnabled = true;

    public SmoothViewPager(Context context) {
        super(context);
        setSmoothScroller(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScroller(context);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    /** ViewPager keeps its Scroller private; a slower one is put in its place. */
    private void setSmoothScroller(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, Math.max(duration, SCROLL_DURATION_MS));
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The stock scroller stays in use.
        }
    }
}
