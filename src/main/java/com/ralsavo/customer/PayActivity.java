/*
 * Lets the user pay an order through one of two channels. onCreate reads the order code and
 * real-pay amount from the intent into fields inherited from AlipayActivity. The two rows switch
 * mPayType and the selection images, and the pay button dispatches on mPayType. The alipay path is
 * the inherited alipay(); the wxpay path fetches request fields for the order from AccountManager
 * and sends them through the Tencent SDK API object.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralsavo.common.network.response.ServiceResponseForWxPay;
import com.ralsavo.customer.models.AccountManager;

public class PayActivity extends AlipayActivity {

    private static final int USE_WX_PAY = 1;
    private static final int USE_ALIPAY = 2;

    @Bind(R.id.pay_wxpay_select_imageview)
    ImageView mWxPaySelectImageView;

    @Bind(R.id.pay_alipay_select_imageview)
    ImageView mAlipaySelectImageView;

    /**
     * Defaults to USE_WX_PAY, so pay goes to wxpay unless the alipay row was tapped. Any value
     * other than USE_WX_PAY takes the alipay path.
     */
    private int mPayType = USE_WX_PAY;

    /**
     * Created on the first wxpay call and reused after that.
     */
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        // A missing amount reads as 0.
        mCurrentOrderPrice = getIntent().getDoubleExtra("order_realpay", 0d);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.pay_alipay_layout)
    void useAlipay() {
        // Only one image shows as selected at a time, matching mPayType.
        mWxPaySelectImageView.setImageResource(R.mipmap.pay_unselected);
        mAlipaySelectImageView.setImageResource(R.mipmap.pay_selected);
        mPayType = USE_ALIPAY;
    }

    @OnClick(R.id.pay_wxpay_layout)
    void useWxPay() {
        mAlipaySelectImageView.setImageResource(R.mipmap.pay_unselected);
        mWxPaySelectImageView.setImageResource(R.mipmap.pay_selected);
        mPayType = USE_WX_PAY;
    }

    @OnClick(R.id.pay_pay_button)
    void pay() {
        if (mPayType == USE_WX_PAY) {
            wxpay();
        } else {
            alipay();
        }

    }

    /**
     * wx pay
     */
    private void wxpay() {

        if (mWxApi == null) {
            // The API object is created and registered once. checkWxInstalled calls methods on it,
            // so this step must come before that check.
            mWxApi = WXAPIFactory.createWXAPI(ZJApplication.getContext(), "YOUR_WX_APP_ID", true);
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }

        if (!checkWxInstalled()) {
            return;
        }

        // The request is filled only when the server reply arrives; its seven fields are copied
        // unchanged from the reply before sendReq.
        final PayReq req = new PayReq();
        AccountManager.getInstance().getWxPayInfo(mCurrentOrderCode, new Response.Listener<ServiceResponseForWxPay>() {
            @Override
            public void onResponse(ServiceResponseForWxPay serviceResponseForWxPay) {

                req.appId = serviceResponseForWxPay.getWxAppId();
                req.partnerId = serviceResponseForWxPay.getWxPartnerId();
                req.prepayId = serviceResponseForWxPay.getPrepayId();
                req.packageValue = serviceResponseForWxPay.getPackageValue();
                req.nonceStr = serviceResponseForWxPay.getNonceStr();
                req.timeStamp = serviceResponseForWxPay.getTimeStamp();
                req.sign = serviceResponseForWxPay.getSign();
                mWxApi.sendReq(req);
            }
        });
    }

    private boolean checkWxInstalled() {
        // The install check runs first, so at most one toast shows: either the app is missing, or
        // it is present but its version lacks API support.
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(PayActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mWxApi.isWXAppSupportAPI()) {
            Toast.makeText(PayActivity.this, "微信版本太低", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
