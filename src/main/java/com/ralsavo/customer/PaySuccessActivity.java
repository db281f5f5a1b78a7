/*
 * Shown after a successful payment. It reads the order code and builds a share link from it, then
 * offers to share that link with friends or on the timeline, or to open the order details. A
 * missing or empty code shows an error toast and closes the screen, which leaves the link null.
 * Both share handlers log an analytics event first and then share a web page with the same link
 * and thumbnail; they differ only in the title and in whether a description is sent.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.wxapi.WXShareManager;

public class PaySuccessActivity extends BaseActivity {
    private String mOrderCode;
    /**
     * Built once in onCreate and reused by both share handlers.
     */
    private String mShareRedPacketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mOrderCode = getIntent().getStringExtra("order_code");
        // The null check comes before the length check, so a missing extra does not throw.
        if (mOrderCode == null || mOrderCode.length() == 0) {
            Utils.showToast("返回的订单信息有误");
            finish();
        } else {
            // The order code goes into the link path Base64-encoded with the NO_WRAP flag. For
            // example, "ab" becomes "YWI=" with no trailing newline.
            mShareRedPacketUrl = String.format("http://web.shop.example/coupons/order/%s",
                    Base64.encodeToString(mOrderCode.getBytes(), Base64.NO_WRAP));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_success;
    }

    @OnClick(R.id.pay_success_share_friends_button)
    void shareToFriends() {
        // The event is logged before the share starts, so it is recorded even if the user then
        // abandons the share.
        UmengEventManager.shareRedPacketToWxFriends(this);
        //名称、描述、链接、缩略图id
        WXShareManager wxShareManager = new WXShareManager(this);
        wxShareManager.shareToFriends(
                wxShareManager.new ShareContentWebpage(
                        "邻里小铺给您发红包啦",
                        "小区里的私人助理，零食饮料29分钟送货上门，领红包即刻体验",
                        mShareRedPacketUrl,
                        R.mipmap.wechat_share_redbag
        ));
    }

    @OnClick(R.id.pay_success_share_timeline_button)
    void shareToTimeLine() {
        UmengEventManager.shareRedPacketToWxTimeline(this);
        WXShareManager wxShareManager = new WXShareManager(this);
        // The timeline share passes a null description, so the title carries all of the text.
        wxShareManager.shareToTimeLine(wxShareManager.new ShareContentWebpage(
                        "邻里小铺给您送红包啦～零食饮料29分钟送货上门！",
                        null,
                        mShareRedPacketUrl,
                        R.mipmap.wechat_share_redbag
                ));
    }

    @OnClick(R.id.pay_success_view_order_details_textview)
    void viewOrderDetails() {
        Intent orderDetailsIntent = new Intent(this, OrderDetailsActivity.class);
        orderDetailsIntent.putExtra("order_code", mOrderCode);
        startActivity(orderDetailsIntent);
        // Finishing here means that pressing back from the details screen skips this page.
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
        boolean result;
        if (item.getItemId() == R.id.pay_success_finish) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
