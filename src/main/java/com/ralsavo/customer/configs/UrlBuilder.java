/*
 * Produces the web page URLs the app opens, choosing hosts by build type and appending the current
 * session's parameters. The static fields start with release addresses. The static block then runs
 * once, before first use, rewrites them for debug and pre builds, and throws for any unknown build
 * type. Most builders pass their base through addTailToURL, which reads the store, token, user and
 * community from ManagerStore, Utils, ManagerAccount and SharedPreferencesHelper at call time, so
 * results follow the signed-in user and the selected store.
 */
package com.ralsavo.customer.configs;

import com.ralsavo.customer.BuildConfig;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;

public class UrlBuilder {

    private static final String TAG = "UrlBuilder";

    /**
     * Public and not final, so the static block can swap the host. URL_JOIN_US and
     * HOST_GET_DEBUG_HOST are final and stay the same in every build.
     */
    public static String HOST_PINDUODUO = "http://b2b.vendor.example/";



    public static final String HOST_GET_DEBUG_HOST = "http://test.cfg.vendor.example/";

    public static String URL_RED_PACKET = "http://app.vendor.example/coupons.php";
    public static String URL_SIGN_IN = "http://app.vendor.example/sign.php";
    public static String URL_APPLY_SHOP = "http://consumer.vendor.example/apply-for-shop-open.php";
    public static String URL_REDEEM_COUPON = "http://consumer.vendor.example/coupon-redeem.php";
    public static String URL_USER_AGREEMENT = "http://consumer.vendor.example/user-agreement.php";
    public static String URL_SHARE_COUPON_CODE = "http://app.vendor.example/coupon-code-share.php";
    public static String URL_GET_FREE_COUPON = "http://consumer.vendor.example/user-receive-coupon.php";
    public static String URL_COMMUNITY_ASSIST = "http://consumer.vendor.example/personal-assistant.php";
    public static String URL_FREQENT_QUESTIONS = "http://consumer.vendor.example/faqs.php";
    public static String URL_INVITE_FRIEND = "http://consumer.vendor.example/integral-share.php";
    public static String URL_SCORE_RECORD = "http://consumer.vendor.example/integral-list.php";
      public static String URL_REFUND_HELP = "http://consumer.vendor.example/refund-help.php";//线上

    /**
     * None of the build-type branches reassigns this field, so every build uses this value.
     */
    public static String URL_CONTACT_CUSTOMER = "https://support.vendor.example/kchat/13032";

    public static String URL_GOOD_DETAIL = "http://consumer.vendor.example/detail.php";


    //加入我们的招聘链接
    public static final String URL_JOIN_US = "http://jobs.vendor.example/gongsi/76500.html";

    public static String URL_PAY_SELECT = "http://consumer.vendor.example/new-pay-select.php";

    static {
        // A BUILD_TYPE other than debug, pre or release reaches the throw. Because the exception
        // is thrown during class initialization, the first use of UrlBuilder fails with
        // ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            HOST_PINDUODUO = "http://b2b-test.vendor.example:81/";

            URL_RED_PACKET = "http://test.app.vendor.example/coupons.php";
            URL_SIGN_IN = "http://test.app.vendor.example/sign.php";
            URL_APPLY_SHOP = "http://test.consumer.vendor.example/apply-for-shop-open.php";
            URL_REDEEM_COUPON = "http://test.consumer.vendor.example/coupon-redeem.php";
            URL_USER_AGREEMENT = "http://test.consumer.vendor.example/user-agreement.php";
            URL_SHARE_COUPON_CODE = "http://test.app.vendor.example/coupon-code-share.php";
            URL_GET_FREE_COUPON = "http://test.consumer.vendor.example/user-receive-coupon.php";
            URL_COMMUNITY_ASSIST = "http://test.consumer.vendor.example/personal-assistant.php";
            URL_FREQENT_QUESTIONS = "http://test.consumer.vendor.example/faqs.php";
            URL_INVITE_FRIEND = "http://test.consumer.vendor.example/integral-share.php";
            URL_SCORE_RECORD = "http://test.consumer.vendor.example/integral-list.php";
            URL_REFUND_HELP = "http://test.consumer.vendor.example/refund-help.php";

            URL_GOOD_DETAIL = "http://test.consumer.vendor.example/detail.php";

            URL_PAY_SELECT = "http://test.consumer.vendor.example/new-pay-select.php";

        } else if (BuildConfig.BUILD_TYPE.equals("pre")) {

            HOST_PINDUODUO = "http://pre.b2b.vendor.example/";

            URL_RED_PACKET = "http://pre.app.vendor.example/coupons.php";
            URL_SIGN_IN = "http://pre.app.vendor.example/sign.php";
            URL_APPLY_SHOP = "http://pre.consumer.vendor.example/apply-for-shop-open.php";
            URL_REDEEM_COUPON = "http://pre.consumer.vendor.example/coupon-redeem.php";
            URL_USER_AGREEMENT = "http://pre.consumer.vendor.example/user-agreement.php";
            URL_SHARE_COUPON_CODE = "http://pre.app.vendor.example/coupon-code-share.php";
            URL_GET_FREE_COUPON = "http://pre.consumer.vendor.example/user-receive-coupon.php";
            URL_COMMUNITY_ASSIST = "http://pre.consumer.vendor.example/personal-assistant.php";
            URL_FREQENT_QUESTIONS = "http://pre.consumer.vendor.example/faqs.php";
            URL_INVITE_FRIEND = "http://pre.consumer.vendor.example/integral-share.php";
            URL_SCORE_RECORD = "http://pre.consumer.vendor.example/integral-list.php";
            URL_REFUND_HELP = "http://pre.consumer.vendor.example/refund-help.php";
            URL_GOOD_DETAIL = "http://pre.consumer.vendor.example/detail.php";

            URL_PAY_SELECT = "http://pre.consumer.vendor.example/new-pay-select.php";

        } else if (BuildConfig.BUILD_TYPE.equals("release")) {

            // Release only resets the host; every other URL keeps its field initializer.
            HOST_PINDUODUO = "http://b2b.vendor.example/";

        } else {
            throw new IllegalStateException("Should set config for this BUILD_TYPE: " + BuildConfig.BUILD_TYPE);
        }
    }

    public static String buildCommunityAssistUrl() {
        return addTailToURL(URL_COMMUNITY_ASSIST);
    }

    public static String buildGetFreeCouponUrl() {
        return addTailToURL(URL_GET_FREE_COUPON);
    }

    public static String buildApplyStoreUrl() {
        return addTailToURL(URL_APPLY_SHOP);
    }

    public static String buildJoinUSUrl() {
        //这里没有固定的参数，不需要走addTail 方法
        return URL_JOIN_US;
    }

    public static String buildSignInUrl() {
        // Builds its own query instead of calling addTailToURL. It always starts with '?', so
        // URL_SIGN_IN must carry no query of its own, and it names the token parameter token
        // rather than zjtoken.
        String url = URL_SIGN_IN + "?store_id=" + ManagerStore.getInstance().getCurrentStore().getId()
                + "&token=" + HttpUtil.URLEncode(Utils.getJsonRequestZJToken())
                + "&user_id=" + ManagerAccount.getInstance().getUser().getId()
                + "&community_id=" + getComminityId();
        return addZjenv(url);
    }

    public static String buildProprietaryUrl(String url) {
        return addTailToURL(url);
    }

    public static String buildComfortLifeUrl(String url) {

        return addTailToURL(url);
    }

    public static String buildBannerUrl(String bannerUrl) {
        StringBuilder sb = new StringBuilder();

        // Appends only zjtoken, without the store, user or community values. bannerUrl must not be
        // null, since contains is called on it with no check.
        sb.append("zjtoken=").append(HttpUtil.URLEncode(Utils.getJsonRequestZJToken()));

        // Picks the separator by whether a query already exists: page.php gets ?zjtoken=..., while
        // page.php?id=3 gets &zjtoken=....
        if (bannerUrl.contains("?")) {
            sb.insert(0, "&");
        } else {
            sb.insert(0, "?");
        }

        bannerUrl += sb.toString();

        String url = bannerUrl;
        return addZjenv(url);
    }

    public static String buildFrequentQuestionsUrl() {

        return addTailToURL(URL_FREQENT_QUESTIONS);
    }

    public static String buildInviteFriendUrl() {
        return addTailToURL(URL_INVITE_FRIEND);
    }

    public static String buildScoreRecordUrl() {
        return addTailToURL(URL_SCORE_RECORD);
    }

    public static String buildRefundHelpUrl() {
        return addTailToURL(URL_REFUND_HELP);
    }

    public static String buildGoodDetailUrl(int goodid) {
        // For goodid 42 the base becomes detail.php?store_goods_id=42, and because it now holds
        // '?', addTailToURL adds the rest with '&'.
        String url = URL_GOOD_DETAIL + "?store_goods_id=" + goodid;
        return addTailToURL(url);
    }

    public static String buildContactCustomServiceUrl() {
        return addTailToURL(URL_CONTACT_CUSTOMER);
    }

    public static String buildPaySelectUrl(boolean showalipayonly) {
        return buildPaySelectUrl(URL_PAY_SELECT, showalipayonly);
    }

    public static String buildPaySelectUrl(String localurl, boolean showalipayonly) {
        String url = addTailToURL(localurl);

        if (showalipayonly) {
            // Appending with '&' relies on addTailToURL's result already holding a query. For a
            // null localurl the base is empty, and with the flag set the result is only this
            // suffix.
            url += "&showAlipayOnly=1";
        }

        return url;
    }

    private static String addTailToURL(String url) {


        // A null url is logged with a stack trace and yields an empty string instead of an
        // exception.
        if (null == url) {
            LogP.d(TAG, "addTailToURL url is null");
            ViewUtils.printStackTrace(TAG);
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Calls getId on the current store and on the user with no check, so both must be set
        // before any builder that reaches this point runs.
        sb.append("store_id=").append(ManagerStore.getInstance().getCurrentStore().getId()).append("&zjtoken=")
                .append(HttpUtil.URLEncode(Utils.getJsonRequestZJToken()))
                .append("&user_id=")
                .append(ManagerAccount.getInstance().getUser().getId())
                .append("&community_id=")
                .append(getComminityId());

        // Uses the same separator choice as buildBannerUrl. For example, faqs.php with store 5,
        // user 7 and community 12 becomes faqs.php?store_id=5&zjtoken=<encoded
        // token>&user_id=7&community_id=12.
        if (url.contains("?")) {
            sb.insert(0, "&");
        } else {
            sb.insert(0, "?");
        }

        url += sb.toString();
        return addZjenv(url);
    }


    /**
     * Returns its argument unchanged, so the last step of each builder adds nothing.
     */
    private static String addZjenv(String url) {
        return url;
    }

    private static String getComminityId() {
        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        // With no saved community the literal text null is returned, which puts community_id=null
        // in the query.
        return community == null ? "null" : community.getId() + "";
    }
}
