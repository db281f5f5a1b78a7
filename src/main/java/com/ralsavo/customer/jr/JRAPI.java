/*
 * Declares one factory method per server call. Each method takes the values that call needs plus a
 * JsonRequest.OnResponseListener typed to the reply it parses, and returns the JsonRequest
 * subclass that builds the call. The request classes shown read storeID, userID and strRequestHost
 * from their JsonRequest base inside onRequest, so those values rarely appear as parameters here.
 * Several methods share one request class: getGoodsList and getSpecialGoods both return
 * JRGetGoodsList. A few parameter lists differ in order or content from the constructors of the
 * classes they return.
 */
package com.ralsavo.customer.jr;

import com.ralsavo.customer.jr.ddbox.JRApplyDdbox;
import com.ralsavo.customer.jr.ddbox.JRGetChecklist;
import com.ralsavo.customer.jr.ddbox.JRGetCurrentGoods;
import com.ralsavo.customer.jr.ddbox.JRGetFillingOrder;
import com.ralsavo.customer.jr.ddbox.JRGetOrderDetail;
import com.ralsavo.customer.jr.ddbox.JRGetOrderList;
import com.ralsavo.customer.jr.ddbox.JRSetFillingOrderStatus;
import com.ralsavo.customer.jr.resp.RespLocalWebPageConfig;
import com.ralsavo.customer.jr.resp.RespLocalWebPageRes;
import com.dorrivio.common.models.OrderStatus;
import com.dorrivio.common.network.jsonrequest.JRGetRefundDetails;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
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
import java.util.HashMap;

/**
 * The requests the app sends, one method each; JRAPIImpl.getInstance() implements it.
 */
public interface JRAPI
{
    JRLogin login(String phone, String code, String pushid, int communityid, JsonRequest.OnResponseListener<RespLogin> listener);

    /**
     * Only offset and size come from the caller. JRGetBanners adds the store id from its base
     * class and sends all three as query parameters of /v1/banner/list.action.
     */
    JRGetBanners getBanners(int offset, int size, JsonRequest.OnResponseListener<RespPagedActivity> listener);

    /**
     * The store id is placed in the path store/{id}/notices, and no paging values are sent, so the
     * reply is not split into pages by this call.
     */
    JRGetAnnouncement getAnnouncement(int storeid, JsonRequest.OnResponseListener<RespPagedAnnouncement> listener);

    JRGetStoreInfoByCommunity getStoreInfoByCommunity(int id, JsonRequest.OnResponseListener<RespStore> listener);

    /**
     * Takes no values, because JRGetDdboxStatus builds its path from the base class's userID and
     * storeID. The reply depends on whichever user and store are held there when the request runs.
     */
    JRGetDdboxStatus getDdboxStatus(JsonRequest.OnResponseListener<JRGetDdboxStatus.DdboxStatus> listener);

    JRGetStoreGoodsCategory getStoreGoodsCategory(JsonRequest.OnResponseListener<RespStoreCategory[]> listener);

    JRGetGoodsList getGoodsList(int cid, int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener);

    /**
     * JRCheckGoodsRestrict serializes the map into a JSON object whose keys and values are both
     * quoted strings. It posts that object with the user id and the base store id.
     */
    JRCheckGoodsRestrict checkCartGoodsRestrict(int userid, HashMap<Integer, Integer> goodsmap, JsonRequest.OnResponseListener<RespCartGoodsRestrict> listener);

    JRGetUserInfo getUserInfo(JsonRequest.OnResponseListener<RespUserInfo> listener);

    JRGetUndeliveriedExpress getUndeliveriedExpress(JsonRequest.OnResponseListener<RespPagedExpresses> listener);

    JRSetExpressInfo setExpressInfo(long time, String addr, JsonRequest.OnResponseListener<RespDummy[]> listener);

    /**
     * JRGetExpressHistory's constructor also takes a state value, which this method does not
     * expose.
     */
    JRGetExpressHistory getExpressHistory(int offset, int size, JsonRequest.OnResponseListener<RespPagedExpresses> listener);

    /**
     * Returns the same JRGetGoodsList type as getGoodsList but takes no category id.
     */
    JRGetGoodsList getSpecialGoods(int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener);

    JRGetBuyMostGoods getBuyMostGoods(int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener);

    JRGetCoupons getCoupons(int communityid, int storeid, int offset, int size, JsonRequest.OnResponseListener<RespPagedCoupons2> listener);

    /**
     * Same parameters and the same JRGetCoupons type as getCoupons. JRGetCoupons also carries a
     * coupon state, total price and sort type that neither method takes, and it adds sum only when
     * the state is 2.
     */
    JRGetCoupons getAvaliableCoupons(int communityid, int storeid, int offset, int size, JsonRequest.OnResponseListener<RespPagedCoupons2> listener);

    JRSuggest suggest(String feedback, JsonRequest.OnResponseListener<RespDummy[]> listener);

    JRGetSuggests getSuggests(JsonRequest.OnResponseListener<RespForSuggest[]> listener);

    /**
     * JRGetEvaluList puts the base store id into the path store/{id}/commentList. Its Receive
     * holds the rating averages plus one page of EvaluItem entries.
     */
    JRGetEvaluList getEvaluList(int offset, int size, JsonRequest.OnResponseListener<JRGetEvaluList.Receive> listener);

    JRGetHomeBody getHomeBody(int storeid, JsonRequest.OnResponseListener<RespHomeBody> listener);

    JRUpdateUserInfo updateUserInfo(String name, Integer gender, String pic, JsonRequest.OnResponseListener<RespDummy> listener);

    JRGetQiniuToken getQiniuToken(JsonRequest.OnResponseListener<RespQiniuToken> listener);

    JRUpdateUserAvatarUrl updateUserAvatarUrl(String url, JsonRequest.OnResponseListener<RespPicUrl> listener);

    /**
     * offset and size are boxed Integers. JRGetCommunitiesByCoordinate passes them through
     * String.valueOf, so a null one is sent as the text null.
     */
    JRGetCommunitiesByCoordinate getCommunitiesByCoordinate(double latitude, double longitude, Integer offset, Integer size, JsonRequest.OnResponseListener<RespPagedCommunity> listener);

    /**
     * Returns JRGetCommunitiesByCityV2, whose constructor also needs a city id that this method
     * does not take. That request URL-encodes a non-null search and sends an empty search for
     * null.
     */
    JRGetCommunitiesByCityV2 searchCommunity(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedCommunity> listener);

    JRGetWXPayArgs getWXPayArgs(String code, JsonRequest.OnResponseListener<RespWxPay> listener);

    JRPostFeedback postFeedback(String feedback, JRPostFeedback.FeedbackType fb_type, JsonRequest.OnResponseListener<RespDummy[]> listener);

    /**
     * The parameter order differs from the JRCreateOrders constructor (addr, phone, receiver,
     * couponcode, send_type, remark, goodsMap, deliverytime, user_point), so each value must be
     * matched by name. A send_type of 1 sends deliverytime, any other value is sent as 2, and a
     * null couponcode is left out.
     */
    JRCreateOrders createOrders(HashMap<Integer, Integer> goodsMap, String addr, String phone, String receiver, String couponcode, String deliverytime, int send_type, String remark, int userpoint, JsonRequest.OnResponseListener<RespOrderDetails> listener);

    /**
     * The values travel as the community_id, lat and lng query parameters. Latitude comes before
     * logitude both here and in the constructor.
     */
    JRCheckCommunityByCoordinate checkCommunityByCoordinate(int community_id, double latitude, double logitude, JsonRequest.OnResponseListener<RespCheckCommunity> listener);

    JRGetVersionUpdateInfo getVersionUpdateInfo(JsonRequest.OnResponseListener<RespUpdateInfo> listener);

    JRGetUnfinishedOrders getUnfinishedOrders(int offset, int size, JsonRequest.OnResponseListener<RespPagedOrderDetails> listener);

    JRGetFinishedOrders getFinishedOrders(int offset, int size, JsonRequest.OnResponseListener<RespPagedOrderDetails> listener);

    JRPutOrderStatus putOrderStatus(String ocode, OrderStatus state, String remark, JsonRequest.OnResponseListener<RespOrderDetails> listener);

    JRRemindOrder remindOrder(String ocode, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * A separate request from getOrderDetail further down, which lives in the ddbox package and
     * has its own Receive type.
     */
    JRGetOrderDetails getOrderDetails(String ocode, JsonRequest.OnResponseListener<RespOrderDetails> listener);

    /**
     * JREvaluateOrder names deliveryspeed and servicerating dy_score and sv_score. It posts them
     * with the remark to user/orders/{ocode}/comment.
     */
    JREvaluateOrder evaluateOrder(String ocode, int deliveryspeed, int servicerating, String remark, JsonRequest.OnResponseListener<RespDummy> listener);

    JRSearchGoods searchGoods(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedStoreGoods> listener);

    /**
     * JRApplyStore appends all four values to the /store/apply path as query parameters, joined as
     * plain text.
     */
    JRApplyStore applyStore(String phone, String name, String address, String district, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * The Receive nests provinces, each with its cities, each with its districts, so one call
     * returns the whole tree. getCityList and getDistrictList each fetch a single level.
     */
    JRGetApplyStoreCityList getApplyStoreCityList(JsonRequest.OnResponseListener<JRGetApplyStoreCityList.Receive> listener);

    /**
     * getCityList and getDistrictList both return bare arrays. Their request classes pass the
     * array class to setClassTRECEIVE inside onRequest.
     */
    JRGetCityList getCityList(int provinceid, JsonRequest.OnResponseListener<JRGetCityList.City[]> listener);

    JRGetDistrictList getDistrictList(int city_id, JsonRequest.OnResponseListener<JRGetDistrictList.District[]> listener);

    JRGetProvinceList getProvinceList(JsonRequest.OnResponseListener<JRGetProvinceList.Province[]> listener);

    JRGetStoreList getStoreList(int district, int offset, int size, JsonRequest.OnResponseListener<JRGetStoreList.Receive> listener);

    /**
     * JRGetDeliveryTime writes the base store id into the path's query string itself. Its Receive
     * lists time strings, an immediate-delivery text and an in_open_time integer.
     */
    JRGetDeliveryTime getDeliveryTime(JsonRequest.OnResponseListener<JRGetDeliveryTime.Receive> listener);

    JRGetUserIMInfo getUserIMInfo(JsonRequest.OnResponseListener<JRGetUserIMInfo.Receive> listener);

    JRGetUserIMFriendsList getUserIMFriendsList(JsonRequest.OnResponseListener<JRGetUserIMFriendsList.Receive> listener);

    JRGetUserStoreMsg getUserStoreMsg(JsonRequest.OnResponseListener<RespDummy[]> listener);

    JRApplyDdbox applyDdbox(String send_at, String content, String recipient_addr, JsonRequest.OnResponseListener<JRApplyDdbox.Receive> listener);

    JRGetCurrentGoods getCurrentGoods(int offset, int size, JsonRequest.OnResponseListener<JRGetCurrentGoods.Receive> listener);

    JRGetFillingOrder getFillingOrder(int offset, int size, JsonRequest.OnResponseListener<JRGetFillingOrder.Receive> listener);

    JRGetOrderList getOrderList(String state, int offset, int size, JsonRequest.OnResponseListener<JRGetOrderList.Receive> listener);

    JRSetFillingOrderStatus setFillingOrderStatus(int rep_id, String state, JsonRequest.OnResponseListener<JRSetFillingOrderStatus.Receive> listener);

    JRGetChecklist getChecklist(JsonRequest.OnResponseListener<JRGetChecklist.Receive> listener);

    JRGetOrderDetail getOrderDetail(String orderid, JsonRequest.OnResponseListener<JRGetOrderDetail.Receive> listener);

    JRSetIMPic setIMPic(String pic, JsonRequest.OnResponseListener<JRSetIMPic.Receive> listener);

    JRGetUploadFileToken getUploadFileToken(JsonRequest.OnResponseListener<JRGetUploadFileToken.Receive> listener);

    /**
     * order_id goes into the path user/orders/{order_id}/alipay. The Alipay result carries
     * order_string and pay_string.
     */
    JRGetAlipayInfo getAlipayInfo(String order_id, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener);

    JRGetWxPayInfo getWxPayInfo(String order_id, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener);

    JRGetVerificationCode getVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * Returns the same JRGetVerificationCode type as getVerificationCode.
     */
    JRGetVerificationCode getVoiceVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener);

    JRGetOrdersCount getOrdersCount(long maxorderid, JsonRequest.OnResponseListener<RespOrdersCount> listener);

    JRRemindSellerAccepted remindSellerAccepted(String code, JsonRequest.OnResponseListener<RespDummy> listener);

    JRGetVoiceVertificationCode getOrderVoiceVertificationCode(JsonRequest.OnResponseListener<RespDummy> listener);

    JRSendOrderVoiceCode sendOrderVoiceCode(String vcode, JsonRequest.OnResponseListener<RespDummy> listener);

    JRSendPaySuccess sendPaySuccess(String ocode, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * Takes a raw listener. JRGetDebugHost reads env.json from the given host and keeps that host
     * even when setStrRequestHost is later called with a different one.
     */
    JRGetDebugHost getDebugHost(String host_getdebughost, JsonRequest.OnResponseListener listener);

    /**
     * A null remark leaves c_remark out of the body, while ocode is always sent.
     */
    JRCancelOrder cancelOrder(String ocode, String remark, JsonRequest.OnResponseListener<RespOrderDetails> listener);

    JRGetPinDuoDuoWXPayInfo getPinHaoHuoWXPayInfo(String host, int uid, String orderCode, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener);

    JRGetKuaidiWXPayInfo getKuaidiWXPayInfo(String orderCode, JsonRequest.OnResponseListener<JRGetWxPayInfo.WxPay> listener);

    JRGetKuaidiAliPayInfo getKuaidiAliPayInfo(String orderCode, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener);

    JRGetPinDuoDuoAliPayInfo getPinHaoHuoAliPayInfo(String host, int uid, String orderCode, JsonRequest.OnResponseListener<JRGetAlipayInfo.Alipay> listener);

    /**
     * JRGetAdvert's constructor also needs a width and a height, which this method does not take.
     */
    JRGetAdvert getAdvert(int storeId, JsonRequest.OnResponseListener<RespAdvert> listener);

    JRSearchExpressReceiveList getExpressReceiveList(int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener);

    /**
     * Returns the same JRSearchExpressReceiveList type as getExpressReceiveList, with a search key
     * added.
     */
    JRSearchExpressReceiveList searchExpressReceiveList(String key, int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener);

    /**
     * A deliveryAt of 0 leaves delivery_at out of the posted body.
     */
    JRConfirmExpressReceivePackage ConfirmExpressReceivePackage(String ecode, long deliveryAt, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * A null or empty search is left out. size, offset and the base store id are always sent.
     */
    JRGetExpressReceiveSearchList getExpressReceiveSearchList(String search, int offset, int size, JsonRequest.OnResponseListener<RespPagedExpressServerReceive> listener);

    /**
     * Posts the ecode and the base store id to a path built from the base userID.
     */
    JRConfirmExpressReceive ConfirmExpressReceive(String ecode, JsonRequest.OnResponseListener<RespDummy> listener);

    JRGetRegisterVerificationCode getRegisterVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener);

    /**
     * Returns the same JRGetRegisterVerificationCode type as getRegisterVerificationCode.
     */
    JRGetRegisterVerificationCode getRegisterVoiceVerificationCode(String phone, JsonRequest.OnResponseListener<RespDummy> listener);

    JRRegisterUser registerUser(String phone, String vcode, String invitecode, String push_id, int community_id, JsonRequest.OnResponseListener<RespRegistration> listener);

    JRGetRefundDetails getRefundDetails(String ocode, JsonRequest.OnResponseListener<RespRefundDetails> listener);

    JRRefundOrder refundOrder(String ocode, JsonRequest.OnResponseListener<RespDummy> listener);

    JRGetLocalWebPageConfig getLocalWebUsageConfig(JsonRequest.OnResponseListener<RespLocalWebPageConfig> listener);

    JRGetLocalWebPageRes getLocalWebPageRes(String localresversion, JsonRequest.OnResponseListener<RespLocalWebPageRes> listener);
}
