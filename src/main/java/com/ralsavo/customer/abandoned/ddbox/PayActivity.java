/*
 * Lets the user pay for one order, identified by the "order_code" extra, with either WeChat Pay
 * (the default) or Alipay, then routes to a result screen. pay() dispatches on mPayMean: the
 * WeChat path fetches signed arguments from the server and sends a PayReq, whose answer returns
 * through handleIntent to onResp; the Alipay path builds the pay info and posts the PayTask result
 * back to mHandler. Both answers end in onPayDone, which opens the success, created-order or
 * failed screen with the order code and finishes this one. Back and the toolbar arrow both go
 * through the cancel dialog.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.order.OrderCreatedActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.wxapi.PayFailedActivity;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespWxPay;
import com.dorrivio.common.pay.alipay.Alipay;
import com.dorrivio.common.pay.alipay.PayResult;

public class PayActivity extends BaseActivity implements IWXAPIEventHandler {

    @Bind(R.id.pay_alipay_select_imageview)
    ImageView mAlipaySelectImageView;
    @Bind(R.id.pay_wxpay_select_imageview)
    ImageView mWxPaySelectImageView;

    private static final int ALIPAY_PAY_FLAG = 1;

    private IWXAPI mWxApi;
    /**
     * Format string whose %s receives the current store's name in alipay.
     */
    private static final String ORDER_DESC = "%s的小店";
    private static final String ORDER_SUBJUCT = "在家点点订单";
    private static final String TAG = "PayActivity";

    /**
     * Read once in onCreate and forwarded by onPayDone; both payment paths send it.
     */
    protected String mCurrentOrderCode;
    protected double mCurrentOrderPrice;
    /**
     * Changed only by useAlipay and useWxPay, and read by pay().
     */
    private PAY_MEAN mPayMean = PAY_MEAN.WX;

    /**
     * Only the code is put in the intent, under the same "order_code" key that onCreate reads.
     */
    public static void payOrder(Context context,String orderCode,double orderRealPay) {
        Intent intent = new Intent(context,PayActivity.class);
        intent.putExtra("order_code",orderCode);
        context.startActivity(intent);
    }

    enum PAY_RETURN_STATUS {
        SUCCESS(0), FAIL(-1), UNKNOWN(1);
        private int mStatus;

        PAY_RETURN_STATUS(int status) {
            mStatus = status;
        }

        /**
         * Maps -1 to FAIL, 0 to SUCCESS and every other value to UNKNOWN, so 5 becomes UNKNOWN; as
         * an instance method it needs some constant to be called on.
         */
        PAY_RETURN_STATUS fromInteger(int status) {
            switch (status) {
                case -1:
                    return FAIL;
                case 0:
                    return SUCCESS;
                default:
                    return UNKNOWN;
            }
        }
    }

    enum PAY_MEAN{
        WX,ALI
    }

    protected PAY_MEAN getPayType() {
        return mPayMean;
    }



    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the Alipay runnable uses it to bring the blocking PayTask result back before any screen
     * change.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // "9000" maps to SUCCESS, "8000" to UNKNOWN, and any other status, including
                    // null, to FAIL.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayDone(PAY_RETURN_STATUS.SUCCESS);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            onPayDone(PAY_RETURN_STATUS.UNKNOWN);
                        } else {
                            onPayDone(PAY_RETURN_STATUS.FAIL);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        // The launching intent is passed to handleIntent so that a WeChat response delivered in it
        // reaches onResp.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxApi.handleIntent(getIntent(),this);
        mToolbar.setNavigationOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                canclePay();
            }
        });
    }

    /**
     * Every outcome carries the order code to the next screen, and finish() removes this screen so
     * back from the result does not return to payment; UNKNOWN goes to OrderCreatedActivity rather
     * than to either result screen.
     */
    protected void onPayDone(PAY_RETURN_STATUS result) {
        Intent intent;
        if (result == PAY_RETURN_STATUS.SUCCESS) {
            intent = new Intent(this,PaySuccessActivity.class);
        } else if (result == PAY_RETURN_STATUS.UNKNOWN) {
            intent = new Intent(this,OrderCreatedActivity.class);
        } else {
            intent = new Intent(this,PayFailedActivity.class);
        }
        intent.putExtra("order_code",mCurrentOrderCode);
        startActivity(intent);
        finish();
    }

    /**
     * Confirming finishes the activity; dismissing keeps the user here with the current choice.
     */
    private void canclePay() {
        new MaterialDialog.Builder(this)
                .backgroundColorRes(R.color.whole_white)
                .contentColorRes(R.color.text_view_text)
                .content("确定取消支付吗？取消后您依然可以在我的订单列表里面查看这份订单")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default handling that would finish the activity
        // does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            canclePay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.pay_alipay_layout)
    void useAlipay() {
        // The icon swap and the mPayMean assignment stay paired, so the visible choice always
        // matches what pay() uses.
        mWxPaySelectImageView.setImageResource(R.mipmap.pay_unselected);
        mAlipaySelectImageView.setImageResource(R.mipmap.pay_selected);
        mPayMean = PAY_MEAN.ALI;

    }

    @OnClick(R.id.pay_wxpay_layout)
    void useWxPay() {
        mAlipaySelectImageView.setImageResource(R.mipmap.pay_unselected);
        mWxPaySelectImageView.setImageResource(R.mipmap.pay_selected);
        mPayMean = PAY_MEAN.WX;
    }

    @OnClick(R.id.pay_pay_button)
    void pay() {
        if (mPayMean == PAY_MEAN.WX) {
            wxpay();
        }else {
            alipay();
        }
    }

    private void wxpay() {
        // Fallback for a missing API object: it builds one on the application context and
        // registers the app id before the install check.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(ZJApplication.getContext(), "YOUR_WX_APP_ID", true);
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }
        if (checkWxInstalled()) {
            // The loading dialog is dismissed in each of the three callbacks, however the request
            // ends.
            Dialog dialog = ViewUtils.showLoadingDialog(this, "正获取支付信息");
            // Created before the request so the success callback can fill it; the anonymous
            // listener captures it and the dialog, so both must stay effectively final.
            PayReq req = new PayReq();

            JRAPIImpl.getInstance().getWXPayArgs(mCurrentOrderCode, new JsonRequest.OnResponseListener<RespWxPay>() {
                @Override
                public void onParseSucceed(RespWxPay respWxPay) {
                    dialog.dismiss();
                    req.appId = respWxPay.getWxAppId();
                    req.partnerId = respWxPay.getWxPartnerId();
                    req.prepayId = respWxPay.getPrepayId();
                    req.packageValue = respWxPay.getPackageValue();
                    req.nonceStr = respWxPay.getNonceStr();
                    req.timeStamp = respWxPay.getTimeStamp();
                    req.sign = respWxPay.getSign();
                    // sendReq hands the request to the WeChat client; the outcome arrives later
                    // through handleIntent and onResp, not as a return value here.
                    mWxApi.sendReq(req);
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader resphd) {
                    dialog.dismiss();
                    if (resphd != null) {
                        ViewUtils.showToast(resphd.msg);
                    }
                }

                @Override
                public void onResponseError(String errinfo) {
                    dialog.dismiss();
                    ViewUtils.showToast(errinfo);
                }
            });
        }
    }

    /**
     * Returns true only when the client is installed and supports the API; each failing check
     * shows its own toast, and wxpay then sends nothing.
     */
    private boolean checkWxInstalled() {
        boolean flag = false;
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(PayActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else if (!mWxApi.isWXAppSupportAPI()) {
            Toast.makeText(PayActivity.this, "微信版本太低", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; handleIntent then routes a
        // WeChat response to this running instance.
        setIntent(intent);
        mWxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses whose type is 5 are handled, and other types are ignored; errCode 0 maps
        // to SUCCESS and any other code to FAIL.
        if (baseResp.getType() == 5) {
            if (baseResp.errCode == 0) {
                onPayDone(PAY_RETURN_STATUS.SUCCESS);
            } else {
                onPayDone(PAY_RETURN_STATUS.FAIL);
            }
        }
    }

    protected void alipay() {
        Alipay mAlipay = new Alipay();
        // A current store must be set, since getName is called on it; with store name S the
        // description becomes S followed by the rest of ORDER_DESC.
        String subJuct = ManagerStore.getInstance().getCurrentStore().getName();
        String mayOrderDesc = String.format(ORDER_DESC,subJuct);
        final String payInfo = mAlipay.constructPayInfo(mCurrentOrderCode,ORDER_SUBJUCT,mayOrderDesc,String.valueOf(mCurrentOrderPrice));
        // PayTask.pay blocks until the Alipay flow ends, so its result is not used in place but
        // sent as a Message tagged ALIPAY_PAY_FLAG, which is the case handleMessage matches.
        Runnable payRunnable = new Runnable(){
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(payInfo,true);
                Message msg = new Message();
                msg.what = ALIPAY_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        mAlipay.pay(payRunnable);
    }
}
