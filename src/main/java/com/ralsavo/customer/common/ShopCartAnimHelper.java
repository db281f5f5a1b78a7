/*
 * Starts a cart animation from a tapped view: show reads the view's screen position and hands a
 * new red-dot ImageView to ShopCartAnim, which reports count changes to the listener given at
 * construction.
 */
package com.ralsavo.customer.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ralsavo.customer.DDLog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.listeners.OnCartNumChangeListener;
import com.ralsavo.customer.views.ShopCartAnim;

public class ShopCartAnimHelper {

    private Activity activity;
    private ShopCartAnim anim;

    public ShopCartAnimHelper(Activity activity, OnCartNumChangeListener onCartNumChangeListener) {
        this.activity = activity;
        anim = new ShopCartAnim(activity, onCartNumChangeListener);
    }

    public void show(final View startView) {
        int[] start_location = new int[2];
        startView.getLocationOnScreen(start_location);
        DDLog.v("SupermarketGoods", "x:" + start_location[0] + " y:" + start_location[1]);
        // A fresh ImageView per call, so animations started in quick succession do not share a
        // view.
        ImageView ball = new ImageView(activity);
        ball.setImageResource(R.mipmap.red_circle);
        anim.setAnim(ball, start_location);
    }
}
