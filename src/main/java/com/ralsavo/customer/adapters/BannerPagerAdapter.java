/*
 * Feeds a ViewPager with banner views that appear to loop. It reports a fixed large page count and
 * maps each page onto the banner list by modulo, so the same View objects serve many pages. Each
 * banner carries its SpecialActivity as the view tag. A tap opens the promotion web page for that
 * activity, or the login screen when no one is logged in. Pages are never removed in destroyItem,
 * so instantiateItem detaches a view before adding it again.
 */
package com.ralsavo.customer.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.PromotionWebViewActivity;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.SpecialActivity;
import com.ralsavo.customer.utils.SafeOnClickListener;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * This is the page count reported to the pager, not the number of banners. Example with 3
     * banners: page 7 shows banner 7 % 3 = 1.
     */
    public static final int FAKE_BANNER_SIZE = 10000;

    private ArrayList<View> specialActivityDataSet;
    private Context context;

    public BannerPagerAdapter(Context context, ArrayList<View> dataSet) {
        this.context = context;
        this.specialActivityDataSet = dataSet;
    }

    @Override
    public int getCount() {
        return FAKE_BANNER_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the banner view itself, and it must be a
        // LinearLayout, or this cast throws.
        return view == (LinearLayout)object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;

        if (specialActivityDataSet.size() != 0) {
            // The modulo is taken only when the list is non-empty, which avoids a division by
            // zero.
            int origPosition = position % specialActivityDataSet.size();
            view = specialActivityDataSet.get(origPosition);

            // Every banner view must already carry a SpecialActivity tag before it reaches this
            // adapter.
            final SpecialActivity activity = (SpecialActivity) view.getTag();

            // 添加点击事件
            view.setOnClickListener(new SafeOnClickListener(context) {
                @Override
                public void onSafeClick(View v) {
                    if (!AccountManager.getInstance().hasLoggedIn()) {
                        LoginActivity.launch(BannerPagerAdapter.this.context);
                        return;
                    } else {
                        Intent intent = new Intent(BannerPagerAdapter.this.context, PromotionWebViewActivity.class);
                        // The title, the URL with token, and the activity object itself are passed
                        // as extras for the web view screen to read.
                        intent.putExtra("webview_title", activity.getName());
                        intent.putExtra("webview_url", activity.getUrlWithToken());
                        intent.putExtra("special_activity", activity);

                        BannerPagerAdapter.this.context.startActivity(intent);
                    }
                }
            });

            // The same view can back several page positions, and Android throws when a view that
            // already has a parent is added, so it is removed first.
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view);
        }

        return view;
    }
}
