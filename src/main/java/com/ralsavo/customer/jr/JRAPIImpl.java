/*
 * Turns each client API call into a typed JsonRequest object and hands it to Volley through one
 * shared path. Every interface method builds its request object from the caller's arguments,
 * sometimes adding fixed values or data read from the device, then passes it with the caller's
 * listener to sendRequest. sendRequest converts the object into a Volley JsonObjectRequest, sets a
 * common retry policy and queues it through VolleySingleton. Replies go only to the listener, and
 * the method's return value is the request object. The singleton instance holds no state, so calls
 * need no particular order.
 */
package com.ralsavo.customer.jr;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.jr.ddbox.JRApplyDdbox;
import com.ralsavo.customer.jr.ddbox.JRGetChecklist;
import com.ralsavo.customer.jr.ddbox.JRGetCurrentGoods;
import com.ralsavo.customer.jr.ddbox.JRGetFillingOrder;
import com.ralsavo.customer.jr.ddbox.JRGetOrderDetail;
import com.ralsavo.customer.jr.ddbox.JRGetOrderList;
import com.ralsavo.customer.jr.ddbox.JRSetFillingOrderStatus;
import com.ralsavo.customer.jr.resp.RespLocalWebPageConfig;
import com.ralsavo.customer.jr.resp.RespLocalWebPageRes;
import com.dorrivio.common.helper.OrderStatusTranslator;
import com.dorrivio.common.models.OrderStatus;
import com.dorrivio.common.network.jsonrequest.JRGetRefundDetails;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.jsonrequest.VolleySingleton;
import com.dorrivio.common.network.response.RespAdvert;
import com.dorrivio.common.network.response.RespCartGoodsRestrict;
import com.dorrivio.common.network.response.RespCheckCommunity;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespForSuggest;
import com.dorrivio.common.network.response.RespHomeBody;
import com.dorrivio.common.network.response.RespLogin;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.network.response.RespOrdersCount;
import com.dorrivio.common.network.response.RespPagedActivity;
import com.dorrivio.common.network.response.RespPagedAnnouncement;
import com.dorrivio.common.network.response.RespPagedCommunity;
import com.dorrivio.common.network.response.RespPagedCoupons2;
import com.dorrivio.common.network.response.RespPagedExpressServerReceive;
import com.dorrivio.common.network.response.RespPagedExpresses;
import com.dorrivio.common.network.response.RespPagedOrderDetails;
import com.dorrivio.common.network.response.RespPagedStoreGoods;
import com.dorrivio.common.network.response.RespPicUrl;
import com.dorrivio.common.network.response.RespQiniuToken;
import com.dorrivio.common.network.response.RespRefundDetails;
import com.dorrivio.common.network.response.RespRegistration;
import com.dorrivio.common.network.response.RespStore;
import com.dorrivio.common.network.response.RespStoreCategory;
import com.dorrivio.common.network.response.RespUpdateInfo;
import com.dorrivio.common.network.response.RespUserInfo;
import com.dorrivio.common.network.response.RespWxPay;
import com.dorrivio.common.utils.SystemUtils;
import com.dorrivio.common.utils.Utils;

import java.util.HashMap;

/**
 * The only field is the singleton reference, so every API method behaves the same whichever caller
 * holds the instance; none of them keeps data between calls.
 */
public class JRAPIImpl implements JRAPI {

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static JRAPIImpl instance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private JRAPIImpl() {
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot both see null and
     * build separate instances; each later call just returns the stored object.
     */
    synchronized public static JRAPIImpl getInstance() {
        if (instance == null) {
            instance = new JRAPIImpl();
        }
        return instance;
    }

    /**
     * Shared by every API method: builds the Volley request from jr with the caller's listener,
     * applies the retry policy, queues it and returns the same jr. The generic type lets each
     * caller get its own request class back without a cast.
     */
    public static <T extends JsonRequest> T sendRequest(T jr, JsonRequest.OnResponseListener<?> listener) {
        JsonObjectRequest jor = jr.buildJsonRequest(listener);
        // With Volley's DefaultRetryPolicy this means a 15000 ms first timeout and at most one
        // retry. With the default backoff multiplier of 1, the retry's timeout grows by 15000 × 1
        // to 30000 ms, so an unresponsive server can hold a call for about 45 s before Volley
        // reports failure.
        jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued only after the policy is set, so the policy covers the first attempt as well as
        // the retry.
        VolleySingleton.addJR(jor);
        // Returns the caller's request object, not the Volley request, which keeps each interface
        // method's typed return value.
        return jr;
    }

    /**
     * Every method below follows this pattern: construct the request with the arguments in the
     * constructor's own order, then return whatever sendRequest returns. Only the response type of
     * the listener changes.
     */
    @Override
    public JRLogin login(String phone, String code, String pushid, int communityid, JsonRequest.OnResponseListener<RespLogin> listener) {
        return sendRequest(new JRLogin(phone, code, pushid, communityid), listener);
    }

    @Override
    public JRGetBanners getBanners(int offset, int size, JsonRequest.OnResponseListener<RespPagedActivity> listener) {
        return sendRequest(new JRGetBanners(offset, size), listener);
    }

    @Override
    public JRGetAnnouncement getAnnouncement(int storeid, JsonRequest.OnResponseListener<RespPagedAnnouncement> listener) {
        return sendRequest(new JRGetAnnouncement(storeid), listener);
    }

    @Override
    public JRGetStoreInfoByCommunity getStoreInfoByCommunity(int id, JsonRequest.OnResponseListener<RespStore> listener) {
        return sendRequest(new JRGetStoreInfoByCommunity(id), listener);
    }

    /**
     * Takes no arguments, so the request carries only whatever its own class adds.
     */
    @Override
    public JRGetDdboxStatus getDdboxStatus(JsonRequest.OnResponseListener<JRGetDdboxStatus.DdboxStatus> listener) {
        return sendRequest(new JRGetDdboxStatus(), listener);
    }

    @Override
    public JRGetStoreGoodsCategory getStoreGoodsCategory(JsonRequest.OnResponseListener<RespStoreCategory[]> listener) {
        return sendRequest(new JRGetStoreGoodsCategory(), listener);
    }

    /**
     * Passes null and 0 as the last two constructor arguments. getSpecialGoods uses the same
     * request class with category 0 and a trailing 1, so those values are what separate the two
     * goods lists.
     */
    @Override
    public JRGetGoodsList getGoodsList(int cid, int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener) {
        return sendRequest(new JRGetGoodsList(cid, offset, size, null, 0), listener);
    }

    /**
     * The map is passed to the request as given; its keys and values are not checked or copied
     * here.
     */
    @Override
    public JRCheckGoodsRestrict checkCartGoodsRestrict(int userid, HashMap<Integer, Integer> goodsmap, JsonRequest.OnResponseListener<RespCartGoodsRestrict> listener) {
        return sendRequest(new JRCheckGoodsRestrict(userid, goodsmap), listener);
    }

    @Override
    public JRGetUserInfo getUserInfo(JsonRequest.OnResponseListener<RespUserInfo> listener) {
        return sendRequest(new JRGetUserInfo(), listener);
    }

    /**
     * The caller supplies no paging. The request always gets the fixed values 1, 0, 1, so this
     * call cannot page through results.
     */
    @Override
    public JRGetUndeliveriedExpress getUndeliveriedExpress(JsonRequest.OnResponseListener<RespPagedExpresses> listener) {
        return sendRequest(new JRGetUndeliveriedExpress(1, 0, 1), listener);
    }

    @Override
    public JRSetExpressInfo setExpressInfo(long time, String addr, JsonRequest.OnResponseListener<RespDummy[]> listener) {
        return sendRequest(new JRSetExpressInfo(time, addr), listener);
    }

    /**
     * Only offset and size come from the caller; the third constructor argument is always 0.
     */
    @Override
    public JRGetExpressHistory getExpressHistory(int offset, int size, JsonRequest.OnResponseListener<RespPagedExpresses> listener) {
        return sendRequest(new JRGetExpressHistory(offset, size, 0), listener);
    }

    /**
     * Same request class as getGoodsList, but with category 0 and a trailing 1 in place of the
     * caller's category and 0.
     */
    @Override
    public JRGetGoodsList getSpecialGoods(int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener) {
        return sendRequest(new JRGetGoodsList(0, offset, size, null, 1), listener);
    }

    @Override
    public JRGetBuyMostGoods getBuyMostGoods(int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener) {
        return sendRequest(new JRGetBuyMostGoods(offset, size), listener);
    }

    /**
     * Sends coupon state 1 with a null total price and null sort type. getAvaliableCoupons differs
     * only by state 2 and a total price, so a change to one call usually needs a matching change
     * to the other.
     */
    @Override
    public JRGetCoupons getCoupons(int communityid, int storeid, int offset, int size, JsonRequest.OnResponseListener<RespPagedCoupons2> listener) {
        int coupontstate = 1;
        Double totalPrice = null;
        Integer sortType = null;
        return sendRequest(new JRGetCoupons(communityid, coupontstate, totalPrice, sortType, offset, size, storeid), listener);
    }

    /**
     * Passes the fixed value 99999 as the total price where getCoupons passes null; the sort type
     * stays null in both.
     */
    @Override
    public JRGetCoupons getAvaliableCoupons(int communityid, int storeid, int offset, int size, JsonRequest.OnResponseListener<RespPagedCoupons2> listener) {
        int coupontstate = 2;
        Integer sortType = null;
        return sendRequest(new JRGetCoupons(communityid, coupontstate, 99999d, sortType, offset, size, storeid), listener);
    }

    @Override
    public JRSuggest suggest(String feedback, JsonRequest.OnResponseListener<RespDummy[]> listener) {
        return sendRequest(new JRSuggest(feedback), listener);
    }

    @Override
    public JRGetSuggests getSuggests(JsonRequest.OnResponseListener<RespForSuggest[]> listener) {
        return sendRequest(new JRGetSuggests(), listener);
    }

    @Override
    public JRGetEvaluList getEvaluList(int offset, int size, JsonRequest.OnResponseListener<JRGetEvaluList.Receive> listener) {
        return sendRequest(new JRGetEvaluList(offset, size), listener);
    }

    @Override
    public JRGetHomeBody getHomeBody(int storeid, JsonRequest.OnResponseListener<RespHomeBody> listener) {
        return sendRequest(new JRGetHomeBody(storeid), listener);
    }

    /**
     * gender is a boxed Integer, so null is accepted here and passed straight to the request.
     */
    @Override
    public JRUpdateUserInfo updateUserInfo(String name, Integer gender, String pic, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRUpdateUserInfo(name, gender, pic), listener);
    }

    @Override
    public JRGetQiniuToken getQiniuToken(JsonRequest.OnResponseListener<RespQiniuToken> listener) {
        return sendRequest(new JRGetQiniuToken(), listener);
    }

    @Override
    public JRUpdateUserAvatarUrl updateUserAvatarUrl(String url, JsonRequest.OnResponseListener<RespPicUrl> listener) {
        return sendRequest(new JRUpdateUserAvatarUrl(url), listener);
    }

    /**
     * offset and size are boxed, so callers may pass null; they reach the request constructor
     * unchanged.
     */
    @Override
    public JRGetCommunitiesByCoordinate getCommunitiesByCoordinate(double latitude, double longitude, Integer offset, Integer size,
                                                                   JsonRequest.OnResponseListener<RespPagedCommunity> listener) {
        return sendRequest(new JRGetCommunitiesByCoordinate(latitude, longitude, offset, size), listener);
    }

    /**
     * Inserts a fixed 0 between the search text and the offset; the caller cannot change it.
     */
    @Override
    public JRGetCommunitiesByCityV2 searchCommunity(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedCommunity> listener) {
        return sendRequest(new JRGetCommunitiesByCityV2(search, 0, offset, size), listener);
    }

    @Override
    public JRGetWXPayArgs getWXPayArgs(String code, JsonRequest.OnResponseListener<RespWxPay> listener) {
        return sendRequest(new JRGetWXPayArgs(code), listener);
    }

    /**
     * Adds a fixed 1 between the feedback text and its type.
     */
    @Override
    public JRPostFeedback postFeedback(String feedback, JRPostFeedback.FeedbackType fb_type, JsonRequest.OnResponseListener<RespDummy[]> listener) {
        return sendRequest(new JRPostFeedback(feedback, 1, fb_type), listener);
    }

    /**
     * The constructor order differs from this method's parameters: address, phone, receiver,
     * coupon code, send type, remark, goods map, delivery time, points. For example, goodsMap is
     * first here but seventh in the constructor. Several neighbouring parameters are Strings, so
     * swapping two of them would still compile but send wrong values.
     */
    @Override
    public JRCreateOrders createOrders(HashMap<Integer, Integer> goodsMap, String addr, String phone, String receiver, String couponcode, String deliverytime, int send_type, String remark, int userpoint, JsonRequest.OnResponseListener<RespOrderDetails> listener) {
        return sendRequest(new JRCreateOrders(addr, phone, receiver, couponcode, send_type, remark, goodsMap, deliverytime, userpoint), listener);
    }

    @Override
    public JRCheckCommunityByCoordinate checkCommunityByCoordinate(int community_id, double latitude, double logitude, JsonRequest.OnResponseListener<RespCheckCommunity> listener) {
        return sendRequest(new JRCheckCommunityByCoordinate(community_id, latitude, logitude), listener);
    }

    /**
     * Collects device data at call time: the fixed OS type "android", the Android release string
     * from Build.VERSION.RELEASE, the device name from Build.DEVICE, the app's version name and
     * app type "1". getLocalWebUsageConfig builds the same five values in the same order.
     */
    @Override
    public JRGetVersionUpdateInfo getVersionUpdateInfo(JsonRequest.OnResponseListener<RespUpdateInfo> listener) {
        String os_type = "android";
        String os_version = Build.VERSION.RELEASE;
        String device_info = Build.DEVICE;
        String app_version = Utils.getVersionName();
        String app_type = "1";
        return sendRequest(new JRGetVersionUpdateInfo(os_type, os_version, device_info, app_version, app_type), listener);
    }

    @Override
    public JRGetUnfinishedOrders getUnfinishedOrders(int offset, int size, JsonRequest.OnResponseListener<RespPagedOrderDetails> listener) {
        return sendRequest(new JRGetUnfinishedOrders(offset, size), listener);
    }

    @Override
    public JRGetFinishedOrders getFinishedOrders(int offset, int size, JsonRequest.OnResponseListener<RespPagedOrderDetails> listener) {
        return sendRequest(new JRGetFinishedOrders(offset, size), listener);
    }

    /**
     * The OrderStatus enum is converted by OrderStatusTranslator before it reaches the request, so
     * the request receives the translated value, not the enum.
     */
    @Override
    public JRPutOrderStatus putOrderStatus(String ocode, OrderStatus state, String remark, JsonRequest.OnResponseListener<RespOrderDetails> listener) {
        return sendRequest(new JRPutOrderStatus(ocode, OrderStatusTranslator.translateToRequestParams(state), remark), listener);
    }

    @Override
    public JRRemindOrder remindOrder(String ocode, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRRemindOrder(ocode), listener);
    }

    @Override
    public JRGetOrderDetails getOrderDetails(String ocode, JsonRequest.OnResponseListener<RespOrderDetails> listener) {
        return sendRequest(new JRGetOrderDetails(ocode), listener);
    }

    @Override
    public JREvaluateOrder evaluateOrder(String ocode, int deliveryspeed, int servicerating, String remark, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JREvaluateOrder(ocode, deliveryspeed, servicerating, remark), listener);
    }

    @Override
    public JRSearchGoods searchGoods(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener) {
        return sendRequest(new JRSearchGoods(search, offset, size), listener);
    }

    @Override
    public JRApplyStore applyStore(String phone, String name, String address, String district, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRApplyStore(phone, name, address, district), listener);
    }

    @Override
    public JRGetApplyStoreCityList getApplyStoreCityList(JsonRequest.OnResponseListener<JRGetApplyStoreCityList.Receive> listener) {
        return sendRequest(new JRGetApplyStoreCityList(), listener);
    }

    @Override
    public JRGetCityList getCityList(int provinceid, JsonRequest.OnResponseListener<JRGetCityList.City[]> listener) {
        return sendRequest(new JRGetCityList(provinceid), listener);
    }

    @Override
    public JRGetDistrictList getDistrictList(int city_id, JsonRequest.OnResponseListener<JRGetDistrictList.District[]> listener) {
        return sendRequest(new JRGetDistrictList(city_id), listener);
    }

    @Override
    public JRGetProvinceList getProvinceList(JsonRequest.OnResponseListener<JRGetProvinceList.Province[]> listener) {
        return sendRequest(new JRGetProvinceList(), listener);
    }

    @Override
    public JRGetStoreList getStoreList(int district, int offset, int size, JsonRequest.OnResponseListener<JRGetStoreList.Receive> listener) {
        return sendRequest(new JRGetStoreList(district, offset, size), listener);
    }

    @Override
    public JRGetDeliveryTime getDeliveryTime(JsonRequest.OnResponseListener<JRGetDeliveryTime.Receive> listener) {
        return sendRequest(new JRGetDeliveryTime(), listener);
    }

    @Override
    public JRGetUserIMInfo getUserIMInfo(JsonRequest.OnResponseListener<JRGetUserIMInfo.Receive> listener) {
        return sendRequest(new JRGetUserIMInfo(), listener);
    }

    @Override
    public JRGetUserIMFriendsList getUserIMFriendsList(JsonRequest.OnResponseListener<JRGetUserIMFriendsList.Receive> listener) {
        return sendRequest(new JRGetUserIMFriendsList(), listener);
    }

    @Override
    public JRGetUserStoreMsg getUserStoreMsg(JsonRequest.OnResponseListener<RespDummy[]> listener) {
        return sendRequest(new JRGetUserStoreMsg(), listener);
    }

    @Override
    public JRApplyDdbox applyDdbox(String send_at, String content, String recipient_addr, JsonRequest.OnResponseListener<JRApplyDdbox.Receive> listener) {
        return sendRequest(new JRApplyDdbox(send_at, content, recipient_addr), listener);
    }

    @Override
    public JRGetCurrentGoods getCurrentGoods(int offset, int size, JsonRequest.OnResponseListener<JRGetCurrentGoods.Receive> listener) {
        return sendRequest(new JRGetCurrentGoods(offset, size), listener);
    }

    @Override
    public JRGetFillingOrder getFillingOrder(int offset, int size, JsonRequest.OnResponseListener<JRGetFillingOrder.Receive> listener) {
        return sendRequest(new JRGetFillingOrder(offset, size), listener);
    }

    @Override
    public JRGetOrderList getOrderList(String state, int offset, int size, JsonRequest.OnResponseListener<JRGetOrderList.Receive> listener) {
        return sendRequest(new JRGetOrderList(state, offset, size), listener);
    }

    @Override
    public JRSetFillingOrderStatus setFillingOrderStatus(int rep_id, String state, JsonRequest.OnResponseListener<JRSetFillingOrderStatus.Receive> listener) {
        return sendRequest(new JRSetFillingOrderStatus(rep_id, state), listener);
    }

    @Override
    public JRGetChecklist getChecklist(JsonRequest.OnResponseListener<JRGetChecklist.Receive> listener) {
        return sendRequest(new JRGetChecklist(), listener);
    }

    @Override
    public JRGetOrderDetail getOrderDetail(String orderid, JsonRequest.OnResponseListener<JRGetOrderDetail.Receive> listener) {
        return sendRequest(new JRGetOrderDetail(orderid), listener);
    }

    @Override
    public JRSetIMPic setIMPic(String pic, JsonRequest.OnResponseListener<JRSetIMPic.Receive> listener) {
        return sendRequest(new JRSetIMPic(pic), listener);
    }

    @Override
    public JRGetUploadFileToken getUploadFileToken(JsonRequest.OnResponseListener<JRGetUploadFileToken.Receive> listener) {
        return sendRequest(new JRGetUploadFileToken(), listener);
    }

    @Override
    public JRGetAlipayInfo getAlipayInfo(String order_id, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        return sendRequest(new JRGetAlipayInfo(order_id), listener);
    }

    @Override
    public JRGetWxPayInfo getWxPayInfo(String order_id, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        return sendRequest(new JRGetWxPayInfo(order_id), listener);
    }

    /**
     * Identical to getVoiceVerificationCode except for the trailing 0, which the voice variant
     * replaces with 1.
     */
    @Override
    public JRGetVerificationCode getVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRGetVerificationCode(phone, 0), listener);
    }

    @Override
    public JRGetVerificationCode getVoiceVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRGetVerificationCode(phone, 1), listener);
    }

    /**
     * maxorderid is passed as a long, so order ids above the int range keep their full value.
     */
    @Override
    public JRGetOrdersCount getOrdersCount(long maxorderid, JsonRequest.OnResponseListener<RespOrdersCount> listener) {
        return sendRequest(new JRGetOrdersCount(maxorderid), listener);
    }

    @Override
    public JRRemindSellerAccepted remindSellerAccepted(String code, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRRemindSellerAccepted(code), listener);
    }

    @Override
    public JRGetVoiceVertificationCode getOrderVoiceVertificationCode(JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRGetVoiceVertificationCode(), listener);
    }

    @Override
    public JRSendOrderVoiceCode sendOrderVoiceCode(String vcode, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRSendOrderVoiceCode(vcode), listener);
    }

    @Override
    public JRSendPaySuccess sendPaySuccess(String ocode, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRSendPaySuccess(ocode), listener);
    }

    /**
     * Uses a raw listener type, so no response type is checked at compile time for this call.
     */
    @Override
    public JRGetDebugHost getDebugHost(String host_getdebughost, JsonRequest.OnResponseListener listener) {
        return sendRequest(new JRGetDebugHost(host_getdebughost), listener);
    }

    @Override
    public JRCancelOrder cancelOrder(String ocode, String remark, JsonRequest.OnResponseListener<RespOrderDetails> listener) {
        return sendRequest(new JRCancelOrder(ocode, remark), listener);
    }

    /**
     * The constructor takes the order code first and the uid second, the reverse of this method's
     * parameters. The host is set before sendRequest because sendRequest builds the Volley request
     * from jr straight away.
     */
    @Override
    public JRGetPinDuoDuoWXPayInfo getPinHaoHuoWXPayInfo(String host, int uid, String orderCode, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        JRGetPinDuoDuoWXPayInfo jr = new JRGetPinDuoDuoWXPayInfo(orderCode, uid);
        jr.setStrRequestHost(host);
        return sendRequest(jr, listener);
    }

    /**
     * Unlike the two host-taking payment methods, the request is sent without setting a host.
     */
    @Override
    public JRGetKuaidiWXPayInfo getKuaidiWXPayInfo(String orderCode, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        return sendRequest(new JRGetKuaidiWXPayInfo(orderCode), listener);
    }

    @Override
    public JRGetKuaidiAliPayInfo getKuaidiAliPayInfo(String orderCode, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        return sendRequest(new JRGetKuaidiAliPayInfo(orderCode), listener);
    }

    /**
     * Same pattern as getPinHaoHuoWXPayInfo: arguments are swapped into orderCode, uid and the
     * host is set before the request is built and queued.
     */
    @Override
    public JRGetPinDuoDuoAliPayInfo getPinHaoHuoAliPayInfo(String host, int uid, String orderCode, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        JRGetPinDuoDuoAliPayInfo jr = new JRGetPinDuoDuoAliPayInfo(orderCode, uid);
        jr.setStrRequestHost(host);
        return sendRequest(jr, listener);
    }

    /**
     * Reads the screen size in pixels from the application context on each call, so the request
     * carries the current width and height along with the store id.
     */
    @Override
    public JRGetAdvert getAdvert(int storeId, JsonRequest.OnResponseListener<RespAdvert> listener) {
        int width = SystemUtils.getScreenWidthPixel(Utils.getApplicationContext());
        int height =  SystemUtils.getScreenHeightPixel(Utils.getApplicationContext());
        JRGetAdvert jr = new JRGetAdvert(storeId, width, height);
        return sendRequest(jr, listener);
    }

    /**
     * Reuses JRSearchExpressReceiveList with an empty key instead of a separate request type;
     * searchExpressReceiveList is the same call with a caller-supplied key.
     */
    @Override
    public JRSearchExpressReceiveList getExpressReceiveList(int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener) {
        return sendRequest(new JRSearchExpressReceiveList("", offset, size), listener);
    }

    @Override
    public JRSearchExpressReceiveList searchExpressReceiveList(String key, int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener) {
        return sendRequest(new JRSearchExpressReceiveList(key, offset, size), listener);
    }

    /**
     * Passes the code and the delivery time unchanged, with the time kept as a long.
     */
    @Override
    public JRConfirmExpressReceivePackage ConfirmExpressReceivePackage(String ecode, long deliveryAt, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRConfirmExpressReceivePackage(ecode, deliveryAt), listener);
    }

    @Override
    public JRGetExpressReceiveSearchList getExpressReceiveSearchList(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener) {
        return sendRequest(new JRGetExpressReceiveSearchList(search, offset, size), listener);
    }

    @Override
    public JRConfirmExpressReceive ConfirmExpressReceive(String ecode, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRConfirmExpressReceive(ecode), listener);
    }

    /**
     * Differs from getRegisterVoiceVerificationCode only by the trailing 0, which the voice
     * variant replaces with 1.
     */
    @Override
    public JRGetRegisterVerificationCode getRegisterVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRGetRegisterVerificationCode(phone, 0), listener);
    }

    @Override
    public JRGetRegisterVerificationCode getRegisterVoiceVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRGetRegisterVerificationCode(phone, 1), listener);
    }

    /**
     * The five values go to the constructor in the same order as this method's parameters.
     */
    @Override
    public JRRegisterUser registerUser(String phone, String vcode, String invitecode, String push_id, int community_id, JsonRequest.OnResponseListener<RespRegistration> listener) {
        return sendRequest(new JRRegisterUser(phone, vcode, invitecode, push_id, community_id), listener);
    }

    /**
     * Uses the refund request class from the common network package, not one from this package.
     */
    @Override
    public JRGetRefundDetails getRefundDetails(String ocode, JsonRequest.OnResponseListener<RespRefundDetails> listener) {
        return sendRequest(new JRGetRefundDetails(ocode), listener);
    }

    @Override
    public JRRefundOrder refundOrder(String ocode, JsonRequest.OnResponseListener<RespDummy> listener) {
        return sendRequest(new JRRefundOrder(ocode), listener);
    }

    /**
     * Builds the same five device values as getVersionUpdateInfo, in the same order, but for the
     * local web page configuration request.
     */
    @Override
    public JRGetLocalWebPageConfig getLocalWebUsageConfig(JsonRequest.OnResponseListener<RespLocalWebPageConfig> listener) {
        String os_type = "android";
        String os_version = Build.VERSION.RELEASE;
        String device_info = Build.DEVICE;
        String app_version = Utils.getVersionName();
        String app_type = "1";
        JRGetLocalWebPageConfig jr= new JRGetLocalWebPageConfig(os_type,os_version,device_info,app_version,app_type);
        return sendRequest(jr, listener);
    }

    /**
     * Sends no app type. The constructor order is app version, device name, OS type, OS release,
     * then the local resource version, which differs from the other two device-info requests. All
     * are Strings, so a wrong order would compile silently.
     */
    @Override
    public JRGetLocalWebPageRes getLocalWebPageRes(String localresversion, JsonRequest.OnResponseListener<RespLocalWebPageRes> listener) {
        String os_type = "android";
        String os_version = Build.VERSION.RELEASE;
        String device_info = Build.DEVICE;
        String app_version = Utils.getVersionName();
        JRGetLocalWebPageRes jr = new JRGetLocalWebPageRes(app_version,device_info,os_type,os_version,localresversion);
        return sendRequest(jr, listener);
    }

}
