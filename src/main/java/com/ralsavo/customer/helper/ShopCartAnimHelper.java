/*
 * Plays an add-to-cart animation that starts from a tapped view. show reads the view's position on
 * screen and hands a new red-circle ImageView, together with those coordinates, to a ShopCartAnim.
 * That ShopCartAnim is built once in the constructor with the cart-count listener.
 */
package com.ralsavo.customer.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ShopCartAnim;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.utils.LogP;

public class ShopCartAnimHelper {
    private Activity activity;
    private ShopCartAnim anim;
    public ShopCartAnimHelper(Activity activity, OnCartNumChangeListener listener){
        this.activity = activity;

        anim = new ShopCartAnim(activity,listener);
    }

    public void show(View view){
        int[] start_location = new int[2];
        // The array is filled in place, with index 0 holding x and index 1 holding y, both in
        // screen pixels.
        view.getLocationOnScreen(start_location);// 获取开始坐标

        LogP.v("SupermarketGoods","x:" + start_location[0] +" y:" + start_location[1]);
        // A fresh ImageView is made on every call, so overlapping taps each animate their own
        // circle.
        ImageView img = new ImageView(activity);
        img.setImageResource(R.mipmap.red_circle);

        anim.setAnim(img, start_location);// 开始执行动画
    }
}
