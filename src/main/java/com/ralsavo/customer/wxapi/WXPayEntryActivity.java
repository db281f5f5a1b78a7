/*
 * Opens a payment page for one order, runs the chosen WeChat Pay or Alipay flow, and sends the
 * user to a result screen. payOrder packs the order code, pay type, WeChat flag and page URL into
 * the launch intent, and onCreate reads them back into fields. wxpay and alipay fetch signed
 * payment data from the backend, routed by mPayType, and hand it to the matching SDK. WeChat
 * results come back through handleIntent into onResp; Alipay results come back as a message to
 * AliPayHandler. Both paths end in onPayDone, which picks the next screen from the pay type and
 * status, then finishes this activity.
 */
package com.ralsavo.customer.wxapi;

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
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.abandoned.ddbox.PayFailActivity;
import com.ralsavo.customer.abandoned.expressagency.ExpressAgencyActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.feature.order.OrderCreatedActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetAlipayInfo;
import com.ralsavo.customer.jr.JRGetWxPayInfo;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerFrontPage;
import com.ralsavo.customer.models.manager.ManagerJavaScript;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.HUD;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.pay.alipay.Alipay;
import com.dorrivio.common.pay.alipay.PayResult;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.SystemUtils;
import com.dorrivio.common.utils.Utils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Extends WebViewActivity so the pay-select page is shown in a web view, and implements
 * IWXAPIEventHandler so mWxApi.handleIntent can pass WeChat results back to onReq and onResp.
 */
public class WXPayEntryActivity extends WebViewActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    /**
     * Tags the message that carries the raw Alipay result string from the payment runnable to
     * AliPayHandler; handleMessage ignores any other what value.
     */
    private static final int ALIPAY_PAY_FLAG = 1;

    protected String mCurrentOrderCode;       // 当前订单号
    private IWXAPI mWxApi;                           //微信API
    private PAY_TYPE mPayType = PAY_TYPE.DEFAULT;        //支付渠道
    private PAY_MEAN mPayMethodSelected = PAY_MEAN.WX;    //选择的支付方式
    /**
     * Created while the activity is being constructed, so the no-argument Handler binds to that
     * thread's looper and handleMessage runs there, even though the Alipay result is posted from
     * inside the payment runnable.
     */
    private AliPayHandler mAliPayHandler = new AliPayHandler(this);
    /**
     * Read from the launch intent in onCreate and passed on at the end of onPayDone, so the
     * failure and order screens get the same WeChat setting when they start a new payment.
     */
    private Boolean wxPayEnabled = true;
    /**
     * Shortest entry point: uses PAY_TYPE.DEFAULT and asks for WeChat Pay to be enabled.
     */
    public static void payOrder(Context context, String ordercode) {
        payOrder(context, ordercode, PAY_TYPE.DEFAULT);
    }

    public static void payOrder(Context context, String ordercode, PAY_TYPE paytype) {
        payOrder(context, ordercode, paytype, true);
    }

    /**
     * The intent flag is wxpayenable AND-ed with whether WeChat is installed, so passing true on a
     * phone without WeChat still stores false. The URL builder gets the inverse of wxpayenable:
     * true becomes false and false becomes true.
     */
    public static void payOrder(Context context, String ordercode, PAY_TYPE paytype, Boolean wxpayenable) {
        String url;
        String localpage = ManagerFrontPage.getInstance().getPayPageLocation();

        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("order_code", ordercode);
        intent.putExtra("order_paytype", paytype.toInteger());
        intent.putExtra("order_wxpayenable", wxpayenable && SystemUtils.isWeixinAvilible(context));
        intent.putExtra("webview_title", "支付");
        // A pay page location from ManagerFrontPage is used when it is a valid string; otherwise
        // the builder overload without a location is used.
        if (Utils.isStringValid(localpage)) {
            url = UrlBuilder.buildPaySelectUrl(localpage, wxpayenable ? false : true);
        }else{
            url = UrlBuilder.buildPaySelectUrl(wxpayenable ? false : true);
        }
        LogP.d(TAG, "url built is " + url);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_hide_toolbar", false);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras into fields, creates the WeChat API, and sets the toolbar's back
     * arrow to cancel the payment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        // A null or empty order code shows a toast and finishes at once. It returns before mWxApi
        // is created, so nothing after this check runs for such a launch.
        if (mCurrentOrderCode == null || mCurrentOrderCode.length() == 0) {
            ViewUtils.showToast("启动支付失败，支付订单号为空");
            finish();
            return;
        }

        // A missing extra defaults to 0, which fromInterger maps to PAY_TYPE.DEFAULT.
        int paytype = getIntent().getIntExtra("order_paytype", 0);
        mPayType = PAY_TYPE.fromInterger(paytype);
        wxPayEnabled = getIntent().getBooleanExtra("order_wxpayenable", true);

        if (!wxPayEnabled) {
        }

        if (mPayType == PAY_TYPE.KUAIDI){
        }

        // This instance is not registered here. wxpay and wxpaykuaidi only build and register
        // their own instance when mWxApi is null, which it is not after this line.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // When WeChat relaunches this activity with a payment result, this hands it to onResp. A
        // launch from payOrder carries no WeChat data.
        mWxApi.handleIntent(getIntent(), this);


        // mToolbar comes from WebViewActivity. Its navigation button finishes the activity without
        // reporting any status, the same as the back key.
        mToolbar.setNavigationOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                canclePay();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Chooses the next screen from mPayType and status. Branches that return early start their own
     * screen or reload a page; every other branch sets intent and falls through to the common
     * tail, which adds the order code, pay type and WeChat flag, then finishes. For example,
     * DEFAULT with UNKNOWN opens OrderCreatedActivity, and DEFAULT with FAIL opens
     * PayFailedActivity.
     */
    public void onPayDone(PAY_RETURN_STATUS status) {
        Intent intent;

        // DDBOX is the only type whose success and failure screens come from the ddbox package.
        if (mPayType == PAY_TYPE.DDBOX) {
            if (status == PAY_RETURN_STATUS.SUCCESS) {
                intent = new Intent(this, com.ralsavo.customer.abandoned.ddbox.PaySuccessActivity.class);
                intent.putExtra("order_code", mCurrentOrderCode);
            } else {
                intent = new Intent(this, PayFailActivity.class);
                intent.putExtra("order_code", mCurrentOrderCode);
            }
        }else if (mPayType == PAY_TYPE.KUAIDI){
            // On failure, KUAIDI falls through to the common tail. On success it posts an EventBus
            // event, opens ExpressAgencyActivity and returns, so the common extras are never
            // added.
            if (status != PAY_RETURN_STATUS.SUCCESS){
                //付款失败
                intent = new Intent(this,PayFailedActivity.class);
                intent.putExtra("order_code",mCurrentOrderCode);
            }else{
                //快递柜付款成功
                EventBus.getDefault().post(Event.EXPRESSRECEIVEACTIVITY_PAYSUCESS);
                Intent expressIntent = new Intent(this, ExpressAgencyActivity.class);
                startActivity(expressIntent);
                finish();
                return;
            }
        } else if (mPayType == PAY_TYPE.PINHAOHUO){
            // PINHAOHUO needs the PayInfo held by ManagerJavaScript. If it is null, the activity
            // finishes with a toast whatever the status is.
            ManagerJavaScript.PayInfo pi = ManagerJavaScript.getInstance().getPayInfo();
            if (pi == null){
                finish();
                ViewUtils.showToast("支付异常");
                return;
            }

            if (status == PAY_RETURN_STATUS.SUCCESS){
                // On success the return URL is loaded only when both MainActivity and its
                // pinHaoHuoFragment exist; either way, this activity then finishes.
                if (MainActivity.getInstance() != null && MainActivity.pinHaoHuoFragment != null){
                    MainActivity.pinHaoHuoFragment.loadUrl(pi.returnUrl);
                }
                finish();
                return;
            }else{
                intent = new Intent(this,PayFailedActivity.class);
                intent.putExtra("order_code",mCurrentOrderCode);
            }
        }else {

            // DEFAULT, and any type not matched above such as UNKNOWN, lands here. Success reports
            // to the backend and opens the order details without waiting for that request to
            // finish.
            if (status == PAY_RETURN_STATUS.SUCCESS) {
                sendPaySucessRequest();
                OrderDetailsActivity.start(this, mCurrentOrderCode);
                finish();
                return;
            } else if (status == PAY_RETURN_STATUS.UNKNOWN) {
                intent = new Intent(this, OrderCreatedActivity.class);
            } else {
                intent = new Intent(this, PayFailedActivity.class);
            }
        }

        intent.putExtra("order_code", mCurrentOrderCode);
        intent.putExtra("order_paytype", mPayType.toInteger());
        intent.putExtra("order_wxpayenable",wxPayEnabled);
        startActivity(intent);
        finish();
    }

    /**
     * 取消支付
     */
    private void canclePay(){
        finish();
    }

    /**
     * The back key on ACTION_DOWN finishes through canclePay and is consumed here instead of going
     * to super.onKeyDown; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            canclePay();
            handled = true;
        }else{
            handled = super.onKeyDown(keyCode,event);
        }
        return handled;
    }

    /**
     * Alipay flow for the express (KUAIDI) order type. It does what alipay does for KUAIDI, but
     * always calls getKuaidiAliPayInfo.
     */
    private void alipaykuaidi(){
        final HUD hud = new HUD(this).setMessage("正获取支付信息");
        hud.setCancelable(false);
        hud.show();

        // Every callback dismisses the HUD first, because it was made non-cancelable and would
        // otherwise stay on screen.
        JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> jsonrequest = new JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay>() {

            @Override
            public void onParseSucceed(final JRGetAlipayInfo.Alipay receive) {
                hud.dismiss();

                // A response that parses but has no order_string is treated as a failure, and no
                // payment is started.
                if (receive != null && receive.order_string != null) {
                    final Alipay alipay = new Alipay();

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.pay blocks until the Alipay flow ends, then returns the raw
                            // result string. That string is sent as a message instead of being
                            // handled here.
                            PayTask alipay = new PayTask(WXPayEntryActivity.this);
                            String result = alipay.pay(receive.order_string, true);

                            Message msg = new Message();
                            msg.what = ALIPAY_PAY_FLAG;
                            msg.obj = result;
                            mAliPayHandler.sendMessage(msg);
                        }
                    };

                    // Alipay.pay receives the runnable that does the blocking payment call.
                    alipay.pay(payRunnable);
                } else {
                    ViewUtils.showToast("获取支付信息失败！");
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                hud.dismiss();

                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                hud.dismiss();
                ViewUtils.showToast(errorMessage);
            }
        };
        // The order code must already be set; onCreate guarantees this, because it finishes early
        // when the code is empty.
        JRAPIImpl.getInstance().getKuaidiAliPayInfo(mCurrentOrderCode,jsonrequest);
    }

    /**
     * 快递业务使用微信支付
     */
    private void wxpaykuaidi(){
        // Builds and registers an API instance only if none exists. After onCreate, the instance
        // created there is used.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(ZJApplication.getContext(), "YOUR_WX_APP_ID", true);
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }

        // Nothing is requested from the backend, and no loading dialog is shown, unless WeChat is
        // installed and supports the API.
        if (checkWxInstalled()) {
            final Dialog dialog = ViewUtils.showLoadingDialog(this, "正在获取支付信息");

            JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> jsonrequest = new JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay>() {

                @Override
                public void onParseSucceed(JRGetWxPayInfo.WxPay receive) {
                    if (dialog != null)
                        dialog.dismiss();

                    // Every field of the PayReq is copied as-is from the backend response; this
                    // code computes or checks none of them, including the signature.
                    PayReq req = new PayReq();

                    if (receive == null) {
                        ViewUtils.showToast("获取微信支付信息有误！");
                    } else {
                        req.appId = receive.wxAppId;
                        req.partnerId = receive.wxPartnerId;
                        req.prepayId = receive.prepayId;
                        req.packageValue = receive.packageValue;
                        req.nonceStr = receive.nonceStr;
                        req.timeStamp = receive.timeStamp;
                        req.sign = receive.sign;

                        //启动支付
                        mWxApi.sendReq(req);
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if (dialog != null)
                        dialog.dismiss();
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String errorMessage) {
                    if (dialog != null)
                        dialog.dismiss();
                    ViewUtils.showToast(errorMessage);
                }
            };
            JRAPIImpl.getInstance().getKuaidiWXPayInfo(mCurrentOrderCode, jsonrequest);
        }
    }

    /**
     * Fetches signed WeChat Pay parameters for the current order and hands them to the WeChat app.
     * The result comes back later through onNewIntent or onCreate into onResp.
     */
    public void wxpay() {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(ZJApplication.getContext(), "YOUR_WX_APP_ID", true);
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }

        // If this check fails, the user only gets a toast, and onPayDone is not called.
        if (checkWxInstalled()) {
            final Dialog dialog = ViewUtils.showLoadingDialog(this, "正在获取支付信息");

            JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> jsonrequest = new JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay>() {

                @Override
                public void onParseSucceed(JRGetWxPayInfo.WxPay receive) {
                    if (dialog != null)
                        dialog.dismiss();

                    PayReq req = new PayReq();

                    if (receive == null) {
                        ViewUtils.showToast("获取微信支付信息有误！");
                    } else {
                        req.appId = receive.wxAppId;
                        req.partnerId = receive.wxPartnerId;
                        req.prepayId = receive.prepayId;
                        req.packageValue = receive.packageValue;
                        req.nonceStr = receive.nonceStr;
                        req.timeStamp = receive.timeStamp;
                        req.sign = receive.sign;

                        //启动支付
                        mWxApi.sendReq(req);
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if (dialog != null)
                        dialog.dismiss();
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String errorMessage) {
                    if (dialog != null)
                        dialog.dismiss();
                    ViewUtils.showToast(errorMessage);
                }
            };

            // Picks the backend call by pay type. PINHAOHUO also sends the Pinduoduo host and the
            // logged-in user's id; DDBOX and UNKNOWN use the default endpoint.
            if (mPayType == PAY_TYPE.PINHAOHUO){
                JRAPIImpl.getInstance().getPinHaoHuoWXPayInfo(UrlBuilder.HOST_PINDUODUO,ManagerAccount.getInstance().getUser().getId(), mCurrentOrderCode, jsonrequest);
            }else if (mPayType == PAY_TYPE.KUAIDI){
                JRAPIImpl.getInstance().getKuaidiWXPayInfo(mCurrentOrderCode, jsonrequest);
            }else{
                JRAPIImpl.getInstance().getWxPayInfo(mCurrentOrderCode, jsonrequest);
            }
        }
    }

    /**
     * Checks installation first, then API support, so only one toast is shown. mWxApi must not be
     * null when this is called.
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

    /**
     * WeChat returns to the already-running activity through here. setIntent makes later getIntent
     * calls see the result intent, and handleIntent sends it on to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq resp) {

    }

    /**
     * Only results of the pay command type go on to onPayDone. An errCode of 0 is success, and any
     * other code, including a user cancel, becomes FAIL, so WeChat never produces UNKNOWN.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogP.d(TAG, "onWeiXinPayFinished, onResp = " + resp.errCode);
        // 5: 微信支付命令类型
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                // 支付成功
                onPayDone(PAY_RETURN_STATUS.SUCCESS);
            } else {
                // 支付失败
                onPayDone(PAY_RETURN_STATUS.FAIL);
            }
        }
    }

    /**
     * Fetches the signed Alipay order string for the current order and runs the Alipay SDK with
     * it. The outcome reaches onPayDone through AliPayHandler.
     */
    public void alipay() {
        final HUD hud = new HUD(this).setMessage("正获取支付信息");
        hud.setCancelable(false);
        hud.show();

        JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> jsonrequest = new JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay>() {

            @Override
            public void onParseSucceed(final JRGetAlipayInfo.Alipay receive) {
                hud.dismiss();

                if (receive != null && receive.order_string != null) {
                    final Alipay alipay = new Alipay();

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WXPayEntryActivity.this);

                            String result = alipay.pay(receive.order_string, true);

                            Message msg = new Message();
                            msg.what = ALIPAY_PAY_FLAG;
                            msg.obj = result;
                            mAliPayHandler.sendMessage(msg);
                        }
                    };

                    alipay.pay(payRunnable);
                } else {
                    ViewUtils.showToast("获取支付信息失败！");
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                hud.dismiss();

                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                hud.dismiss();
                ViewUtils.showToast(errorMessage);
            }
        };

        // Uses the same routing as wxpay: PINHAOHUO sends the host and user id, KUAIDI has its own
        // endpoint, and all other types use getAlipayInfo.
        if (mPayType == PAY_TYPE.PINHAOHUO){
            JRAPIImpl.getInstance().getPinHaoHuoAliPayInfo(UrlBuilder.HOST_PINDUODUO,ManagerAccount.getInstance().getUser().getId(),mCurrentOrderCode,jsonrequest);
        }else if (mPayType == PAY_TYPE.KUAIDI){
            JRAPIImpl.getInstance().getKuaidiAliPayInfo(mCurrentOrderCode,jsonrequest);
        }else{
            JRAPIImpl.getInstance().getAlipayInfo(mCurrentOrderCode, jsonrequest);
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; the activity is reached only
     * through the weak reference below.
     */
    private static class AliPayHandler extends Handler {
        /**
         * If the activity has been collected, get() returns null and the result is dropped without
         * opening any screen.
         */
        private WeakReference<WXPayEntryActivity> mWXPayEntryActivity;

        public AliPayHandler(WXPayEntryActivity activity) {
            mWXPayEntryActivity = new WeakReference<>(activity);
        }

        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask.pay; only its status code
                    // decides which PAY_RETURN_STATUS is used.
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (mWXPayEntryActivity.get() != null && !mWXPayEntryActivity.get().isFinishing()) {
                            // Each branch checks both null and isFinishing, so a result that
                            // arrives after the user has cancelled opens no further screen.
                            mWXPayEntryActivity.get().onPayDone(PAY_RETURN_STATUS.SUCCESS);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        if (mWXPayEntryActivity.get() != null && !mWXPayEntryActivity.get().isFinishing()) {
                            mWXPayEntryActivity.get().onPayDone(PAY_RETURN_STATUS.UNKNOWN);
                        }
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (mWXPayEntryActivity.get() != null && !mWXPayEntryActivity.get().isFinishing()) {
                            mWXPayEntryActivity.get().onPayDone(PAY_RETURN_STATUS.FAIL);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Tells the backend that payment succeeded, without waiting; all three outcomes are ignored,
     * and onPayDone moves on at once.
     */
    private void sendPaySucessRequest() {
        JRAPIImpl.getInstance().sendPaySuccess(mCurrentOrderCode, new JsonRequest.OnResponseListener<RespDummy>() {
            @Override
            public void onParseSucceed(RespDummy receive) {
                //just do nothing
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                //just do nothing
            }

            @Override
            public void onResponseError(String errorMessage) {
                //just do nothing
            }
        });
    }

    /**
     * Outcome of one payment attempt, as passed to onPayDone. The integer is kept only in mStatus.
     */
    enum PAY_RETURN_STATUS {
        SUCCESS(0),
        FAIL(-1),
        UNKNOWN(1);

        private int mStatus;

        PAY_RETURN_STATUS(int status) {
            this.mStatus = status;
        }

        /**
         * Maps 0 to SUCCESS and -1 to FAIL; any other value, such as 1 or 7, gives UNKNOWN.
         */
        PAY_RETURN_STATUS fromInteger(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case -1:
                    return FAIL;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * The integer codes go through intents as the order_paytype extra. The codes do not follow
     * declaration order: KUAIDI is 4 and UNKNOWN is 3.
     */
    public enum PAY_TYPE {
        DEFAULT(0),
        DDBOX(1),
        PINHAOHUO(2),
        KUAIDI(4),
        UNKNOWN(3);

        private int valueCode;

        PAY_TYPE(int status) {
            this.valueCode = status;
        }

        /**
         * Reverses toInteger for 0, 1, 2 and 4. Every other value, including UNKNOWN's own code 3,
         * falls to the default branch and returns UNKNOWN, so a round trip of any constant gives
         * the same constant back.
         */
        public static PAY_TYPE fromInterger(int value) {
            switch (value) {
                case 0:
                    return DEFAULT;
                case 1:
                    return DDBOX;
                case 2:
                    return PINHAOHUO;
                case 4:
                    return KUAIDI;
                default:
                    return UNKNOWN;
            }
        }

        public int toInteger() {
            return this.valueCode;
        }
    }

    /**
     * Payment channel choice; mPayMethodSelected starts at WX.
     */
    enum PAY_MEAN {
        WX,ALI
    }
}
