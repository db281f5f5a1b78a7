/*
 * Keeps the user's identity, token and push id in memory and mirrors them into one
 * SharedPreferences file, and forwards account, order, coupon, express, payment and messaging
 * requests to UserClient. Most request methods read the user id through getUser() and the token
 * through getToken(), and both reload from storage when their in-memory copy is null, so they
 * still work after a process restart. The verification-code requests store the token the server
 * returns through one shared listener, and logout() nulls the in-memory user and token and removes
 * their stored keys. Request methods return nothing; results arrive only through the Volley
 * listeners passed in.
 */
package com.ralsavo.customer.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.ralsavo.common.network.clients.UserClient;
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
import com.ralsavo.common.utils.SharedPreferencesHelper;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.common.OrderStatusTranslator;

import java.util.HashMap;

/**
 * [用户信息管理模型类] <br/>
 * 1. 本地存储 <br/>
 * 2. 与服务端交互 <br/>
 *
 */
public class AccountManager {
    private Context context;
    /**
     * Preferences file from SharedPreferencesHelper; the token, push id, user fields and per-user
     * contact entries all live here under fixed string keys.
     */
    private SharedPreferences sharedPreferences;

    /**
     * In-memory copy of the user; null until setUser or getUser fills it, and null again after
     * logout.
     */
    private User user;
    /**
     * Cached token; getToken reloads it from the "token" key whenever this is null.
     */
    private String token;
    private String pushId;

    /**
     * One editor obtained at construction and reused by every setter; each setter calls commit, so
     * its writes are flushed synchronously rather than batched.
     */
    private SharedPreferences.Editor spEditor;

    /**
     * Gateway for every server request made by this class, built from the application context.
     */
    private UserClient client;

    /**
     * 单例方法
     * @return
     */
    public static AccountManager getInstance() {
        // The instance lives in the Nest holder class, which the JVM initializes only on the first
        // call here, so the constructor runs lazily and once.
        return Nest.instance;
    }

    private static class Nest {
        static AccountManager instance = new AccountManager();
    }

    /**
     * ZJApplication.getContext() and the preferences helper must be ready before the first
     * getInstance call, because both are captured here.
     */
    private AccountManager() {
        context = ZJApplication.getContext();
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        spEditor = sharedPreferences.edit();
        client = new UserClient(context);
    }

    /**
     * 获取验证码
     * @param phoneNumber 手机号
     */
    public void getVerificationCode(final String phoneNumber, Response.ErrorListener errorListener) {
        // The text and voice code requests differ only in the second argument to getVCode (null
        // here, 1 for voice) and share getVeriCodeListener.
        client.getVCode(phoneNumber, null, getVeriCodeListener, errorListener);
    }

    /**
     * 获取语音验证码
     * @param phoneNumber 手机号
     */
    public void getVoiceVerificationCode(final String phoneNumber, Response.ErrorListener errorListener) {
        client.getVCode(phoneNumber, 1, getVeriCodeListener, errorListener);
    }

    /**
     * Shared success listener: a non-null response always passes its token to setToken, replacing
     * the stored one even if that token is null; a null response leaves the token untouched.
     */
    private Response.Listener<ServiceResponseForUserToken> getVeriCodeListener = new Response.Listener<ServiceResponseForUserToken>() {
        @Override
        public void onResponse(ServiceResponseForUserToken userTokenInfo) {
            if (userTokenInfo != null)
                AccountManager.this.setToken(userTokenInfo.getToken());
        }
    };

    /**
     * 获取七牛云token
     */
    public void getQiniuToken(Response.Listener<ServiceResponseForUserToken> listener, Response.ErrorListener el) {
        // The upload token goes only to the caller's listener; unlike the verification-code path,
        // nothing is cached here.
        client.getQiniuToken(getUser().getId(), getToken(), listener, el);
    }

    /**
     * 更新头像url
     * @param qiniuKey
     */
    public void updateAvatarUrl(String qiniuKey, Response.Listener<ServiceResponseForPicUrl> listener, Response.ErrorListener el) {
        client.putAvatarUrl(getUser().getId(), getToken(), qiniuKey, listener, el);
    }

    /**
     * 判断是否登录过
     */
    public boolean hasLoggedIn() {
        // Counts as logged in only when a stored token exists and the stored user id is 0 or more;
        // the getInt default of -1 fails the check. On success the stored token is also copied
        // into the field, so getToken need not reread it.
        String token = sharedPreferences.getString("token", null);
        int user_id = sharedPreferences.getInt("user_id", -1);
        boolean hasToken = token != null;
        boolean hasUser = user_id >= 0;
        if (hasToken && hasUser) {
            this.token = token;
            return true;
        } else
            return false;
    }

    /**
     * Updates the field and the "token" key together, so getToken and hasLoggedIn agree.
     */
    public void setToken(String token) {
        this.token = token;
        spEditor.putString("token", token);
        spEditor.commit();
    }

    /**
     * TODO 加解密
     * @return
     */
    public String getToken() {
        // Reads storage only while the field is null; after logout both are cleared, so this
        // returns null.
        if (token == null) {
            token = sharedPreferences.getString("token", null);
        }
        return token;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
        spEditor.putString("push_id", pushId);
        spEditor.commit();
    }

    /**
     * TODO 加解密
     * @return
     */
    public String getPushId() {
        if (pushId == null) {
            pushId = sharedPreferences.getString("push_id", null);
        }
        return pushId;
    }

    /**
     * The user must not be null, since its fields are read at once. The five values are written to
     * the same keys getUser reads back and committed in one go.
     */
    public void setUser(User user) {
        this.user = user;
        spEditor.putInt("user_id", user.getId());
        spEditor.putString("user_name", user.getName());
        spEditor.putString("user_login_phone", user.getPhone());
        spEditor.putString("user_avatar_url", user.getAvatarUrl());
        spEditor.putInt("user_gender", user.getGender());
        spEditor.commit();
    }

    /**
     * TODO 加解密
     * @return
     */
    public User getUser() {
        // With nothing stored this still returns a User, with id -1, null name, phone and avatar,
        // and gender 0. The object is then cached until setUser replaces it or logout clears it.
        if (user == null) {
            int user_id = sharedPreferences.getInt("user_id", -1);
            String user_name = sharedPreferences.getString("user_name", null);
            String phone = sharedPreferences.getString("user_login_phone", null);
            String avatar_url = sharedPreferences.getString("user_avatar_url", null);
            int gender = sharedPreferences.getInt("user_gender", 0);
            user = new User(user_id, user_name, phone, avatar_url, gender);
        }
        return user;
    }

    /**
     * Updates the cached user object directly, so a user must already be held in memory through
     * setUser or an earlier getUser. The same precondition applies to the avatar and gender
     * setters below.
     */
    public void setUserNickName(String name) {
        user.setName(name);
        spEditor.putString("user_name", name);
        spEditor.commit();
    }

    public void setUserAvatarUrl(String avatarUrl) {
        user.setAvatarUrl(avatarUrl);
        spEditor.putString("user_avatar_url", avatarUrl);
        spEditor.commit();
    }

    public void setUserGender(int gender) {
        user.setGender(gender);
        spEditor.putInt("user_gender", gender);
        spEditor.commit();
    }

    /**
     * 缓存用户名、电话、房间号, 首次进入app时没有缓存记录.
     * @param name
     * @param phone
     * @param room
     */
    public void saveAddress(String name, String phone, String room) {
        // Keys get the user id as a suffix so each account keeps its own contact details. For user
        // 42 the name goes under "user_contact_name42", and before any user is stored the id is
        // -1, giving "user_contact_name-1".
        spEditor.putString("user_contact_name" + getUser().getId(), name);
        spEditor.putString("user_contact_phone" + getUser().getId(), phone);
        spEditor.putString("user_contact_room" + getUser().getId(), room);
        spEditor.commit();
    }

    /**
     * 缓存用户输入的联系人名字
     */
    public void saveContactName(String name) {
        spEditor.putString("user_contact_name" + getUser().getId(), name);
        spEditor.commit();
    }

    /**
     * 缓存用户输入的联系电话
     */
    public void saveContactPhone(String phone) {
        spEditor.putString("user_contact_phone" + getUser().getId(), phone);
        spEditor.commit();
    }

    /**
     * 缓存用户输入的房间号
     */
    public void saveContactRoom(String room) {
        spEditor.putString("user_contact_room" + getUser().getId(), room);
        spEditor.commit();
    }

    /**
     * 显示最后缓存的联系人名字
     * @return
     */
    public String getUserContactName() {
        // Returns null until a contact name has been saved for the current user id; the phone and
        // room getters behave the same way.
        return sharedPreferences.getString("user_contact_name" + getUser().getId(), null);
    }

    /**
     * 显示最后缓存的联系电话
     * @return
     */
    public String getUserContactPhone() {
        return sharedPreferences.getString("user_contact_phone" + getUser().getId(), null);
    }

    /**
     * 显示最后缓存的联系人房间
     * @return
     */
    public String getUserContactRoom() {
        return sharedPreferences.getString("user_contact_room" + getUser().getId(), null);
    }

    /**
     * 登录
     * @param phone 手机号[必选]
     * @param vcode 验证码[必选]
     */
    public void login(final String os_type, final String os_version, final String device_info,
                      final String phone, final String vcode,
                      Response.Listener<ServiceResponseForLogin> listener,
                      Response.ErrorListener errorListener) {
        // Sends the stored push id and any token already held, such as one saved by a
        // verification-code request, plus the id of LocationManager's current community, which
        // must be available. The login result is not saved here; only the listener receives it.
        client.login(os_type, os_version, device_info, phone, vcode, getPushId(), getToken(),
                LocationManager.getInstance().getCurrentCommunity().getId(),
                listener, errorListener);
    }

    /**
     * 获取用户信息
     * @return
     */
    public void getUserInfo(Response.Listener<ServiceResponseForUserInfo> successListener) {
        client.getUserInfo(getUser().getId(), getToken(), successListener);
    }

    /**
     * 更新个人资料
     * @param nickName 用户昵称
     * @param gender 性别
     * @param pic 头像
     * @return
     */
    public void updateUserInfo(String nickName, Integer gender, String pic, Response.Listener<DummyResponse> listener) {
        // TODO 如果昵称等为空或为null则后台是否会抛异常?
        client.putUserInfo(getUser().getId(), getToken(), nickName, gender, pic, listener);
    }

    /**
     * These three wrappers pass null for the two fields they leave out. None of them touches the
     * cached user; setUserNickName, setUserGender and setUserAvatarUrl do that separately.
     */
    public void updateUserNickName(String nickName, Response.Listener<DummyResponse> listener) {
        updateUserInfo(nickName, null, null, listener);
    }

    public void updateUserGender(int gender, Response.Listener<DummyResponse> listener) {
        updateUserInfo(null, gender, null, listener);
    }

    public void updateUserAvatar(String pic, Response.Listener<DummyResponse> listener) {
        updateUserInfo(null, null, pic, listener);
    }

    /**
     * 新建订单
     * @param addr 地址[必选]
     * @param phone 联系电话[必选]
     * @param receiveName 收货人姓名[必选]
     * @param coupon 优惠券code值[非必选] 默认为null, 可不传
     * @return
     */
    public void createOrder(String addr, String phone, String receiveName, String coupon,
                            String deliveryTime, String remark, int send_type,
                            Response.Listener<ServiceResponseForOrderDetails> listener,
                            Response.ErrorListener errorListener) {
        // Builds the request's goods map from the in-memory cart, mapping each item's id to its
        // count: items 7 with count 2 and 9 with count 1 give {7=2, 9=1}. Cart entries sharing an
        // id collapse into one key holding the later count. The cart is not cleared here.
        CartManager cartManager = CartManager.getInstance();
        HashMap<Integer, Integer> goodsMap = new HashMap<>();
        for (GoodsSimpleInfo info : cartManager.getGoods()) {
            goodsMap.put(info.getId(), cartManager.getGoodsCount(info));
        }
        // Reads StoreManager's current store, so a store must be selected before ordering.
        client.createOrder(getUser().getId(), getToken(),
                StoreManager.getInstance().getCurrentStore().getId(),
                addr, phone, receiveName, coupon, deliveryTime, remark, send_type,
                goodsMap, listener, errorListener);
    }

    /**
     * 订单详情
     * @param orderCode [必选]
     * @return
     */
    public void getOrderDetails(String orderCode, Response.Listener<ServiceResponseForOrderDetails> listener) {
        client.getOrderDetails(getUser().getId(), getToken(), orderCode, listener);
    }

    /**
     * 获取订单[User]
     * @param offset [必选]
     * @param size [必选]
     * @return
     */
    public void getOrders(OrderStatus orderStatus, int offset, int size,
                          Response.Listener<ServiceResponseForPagedOrderDetails> listener) {
        // OrderStatusTranslator turns the status enum into the request value; offset and size page
        // the results.
        client.getOrders(getUser().getId(), getToken(),
                OrderStatusTranslator.translateToRequestParams(orderStatus), 1, offset, size, listener);
    }

    /**
     * 取消订单
     * @param orderCode 订单code[必选]
     * @param reason 取消原因[必选]
     * @return
     */
    public void cancelOrder(String orderCode, String reason, Response.Listener<ServiceResponseForOrderDetails> listener) {
        // Cancel and receive both go through putOrderStatus and differ only in status code and
        // reason: cancel sends -1 with the reason, and receive sends 5 with none.
        client.putOrderStatus(getUser().getId(), getToken(), orderCode, -1, reason, listener);
    }

    /**
     * 确认收货订单
     * @param orderCode
     * @return
     */
    public void receiveOrder(String orderCode, Response.Listener<ServiceResponseForOrderDetails> listener) {
        client.putOrderStatus(getUser().getId(), getToken(), orderCode, 5, null, listener);
    }

    /**
     * 催单
     * @param orderCode
     * @return
     */
    public void remindOrder(String orderCode, Response.Listener listener) {
        client.postOrderReminder(getUser().getId(), getToken(), orderCode, listener);
    }

    /**
     * 订单评价
     * @param orderCode 订单号[必选]
     * @param deliverySpeedRating 物流评分[必选]
     * @param serviceRating 服务评分[必选]
     * @return
     */
    public void evaluateOrder(String orderCode, int deliverySpeedRating,
                              int serviceRating, String remark, Response.Listener listener) {
        client.postOrderEvaluation(getUser().getId(), getToken(), orderCode,
                deliverySpeedRating, serviceRating, remark, listener);
    }

    /**
     * 获取优惠券
     * @param coupon_status 优惠券状态，coupon_status=1为我的优惠券1.未过期未使用2.历史优惠券 coupon_status=2可用优惠券1.未过期未使用
     * @param orderPrice 用于请求可用优惠券时的参数
     * @param offset
     * @param size
     * @param listener
     */
    public void getCoupons(int coupon_status, double orderPrice, int offset, int size,
                           Response.Listener<ServiceResponseForUsedCoupons> listener) {
        // Routes on coupon_status: 1 lists all coupons and ignores orderPrice, 2 lists coupons
        // usable for orderPrice with no error listener, and any other value sends no request, so
        // the listener is never called.
        if (coupon_status == 1)
            getAllCoupons(offset, size, listener);
        else if (coupon_status == 2)
            getAvailableCoupons(orderPrice, offset, size, listener, null);
    }

    /**
     * 获取全部优惠券 [User]
     * @return
     */
    public void getAllCoupons(int offset, int size, Response.Listener<ServiceResponseForUsedCoupons> listener) {
        client.getCoupons(getUser().getId(), getToken(), 1, null, null, offset, size, listener);
    }

    /**
     * 获取最匹配的优惠券
     * @return
     */
    public void getAvailableCoupons(int offset, int size, Response.Listener<ServiceResponseForUsedCoupons> listener,
                                    Response.ErrorListener el) {
        // Delegates with a fixed price of 99999 in place of a real order total.
        getAvailableCoupons(99999, offset, size, listener, el);
    }

    /**
     * 获取可用优惠券 [User]
     * @param orderPrice 订单总价
     * @return
     */
    public void getAvailableCoupons(double orderPrice, int offset, int size,
                                    Response.Listener<ServiceResponseForUsedCoupons> listener, Response.ErrorListener el) {
        // Same client call as getAllCoupons, but with status 2, the order price and an error
        // listener.
        client.getCoupons(getUser().getId(), getToken(), 2, orderPrice, null, offset, size, listener, el);
    }

    /**
     * 提交用户反馈
     * @return
     */
    public void sendFeedback(String content, Response.Listener<DummyResponse[]> listener, Response.ErrorListener el) {
        client.postFeedback(getUser().getId(), getToken(), content, 1, listener, el);
    }

    /**
     * 查询 申请揽件-历史记录 [User]
     * @param offset
     * @param size
     * @return
     */
    public void getExpressHistory(int offset, int size, Response.Listener<ServiceResponseForPagedExpresses> listener) {
        // Passes null as the filter, where getUnreceivedExpressesCount passes 1.
        client.getExpresses(getUser().getId(), getToken(), null, offset, size, listener);
    }

    /** 查询[未领取]快递的数量 */
    public void getUnreceivedExpressesCount(Response.Listener<ServiceResponseForPagedExpresses> listener) {
        // Requests only offset 0 with size 1, filtered by 1; the listener receives the paged
        // response.
        client.getExpresses(getUser().getId(), getToken(), 1, 0, 1, listener);
    }

    /**
     * 设置快递收取信息 [User]
     * @param deliver_time 快递收取时间
     * @param deliver_addr 快递收取地址
     * @return
     */
    public void setExpressDeliveryInfo(long deliver_time, String deliver_addr, Response.Listener<DummyResponse> listener) {
        client.putExpressSetting(getUser().getId(), getToken(), deliver_time, deliver_addr, listener);
    }

    /**
     * 调微信支付的参数
     * @param orderCode
     * @return
     */
    public void getWxPayInfo(String orderCode, Response.Listener<ServiceResponseForWxPay> listener) {
        client.getWxPayArgs(getUser().getId(), getToken(), orderCode, listener);
    }

    /**
     * 获取最多购买商品 [User]
     * @param offset 分页偏移量
     * @param size 分页大小
     * @return
     */
    public void getBoughtMostGoods(int offset, int size, Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        // Depends on StoreManager's current store, as createOrder does.
        client.getMostBoughtGoods(getUser().getId(), getToken(), StoreManager.getInstance().getCurrentStore().getId(), offset, size, listener);
    }

    /**
     * 获取用户的网易云信信息
     */
    public void getNimMyInfo(Response.Listener<ServiceResponseForNimAccountInfo> listener) {
        client.getNimAccountInfo(getUser().getId(), getToken(), listener);
    }

    /**
     * 获取好友的网易云信信息
     *
     * @param accid
     * @param listener
     */
    public void getNimFriendInfo(String accid, Response.Listener<ServiceResponseForNimAccountInfo> listener) {
        // Unlike the other Nim lookups, this sends only the account id, with no user id or token.
        client.getNimAccountInfo(accid, listener);
    }

    /**
     * 获取好友们的网易云信信息
     *
     */
    public void getNimFriendsInfo(Response.Listener<ServiceResponseForPagedNimAccountInfo> listener) {
        client.getNimFriendsInfo(getUser().getId(), getToken(), listener);
    }

    public void getNimStoreMessage(int storeId,Response.Listener<DummyResponse> listener){
        // Reads the token through getToken(), which loads it from storage when not yet cached.
        client.getNimStoreMessage(getUser().getId(), getToken(), storeId,listener);
    }

    /**
     * Removes the user and token keys, so hasLoggedIn() becomes false. user_gender, push_id and
     * per-user contact entries remain stored. The in-memory pushId field is not cleared.
     */
    public void logout() {
        // Nulling the fields makes getUser and getToken go back to storage on their next call. The
        // keys are gone by then, so getUser yields the id -1 placeholder and getToken yields null.
        user = null;
        token = null;
        spEditor.remove("user_id");
        spEditor.remove("user_name");
        spEditor.remove("user_login_phone");
        spEditor.remove("user_avatar_url");
        spEditor.remove("token");
        spEditor.commit();
    }
}
