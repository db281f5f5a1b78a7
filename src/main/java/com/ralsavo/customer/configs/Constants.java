/*
 * Central string keys and integer codes shared across the app, so the code that writes a value and
 * the code that reads it use the same name. SP_ keys cover the token, user, community, city,
 * district, store, cart and account values. EXTRA_ and WEBVIEW_ keys name values passed between
 * screens, and the ints are request and result codes. Every string value here is distinct, but the
 * int 100 appears twice.
 */
package com.ralsavo.customer.configs;

public class Constants {

    /**
     * A lookup matches only on the string value, so changing any key here makes reads miss values
     * written under the old one.
     */
    public final static String SP_TOKEN = "token"; // 登录 token  网络请求用

    public final static String SP_USER_ID = "user_id"; // 用户 ID
    public final static String SP_USER_NAME = "user_name"; // 用户名
    public final static String SP_USER_AVATAR_URL = "user_avatar_url"; // 用户头像
    public final static String SP_USER_LOGIN_PHONE = "user_login_phone"; // 用户登录手机号码
    public final static String SP_USER_CONTACT_PHONE = "user_contact_phone"; // 用户联系电话
    public final static String SP_USER_CONTACT_NAME = "user_contact_name"; // 用户联系姓名
    public final static String SP_USER_CONTACT_ROOM = "user_contact_room"; // 用户联系房间
    public final static String SP_USER_GENDER = "user_gender"; // 用户性别

    public final static String SP_LAST_COMMUNITY_ID = "last_community_id"; //最后一次关闭APP时的社区id
    public final static String SP_LAST_COMMUNITY_NAME = "last_community_name";//最后一次使用的小区名字

    public final static String SP_CURRENT_CITY_ID = "current_city_id"; // 当前商店的城市 ID
    public final static String SP_CURRENT_CITY_NAME = "current_city_name"; // 当前商店的城市名
    public final static String SP_CURRENT_DISTRICT_ID = "current_district_id"; // 当前商店所属区域 ID
    public final static String SP_CURRENT_DISTRICT_NAME = "current_district_name"; // 当前商店所属区域名称

    /**
     * For each store key below, the value is the constant's name after SP_, in lower case, such as
     * current_store_name for SP_CURRENT_STORE_NAME.
     */
    public final static String SP_CURRENT_STORE_ID = "current_store_id"; // 用户当前正在查看的商店
    public final static String SP_CURRENT_STORE_NAME = "current_store_name";
    public final static String SP_CURRENT_STORE_FREIGHT = "current_store_freight";
    public final static String SP_CURRENT_STORE_FREE_PRICE = "current_store_free_price";
    public final static String SP_CURRENT_STORE_OPEN_TIME = "current_store_open_time";
    public final static String SP_CURRENT_STORE_CLOSE_TIME = "current_store_close_time";
    public final static String SP_CURRENT_STORE_ADDR = "current_store_addr";
    public final static String SP_CURRENT_STORE_CONTACTS = "current_store_contacts";
    public final static String SP_CURRENT_STORE_PHONE = "current_store_phone";

    public final static String SP_CURRENT_STORE_NIM_ACCID = "current_store_nim_accid";//店铺的云信账号
    public final static String SP_CURRENT_STORE_STATE = "current_store_state";//用户选中的store的状态
    public final static String SP_CURRENT_STORE_STOP_REASON = "current_store_stop_reason";//用户选中的store的打烊原因
    public final static String SP_CURRENT_STORE_WORKING_AT = "current_store_working_at";//店铺是否营业

    public final static String SP_CART_GOODS_MAP = "cart_goods_map"; // 购物车

    public static final String SP_WEBVIEW_TESTACTIVITY_URL = "webview_testactivity_url";

    /**
     * These values do not follow that pattern. SP_NIM_ACCOUNT_ID, for example, is the string
     * nim_account, not nim_account_id.
     */
    public static final String SP_NIM_ACCOUNT_ID = "nim_account";//云信唯一标识ID
    public static final String SP_NIM_ACCOUNT_TOKEN = "nim_token";//云信token
    public static final String SP_NIM_ACCOUNT_NAME = "nim_name";//云信用户名
    public static final String SP_NIM_ACCOUNT_PORTRAIT = "nim_portrait";//云信头像地址

    public static final String SP_ADVERT_RESPONSE_ADVERT = "advert_response_advert";            //广告页list

    public static final String SP_LOCAL_WEBPAGES_VERSION = "local_webpages_version";            //本地保存的webpages的版本号

    /**
     * Each value must be read back through the same constant it was stored with. A bundle lookup
     * with any other string finds nothing and returns null or a default.
     */
    public static final String EXTRA_ORDER_PAYTYPE = "order_paytype";
    public static final String EXTRA_ORDER_WXPAYENABLE = "order_wxpayenable";
    public final static String EXTRA_ORDER_REDUCE = "order_reduce";
    public static final String EXTRA_USER_INFO = "user_info";
    public static final String EXTRA_ORDER_CODE = "order_code";

    public static final String WEBVIEW_HIDE_TOOLBAR = "webview_hide_toolbar";
    public static final String PROMOTIONWEBVIEW_HIDE_TITLEBAR = "promotionwebview_hide_titlebar";
    public static final String PROMOTIONWEBVIEW_SHARE_TITLE = "promotionwebview_share_title";
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL = "webview_url";

    public static final String EXTRA_SPECIAL_ACTIVITY = "special_activity";

    /**
     * Ten coupon keys whose values all begin with coupon_, so none of them collides with the order
     * keys above.
     */
    public static final String EXTRA_COUPON_POSITION = "coupon_position";
    public static final String EXTRA_COUPON_STATE = "coupon_state";
    public static final String EXTRA_COUPON_TYPE = "coupon_type";
    public static final String EXTRA_COUPON_CODE = "coupon_code";
    public static final String EXTRA_COUPON_PRICE = "coupon_price";
    public static final String EXTRA_COUPON_DISCOUNT = "coupon_discount";
    public static final String EXTRA_COUPON_LIMIT_PRICE = "coupon_limit_price";
    public static final String EXTRA_COUPON_MAX_PRICE = "coupon_max_price";
    public static final String EXTRA_COUPON_ORDER_TOTAL_PRICE = "coupon_order_total_price";
    public static final String EXTRA_COUPON_LIST = "coupon_list";

    /**
     * REQUEST_SELECT_COMMUNITY and RESULT_UNSELECT_COUPON both equal 100, so a check against one
     * also matches the other whenever both reach the same variable.
     */
    public static final int REQUEST_SELECT_COMMUNITY = 100;//选择社区时
    /**
     * Differs from the platform's Activity.RESULT_OK, which is -1. A result sent as 10000 fails
     * the RESULT_OK check that activities such as CropImageActivity inherit.
     */
    public static final int RESULT_OK = 10000;
    public static final String EXTRA_ADDRESS_ADDRESS = "extra_address";
    public static final String EXTRA_ADDRESS_COMMUNITY = "edit_address_community";

    public static final String EXTRA_REQUEST_CODE = "request_code";
    /**
     * Among the result codes, 100, 101, 102 and 103 are each used once.
     */
    public static final int RESULT_VOICE_VERIFY_PASS = 101;
    public static final int RESULT_VOICE_VERIFY_FAIL = 102;
    public static final int RESULT_UNSELECT_COUPON = 100;
    public static final int RESULT_SELECT_COMMUNITY = 103;//选择社区成功

    public static final String SP_PUSH_ID = "push_id";//推送id

    public static final String EXTRA_GOODS_LIST_TYPE = "goods_list_type";

    /**
     * The value is max_order_finished_id, with its words in a different order from the constant's
     * name, so it must always be used through this constant.
     */
    public static final String MAX_FINISHED_ORDER_ID = "max_order_finished_id";

    public static final String ADD_GOODS = "add_goods";//刷新购物车列表数据
}
