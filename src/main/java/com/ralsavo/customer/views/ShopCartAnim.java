package com.ralsavo.customer.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrivio.common.models.OnCartNumChangeListener;

/**
 * Add-to-cart animation: a ball view flies from a start point to the cart icon (both in screen
 * coordinates) along a falling curve, on a transparent layer over the activity's window. When it
 * lands the ball is removed and the cart listener's onCartNumberIncrement() is called, which is
 * how the listener learns of the added item.
 */
public class ShopCartAnim {

    private static final long DURATION_MS = 600;

    private final Activity activity;
    private final OnCartNumChangeListener cartTarget;
    private FrameLayout animLayer;

    /** The activity itself is the cart listener when it implements one. */
    public ShopCartAnim(Activity activity) {
        this(activity, activity instanceof OnCartNumChangeListener ? (OnCartNumChangeListener) activity : null);
    }

    public ShopCartAnim(Activity activity, OnCartNumChangeListener listener) {
        this.activity = activity;
        cartTarget = listener;
    }

    /** Flies the ball from startLocation to the listener's cart location. */
    public void setAnim(ImageView ball, int[] startLocation) {
        int[] endLocation = cartTarget == null ? null : cartTarget.getCartLocation();
        setAnim(ball, startLocation, endLocation);
    }

    /** Flies the ball from startLocation to endLocation (screen x, y). */
    public void setAnim(final ImageView ball, int[] startLocation, int[] endLocation) {
        if (endLocation == null) {
            onLanded();
            return;
        }
        final FrameLayout layer = getAnimLayer();
        int[] layerLocation = new int[2];
        layer.getLocationOnScreen(layerLocation);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = startLocation[0] - layerLocation[0];
        lp.topMargin = startLocation[1] - layerLocation[1];
        layer.addView(ball, lp);

        final float dx = endLocation[0] - startLocation[0];
        final float dy = endLocation[1] - startLocation[1];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // x moves evenly, y speeds up: the ball drops along a curve into the cart.
                ball.setTranslationX(dx * f);
                ball.setTranslationY(dy * f * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ball.setVisibility(View.GONE);
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        layer.removeView(ball);
                    }
                });
                onLanded();
            }
        });
        animator.start();
    }

    private void onLanded() {
        if (cartTarget != null) {
            cartTarget.onCartNumberIncrement();
        }
    }

    /** A transparent full-window layer on top of the activity's content, made once. */
    private FrameLayout getAnimLayer() {
        if (animLayer == null || animLayer.getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            animLayer = new FrameLayout(activity);
            decor.addView(animLayer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return animLayer;
    }
}
