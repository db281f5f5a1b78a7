/*
 * Builds and sends the app's user HTTP calls: profile, login codes, orders, coupons, feedback,
 * parcel deliveries, payment arguments and chat accounts. Each public method follows the same
 * sequence on fields inherited from ServiceClient. It calls clear(), sets url (filling %s slots
 * with String.format where the path needs ids), adds a token header, then adds body params or
 * query strings. It then either hands off to the inherited get or put helper, or builds a
 * GsonRequest or GsonArrayRequest and adds it to the VolleySingleton queue. Because url, headers
 * and params are instance fields shared by every method, an instance assembles one request at a
 * time.
 */
package com.ralsavo.common.network.clients;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.request.GsonArrayRequest;
import com.ralsavo.common.network.request.GsonRequest;
import com.ralsavo.common.network.response.DummyResponse;
import com.ralsavo.common.network.response.ServiceResponseForLogin;
import com.ralsavo.common.network.response.ServiceResponseForNimAccountInfo;
import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.common.network.response.ServiceResponseForPagedExpresses;
import com.ralsavo.common.network.response.ServiceResponseForPagedNimAccountInfo;
import com.ralsavo.common.network.response.ServiceResponseForPagedOrderDetails;
import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.common.network.response.ServiceResponseForPicUrl;
import com.ralsavo.common.network.response.ServiceResponseForUsedCoupons;
import com.ralsavo.common.network.response.ServiceResponseForUserInfo;
import com.ralsavo.common.network.response.ServiceResponseForUserToken;
import com.ralsavo.common.network.response.ServiceResponseForWxPay;

import java.util.HashMap;

/**
 * Declares no request state of its own. url, headers, params and mContext are not declared here,
 * so they come from ServiceClient, and every method writes to that same set of fields.
 */
public class UserClient extends ServiceClient {

    private final static String TAG = "UserClient";

    /**
     * The endpoints are public static constants, so they can be read without an instance. The ones
     * containing %s are templates that the methods below fill with String.format before use.
     */
    public final static String userApi = "http://api.shopdemo.example/user";
    public final static String vCodeApi = "http://api.shopdemo.example/user/code";
    public final static String userInfoApi = "http://api.shopdemo.example/user/info";
    public final static String userAvatarApi = "http://api.shopdemo.example/user/pic";
    public final static String userBoughtMostApi = "http://api.shopdemo.example/user/hot/buy";
    public final static String loginApi = "http://api.shopdemo.example/user/login";
    /**
     * The single slot takes the user id. An int passed to %s is written as plain decimal, so user
     * 42 gives the path user/42/orders. Both order creation (POST) and order listing (GET) use
     * this template.
     */
    public final static String ordersApi = "http://api.shopdemo.example/user/%s/orders";
    /**
     * Two slots, filled in order with the user id and then the order code. For example, 42 and A1
     * give the path user/42/orders/A1.
     */
    public final static String orderApi = "http://api.shopdemo.example/user/%s/orders/%s";
    public final static String orderRemindApi = "http://api.shopdemo.example/message/order/remind";
    public final static String couponApi = "http://api.shopdemo.example/user/%s/coupons";
    public final static String availableCouponApi = "http://api.shopdemo.example/user/%s/use_coupon";
    public final static String feedbackApi = "http://api.shopdemo.example/user/feedbacks";
    public final static String orderEvaluateApi = "http://api.shopdemo.example/user/orders/%s/comment";
    public final static String expressesApi = "http://api.shopdemo.example/user/expresses";
    public final static String expressSettingApi = "http://api.shopdemo.example/user/expresses/delivery";
    public final static String wxPayApi = "http://api.shopdemo.example/user/orders/%s/weixin_pay";
    public final static String checkUpdateApi = "http://api.shopdemo.example/v1/app/update_check.action";
    public final static String nimApi = "http://api.shopdemo.example/user/im";
    public final static String nimMyAccountApi = "http://api.shopdemo.example/user/im/info";
    public final static String nimAccountApi = "http://api.shopdemo.example/im/info/%s";
    public final static String nimFriendsApi = "http://api.shopdemo.example/user/im/friends";
    public final static String nimStoreMessageApi = "http://api.shopdemo.example/user/im/store-msg";
    public final static String qiniuTokenApi = "http://api.shopdemo.example/qiniu/token";

    /**
     * Passes the context to ServiceClient. mContext, which every enqueuing method below uses to
     * reach VolleySingleton, comes from there.
     */
    public UserClient(Context context) {
        super(context);
    }

    /**
     * The endpoint path holds no id. The user is identified only by the token and the stringified
     * userId passed to addTokenHeader, and any failure goes to defaultErrorListener.
     */
    public void getUserInfo(int userId, String token, Response.Listener<ServiceResponseForUserInfo> listener) {
        this.clear();
        url = userInfoApi;
        addTokenHeader(token, String.valueOf(userId));
        get(ServiceResponseForUserInfo.class, listener, defaultErrorListener());
    }

    public void putUserInfo(int userId, String token, String name, Integer sex, String pic, Response.Listener<DummyResponse> listener) {
        this.clear();
        url = userInfoApi;
        addTokenHeader(token, String.valueOf(userId));
        addParam("name", name);
        // sex is an Integer, so String.valueOf resolves to its Object overload. A null sex is
        // therefore sent as the text "null" rather than being left out.
        addParam("sex", String.valueOf(sex));
        addParam("pic", pic);

        put(DummyResponse.class, listener, defaultErrorListener());
    }

    /**
     * Unlike getUserInfo, the caller supplies the error listener here, so failures are not routed
     * to defaultErrorListener.
     */
    public void getQiniuToken(int userId, String token, Response.Listener<ServiceResponseForUserToken> listener,
                              Response.ErrorListener errorListener) {
        this.clear();
        url = qiniuTokenApi;
        addTokenHeader(token, String.valueOf(userId));
        get(ServiceResponseForUserToken.class, listener, errorListener);
    }

    public void putAvatarUrl(int userId, String token, String qiniuKey, Response.Listener<ServiceResponseForPicUrl> listener,
                             Response.ErrorListener errorListener) {
        this.clear();
        url = userAvatarApi;
        addTokenHeader(token, String.valueOf(userId));
        // The storage key is sent under pic, the same field name that putUserInfo uses for its
        // picture argument, but here it goes to userAvatarApi.
        addParam("pic", qiniuKey);

        put(ServiceResponseForPicUrl.class, listener, errorListener);
    }

    public void login(String os_type, String os_version, String device_info,
                      String phone, String vcode, String pushId, String token, int communityId,
                      Response.Listener<ServiceResponseForLogin> listener, Response.ErrorListener errorListener) {
        this.clear();
        url = loginApi;
        // No user id is passed here, in contrast with the authenticated calls below, which all
        // pass String.valueOf(userId) as the second argument.
        addTokenHeader(token, null);
        addParam("os_type", os_type);
        addParam("os_version", os_version);
        addParam("device_info", device_info);
        addParam("phone", phone);
        addParam("code", vcode);
        addParam("push_id", pushId);
        // communityId is a primitive int, so it is always sent as a decimal string, with no null
        // case.
        addParam("community_id", String.valueOf(communityId));

        // Builds the POST directly instead of calling an inherited helper. The request receives
        // the inherited headers and params fields exactly as filled in above.
        GsonRequest<ServiceResponseForLogin> request = new GsonRequest<ServiceResponseForLogin>(
                Request.Method.POST, url, ServiceResponseForLogin.class, headers, params,
                listener, errorListener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void logout() {

    }

    public void getVCode(String phoneNumber, Integer type, Response.Listener<ServiceResponseForUserToken> listener,
                         Response.ErrorListener errorListener) {
        this.clear();
        url = vCodeApi;
        // type is added before addTokenHeader and phone after it. Both are query strings, and a
        // null type is written as "null".
        this.addQueryString("type", String.valueOf(type));
        // Both token and user id are null, because requesting a code happens without an existing
        // session for this call.
        addTokenHeader(null, null);
        this.addQueryString("phone", phoneNumber);

        GsonRequest<ServiceResponseForUserToken> request = new GsonRequest<ServiceResponseForUserToken>(
                Request.Method.GET, url, ServiceResponseForUserToken.class, headers, params,
                listener, errorListener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * This overload takes a long delivery time. It always sends dy_at and sends send_type through
     * unchanged as text, whatever its value.
     */
    public void createOrder(int userId, String token, int store_id, String addr_id, String phone, String recipient, String couponcode, long delivery_time, String remark, String send_type, HashMap<Integer, Integer> goods,
                            Response.Listener<ServiceResponseForOrderDetails> listener, Response.ErrorListener errorListener) {
        this.clear();
        url = String.format(ordersApi, userId);
        addTokenHeader(token, String.valueOf(userId));
        addParam("store_id", String.valueOf(store_id));
        addParam("addr", addr_id);
        addParam("phone", phone);
        addParam("rec", recipient);
        addParam("co_code", couponcode);
        addParam("dy_at", String.valueOf(delivery_time));
        addParam("send_type", send_type);
        addParam("remark", remark);

        // Encodes goods as an array of [key,value] pairs. For example, {5=2, 9=1} gives
        // "[[5,2],[9,1]]", and an empty map gives "[]". Pair order follows HashMap iteration
        // order, not the order in which the caller inserted the entries.
        StringBuffer goodsStr = new StringBuffer();
        goodsStr.append("[");
        // isFirst suppresses the comma before the first pair, so the text never starts with a
        // separator.
        boolean isFirst = true;
        for (HashMap.Entry<Integer, Integer> entry : goods.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                goodsStr.append(",");
            }
            goodsStr.append("[" + String.valueOf(entry.getKey()) + "," + String.valueOf(entry.getValue()) + "]");
        }
        goodsStr.append("]");
        addParam("goods", goodsStr.toString());

        GsonRequest<ServiceResponseForOrderDetails> request = new GsonRequest<ServiceResponseForOrderDetails>(
                Request.Method.POST, url, ServiceResponseForOrderDetails.class, headers, params,
                listener, errorListener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * This overload takes a String delivery time and an int send type. It forwards delivery_time
     * as given, but only on one branch below.
     */
    public void createOrder(int userId, String token, int store_id, String addr_id, String phone, String recipient, String couponcode, String delivery_time, String remark, int send_type, HashMap<Integer, Integer> goods,
                            Response.Listener<ServiceResponseForOrderDetails> listener, Response.ErrorListener errorListener) {
        this.clear();
        url = String.format(ordersApi, userId);
        addTokenHeader(token, String.valueOf(userId));
        addParam("store_id", String.valueOf(store_id));
        addParam("addr", addr_id);
        addParam("phone", phone);
        addParam("rec", recipient);
        addParam("co_code", couponcode);
        // only send type 1 carries a delivery time; any other type is sent as 2
        if (send_type == 1) {
            addParam("dy_at", delivery_time);
        } else {
            send_type = 2;
        }

        // Reassigning the parameter only changes what is written here. For example, send_type 3
        // sends "2" with no dy_at field, while send_type 1 sends "1" plus dy_at.
        addParam("send_type", String.valueOf(send_type));

        addParam("remark", remark);

        // Same goods encoding as the long-delivery-time overload, so both produce identical goods
        // text for the same map.
        StringBuffer goodsStr = new StringBuffer();
        goodsStr.append("[");
        boolean isFirst = true;
        for (HashMap.Entry<Integer, Integer> entry : goods.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                goodsStr.append(",");
            }
            goodsStr.append("[" + String.valueOf(entry.getKey()) + "," + String.valueOf(entry.getValue()) + "]");
        }
        goodsStr.append("]");
        addParam("goods", goodsStr.toString());

        GsonRequest<ServiceResponseForOrderDetails> request = new GsonRequest<ServiceResponseForOrderDetails>(
                Request.Method.POST, url, ServiceResponseForOrderDetails.class, headers, params,
                listener, errorListener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void getOrderDetails(int userId, String token, String ocode,
                                Response.Listener<ServiceResponseForOrderDetails> listener) {
        this.clear();
        // ocode is inserted into the path as given, with no encoding, so it must be a valid path
        // segment.
        url = String.format(orderApi, userId, ocode);
        addTokenHeader(token, String.valueOf(userId));

        GsonRequest<ServiceResponseForOrderDetails> request = new GsonRequest<ServiceResponseForOrderDetails>(
                Request.Method.GET, url, ServiceResponseForOrderDetails.class, headers, params,
                listener, defaultErrorListener());

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * offset and size are Integer. A null value is sent as the query text "null" instead of being
     * omitted, and state is added as given.
     */
    public void getOrders(int userId, String token, String state, int sortType, Integer offset, Integer size,
                          Response.Listener<ServiceResponseForPagedOrderDetails> listener) {
        this.clear();
        url = String.format(ordersApi, userId);
        addTokenHeader(token, String.valueOf(userId));
        addQueryString("state", state);
        // sortType travels under the query key otype, the same key that getCoupons uses for its
        // order_type.
        addQueryString("otype", String.valueOf(sortType));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        GsonRequest<ServiceResponseForPagedOrderDetails> request = new GsonRequest<ServiceResponseForPagedOrderDetails>(
                Request.Method.GET, url, ServiceResponseForPagedOrderDetails.class, headers, params,
                listener, defaultErrorListener());

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void putOrderStatus(int userId, String token, String ocode, int state, String remark,
                               Response.Listener<ServiceResponseForOrderDetails> listener) {
        this.clear();
        url = String.format(orderApi, userId, ocode);
        addTokenHeader(token, String.valueOf(userId));
        // state goes into the query string while c_remark is a body parameter of the PUT, so the
        // two travel by different routes.
        addQueryString("state", String.valueOf(state));
        addParam("c_remark", remark);

        GsonRequest<ServiceResponseForOrderDetails> request = new GsonRequest<ServiceResponseForOrderDetails>(
                Request.Method.PUT, url, ServiceResponseForOrderDetails.class, headers, params,
                listener, defaultErrorListener());

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The listener is a raw type, so whatever element type the caller declared, it is handed the
     * DummyResponse that the request parses.
     */
    public void postOrderReminder(int userId, String token, String ocode, Response.Listener listener) {

        this.clear();
        url = orderRemindApi;
        addTokenHeader(token, String.valueOf(userId));
        // The order code is sent as a query parameter named code on a fixed path, unlike
        // getOrderDetails, which places the code in the path itself.
        addQueryString("code", ocode);

        GsonRequest request = new GsonRequest<DummyResponse>(
                Request.Method.POST, url, DummyResponse.class, headers, params,
                listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * This overload has no error listener argument, so failures always go to defaultErrorListener.
     */
    public void getCoupons(int userId, String token, int type, Double sum, Integer order_type, Integer offset, Integer size,
                           Response.Listener<ServiceResponseForUsedCoupons> listener) {
        this.clear();
        url = String.format(couponApi, userId);
        addTokenHeader(token, String.valueOf(userId));
        addQueryString("type", String.valueOf(type));
        // sum is sent only when type is 2 and is ignored for any other type, even if it is
        // non-null. With type 2 and a null sum, the query carries "sum=null".
        if (type == 2) {
            addQueryString("sum", String.valueOf(sum));
        }
        addQueryString("otype", String.valueOf(order_type));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonRequest<ServiceResponseForUsedCoupons> request = new GsonRequest<ServiceResponseForUsedCoupons>(
                Request.Method.GET, url, ServiceResponseForUsedCoupons.class, headers, params,
                listener, defaultErrorListener());

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Builds the same query as the overload above. A null errorlistener falls back to
     * defaultErrorListener, so callers may pass null safely here.
     */
    public void getCoupons(int userId, String token, int type, Double sum, Integer order_type, Integer offset, Integer size,
                           Response.Listener<ServiceResponseForUsedCoupons> listener, Response.ErrorListener errorlistener) {
        if (errorlistener == null) {
            errorlistener = defaultErrorListener();
        }
        this.clear();
        url = String.format(couponApi, userId);
        addTokenHeader(token, String.valueOf(userId));
        addQueryString("type", String.valueOf(type));
        if (type == 2) {
            addQueryString("sum", String.valueOf(sum));
        }
        addQueryString("otype", String.valueOf(order_type));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonRequest<ServiceResponseForUsedCoupons> request = new GsonRequest<ServiceResponseForUsedCoupons>(
                Request.Method.GET, url, ServiceResponseForUsedCoupons.class, headers, params,
                listener, errorlistener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The response is parsed by GsonArrayRequest into DummyResponse[], so the server reply is read
     * as a JSON array rather than the single object that every other method here expects.
     */
    public void postFeedback(int userId, String token, String feedback, int type, Response.Listener<DummyResponse[]> listener,
                             Response.ErrorListener errorListener) {
        this.clear();
        url = feedbackApi;
        addTokenHeader(token, String.valueOf(userId));
        addParam("feedback", feedback);
        addParam("type", String.valueOf(type));

        GsonArrayRequest<DummyResponse[]> request = new GsonArrayRequest<DummyResponse[]>(
                Request.Method.POST, url, DummyResponse[].class, headers, params,
                listener, errorListener);
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void postOrderEvaluation(int userId, String token, String orderCode, int dy_score, int sv_score, String remark, Response.Listener<DummyResponse> listener) {
        this.clear();
        // The path takes only orderCode, and the user is identified by the token header alone.
        // dy_score and sv_score are primitives, so both are always sent as numbers.
        url = String.format(orderEvaluateApi, orderCode);
        addTokenHeader(token, String.valueOf(userId));
        addParam("dy_score", String.valueOf(dy_score));
        addParam("sv_score", String.valueOf(sv_score));
        addParam("remark", remark);

        GsonRequest<DummyResponse> request = new GsonRequest<DummyResponse>(
                Request.Method.POST, url, DummyResponse.class, headers, params,
                listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * @param state        快递状态（code）
     * @param offset       开始索引
     * @param size         请求数量
     * @param userId       用户id
     * @param token        用户token
     */
    public void getExpresses(int userId, String token, Integer state, int offset, int size, Response.Listener<ServiceResponseForPagedExpresses> listener){
        this.clear();
        url = expressesApi;
        addTokenHeader(token, String.valueOf(userId));
        // state is the one nullable argument here and is sent as "null" when absent. offset and
        // size are primitives and always send numbers.
        addQueryString("state", String.valueOf(state));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        GsonRequest<ServiceResponseForPagedExpresses> request = new GsonRequest<ServiceResponseForPagedExpresses>(
                Request.Method.GET, url, ServiceResponseForPagedExpresses.class, headers, params,
                listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void putExpressSetting(int userId, String token, long delivery_time, String recipient_addr, Response.Listener<DummyResponse> listener){
        this.clear();
        url = expressSettingApi;
        addTokenHeader(token, String.valueOf(userId));
        // delivery_time is a long and is sent as its decimal text under the key delivery_at, not
        // dy_at as in createOrder.
        addParam("delivery_at", String.valueOf(delivery_time));
        addParam("recipient_addr", recipient_addr);

        GsonRequest<DummyResponse> request = new GsonRequest<DummyResponse>(
                Request.Method.PUT, url, DummyResponse.class, headers, params,
                listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    public void getWxPayArgs(int userId, String token, String orderCode, Response.Listener<ServiceResponseForWxPay> listener) {
        this.clear();
        // The single slot in wxPayApi takes the order code. The user id appears only in the
        // header, not in the path.
        url = String.format(wxPayApi, orderCode);
        addTokenHeader(token, String.valueOf(userId));

        GsonRequest<ServiceResponseForWxPay> request = new GsonRequest<ServiceResponseForWxPay>(
                Request.Method.GET, url, ServiceResponseForWxPay.class, headers, params,
                listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Two values scope the result: userID goes into the header, and store_id, offset and size go
     * into the query string.
     */
    public void getMostBoughtGoods(int userID, String token, int store_id, int offset, int size,
                                   Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        this.clear();
        url = userBoughtMostApi;
        addTokenHeader(token, String.valueOf(userID));
        addQueryString("store_id", String.valueOf(store_id));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        get(ServiceResponseForPagedStoreGoods.class, listener, defaultErrorListener());
    }

    /**
     * Looks up the caller's own chat account through a fixed path. Compare the overload below,
     * which looks up an account by its id.
     */
    public void getNimAccountInfo(int userID, String token, Response.Listener<ServiceResponseForNimAccountInfo> listener) {
        this.clear();
        url = nimMyAccountApi;
        addTokenHeader(token, String.valueOf(userID));

        get(ServiceResponseForNimAccountInfo.class, listener, defaultErrorListener());
    }

    /**
     * This is the one request in the class built without calling addTokenHeader. nimAccountId
     * fills the path slot as given, with no encoding.
     */
    public void getNimAccountInfo(String nimAccountId, Response.Listener<ServiceResponseForNimAccountInfo> listener) {
        this.clear();
        url = String.format(nimAccountApi, nimAccountId);

        get(ServiceResponseForNimAccountInfo.class, listener, defaultErrorListener());
    }

    /**
     * The response is read as a paged type, although no offset or size query strings are sent.
     */
    public void getNimFriendsInfo(int userID, String token, Response.Listener<ServiceResponseForPagedNimAccountInfo> listener) {
        this.clear();
        url = nimFriendsApi;
        addTokenHeader(token, String.valueOf(userID));

        get(ServiceResponseForPagedNimAccountInfo.class, listener, defaultErrorListener());
    }

    /**
     * storeId is sent as the store_id query string, and the reply is parsed as DummyResponse
     * through the inherited get helper.
     */
    public void getNimStoreMessage(int userId, String token, int storeId, Response.Listener<DummyResponse> listener) {
        this.clear();
        url = nimStoreMessageApi;
        addTokenHeader(token, String.valueOf(userId));
        addQueryString("store_id", String.valueOf(storeId));

        get(DummyResponse.class, listener, defaultErrorListener());
    }
}
