/*
 * Screen shown after a payment succeeds. It reads the order code from the launching intent and
 * closes with a toast if the code is absent. Otherwise it builds a red-packet link from that code.
 * The two share buttons send the link as a webpage through WXShareManager. The order-details link
 * opens that order and closes this screen.
 */
package com.ralsavo.customer.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.views.ViewUtils;

public class PaySuccessActivity extends BaseActivity {
    private String mOrderCode;
    /**
     * Built once in onCreate from the order code, and it stays null if the screen closed early.
     */
    private String mShareRedPacketUrl;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mOrderCode = intent.getStringExtra("order_code");
        }

        // Returning here is required, because without it the URL below would call getBytes on a
        // null code.
        if (mOrderCode == null || mOrderCode.length() == 0) {
            ViewUtils.showToast("返回的订单信息有误");
            finish();
            return;
        }
        // Base64.NO_WRAP omits the trailing newline, so order "123" gives "?order=MTIz"; the value is percent-encoded for the query.
        mShareRedPacketUrl = UrlBuilder.URL_RED_PACKET + "?order=" + Uri.encode(Base64.encodeToString(mOrderCode.getBytes(), Base64.NO_WRAP));
    }

    @OnClick(R.id.pay_success_share_friends_button)
    void shareToFriends() {
        UmengEventHelper.shareRedPacketToWxFriends(this);
        WXShareManager wxShareManager = new WXShareManager(this);
        wxShareManager.shareToFriends(wxShareManager.new ShareContentWebpage(
                "在家点点给您发红包啦", "小区里的私人助理，零食饮料29分钟送货上门，领红包即刻体验", mShareRedPacketUrl, R.mipmap.wechat_share_redbag)
        );
    }

    @OnClick(R.id.pay_success_share_timeline_button)
    void shareToTimeLine() {
        // Uses the same link and image as the friends share, but with a different title and no
        // description.
        UmengEventHelper.shareRedPacketToWxTimeline(this);
        WXShareManager wxShareManager = new WXShareManager(this);
        wxShareManager.shareToTimeLine(wxShareManager.new ShareContentWebpage(
                "在家点点给您送红包啦～零食饮料29分钟送货上门！", null, mShareRedPacketUrl, R.mipmap.wechat_share_redbag)
        );
    }

    @OnClick(R.id.pay_success_view_order_details_textview)
    void viewOrderDetails() {
        // Finishing after starting the details screen means Back from there does not return to
        // this confirmation.
        OrderDetailsActivity.start(this, mOrderCode);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pay_success, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.pay_success_finish) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
