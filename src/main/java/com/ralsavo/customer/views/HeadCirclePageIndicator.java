/*
 * Draws one dot per banner, centred in the view. It reads the pager's current item at each draw
 * and fills the matching dot. setViewPager hooks page changes to redraw. setBannerViewList and
 * setAvoidBlackPagerFlag set the dot count, which getDotCount works out from the list size.
 * onMeasure sizes the row from that count, and onDraw returns early until both a pager and a
 * non-empty count exist.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Row of dots under the home banner pager, one per banner, with the current one filled white.
 * The pager loops over a very large page count, so the current dot is the pager position modulo
 * the number of banners. With the avoid-black-pager flag the banner list holds each banner twice
 * (two banners are cloned so the looping pager never shows an empty page), and only half of the
 * list counts.
 */
public class HeadCirclePageIndicator extends View {

    private ViewPager viewPager;
    private List<View> bannerViewList;
    private boolean avoidBlackPager;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius and the gap between dots are in pixels, fixed from the density in the
     * constructor; at density 2 they are 7 and 16 px.
     */
    private final float radius;
    private final float gap;

    public HeadCirclePageIndicator(Context context) {
        this(context, null);
    }

    public HeadCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        gap = 8f * density;
        selectedPaint.setColor(Color.WHITE);
        // Unselected dots use half-transparent white.
        normalPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds a listener, so the dot is redrawn whenever a new page is selected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Only the adapter set at this moment is observed; its data changes trigger a remeasure
        // and a redraw.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        invalidate();
    }

    public void setBannerViewList(List<View> list) {
        bannerViewList = list;
        requestLayout();
        invalidate();
    }

    public void setAvoidBlackPagerFlag(boolean flag) {
        avoidBlackPager = flag;
        invalidate();
    }

    private int getDotCount() {
        if (bannerViewList == null) {
            return 0;
        }
        int count = bannerViewList.size();
        if (avoidBlackPager) {
            // Integer division: a list of 6 gives 3 dots, and 5 gives 2.
            count /= 2;
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        // The row width is count dots plus the gaps between them; for 3 dots at radius 7 and gap
        // 16 that is 42 + 32 = 74 px, plus padding. No dots means zero width.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getDotCount();
        if (count == 0 || viewPager == null) {
            return;
        }
        // The modulo maps the pager's large looping position onto a dot; item 1003 with 4 dots
        // selects dot 3.
        int current = viewPager.getCurrentItem() % count;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row is centred in the content area, and x starts at the first dot's centre, one
        // radius in from the row's left.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }
}
