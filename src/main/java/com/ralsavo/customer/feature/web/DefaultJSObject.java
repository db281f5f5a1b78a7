/*
 * Exposes native actions to page JavaScript running in either an android.webkit WebView or a
 * com.tencent.smtt.sdk WebView, whichever the constructor received. The page calls the
 * @JavascriptInterface methods off the UI thread, so any method that touches views first posts to
 * the main looper or the activity's UI thread. Results go back to the page through callJavaScript,
 * which queues invokeJavaScript on the UI thread to load a javascript: URL that calls a named page
 * function inside try/catch. WeChat sharing can be a round trip: getShareParams asks the page for
 * data, the page answers through setShareParams, and that answer feeds wechatShareNative, which
 * shows the share dialog.
 */
package com.ralsavo.customer.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerAddress;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerJavaScript;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.ListDialogWithIcon;
import com.ralsavo.customer.wxapi.InfoWXShare;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.customer.wxapi.WXShareManager;
import com.dorrivio.common.models.ReceiverAddress;
import com.dorrivio.common.network.Md5Algorithm;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;

public class DefaultJSObject {

    private static final String TAG = "DefaultJSObject";
    /**
     * Gson serializes this into the JSON handed to the page's setShippingAddr, and the field names
     * become the JSON keys, so renaming a field changes what the page reads.
     */
    public static class Address {
        public String phone;
        public String contact;
        public String area;
        public String detail;
    }

    /**
     * Only one of the two view fields is set, depending on the constructor used; invokeJavaScript
     * uses whichever one is non-null, checking webView first.
     */
    private WebView webView;
    private com.tencent.smtt.sdk.WebView webViewTencent;
    private Context mContext;
    private WXShareManager wxShareManager;
    private ListDialogWithIcon listDialogWithIcon;
    /**
     * The share thumbnail is loaded asynchronously and reset to null each time the dialog opens.
     * It is read when the user picks a target, so a pick made before loading finishes falls back
     * to the app logo.
     */
    private Bitmap bitmap;
    /**
     * mContext serves both as a Context and, through instanceof checks, as the host activity;
     * several methods do nothing, or show an error, when it is not the expected activity type.
     */
    public DefaultJSObject(Context context, WebView wb) {
        mContext = context;
        wxShareManager = new WXShareManager(mContext);
        webView = wb;
    }

    public DefaultJSObject(Context context, com.tencent.smtt.sdk.WebView wb) {
        mContext = context;
        wxShareManager = new WXShareManager(mContext);
        webViewTencent = wb;
    }
    /**
     * 分享窗口
     * @param shareJson
     */
    @android.webkit.JavascriptInterface
    public void wechatShare(String shareJson) {
        LogP.d("wechatShare", "str = " + shareJson);
        // Gson returns null for a null or empty string, and wechatShareNative then reports that as
        // a share parameter error.
        final InfoWXShare weshare = new Gson().fromJson(shareJson, InfoWXShare.class);
        // Parsing runs on the bridge thread, but building and showing the dialog is posted to the
        // main looper, because views can only be created on that thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                wechatShareNative(weshare);
            }
        });
    }
    /**
     * Requires content, title and url to all be non-empty, then shows a two-item list whose
     * selected index picks the share target; nothing appears unless mContext is an Activity that
     * is not finishing.
     */
    private void wechatShareNative(InfoWXShare weshare) {
        LogP.d(TAG, "weshare = " + weshare);
        if (weshare != null) {
            LogP.d(TAG, "weshare.content = " + weshare.content + "weshare.title = " + weshare.title + "weshare.url = " + weshare.url);
        }
        if (weshare == null || !Utils.isStringValid(weshare.content) ||
                !Utils.isStringValid(weshare.title) ||
                !Utils.isStringValid(weshare.url)) {
            ViewUtils.showToast("微信分享参数出错");
        } else {
            if ((mContext instanceof Activity)) {
                Activity activity = (Activity) mContext;
                if (activity != null && (activity == null || !activity.isFinishing())) {
                    String[] items = {
                            mContext.getString(R.string.share_wx_friends),
                            mContext.getString(R.string.share_wx_timeline)
                    };
                    int[] icons = {
                            R.mipmap.wechat_friends,
                            R.mipmap.wechat_timeline};
                    // Cleared so that an image from an earlier share is not reused when this share
                    // has no img or its image has not loaded yet.
                    bitmap = null;
                    if (Utils.isStringValid(weshare.img)) {
                        LogP.d(TAG, "loading weshare.img: " + weshare.img);
                        // This loading dialog is dismissed only inside the loaded callback.
                        final Dialog dialog = ViewUtils.showLoadingDialog(mContext, "正在加载分享图片");
                        ViewUtils.loadBitmap(weshare.img, new ViewUtils.BitmapLoadedListener() {
                            @Override
                            public void OnLoaded(Bitmap bitmaploaded) {
                                bitmap = bitmaploaded;
                                dialog.dismiss();
                                LogP.d(TAG, "bitmap loadded size is: " + (bitmap.getByteCount()/1024) + "k");
                            }
                        });
                    }
                    // Index 0 matches items[0] (friends) and index 1 matches items[1] (timeline),
                    // so reordering the arrays changes which branch runs.
                    listDialogWithIcon =
                            new ListDialogWithIcon(mContext, R.string.share_to,
                                    icons, items, new MaterialDialog.ListCallback() {

                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int i,
                                                        CharSequence charSequence) {
                                    WXShareManager wxShareManager = new WXShareManager(mContext);

                                    Bitmap sharedbitmap;
                                    // Uses the bundled logo when no img was given, or when its
                                    // load had not finished by the time the user picked a target.
                                    if (bitmap == null) {
                                        sharedbitmap = Utils.getBitmap(R.drawable.logo_64);
                                    } else {
                                        sharedbitmap = bitmap;
                                    }
                                    if (i == 0) {
                                        UmengEventHelper.shareRedPacketToWxFriends(mContext);
                                        wxShareManager.shareToFriends(wxShareManager.new ShareContentUrlPicText(
                                                weshare.title,
                                                weshare.content,
                                                weshare.url,
                                                sharedbitmap));
                                    } else if (i == 1) {
                                        UmengEventHelper.shareRedPacketToWxTimeline(mContext);
                                        // For the timeline, the first argument is content, or
                                        // title only if content is empty, and content is also
                                        // passed as the second argument.
                                        wxShareManager.shareToTimeLine(wxShareManager.new ShareContentUrlPicText(
                                                Utils.isStringValid(weshare.content) ? weshare.content : weshare.title,
                                                weshare.content,
                                                weshare.url,
                                                sharedbitmap));
                                    }

                                    // The dialog is dismissed after every selection, including an
                                    // index other than 0 or 1.
                                    if (listDialogWithIcon != null) {
                                        listDialogWithIcon.dismiss();
                                    }
                                }
                            });
                    if (listDialogWithIcon != null) {
                        listDialogWithIcon.show();
                    }
                }
            }
        }
    }
    /**
     * 微信好友 分享页面，使用url展示
     * @param url
     * @param title
     * @param content
     */
    @android.webkit.JavascriptInterface
    public void zjddShareWeChatFriendsUrl(String url, String title, String content) {
        // Only url is validated; title and content are passed through as given, and the share
        // always uses the bundled share_logo image.
        if (url == null || url.length() == 0) {
            ViewUtils.showToast("获取分享链接出错");
            return;
        }
        UmengEventHelper.shareAppToWxFriends(mContext);
        wxShareManager.shareToFriends(
                wxShareManager.new ShareContentWebpage(
                        title,
                        content,
                        url,
                        R.mipmap.share_logo));
    }

    /**
     * 微信朋友圈 分享页面，使用url展示
     * @param url
     * @param title
     * @param content
     */
    @android.webkit.JavascriptInterface
    public void zjddShareWeChatUrl(String url, String title, String content) {
        if (url == null || url.length() == 0) {
            ViewUtils.showToast("获取分享链接出错");
            return;
        }
        UmengEventHelper.shareAppToWxTimeline(mContext);
        // For the timeline, the first field is content when non-empty and title otherwise; for
        // example, content "" and title "Sale" gives "Sale".
        wxShareManager.shareToTimeLine(
                wxShareManager.new ShareContentWebpage(
                        Utils.isStringValid(content) ? content : title,
                        content,
                        url,
                        R.mipmap.share_logo));
    }

    /**
     * 支付订单
     * @param payJson
     */
    @android.webkit.JavascriptInterface
    public void pay(String payJson) {
        LogP.d("pay", "str" + payJson);
        // Both orderId and returnUrl must be non-empty, or only a toast is shown. When both are
        // present, the parsed PayInfo is stored in the ManagerJavaScript singleton before payOrder
        // starts.
        ManagerJavaScript.PayInfo pi = new Gson().fromJson(payJson, ManagerJavaScript.PayInfo.class);
        if (pi == null || pi.orderId == null || pi.orderId.length() == 0) {
            ViewUtils.showToast("订单编号为空！");
        } else if (pi.returnUrl == null || pi.returnUrl.length() == 0) {
            ViewUtils.showToast("返回url无效！");
        } else {
            ManagerJavaScript.getInstance().setPayInfo(pi);
            // WeChat pay stays enabled unless wechatPayEnabled is exactly "0"; a missing field or
            // any other value, such as "1" or "false", leaves it true.
            Boolean wxpayenable = true;
            if (pi.wechatPayEnabled != null && pi.wechatPayEnabled.equals("0")) {
                wxpayenable = false;
            }
            WXPayEntryActivity.payOrder(mContext, pi.orderId, WXPayEntryActivity.PAY_TYPE.PINHAOHUO, wxpayenable);
        }
    }

    /**
     * 测试
     */
    @android.webkit.JavascriptInterface
    public void test() {
        LogP.d(TAG, "test()");
    }

    /**
     * 获取收货地址
     */
    @android.webkit.JavascriptInterface
    public void getShippingAddr() {
        // Prefers the saved receiver address for the current community. Without one, it builds a
        // fallback from the logged-in user's phone and name, an area made of the city, district
        // and community names, and an empty detail. The result reaches the page through
        // setShippingAddr, not as a return value.
        Address addr = new Address();
        ReceiverAddress receiveraddr = ManagerAddress.queryAddressByCommId(
                ManagerLocation.getInstance().getCurrentCommunity().getId());
        if (receiveraddr != null) {
            addr.phone =  receiveraddr.getmReceiverPhone();
            addr.contact = receiveraddr.getmReceiverName();
            addr.detail = receiveraddr.getmReceiverHome();
            addr.area = receiveraddr.getmCommunityName();
        } else {
            addr.phone = ManagerAccount.getInstance().getUser().getPhone();
            addr.contact = ManagerAccount.getInstance().getUser().getName();
            // The names are joined with single spaces, for example "City District Community".
            addr.area = ManagerLocation.getInstance().getCurrentCity().getName() +" "+
                    ManagerLocation.getInstance().getCurrentDistrict().getName() +" "+
                    ManagerLocation.getInstance().getCurrentCommunity().getName();
            addr.detail = "";
        }
        String addrJson = new Gson().toJson(addr);
        LogP.d(TAG, addrJson);
        callJavaScript("setShippingAddr", addrJson);
    }

    /**
     * 底部菜单管理
     * @param visible
     */
    @android.webkit.JavascriptInterface
    public void showBottomMenu(String visible) {
        // Values other than "0" and "1" are ignored.
        if (visible.equals("0") || visible.equals("1")) {
            // MainActivity is reached through its static instance. It is checked again inside each
            // Runnable because the instance can be gone by the time the UI thread runs it.
            if (MainActivity.getInstance() == null) {
                return;
            }
            if (visible.equals("1")) {
                //显示
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().showBottomLayout(true);
                        }
                    }
                });
            } else {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().showBottomLayout(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * call JavaScript
     * @param methodName
     * @param params
     */
    private void callJavaScript(final String methodName, final Object... params) {
        // Nothing is sent when mContext is not an Activity or the activity is finishing. The call
        // is queued on the UI thread because WebView.loadUrl must run there.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    // 在UI线程中执行JS函数
                    @Override
                    public void run() {
                        invokeJavaScript(methodName, params);
                    }
                });
            }
        }
    }

    /**
     * 根据方法和参数调用JS方法
     * @param methodName
     * @param params
     */
    private void invokeJavaScript(String methodName, Object... params) {
        // 拼接JS函数和JS函数参数字符串
        StringBuilder stringBuilder = new StringBuilder();
        // 异常ex
        stringBuilder.append("javascript:try{");
        // 拼接方法名
        stringBuilder.append(methodName);
        // 拼接（号
        stringBuilder.append("(");
        // 拼接参数
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            if (param instanceof String) {
                // Each String becomes a single-quoted JS literal. Backslashes must be escaped
                // before quotes: in the reverse order, the backslash added for a quote would
                // itself be doubled, so it's would become 'it\\'s' and end the string early.
                stringBuilder.append("'");
                // 转义反斜杠和单引号，避免参数破坏JS字符串
                stringBuilder.append(((String) param).replace("\\", "\\\\").replace("'", "\\'"));
                stringBuilder.append("'");
            }
            // 拼接,号
            if (i < params.length - 1) {
                stringBuilder.append(",");
            }
        }
        // 出错时把error.message回传给Android.onError
        stringBuilder.append(")}catch(error){Android.onError(error.message);}");
        // webView is tried first, and when neither view is set the built script is dropped.
        if (webView != null) {
            webView.loadUrl(stringBuilder.toString());
        } else if (webViewTencent != null) {
            webViewTencent.loadUrl(stringBuilder.toString());
        }
    }

    /**
     * 获取签名链接
     * @param url
     */
    @android.webkit.JavascriptInterface
    public void getEncryptUrl(String url) {
        LogP.d(TAG, "getEncryptUrl" + url);

        if (url != null) {
            // The URL is signed with JsonRequest.getLongDT() as the second argument and sent back
            // through setEncryptUrl; a null url sends nothing back.
            String newUrl = Md5Algorithm.getSignedUrl(url, JsonRequest.getLongDT());
            callJavaScript("setEncryptUrl", newUrl);
        }
    }

    @android.webkit.JavascriptInterface
    public void getAppVersion() {
        // The version is sent to the page asynchronously through setAppVersion instead of being
        // returned.
        String version = Utils.getVersionName();
        LogP.d(TAG, version);
        callJavaScript("setAppVersion", version);
    }

    @android.webkit.JavascriptInterface
    public String getBuyGroupListInfo() {
        String json = ManagerCart.getInstance().getGoodsJson();
        return json;
    }

    @android.webkit.JavascriptInterface
    public void saveItemToBuyGroup (String goods) {
        // The goods string is handed over unchanged, without any parsing or validation here.
        ManagerCart.getInstance().saveGoodsJson(goods);
    }

    @android.webkit.JavascriptInterface
    public void goToPageWithParams(String codeStr, String params) {
        LogP.d(TAG, "codeStr: " + codeStr + " params: " + params);
        // codeStr must be a decimal integer that is matched against JumpCode. Each known code
        // starts MainActivity, selects its tab, then finishes the host, which is cast to
        // WebViewActivity; for example, "1300" opens the cart tab. Unknown codes show a toast and
        // leave the page open.
        int code = Integer.valueOf(codeStr);
        switch (code) {
            case JumpCode.HOME:
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                MainActivity.GotoTab(MainActivity.TABS.HOME);
                ((WebViewActivity)mContext).finish();
                break;
            case JumpCode.SUPERMARKET:
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                MainActivity.GotoTab(MainActivity.TABS.SUPERMARKET);
                ((WebViewActivity)mContext).finish();
                break;
            case JumpCode.CARTFRAGMENT:
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                MainActivity.GotoTab(MainActivity.TABS.CART);
                ((WebViewActivity)mContext).finish();
                break;
            case JumpCode.ME:
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                MainActivity.GotoTab(MainActivity.TABS.ME);
                ((WebViewActivity)mContext).finish();
                break;
            case JumpCode.PINDIANHUO:
                mContext.startActivity(new Intent(mContext, MainActivity.class));
                MainActivity.GotoTab(MainActivity.TABS.PINHAOHUO);
                ((WebViewActivity)mContext).finish();
                break;
            default:
                ViewUtils.showToast("错误的调用参数：" + code);
        }
    }


    @android.webkit.JavascriptInterface
    public void goToNewWebPage(String url) {
        if (!Utils.isStringValid(url)) {
            ViewUtils.showToast("打开的url无效");
        } else {
            // Opens with an empty title, an empty share title and no RespActivity, so the new
            // page's share button starts hidden.
            PromotionWebViewActivity.start(mContext, "", url, null);
        }
    }

    /**
     * Returns null unless this bridge is hosted by a PromotionWebViewActivity, and callers treat
     * null as a reason to do nothing.
     */
    public PromotionWebViewActivity getPromotionWebViewActivity() {
        return (mContext != null && (mContext instanceof PromotionWebViewActivity)) ?
                (PromotionWebViewActivity) mContext : null;
    }

    @android.webkit.JavascriptInterface
    public void showShareButton(String show) {
        // Only "1" and "0" have an effect. Both update the share menu and set whether the share is
        // page-driven, which decides whether tapping the menu asks the page for parameters or uses
        // the activity's own share.
        if (show != null) {
            LogP.d(TAG, "showShareButton " + show);
            PromotionWebViewActivity activity = getPromotionWebViewActivity();
            if (show.equals("1")) {
                if (activity != null) {
                    activity.showShareBtn(true);
                activity.wechatShareChanged(true);
                }
            } else if (show.equals("0")) {
                if (activity != null) {
                    activity.showShareBtn(false);
                    activity.wechatShareChanged(false);
                }
            }
        } else {
            LogP.d(TAG, "showShareButton null");
        }
    }

    /**
     * Calls the page's getShareParams with an empty string argument; the page's reply arrives
     * through setShareParams.
     */
    public void getShareParams() {
        LogP.d(TAG, "getShareParams");
        callJavaScript("getShareParams", "");
    }
    /**
     * 接收javascript回传的分享参数，在主线程中拼接分享链接并弹出分享窗口
     * @param params
     */
    @android.webkit.JavascriptInterface
    public void setShareParams(final String params) {
        LogP.d("setShareParams", "params = " + params);
        final PromotionWebViewActivity activity = getPromotionWebViewActivity();
        if (activity != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // The work is posted to the main looper because reading the WebView's URL and showing
            // the dialog both need the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    InfoWXShare weshare = new Gson().fromJson(params, InfoWXShare.class);
                    if (weshare == null) {
                        ViewUtils.showToast("微信分享参数出错");
                        return;
                    }

                    String url = activity.getWebView().getUrl();
                    LogP.d(TAG, "activity.getWebView().getUrl()" + url);
                    if (url != null) {
                        if (url.contains("?")) {
                            url = url + "&" + weshare.param;
                        } else {
                            url = url + "?" + weshare.param;
                        }
                        weshare.url = url;
                    }

                    LogP.d(TAG, "weshare.url finally is " + weshare.url);
                    // Marks the share as page-driven, so later menu taps go through the
                    // getShareParams round trip again.
                    activity.wechatShareChanged(true);
                    wechatShareNative(weshare);
                }
            });
        }
    }

    /**
     * This no-arg entry point only starts the round trip; the dialog appears once the page calls
     * setShareParams.
     */
    public void wechatShareNative() {
        getShareParams();
    }
    /**
     * 支付
     * @param type
     */
    @android.webkit.JavascriptInterface
    public void payWithType(final String type) {
        LogP.d(TAG, "payWithType " + type);
        if (!Utils.isStringValid(type)) {
            ViewUtils.showMsgDialog(mContext, "支付信息错误", "获取到的支付方式错误：" + type);
        } else {
            // type must be a decimal integer string: 0 calls alipay and 1 calls wxpay on the host
            // WXPayEntryActivity, and any other number shows a message dialog.
            int method = Integer.parseInt(type);
            if (mContext instanceof WXPayEntryActivity) {
                WXPayEntryActivity activity = (WXPayEntryActivity) mContext;
                if (method == 0) {
                    activity.alipay();
                } else if (method == 1) {
                    activity.wxpay();
                } else {
                    ViewUtils.showMsgDialog(mContext, "支付方式错误", "获取到的支付方式为：" + method);
                }
            } else {
                ViewUtils.showMsgDialog(mContext, "支付跳转出错", "调用支付接口页面出错");
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void popWebViewController() {
        LogP.d(TAG, "popWebViewController");
        // Finishes the host when it is an Activity; otherwise the call is ignored.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.finish();
        }
    }
}
