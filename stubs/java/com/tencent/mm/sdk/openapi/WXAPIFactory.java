// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry): WeChat Pay
// is a billing service, so every pay request is answered "cancelled" (errCode -2). As WeChat
// does, the answer comes back by starting the app's <package>.wxapi.WXPayEntryActivity (single
// top) with the response in its extras; that activity's handleIntent call hands it to onResp.
// Only test code may make the next answer "paid" with setNextPayResult(0). A share request
// (SendMessageToWX.Req) is accepted and goes nowhere: WeChat isn't here and the app has no
// WXEntryActivity to hear back; lastShare() hands a test the last one, as WeChat would show it.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final int ERR_USER_CANCEL = -2;
    private static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";

    private static Integer nextPayResult;
    private static SendMessageToWX.Req lastShare;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** For tests only: the errCode (0 paid) that the next pay request is answered with. */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /** For tests: the last share request handed to WeChat, or null. */
    public static synchronized SendMessageToWX.Req lastShare() {
        return lastShare;
    }

    private static synchronized void keepShare(SendMessageToWX.Req req) {
        lastShare = req;
    }

    private static synchronized int takePayResult() {
        int errCode = nextPayResult != null ? nextPayResult : ERR_USER_CANCEL;
        nextPayResult = null;
        return errCode;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendMessageToWX.Req) {
                keepShare((SendMessageToWX.Req) req);
                return true;
            }
            if (!(req instanceof PayReq)) {
                return false;
            }
            String packageName = context.getPackageName();
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, takePayResult());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
