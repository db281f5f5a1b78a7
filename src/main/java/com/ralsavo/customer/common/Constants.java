/*
 * Shared key strings and one integer code, so that the side writing an Intent extra or a stored
 * preference and the side reading it use the same name. Each field is a compile-time constant,
 * which javac copies into every class that reads it, so changing a value needs those classes
 * rebuilt. Within a group no two values may be equal, since equal keys would address the same
 * slot.
 */
package com.ralsavo.customer.common;

public class Constants {

    // intent extras
    public static final String EXTRA_SPECIAL_ACTIVITY = "special_activity";
    public static final String EXTRA_GOODS_LIST_TYPE = "goods_list_type";
    public static final String EXTRA_COUPON_PRICE = "coupon_price";
    public static final String EXTRA_COUPON_TYPE = "coupon_type";
    public static final String EXTRA_COUPON_STATE = "coupon_state";
    public static final String EXTRA_COUPON_MAX_PRICE = "coupon_max_price";
    public static final String EXTRA_COUPON_LIMIT_PRICE = "coupon_limit_price";
    public static final String EXTRA_COUPON_DISCOUNT = "coupon_discount";
    public static final String EXTRA_COUPON_CODE = "coupon_code";
    public static final String EXTRA_USER_INFO = "user_info";
    public static final String EXTRA_COUPON_LIST = "coupon_list";
    public static final String EXTRA_COUPON_POSITION = "coupon_position";
    public static final String EXTRA_COUPON_ORDER_TOTAL_PRICE = "coupon_order_total_price";
    public static final String EXTRA_ORDER_CODE = "order_code";
    public static final String EXTRA_ORDER_REALPAY = "order_realpay";


    public static final String ADD_GOODS = "add_goods";
    /**
     * An int, not a key; if used as an activity result code, 100 stays clear of the platform's
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_UNSELECT_COUPON = 100;

    // preference keys
    public static final String SP_USER_ID = "user_id";
    /**
     * User profile fields are kept as individual entries; SP_USER_LOGIN_PHONE and
     * SP_USER_CONTACT_PHONE are different keys, so the login number and the contact number can
     * differ.
     */
    public static final String SP_USER_NAME = "user_name";
    public static final String SP_USER_CONTACT_NAME = "user_contact_name";
    public static final String SP_USER_CONTACT_PHONE = "user_contact_phone";
    public static final String SP_USER_CONTACT_ROOM = "user_contact_room";
    public static final String SP_USER_GENDER = "user_gender";
    public static final String SP_USER_LOGIN_PHONE = "user_login_phone";
    public static final String SP_USER_AVATAR_URL = "user_avatar_url";

    public static final String SP_TOKEN = "token";

    public static final String SP_LAST_COMMUNITY_ID = "last_community_id";
    public static final String SP_LAST_COMMUNITY_NAME = "last_community_name";

    /**
     * These values drop parts of the constant names: SP_NIM_ACCOUNT_ID is stored as "nim_account"
     * and SP_NIM_ACCOUNT_NAME as "nim_name", so search for stored data by value, not by constant
     * name.
     */
    public static final String SP_NIM_ACCOUNT_ID = "nim_account";
    public static final String SP_NIM_ACCOUNT_NAME = "nim_name";
    public static final String SP_NIM_ACCOUNT_TOKEN = "nim_token";
    public static final String SP_NIM_ACCOUNT_PORTRAIT = "nim_portrait";

    public static final String SP_PUSH_ID = "push_id";

    /**
     * The current_ keys describe one chosen city, district and store as separate entries, so a
     * reader sees a consistent store only if all of them were written for the same store.
     */
    public static final String SP_CURRENT_CITY_ID = "current_city_id";
    public static final String SP_CURRENT_CITY_NAME = "current_city_name";
    public static final String SP_CURRENT_DISTRICT_ID = "current_district_id";
    public static final String SP_CURRENT_DISTRICT_NAME = "current_district_name";
    public static final String SP_CURRENT_STORE_ID = "current_store_id";
    public static final String SP_CURRENT_STORE_NAME = "current_store_name";
    public static final String SP_CURRENT_STORE_ADDR = "current_store_addr";
    public static final String SP_CURRENT_STORE_CONTACTS = "current_store_contacts";
    public static final String SP_CURRENT_STORE_NIM_ACCID = "current_store_nim_accid";
    public static final String SP_CURRENT_STORE_PHONE = "current_store_phone";
    public static final String SP_CURRENT_STORE_OPEN_TIME = "current_store_open_time";
    public static final String SP_CURRENT_STORE_CLOSE_TIME = "current_store_close_time";
    public static final String SP_CURRENT_STORE_WORKING_AT= "current_store_working_at";
    public static final String SP_CURRENT_STORE_STATE = "current_store_state";
    public static final String SP_CURRENT_STORE_STOP_REASON = "current_store_stop_reason";
    public static final String SP_CURRENT_STORE_FREE_PRICE = "current_store_free_price";
    public static final String SP_CURRENT_STORE_FREIGHT = "current_store_freight";


    /**
     * One key for the whole cart; whatever structure sits behind it is encoded by the code that
     * reads and writes it, not here.
     */
    public static final String SP_CART_GOODS_MAP = "cart_goods_map";

    // 网页内嵌浏览
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_URL = "webview_url";
}
