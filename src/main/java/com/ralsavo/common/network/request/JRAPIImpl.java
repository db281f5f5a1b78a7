/*
 * Builds and queues the JSON requests that the customer app sends to its server. Each API method
 * creates a request object from its arguments and hands it to sendRequest. Some methods also fill
 * in ids or cart contents read at call time from the singleton managers for store, community,
 * account and cart. sendRequest turns the object into a Volley JsonObjectRequest with one fixed
 * retry policy, adds it to the shared VolleySingleton queue and returns the same object at once,
 * so the result arrives later through the listener. Methods that read manager state need a current
 * store, community or logged-in user to be set before they are called.
 */
package com.ralsavo.common.network.request;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.common.network.jsonrequest.JRGetRefundDetails;
import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.jsonrequest.JsonRequest.OnResponseListener;
import com.ralsavo.common.network.jsonrequest.VolleySingleton;
import com.ralsavo.common.network.response.RespAdvert;
import com.ralsavo.common.network.response.RespCartGoodsRestrict;
import com.ralsavo.common.network.response.RespCheckCommunity;
import com.ralsavo.common.network.response.RespDummy;
import com.ralsavo.common.network.response.RespForSuggest;
import com.ralsavo.common.network.response.RespHomeBody;
import com.ralsavo.common.network.response.RespLogin;
import com.ralsavo.common.network.response.RespOrderDetails;
import com.ralsavo.common.network.response.RespOrdersCount;
import com.ralsavo.common.network.response.RespPagedActivity;
import com.ralsavo.common.network.response.RespPagedAnnouncement;
import com.ralsavo.common.network.response.RespPagedCommunity;
import com.ralsavo.common.network.response.RespPagedCoupons2;
import com.ralsavo.common.network.response.RespPagedExpressServerReceive;
import com.ralsavo.common.network.response.RespPagedExpresses;
import com.ralsavo.common.network.response.RespPagedOrderDetails;
import com.ralsavo.common.network.response.RespPagedStoreGoods;
import com.ralsavo.common.network.response.RespPicUrl;
import com.ralsavo.common.network.response.RespQiniuToken;
import com.ralsavo.common.network.response.RespRefundDetails;
import com.ralsavo.common.network.response.RespRegistration;
import com.ralsavo.common.network.response.RespStore;
import com.ralsavo.common.network.response.RespStoreCategory;
import com.ralsavo.common.network.response.RespUpdateInfo;
import com.ralsavo.common.network.response.RespUserInfo;
import com.ralsavo.common.network.response.RespWxPay;
import com.ralsavo.common.utils.Utils;
import com.ralsavo.common.utils.ViewUtils;
import com.ralsavo.customer.abandoned.ddbox.JRApplyDdbox;
import com.ralsavo.customer.abandoned.ddbox.JRGetChecklist;
import com.ralsavo.customer.abandoned.ddbox.JRGetCurrentGoods;
import com.ralsavo.customer.abandoned.ddbox.JRGetFillingOrder;
import com.ralsavo.customer.abandoned.ddbox.JRGetOrderDetail;
import com.ralsavo.customer.abandoned.ddbox.JRGetOrderList;
import com.ralsavo.customer.abandoned.ddbox.JRSetFillingOrderStatus;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.applystore.JRApplyStore;
import com.ralsavo.customer.feature.applystore.JRGetApplyStoreCityList;
import com.ralsavo.customer.feature.communityselect.JRGetCityList;
import com.ralsavo.customer.feature.communityselect.JRGetDistrictList;
import com.ralsavo.customer.feature.communityselect.JRGetProvinceList;
import com.ralsavo.customer.feature.communityselect.JRGetStoreList;
import com.ralsavo.customer.jr.JRGetUserIMFriendsList;
import com.ralsavo.customer.jr.JRGetUserIMInfo;
import com.ralsavo.customer.jr.JRGetUserStoreMsg;
import com.ralsavo.customer.jr.JRSetIMPic;
import com.ralsavo.customer.helper.OrderStatusTranslator;
import com.ralsavo.customer.models.OrderStatus;
import com.ralsavo.customer.models.RespStoreGood;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.wxapi.JRGetAlipayInfo;
import com.ralsavo.customer.wxapi.JRGetWxPayInfo;

import java.util.HashMap;

/**
 * Implements each JRAPI call as a thin wrapper. It builds one request object and passes it to
 * sendRequest, and none of these methods waits for or reads the response.
 */
public class JRAPIImpl implements JRAPI
{
    /**
     * Protected, so code outside this package can only reach the API through getInstance or a
     * subclass.
     */
    protected JRAPIImpl() {

    }

    /**
     * Returns the instance held by JREasyAPI rather than creating a JRAPIImpl here, so callers get
     * the JREasyAPI type.
     */
    public static JREasyAPI getInstance() {
        return JREasyAPI.getInstance();
    }

    /**
     * Returns the same object it was given, typed as its own class, so each wrapper can return its
     * specific request type without a cast. The listener's type parameter is a wildcard, so the
     * match between request and listener types rests on the JRAPI signatures and is not checked
     * here.
     */
    public static  <T extends JsonRequest >T sendRequest(T jr, JsonRequest.OnResponseListener<?> listener)
    {
        // The Volley request is built here, once, from the request object's state at this moment.
        // Any setting that must affect it has to be applied to jr before sendRequest is called.
        JsonObjectRequest jor = jr.buildJsonRequest(listener);
        // Volley's DefaultRetryPolicy allows a first attempt with a 15000 ms timeout and at most
        // one retry. On a retry the timeout grows by timeout times 2.5, so 15000 + 37500 = 52500
        // ms. The worst case is two attempts taking about 67.5 s in total. The same policy applies
        // to every request sent through this class, including ones that create orders or payments.
        jor.setRetryPolicy(new DefaultRetryPolicy(15000,
                1,
                2.5F));
        // Only enqueues the request, so this method returns before any network work finishes. The
        // listener is called later by Volley.
        VolleySingleton.addJR(jor);
        // Returns the caller's request object, not the Volley request built from it.
        return jr;
    }

    /**
     *
     * @param phone 手机号
     * @param verifycode 验证码
     * @param listener listener
     */
    @Override
    public JRLogin login(String phone, String verifycode, OnResponseListener<RespLogin> listener) {
        // Sends the phone number and verification code. The RespLogin result reaches the listener.
        return sendRequest(new JRLogin(phone, verifycode), listener);
    }

    @Override
    public JRGetBanners getBanners(int offset, int pagesize, OnResponseListener<RespPagedActivity> listener)
    {
        // Passes the caller's paging window (offset, pagesize) straight through.
        return sendRequest(new JRGetBanners(offset, pagesize), listener);
    }

    @Override
    public JRGetAnnouncement getAnnouncement(OnResponseListener<RespPagedAnnouncement> listener)
    {
        // Reads the current store id when called. Selecting another store later does not change a
        // request that has already been sent.
        return sendRequest(new JRGetAnnouncement(ManagerStore.getInstance().getCurrentStore().getId()), listener);
    }

    @Override
    public JRGetStoreInfoByCommunity getStoreInfoByCommunity(int cid, OnResponseListener<RespStore> listener)
    {
        // Looks up store information by community id cid.
        return sendRequest(new JRGetStoreInfoByCommunity(cid), listener);
    }

    @Override
    public JRGetDdboxStatus getDdboxStatus(OnResponseListener<JRGetDdboxStatus.DdboxStatus> listener) {
        // Takes no arguments; all of its state comes from the JRGetDdboxStatus constructor.
        return sendRequest(new JRGetDdboxStatus(), listener);
    }

    @Override
    public JRGetStoreGoodsCategory getStoreGoodsCategory(OnResponseListener<RespStoreCategory[]> listener)
    {
        // The listener receives an array of categories, not a paged wrapper.
        return sendRequest(new JRGetStoreGoodsCategory(), listener);
    }

    @Override
    public JRGetGoodsList getGoodsList(int cid, int offset, int pagesize, OnResponseListener<RespPagedStoreGoods> listener)
    {
        // Uses the same request class as getSpecialGoods, with the caller's category id, null as
        // the fourth argument and 0 as the last. getSpecialGoods instead passes category 0 and
        // last argument 1.
        return sendRequest(new JRGetGoodsList(cid, offset, pagesize, null, 0), listener);
    }

    @Override
    public JRCheckGoodsRestrict checkCartGoodsRestrict(OnResponseListener<RespCartGoodsRestrict> listener) {
        // Snapshots the cart as a map from goods id to quantity.
        ManagerCart managerCart = ManagerCart.getInstance();
        HashMap<Integer, Integer> goodsMap = new HashMap<>();
        // Duplicate ids overwrite earlier entries. For example, goods with ids 7 (count 2) and 9
        // (count 1) give {7=2, 9=1}, but two entries with id 7 would keep only the later count. An
        // empty cart still sends an empty map.
        for (RespStoreGood goods : managerCart.getGoods()) {
            goodsMap.put(goods.getId(), managerCart.getGoodsCount(goods));
        }

        // Needs a logged-in user, because the user id is read from ManagerAccount at call time.
        return sendRequest(new JRCheckGoodsRestrict(ManagerAccount.getInstance().getUser().getId(), goodsMap), listener);
    }

    @Override
    public JRGetUserInfo getUserInfo(OnResponseListener<RespUserInfo> listener) {
        // All user identification is left to the JRGetUserInfo request itself.
        return sendRequest(new JRGetUserInfo(), listener);
    }

    @Override
    public JRGetUndeliveriedExpress getUndeliveriedExpress(OnResponseListener<RespPagedExpresses> listener) {
        // Ignores paging from the caller and always sends the fixed arguments 1, 0, 1.
        return sendRequest(new JRGetUndeliveriedExpress(1, 0, 1), listener);
    }

    @Override
    public JRSetExpressInfo setExpressInfo(long time, String addr, OnResponseListener<RespDummy[]> listener) {
        // time is a long, passed through unchanged with the address string.
        return sendRequest(new JRSetExpressInfo(time, addr), listener);
    }

    @Override
    public JRGetExpressHistory getExpressHistory(int offset, int pagesize, OnResponseListener<RespPagedExpresses> listener) {
        // The caller's paging is passed through, with a fixed 0 as the third argument.
        return sendRequest(new JRGetExpressHistory(offset, pagesize, 0), listener);
    }

    @Override
    public JRGetGoodsList getSpecialGoods(int offset, int pagesize, OnResponseListener<RespPagedStoreGoods> listener) {
        // Same request class as getGoodsList, with category 0 and last argument 1 in place of the
        // caller's category and 0.
        return sendRequest(new JRGetGoodsList(0, offset, pagesize, null, 1), listener);
    }

    @Override
    public JRGetBuyMostGoods getBuyMostGoods(int offset, int pagesize, OnResponseListener<RespPagedStoreGoods> listener) {
        // Paged like getGoodsList, but through its own request class with no category argument.
        return sendRequest(new JRGetBuyMostGoods(offset, pagesize), listener);
    }

    @Override
    public JRGetCoupons getCoupons(int offset, int pagesize, OnResponseListener<RespPagedCoupons2> listener) {
        // Both community and store are read from their managers, so both must be selected before
        // this call.
        int cid = ManagerLocation.getInstance().getCurrentCommunity().getId();
        // State 1 here differs from the state 2 used by getAvaliableCoupons; the two methods
        // otherwise build the same request.
        int coupontstate = 1;
        // Boxed types let totalPrice and sortType go to the constructor as null.
        Double totalPrice = null;
        Integer sortType = null;
        int storeid = ManagerStore.getInstance().getCurrentStore().getId();
        return sendRequest(new JRGetCoupons(cid, coupontstate, totalPrice, sortType, offset, pagesize, storeid), listener);
    }

    @Override
    public JRGetCoupons getAvaliableCoupons(int offset, int pagesize, OnResponseListener<RespPagedCoupons2> listener) {
        int cid = ManagerLocation.getInstance().getCurrentCommunity().getId();
        // State 2 with a totalPrice bound, unlike getCoupons, which leaves totalPrice null.
        int coupontstate = 2;
        // A primitive double, autoboxed to Double when passed to JRGetCoupons.
        double totalPrice = 99999.;     // 获取所有优惠券
        Integer sortType = null;
        int storeid = ManagerStore.getInstance().getCurrentStore().getId();
        return sendRequest(new JRGetCoupons(cid, coupontstate, totalPrice, sortType, offset, pagesize, storeid), listener);
    }

    @Override
    public JRSuggest suggest(String comment, OnResponseListener<RespDummy[]> listener) {
        // The listener type is an array of RespDummy, so only the fact of completion is reported.
        return sendRequest(new JRSuggest(comment), listener);
    }

    @Override
    public JRGetSuggests getSuggests(OnResponseListener<RespForSuggest[]> listener) {
        // Fetches previously submitted suggestions as an array of RespForSuggest.
        return sendRequest(new JRGetSuggests(), listener);
    }

    @Override
    public JRGetEvaluList getEvaluList(int offset, int pagesize, OnResponseListener<JRGetEvaluList.Receive> listener) {
        // Passes the caller's paging straight to JRGetEvaluList.
        return sendRequest(new JRGetEvaluList(offset, pagesize), listener);
    }

    @Override
    public JRGetHomeBody getHomeBody(OnResponseListener<RespHomeBody> listener) {
        // The home body is requested for the store that is current at call time.
        int storeId = ManagerStore.getInstance().getCurrentStore().getId();
        return sendRequest(new JRGetHomeBody(storeId), listener);
    }

    @Override
    public JRUpdateUserInfo updateUserInfo(String nickname, Integer sex, String pic, OnResponseListener<RespDummy> listener) {
        // sex is an Integer, so null can be passed to JRUpdateUserInfo alongside the nickname and
        // pic strings.
        return sendRequest(new JRUpdateUserInfo(nickname, sex, pic), listener);
    }

    @Override
    public JRGetQiniuToken getQiniuToken(OnResponseListener<RespQiniuToken> listener) {
        // The returned RespQiniuToken is delivered only through the listener.
        return sendRequest(new JRGetQiniuToken(), listener);
    }

    @Override
    public JRUpdateUserAvatarUrl updateUserAvatarUrl(String url, OnResponseListener<RespPicUrl> listener) {
        // Sends an already uploaded image URL. The resulting RespPicUrl arrives through the
        // listener.
        return sendRequest(new JRUpdateUserAvatarUrl(url), listener);
    }

    @Override
    public JRGetCommunitiesByCoordinate getCommunitiesByCoordinate(double latitude,
                                                                   double longitude,
                                                                   Integer offset,
                                                                   Integer pagesize,
                                                                   OnResponseListener<RespPagedCommunity> listener) {
        // offset and pagesize are boxed Integers, so callers may pass null here, unlike most paged
        // methods in this class.
        return sendRequest(new JRGetCommunitiesByCoordinate(latitude, longitude, offset, pagesize), listener);
    }

    @Override
    public JRGetCommunitiesByCityV2 searchCommunity(String searchtext, int offset, int pagesize, OnResponseListener<RespPagedCommunity> listener) {
        // The caller's search text and paging are sent with a fixed 0 as the second constructor
        // argument.
        return sendRequest(new JRGetCommunitiesByCityV2(searchtext, 0, offset, pagesize), listener);
    }

    @Override
    public JRGetWXPayArgs getWXPayArgs(String orderid, OnResponseListener<RespWxPay> listener) {
        // Requests WeChat pay arguments for the given order id.
        return sendRequest(new JRGetWXPayArgs(orderid), listener);
    }

    @Override
    public JRPostFeedback postFeedback(String feedback, JRPostFeedback.FeedbackType fbType,
                                       OnResponseListener<RespDummy[]> listener) {
        // A fixed 1 is inserted between the feedback text and the feedback type.
        return sendRequest(new JRPostFeedback(feedback, 1, fbType), listener);
    }

    @Override
    public JRCreateOrders createOrders(String address,
                                       String addressphone,
                                       String addressname,
                                       String couponid,
                                       String deliverytime,
                                       final int delivertype,
                                       String msgfororder,
                                       int userpoint,
                                       OnResponseListener<RespOrderDetails> listener) {
        // Same cart snapshot as checkCartGoodsRestrict: goods id to quantity, with later
        // duplicates winning.
        ManagerCart managerCart = ManagerCart.getInstance();
        HashMap<Integer, Integer> goodsMap = new HashMap<>();
        for (RespStoreGood goods : managerCart.getGoods()) {
            goodsMap.put(goods.getId(), managerCart.getGoodsCount(goods));
        }
        // The constructor order differs from this method's parameters: delivertype comes before
        // msgfororder and deliverytime moves after goodsMap. Keep this mapping when either
        // signature changes.
        return sendRequest(new JRCreateOrders(address, addressphone, addressname, couponid,
                delivertype, msgfororder, goodsMap, deliverytime, userpoint), listener);
    }

    @Override
    public JRCheckCommunityByCoordinate checkCommunityByCoordinate(int communityId,
                                                                   double latitude,
                                                                   double longitude,
                                                                   OnResponseListener<RespCheckCommunity> listener) {
        // Sends the community id with the coordinates to check against it.
        return sendRequest(new JRCheckCommunityByCoordinate(communityId, latitude, longitude), listener);
    }

    @Override
    public JRGetVersionUpdateInfo getVersionUpdateInfo(OnResponseListener<RespUpdateInfo> listener) {
        // Every field except app_version and app_type comes from android.os.Build. RELEASE gives
        // the OS version string and DEVICE gives the device name.
        String os_type = "android";
        String os_version = Build.VERSION.RELEASE;
        String device_info = Build.DEVICE;
        // The app version name comes from Utils, so the server receives the installed version for
        // comparison.
        String app_version = Utils.getVersionName();
        // A fixed string, not an int, as the constructor expects.
        String app_type = "1";
        return sendRequest(new JRGetVersionUpdateInfo(os_type, os_version, device_info, app_version, app_type), listener);
    }

    @Override
    public JRGetUnfinishedOrders getUnfinishedOrders(int offset, int pagesize,
                                                     OnResponseListener<RespPagedOrderDetails> listener) {
        // Unfinished and finished orders use separate request classes with the same paging
        // arguments.
        return sendRequest(new JRGetUnfinishedOrders(offset, pagesize), listener);
    }

    @Override
    public JRGetFinishedOrders getFinishedOrders(int offset, int pagesize,
                                                 OnResponseListener<RespPagedOrderDetails> listener) {
        return sendRequest(new JRGetFinishedOrders(offset, pagesize), listener);
    }

    @Override
    public JRPutOrderStatus putOrderStatus(String orderCode,
                                           OrderStatus status,
                                           String msg,
                                           OnResponseListener<RespOrderDetails> listener) {
        // The OrderStatus value is converted by OrderStatusTranslator before sending, so new
        // statuses need a mapping there.
        return sendRequest(new JRPutOrderStatus(orderCode, OrderStatusTranslator.translateToRequestParams(status), msg), listener);
    }

    @Override
    public JRRemindOrder remindOrder(String orderCode, OnResponseListener<RespDummy> listener) {
        // Sends only the order code.
        return sendRequest(new JRRemindOrder(orderCode), listener);
    }

    @Override
    public JRGetOrderDetails getOrderDetails(String orderCode, OnResponseListener<RespOrderDetails> listener) {
        // Fetches full details for one order code.
        return sendRequest(new JRGetOrderDetails(orderCode), listener);
    }

    @Override
    public JREvaluateOrder evaluateOrder(String orderCode,
                                         int deliveryrating,
                                         int goodsrating,
                                         String msg,
                                         OnResponseListener<RespDummy> listener) {
        // Ratings are plain ints, passed through with no range check in this method.
        return sendRequest(new JREvaluateOrder(orderCode, deliveryrating, goodsrating, msg), listener);
    }

    @Override
    public JRSearchGoods searchGoods(String search, int offset, int pagesize,
                                                   OnResponseListener<RespPagedStoreGoods> listener) {
        // Free-text goods search with paging.
        return sendRequest(new JRSearchGoods(search, offset, pagesize), listener);
    }

    @Override
    public JRApplyStore applyStore(String phone, String name, String address, String area,
                                   OnResponseListener<RespDummy> listener) {
        // All four store application fields are passed as given.
        return sendRequest(new JRApplyStore(phone, name, address, area), listener);
    }

    @Override
    public JRGetApplyStoreCityList getApplyStoreCityList(OnResponseListener<JRGetApplyStoreCityList.Receive> listener) {
        // Takes no parameters and returns a Receive wrapper.
        return sendRequest(new JRGetApplyStoreCityList(), listener);
    }

    @Override
    public JRGetCityList getCityList(int provinceid, OnResponseListener<JRGetCityList.City[]> listener) {
        // The province, city and district lookups chain by id: provinceid gives cities and cityid
        // gives districts.
        return sendRequest(new JRGetCityList(provinceid), listener);
    }

    @Override
    public JRGetDistrictList getDistrictList(int cityid, OnResponseListener<JRGetDistrictList.District[]> listener) {
        // Each district result is typed as JRGetDistrictList.District.
        return sendRequest(new JRGetDistrictList(cityid), listener);
    }

    @Override
    public JRGetProvinceList getProvinceList(OnResponseListener<JRGetProvinceList.Province[]> listener) {
        // The top of the province, city and district chain; it takes no id.
        return sendRequest(new JRGetProvinceList(), listener);
    }

    @Override
    public JRGetStoreList getStoreList(int dis_id, int offset, int pagesize, OnResponseListener<JRGetStoreList.Receive> listener) {
        // Lists stores for a district id, with paging.
        return sendRequest(new JRGetStoreList(dis_id, offset, pagesize), listener);
    }

    @Override
    public JRGetDeliveryTime getDeliveryTime(OnResponseListener<JRGetDeliveryTime.Receive> listener) {
        // No arguments; the delivery times come back in a Receive wrapper.
        return sendRequest(new JRGetDeliveryTime(), listener);
    }

    @Override
    public JRGetUserIMInfo getUserIMInfo(OnResponseListener<JRGetUserIMInfo.Receive> listener) {
        // IM account details for the current session.
        return sendRequest(new JRGetUserIMInfo(), listener);
    }

    @Override
    public JRGetUserIMFriendsList getUserIMFriendsList(OnResponseListener<JRGetUserIMFriendsList.Receive> listener) {
        // Friends list for the same IM account.
        return sendRequest(new JRGetUserIMFriendsList(), listener);
    }

    @Override
    public JRGetUserStoreMsg getUserStoreMsg(OnResponseListener<RespDummy[]> listener) {
        // The reply is an array of RespDummy.
        return sendRequest(new JRGetUserStoreMsg(), listener);
    }

    @Override
    public JRApplyDdbox applyDdbox(String send_at, String content, String recipient_addr,
                                   OnResponseListener<JRApplyDdbox.Receive> listener) {
        // All three strings are passed unchanged to JRApplyDdbox.
        return sendRequest(new JRApplyDdbox(send_at, content, recipient_addr), listener);
    }

    @Override
    public JRGetCurrentGoods getCurrentGoods(int offset, int pagesize,
                                             OnResponseListener<JRGetCurrentGoods.Receive> listener) {
        // Paged listing through the ddbox request classes.
        return sendRequest(new JRGetCurrentGoods(offset, pagesize), listener);
    }

    @Override
    public JRGetFillingOrder getFillingOrder(int offset, int pagesize
            , OnResponseListener<JRGetFillingOrder.Receive> listener) {
        // Same paging pattern as getCurrentGoods.
        return sendRequest(new JRGetFillingOrder(offset, pagesize), listener);
    }

    @Override
    public JRGetOrderList getOrderList(String type, int offset, int pagesize,
                                       OnResponseListener<JRGetOrderList.Receive> listener) {
        // type is a free string sent as the first argument.
        return sendRequest(new JRGetOrderList(type, offset, pagesize), listener);
    }

    @Override
    public JRSetFillingOrderStatus setFillingOrderStatus(int repId, String type,
                                                         OnResponseListener<JRSetFillingOrderStatus.Receive> listener) {
        // repId and type are passed in constructor order.
        return sendRequest(new JRSetFillingOrderStatus(repId, type), listener);
    }

    @Override
    public JRGetChecklist getChecklist(OnResponseListener<JRGetChecklist.Receive> listener) {
        // No arguments; the checklist comes back in a Receive wrapper.
        return sendRequest(new JRGetChecklist(), listener);
    }

    @Override
    public JRGetOrderDetail getOrderDetail(String orderid,
                                           OnResponseListener<JRGetOrderDetail.Receive> listener) {
        // Unlike getOrderDetails, this uses the ddbox request class and receives a Receive type.
        return sendRequest(new JRGetOrderDetail(orderid), listener);
    }

    @Override
    public JRSetIMPic setIMPic(String im_pic, OnResponseListener<JRSetIMPic.Receive> listener) {
        // Sends the IM picture value as a string.
        return sendRequest(new JRSetIMPic(im_pic), listener);
    }

    @Override
    public JRGetUploadFileToken getUploadFileToken(OnResponseListener<JRGetUploadFileToken.Receive> listener) {
        // Separate from getQiniuToken; each uses its own request and response type.
        return sendRequest(new JRGetUploadFileToken(), listener);
    }

    @Override
    public JRGetAlipayInfo getAlipayInfo(String orderid,
                                         OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        // Alipay details for an order id, typed as JRGetAlipayInfo.Alipay.
        return sendRequest(new JRGetAlipayInfo(orderid), listener);
    }

    @Override
    public JRGetWxPayInfo getWxPayInfo(String orderid,
                                       OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        // WeChat pay details through JRGetWxPayInfo, separate from getWXPayArgs.
        return sendRequest(new JRGetWxPayInfo(orderid), listener);
    }

    @Override
    public JRGetVerificationCode getVerificationCode(String phoneNumber,
                                                     OnResponseListener<RespDummy> listener) {
        // Differs from getVoiceVerificationCode only by the second argument, 0 here and 1 there.
        return sendRequest(new JRGetVerificationCode(phoneNumber, 0), listener);
    }

    @Override
    public JRGetVerificationCode getVoiceVerificationCode(String phoneNumber,
                                                          OnResponseListener<RespDummy> listener) {
        // The same request class as getVerificationCode, with 1 as the second argument.
        return sendRequest(new JRGetVerificationCode(phoneNumber, 1), listener);
    }

    @Override
    public JRGetOrdersCount getOrdersCount(OnResponseListener<RespOrdersCount> listener) {
        // Order counts for the current session.
        return sendRequest(new JRGetOrdersCount(), listener);
    }

    @Override
    public JRRemindSellerAccepted remindSellerAccepted(String ordercode, OnResponseListener<RespDummy> listener) {
        // Sends only the order code.
        return sendRequest(new JRRemindSellerAccepted(ordercode), listener);
    }

    @Override
    public JRGetVoiceVertificationCode getOrderVoiceVertificationCode(OnResponseListener<RespDummy> listener) {
        // Takes no order code; the request is built with no arguments.
        return sendRequest(new JRGetVoiceVertificationCode(), listener);
    }

    @Override
    public JRSendOrderVoiceCode sendOrderVoiceCode(String vcode, OnResponseListener<RespDummy> listener) {
        // Sends the caller's code string.
        return sendRequest(new JRSendOrderVoiceCode(vcode), listener);
    }

    @Override
    public JRSendPaySuccess sendPaySuccess(String code, OnResponseListener<RespDummy> listener) {
        // Sends the code after a payment.
        return sendRequest(new JRSendPaySuccess(code), listener);
    }

    @Override
    public JRGetDebugHost getDebugHost(OnResponseListener listener) {
        // Uses a raw OnResponseListener, so there is no compile-time response type for this call.
        return sendRequest(new JRGetDebugHost(), listener);
    }

    @Override
    public JRCancelOrder cancelOrder(String ordercode, String remark,
                                     OnResponseListener<RespOrderDetails> listener) {
        // Sends the order code and remark. The updated RespOrderDetails arrives through the
        // listener.
        return sendRequest(new JRCancelOrder(ordercode, remark), listener);
    }

    @Override
    public JRGetPinDuoDuoWXPayInfo getPinHaoHuoWXPayInfo(String orderCode, OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        // Needs a logged-in user for the uid.
        int uid = ManagerAccount.getInstance().getUser().getId();
        JRGetPinDuoDuoWXPayInfo jr = new JRGetPinDuoDuoWXPayInfo(orderCode, uid);
        // The host is set before sendRequest because the Volley request is built inside that call.
        // A host set afterwards would not affect this request.
        jr.setStrRequestHost(UrlBuilder.HOST_PINDUODUO);
        return sendRequest(jr, listener);
    }

    @Override
    public JRGetKuaidiWXPayInfo getKuaidiWXPayInfo(String orderCode, OnResponseListener<JRGetWxPayInfo.WxPay> listener) {
        // Unlike the PinDuoDuo variants, this request keeps its default host and sends no user id.
        return sendRequest(new JRGetKuaidiWXPayInfo(orderCode), listener);
    }

    @Override
    public JRGetKuaidiAliPayInfo getKuaidiAliPayInfo(String orderCode, OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        // Same pattern as getKuaidiWXPayInfo, with the Alipay response type.
        return sendRequest(new JRGetKuaidiAliPayInfo(orderCode), listener);
    }

    @Override
    public JRGetPinDuoDuoAliPayInfo getPinHaoHuoAliPayInfo(String orderCode, OnResponseListener<JRGetAlipayInfo.Alipay> listener) {
        // Same steps as getPinHaoHuoWXPayInfo: read the uid, override the host, then send.
        int uid = ManagerAccount.getInstance().getUser().getId();
        JRGetPinDuoDuoAliPayInfo jr = new JRGetPinDuoDuoAliPayInfo(orderCode, uid);
        jr.setStrRequestHost(UrlBuilder.HOST_PINDUODUO);
        return sendRequest(jr, listener);
    }

    @Override
    public JRGetAdvert getAdvert(OnResponseListener<RespAdvert> listener) {
        int storeId = ManagerStore.getInstance().getCurrentStore().getId();
        // Screen width and height in pixels are read from the application context and sent with
        // the store id.
        int width = ViewUtils.getScreenWidthPixel(Utils.getApplicationContext());
        int height = ViewUtils.getScreenHeightPixel(Utils.getApplicationContext());
        JRGetAdvert jr = new JRGetAdvert(storeId, width, height);
        return sendRequest(jr, listener);
    }

    @Override
    public JRSearchExpressReceiveList getExpressReceiveList(int offset, int pagesize, OnResponseListener<RespPagedExpressServerReceive> listener) {
        // Same request as searchExpressReceiveList, with an empty search string.
        return sendRequest(new JRSearchExpressReceiveList("", offset, pagesize), listener);
    }

    @Override
    public JRSearchExpressReceiveList searchExpressReceiveList(String search, int offset, int pagesize, OnResponseListener<RespPagedExpressServerReceive> listener) {
        // Passes the caller's search text through.
        return sendRequest(new JRSearchExpressReceiveList(search, offset, pagesize), listener);
    }

    @Override
    public JRConfirmExpressReceivePackage ConfirmExpressReceivePackage(String ecode, long deliveryat, OnResponseListener<RespDummy> listener) {
        // deliveryat is a long sent with the express code.
        return sendRequest(new JRConfirmExpressReceivePackage(ecode, deliveryat), listener);
    }

    @Override
    public JRGetExpressReceiveSearchList getExpressReceiveSearchList(String search, int offset, int pagesize, OnResponseListener<RespPagedExpressServerReceive> listener) {
        // Its own request class, separate from JRSearchExpressReceiveList, but with the same
        // arguments.
        return sendRequest(new JRGetExpressReceiveSearchList(search, offset, pagesize), listener);
    }

    @Override
    public JRConfirmExpressReceive ConfirmExpressReceive(String ecode, OnResponseListener<RespDummy> listener) {
        // Confirms by express code only, with no delivery time.
        return sendRequest(new JRConfirmExpressReceive(ecode), listener);
    }

    @Override
    public JRGetRegisterVerificationCode getRegisterVerificationCode(String phoneNumber, OnResponseListener<RespDummy> listener) {
        // Registration code with 0 as the second argument; the voice variant below passes 1.
        return sendRequest(new JRGetRegisterVerificationCode(phoneNumber, 0), listener);
    }

    @Override
    public JRGetRegisterVerificationCode getRegisterVoiceVerificationCode(String phoneNumber, OnResponseListener<RespDummy> listener) {
        // Same request class as getRegisterVerificationCode, with 1 as the second argument.
        return sendRequest(new JRGetRegisterVerificationCode(phoneNumber, 1), listener);
    }

    @Override
    public JRRegisterUser registerUser(String phoneNumber, String verificationCode, String shareCode
            , OnResponseListener<RespRegistration> listener) {
        // shareCode is passed unchanged with the phone number and verification code.
        return sendRequest(new JRRegisterUser(phoneNumber, verificationCode, shareCode), listener);
    }

    @Override
    public JRGetRefundDetails getRefundDetails(String orderCode, OnResponseListener<RespRefundDetails> listener) {
        // Fetches refund details for an order code.
        return sendRequest(new JRGetRefundDetails(orderCode), listener);
    }

    @Override
    public JRRefundOrder refundOrder(String orderCode, OnResponseListener<RespDummy> listener) {
        // Sends only the order code. The RespDummy result just reports completion.
        return sendRequest(new JRRefundOrder(orderCode), listener);
    }

}
