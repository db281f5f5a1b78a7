/*
 * Extends WebViewActivity with a share menu for promotion pages. The menu item appears only while
 * showShareBtn is true; it starts true when the launch Intent carries a non-empty share title, and
 * the page can later toggle it through the bridge's showShareButton. Tapping share follows one of
 * two paths, chosen by mWeChatShareChanged: the bridge either asks the page for share parameters
 * and shows its own dialog, or share() builds the share from the RespActivity passed in the
 * Intent.
 */
package com.ralsavo.customer.feature.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.views.dialog.ListDialogWithIcon;
import com.ralsavo.customer.wxapi.WXShareManager;
import com.dorrivio.common.network.response.RespActivity;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;

/**
 * 促销活动专用webview，带有分享功能，有分享按钮
 */
public class PromotionWebViewActivity extends WebViewActivity{
    private RespActivity respActivity;
    private String strShareTitle = "";
    private boolean showShareBtn = false;
    private boolean mWeChatShareChanged = false;
    /**
     * Delegates with an empty share title, so the share button starts hidden.
     */
    public static void start(Context context, String titleRes, String url, RespActivity respActivity) {
        start(context, titleRes, url, respActivity, "", false);
    }

    public static void start(Context context, String titleRes, String url, RespActivity respActivity, String sharetitle, boolean hidetitlebar) {
        Intent intent = new Intent(context, PromotionWebViewActivity.class);
        intent.putExtra("webview_title", titleRes);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_hide_toolbar", hidetitlebar);
        intent.putExtra("special_activity", respActivity);
        intent.putExtra("promotionwebview_share_title", sharetitle);
        context.startActivity(intent);
    }

    public static void start(Context context, String titleRes, String url) {
        // Passes a null share title, which onCreate turns into an empty string, so the button
        // again starts hidden.
        start(context, titleRes, url, null, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        respActivity  = getIntent().getParcelableExtra("special_activity");
        strShareTitle = getIntent().getStringExtra("promotionwebview_share_title");
        if (strShareTitle == null) {
            strShareTitle = "";
        }
        // A non-empty share title is the only launch-time condition that shows the share menu.
        if (Utils.isStringValid(strShareTitle)) {
            showShareBtn = true;
        } else {
            showShareBtn = false;
        }
        // 2: 不使用缓存
        mWebView.getSettings().setCacheMode(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with an empty menu shows nothing. Calling invalidateOptionsMenu in
        // showShareBtn reruns this method so the item is added or removed.
        if (showShareBtn) {
            getMenuInflater().inflate(R.menu.menu_webview_for_special_activity, menu);
        }
        return true;
    }

    public void showShareBtn(boolean show) {
        LogP.d(TAG, "showShareBtn " + show);
        showShareBtn = show;
        invalidateOptionsMenu();
    }

    public void wechatShareChanged(boolean changed) {
        mWeChatShareChanged = changed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        if (item.getItemId() == R.id.webview_share) {
            isConsumed = true;
            // The bridge sets this flag. When it is true, share parameters come from the page
            // through getShareParams and then setShareParams.
            if (mWeChatShareChanged) {
                defaultJSObject.wechatShareNative();
            } else {
                share();
            }
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    /**
     * Shares the data from respActivity. Index 0 sends its title, description and URL to friends;
     * index 1 sends to the timeline with the description as the first field and null as the
     * second.
     */
    private void share() {
        String[] items = {
                getString(R.string.share_wx_friends),
                getString(R.string.share_wx_timeline)
        };
        int[] icons = {
                R.mipmap.wechat_friends,
                R.mipmap.wechat_timeline};
            new ListDialogWithIcon(this, R.string.share_to,
                    icons, items, new MaterialDialog.ListCallback() {

                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    WXShareManager wxShareManager = new WXShareManager(PromotionWebViewActivity.this);

                    if (i == 0) {
                        UmengEventHelper.shareAppToWxFriends(PromotionWebViewActivity.this);
                        wxShareManager.shareToFriends(wxShareManager.new ShareContentWebpage(
                                respActivity.getShareTitle(),
                                respActivity.getShareDescription(),
                                respActivity.getUrl(), R.mipmap.share_logo));
                    } else if (i == 1) {
                        UmengEventHelper.shareAppToWxTimeline(PromotionWebViewActivity.this);
                        wxShareManager.shareToTimeLine(wxShareManager.new ShareContentWebpage(
                                respActivity.getShareDescription(), null,
                                respActivity.getUrl(), R.mipmap.share_logo));
                    }
                }
            }).show();
    }
}
