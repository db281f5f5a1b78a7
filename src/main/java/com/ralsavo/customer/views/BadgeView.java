/*
 * Shows a numeric badge drawn as a TextView on a rounded GradientDrawable. The three layout
 * constructors only apply the shared styling from init(). The target constructor also makes the
 * text bold, white and 12sp, hides the badge, and wraps the target in a new FrameLayout so the
 * badge can float over it. applyLayout turns badgePosition and the two margins into FrameLayout
 * gravity and margins. It does this only while the badge's params are FrameLayout params, so
 * setBadgePosition and setBadgeMargin take effect at once on an attached badge.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge: a TextView on a rounded coloured background.
 * Either placed in a layout, or built with a target view: the target is then put in a
 * FrameLayout (taking its place and layout params in the parent) and the badge sits over one of
 * its corners; such a badge starts hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * These values match the setBadgePosition doc; applyLayout's default branch treats any other
     * value as top right.
     */
    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    /**
     * The default fill colour of the background drawable; setBadgeBackgroundColor replaces it.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#E53935");

    /**
     * This one drawable is kept so setBadgeBackgroundColor can recolour it in place.
     */
    private GradientDrawable background;
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * Both margins are in pixels, already converted from dp by setBadgeMargin, and are zero until
     * it is called.
     */
    private int marginHorizontal;
    private int marginVertical;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTypeface(Typeface.DEFAULT_BOLD);
        // Unlike the other constructors, this one leaves the badge GONE until show() is called.
        setVisibility(View.GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    private void init() {
        // Horizontal padding only, so the text width sets the pill's length; for example dip(5) at
        // density 3 is 15.5 rounded down to 15 px.
        int padH = dip(5);
        setPadding(padH, 0, padH, 0);
        setGravity(Gravity.CENTER);
        setMinWidth(dip(16));
        setMinHeight(dip(16));
        setSingleLine(true);
        background = new GradientDrawable();
        // An 8dp radius is half the 16dp minimum height, so a badge at minimum size is a circle
        // and wider text gives a pill.
        background.setCornerRadius(dip(8));
        background.setColor(DEFAULT_BADGE_COLOR);
        setBackgroundDrawable(background);
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent != null) {
            // The index and params are read before removeView, so the container takes the target's
            // exact slot and size in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, targetParams);
        }
        // The target fills the container, and the badge is added after it so it draws on top. When
        // the target had no parent, the container is left unattached.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The badge now has FrameLayout params, so the stored position and margins can be applied.
        applyLayout();
    }

    /** Applies position and margins when the badge sits in a FrameLayout. */
    private void applyLayout() {
        // In any other parent the position and margins are only stored; they apply once the badge
        // sits in a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // All four margins are cleared first, so moving to another corner leaves no margin from
        // the previous one.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.leftMargin = marginHorizontal;
                lp.topMargin = marginVertical;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.leftMargin = marginHorizontal;
                lp.bottomMargin = marginVertical;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.rightMargin = marginHorizontal;
                lp.bottomMargin = marginVertical;
                break;
            // The centred badge ignores both margins.
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.rightMargin = marginHorizontal;
                lp.topMargin = marginVertical;
                break;
        }
        // Setting the params back requests a new layout, so changes made on an attached badge show
        // up.
        setLayoutParams(lp);
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre of the target. */
    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        // The drawable is changed in place, so the view must redraw to show the new colour.
        invalidate();
    }

    /** Distance in dp from the target's edges at the badge's corner. */
    public void setBadgeMargin(int horizontal, int vertical) {
        // For example, setBadgeMargin(4, 2) at density 2 stores 8 and 4 px.
        marginHorizontal = dip(horizontal);
        marginVertical = dip(vertical);
        applyLayout();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private int dip(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 5dp at density 1.5 is 7.5, which becomes 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
