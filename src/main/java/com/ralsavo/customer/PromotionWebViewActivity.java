/*
 * Extends the web view screen to show a promotion. It reads the promotion object from the
 * "special_activity" parcelable extra, turns off the web view cache, and adds a share menu item.
 * Choosing share opens a two-row list dialog with icons, and the chosen row index selects friends
 * or timeline sharing. Both shares log an analytics event first and use the promotion's URL with
 * the share logo. Any other menu item is handled by the parent class.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.models.SpecialActivity;
import com.ralsavo.customer.views.ZJListDialogWithIcon;
import com.ralsavo.customer.wxapi.WXShareManager;

public class PromotionWebViewActivity extends WebViewActivity {
    /**
     * Read once in onCreate; its share title, description and URL are used only when a share
     * option is chosen.
     */
    private SpecialActivity mSpecialActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpecialActivity = getIntent().getParcelableExtra("special_activity");
        // LOAD_NO_CACHE loads the page from the network every time, so changes to the promotion
        // page show up straight away.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview_for_special_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId() == R.id.webview_share) {
            share();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void share() {
        // Labels and icons are parallel arrays: index 0 is friends and index 1 is the timeline,
        // matching the which values checked below.
        final String[] items = new String[]{
                getString(R.string.share_wx_friends),
                getString(R.string.share_wx_timeline)
        };
        final int[] icons = new int[] {
                R.mipmap.wechat_friends,
                R.mipmap.wechat_timeline
        };
        new ZJListDialogWithIcon(this, R.string.share_to, icons, items,
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which,
                                            CharSequence text) {
                        // A new share manager is created on each selection, with this activity as
                        // its context.
                        WXShareManager wxShareManager = new WXShareManager(PromotionWebViewActivity.this);
                        if (which == 0) {
                            UmengEventManager.shareAppToWxFriends(PromotionWebViewActivity.this);
                            wxShareManager.shareToFriends(
                                    wxShareManager.new ShareContentWebpage(
                                            mSpecialActivity.getShareTitle(),
                                            mSpecialActivity.getShareDescription(),
                                            mSpecialActivity.getUrl(),
                                            R.mipmap.share_logo
                                    )
                            );
                        } else if(which == 1) {
                            UmengEventManager.shareAppToWxTimeline(PromotionWebViewActivity.this);
                            // The timeline share uses the promotion's description as its title and
                            // sends no separate description.
                            wxShareManager.shareToTimeLine(
                                    wxShareManager.new ShareContentWebpage(
                                            mSpecialActivity.getShareDescription(),
                                            null,
                                            mSpecialActivity.getUrl(),
                                            R.mipmap.share_logo
                                    )
                            );
                        }
                    }
                }).show();
    }
}
