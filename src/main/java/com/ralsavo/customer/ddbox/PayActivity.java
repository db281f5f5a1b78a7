/*
 * Lets the user pay for an order with WeChat Pay or Alipay and then moves them to a result screen.
 * payOrder starts it with the order code and amount, the two rows toggle mPayMean (WeChat by
 * default), and pay dispatches to wxpay or alipay. WeChat results arrive through the IWXAPI intent
 * handler in onResp, and Alipay results arrive through mHandler. Both paths end in onPayDone,
 * which opens a success, pending or failure screen with the same order extras and closes this one.
 * The back key and the toolbar arrow both ask for confirmation before leaving.
 */
package com.ralsavo.customer.ddbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.volley.Response;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralsavo.common.network.response.ServiceResponseForWxPay;
import com.ralsavo.common.pay.alipay.Alipay;
import com.ralsavo.common.pay.alipay.PayResult;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.OrderCreatedActivity;
import com.ralsavo.customer.PayFailedActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

public class PayActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "PayActivity";

    private static final String ORDER_SUBJUCT = "示例商城订单";
    /**
     * Format for the Alipay order body; the current store's name fills %s, so a store named Foo
     * gives "Foo的小店".
     */
    private static final String ORDER_DESC = "%s的小店";

    /**
     * Message.what tag that mHandler uses to recognise the Alipay result posted from the payment
     * runnable.
     */
    private static final int ALIPAY_PAY_FLAG = 1;

    enum PAY_MEAN {
        WX, ALI
    }

    /**
     * Outcomes passed to onPayDone; the integers match the codes fromInteger reads.
     */
    enum PAY_RETURN_STATUS {
        SUCCESS(0), FAIL(-1), UNKNOWN(1);
        private int mStatus;

        PAY_RETURN_STATUS(int status) {
            mStatus = status;
        }

        /**
         * Maps 0 to SUCCESS and -1 to FAIL; every other value, such as 1 or -2, becomes UNKNOWN.
         */
        PAY_RETURN_STATUS fromInteger(int n) {
            PAY_RETURN_STATUS status;
            switch (n) {
                case (0):
                    status = SUCCESS;
                    break;
                case (-1):
                    status = FAIL;
                    break;
                default:
                    status = UNKNOWN;
                    break;
            }
            return status;
        }
    }

    /**
     * Amount from the "order_realpay" extra; it is 0 when the extra is missing.
     */
    protected double mCurrentOrderPrice;

    @Bind(R.id.pay_alipay_select_imageview)
    ImageView mAlipaySelectImageView;
    @Bind(R.id.pay_wxpay_select_imageview)
    ImageView mWxPaySelectImageView;

    protected String mCurrentOrderCode;

    /**
     * Selected payment mode; stays WX until the user taps the Alipay row.
     */
    private PAY_MEAN mPayMean = PAY_MEAN.WX;

    private IWXAPI mWxApi;


    /**
     * The extra keys used here must match the ones onCreate reads and onPayDone forwards.
     */
    public static void payOrder(Context context, String orderCode, double orderRealPay) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_realpay", orderRealPay);
        context.startActivity(intent);
    }

    /**
     * Lets subclasses read the current selection.
     */
    protected PAY_MEAN getPayType() {
        return mPayMean;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The order code is null if the launcher left it out; it is passed unchanged to the
        // payment request and the result screens.
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        mCurrentOrderPrice = getIntent().getDoubleExtra("order_realpay", 0);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Lets a WeChat response carried by the launch intent reach onResp.
        mWxApi.handleIntent(getIntent(), this);

        // The toolbar arrow goes through the same confirmation dialog as the back key instead of
        // closing at once.
        mToolbar.setNavigationOnClickListener(new SafeOnClickListener(this) {

            @Override
            public void onSafeClick(View v) {
                canclePay();
            }
        });
    }

    /**
     * Picks the next screen by status: SUCCESS opens PaySuccessActivity, UNKNOWN (for example
     * Alipay status "8000") opens OrderCreatedActivity, and FAIL opens PayFailedActivity. The
     * order code and amount are copied along, and finish removes this screen so back does not
     * return to the payment page.
     */
    protected void onPayDone(PAY_RETURN_STATUS status) {
        Intent intent;
        if (status == PAY_RETURN_STATUS.SUCCESS) {
            intent = new Intent(this, PaySuccessActivity.class);
        } else if (status == PAY_RETURN_STATUS.UNKNOWN) {
            intent = new Intent(this, OrderCreatedActivity.class);
        } else {
            intent = new Intent(this, PayFailedActivity.class);
        }
        intent.putExtra("order_code", mCurrentOrderCode);
        intent.putExtra("order_realpay", mCurrentOrderPrice);
        startActivity(intent);
        finish();
    }

    /**
     * 取消支付
     */
    private void canclePay() {
        // Confirming finishes the activity without touching the order; cancelling only closes the
        // dialog, so the user stays on the payment screen.
        new MaterialDialog.Builder(PayActivity.this).backgroundColorRes(R.color.whole_white).contentColorRes
                (R.color
                .text_view_text)
                .content("确定取消支付吗？取消后您依然可以在我的订单列表里面查看这份订单").positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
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

    /**
     * 监控返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acting on ACTION_DOWN and returning true consumes the back press, so the activity
            // closes only through the dialog; every other key falls through to the default
            // handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                canclePay();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick(R.id.pay_alipay_layout)
    void useAlipay() {
        // Swapping both icons keeps exactly one row marked as selected, in step with mPayMean.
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
        // Any mode other than WX goes to Alipay.
        if (mPayMean == PAY_MEAN.WX) {
            wxpay();
        } else {
            alipay();
        }
    }


    private void wxpay() {
        // Creates and registers the API with the application context when the field is empty.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(ZJApplication.getContext(), "YOUR_WECHAT_APP_ID", true);
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Stops before any network call when WeChat is missing or too old; checkWxInstalled has
        // already shown the toast.
        if (!checkWxInstalled()) {
            return;
        }

        // The loading dialog is closed in the response listener, once the server's payment
        // parameters have arrived.
        final Dialog dialog = Utils.showLoadingDialog(this, "正获取支付信息");

        final PayReq req = new PayReq();

        // The server returns the signed payment parameters; each PayReq field is copied from that
        // reply before sendReq hands it to WeChat, whose answer comes back later through onResp.
        AccountManager.getInstance().getWxPayInfo(mCurrentOrderCode, new Response.Listener<ServiceResponseForWxPay>() {
            @Override
            public void onResponse(ServiceResponseForWxPay serviceResponseForWxPay) {
                dialog.dismiss();
                //------------------------- 微信支付 -----------------------
                req.appId = serviceResponseForWxPay.getWxAppId();
                req.partnerId = serviceResponseForWxPay.getWxPartnerId();
                req.prepayId = serviceResponseForWxPay.getPrepayId();
                req.packageValue = serviceResponseForWxPay.getPackageValue();
                req.nonceStr = serviceResponseForWxPay.getNonceStr();
                req.timeStamp = serviceResponseForWxPay.getTimeStamp();
                req.sign = serviceResponseForWxPay.getSign();
                mWxApi.sendReq(req);
                //------------------------ 微信支付 -----------------------
            }
        });
    }


    /**
     * Checks installation first, then API support, and shows one toast for the first check that
     * fails; returns true only when both pass.
     */
    private boolean checkWxInstalled() {
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mWxApi.isWXAppSupportAPI()) {
            Toast.makeText(this, "微信版本太低", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent; handleIntent then routes any
        // WeChat response it carries to onResp.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    /**
     * Requests that WeChat sends to the app are not acted on here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are handled; errCode 0 counts as SUCCESS and any other code,
        // whatever its value, as FAIL.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                onPayDone(PAY_RETURN_STATUS.SUCCESS);
            } else {
                onPayDone(PAY_RETURN_STATUS.FAIL);
            }
        }
    }

    protected void alipay() {
        Alipay alipay = new Alipay();
        // Requires a current store, whose name goes into the order body.
        String store_name = StoreManager.getInstance().getCurrentStore().getName();
        String body = String.format(ORDER_DESC, store_name);
        // The amount becomes text through String.valueOf, so 12.5 becomes "12.5" and 10 becomes
        // "10.0".
        final String payInfo = alipay.constructPayInfo(mCurrentOrderCode, ORDER_SUBJUCT, body, String.valueOf
                (mCurrentOrderPrice));

        // PayTask.pay returns the SDK's result string; the runnable wraps it in an ALIPAY_PAY_FLAG
        // message, so the result is handled by mHandler rather than on the thread that ran the
        // payment.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = ALIPAY_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // The Alipay helper is given the runnable to run.
        alipay.pay(payRunnable);
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so its messages, and the
     * onPayDone call they lead to, run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" maps to SUCCESS, "8000" to UNKNOWN, and anything else,
                    // including a null status, to FAIL.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayDone(PAY_RETURN_STATUS.SUCCESS);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        onPayDone(PAY_RETURN_STATUS.UNKNOWN);
                    } else {
                        onPayDone(PAY_RETURN_STATUS.FAIL);
                    }
                    break;
                }
            }
        }
    };
}
