/*
 * Sends analytics events to Umeng through MobclickAgent.onEvent. Each public method picks a fixed
 * event id and, where it has one, a single named value; the three private helpers build a fresh
 * HashMap, always add the current user's id under "userId", and send it. The user id is read from
 * AccountManager on every call, so an event records whoever is logged in at that moment.
 */
package com.ralsavo.customer.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.models.AccountManager;

import java.util.HashMap;

public class UmengEventManager {

    // 选择小区
    public static final String EVENT_PRESS_CHOOSE_COMMUNITY_BUTTON = "event_user_press_choose_community_button";
    /**
     * Event id values differ from the constant names in places, e.g.
     * EVENT_SELECT_COMMUNITY_BY_SEARCH sends "event_user_choose_community_by_search"; look up
     * reports by value, and note that a changed value counts as a different event on the analytics
     * side.
     */
    public static final String EVENT_SELECT_COMMUNITY_BY_SEARCH = "event_user_choose_community_by_search";
    public static final String EVENT_SELECT_COMMUNITY_BY_LOCATION = "event_user_choose_community_by_location";
    public static final String EVENT_SELECT_COMMUNITY_BY_AREA = "event_user_choose_community_by_area";
    public static final String EVENT_SEARCH_COMMUNITY = "event_search_community";

    // 搜索
    public static final String EVENT_SEARCH_GOODS = "event_search_goods";
    public static final String EVENT_SEARCH_GOODS_SUCCESS = "event_search_goods_success";

    // 商品操作
    public static final String EVENT_ADD_GOODS_FROM_SEARCH = "event_add_goods_to_cart_from_search";
    public static final String EVENT_ADD_GOODS_FROM_CATEGORY = "event_add_goods_to_cart_from_category";

    // 分类
    public static final String EVENT_SELECT_CATEGORY = "event_select_category";

    // 购物车
    public static final String EVENT_PRESS_BUY_MORE_FROM_CART = "event_buy_more_from_cart";

    public static final String EVENT_SUBMIT_EXPRESS = "event_submit_express";
    public static final String EVENT_PRESS_SHOPPING_AFTER_SUBMIT_EXPRESS = "event_shopping_after_submit_express";
    public static final String EVENT_PRESS_NO_SHOPPING_AFTER_SUBMIT_EXPRESS = "event_no_shopping_after_submit_express";

    // 签到领优惠券
    public static final String EVENT_SIGNIN_GET_COUPON = "event_signin_get_coupon";

    // 分享
    public static final String EVENT_SHARE_RED_PACKET_TO_WX_FRIENDS = "event_share_wechat_session_red_packet";
    /**
     * Share ids use "wechat_session" for friends and "wechat_timeline" for timeline in their
     * values; the app-share ids have no suffix while the red packet and promotion ids append one.
     */
    public static final String EVENT_SHARE_RED_PACKET_TO_WX_TIMELINE = "event_share_wechat_timeline_red_packet";
    public static final String EVENT_SHARE_APP_TO_WX_TIMELINE = "event_share_wechat_timeline";
    public static final String EVENT_SHARE_APP_TO_WX_FRIENDS = "event_share_wechat_session";
    public static final String EVENT_SHARE_PROMOTION_TO_WX_TIMELINE = "event_share_wechat_timeline_promotion";
    public static final String EVENT_SHARE_PROMOTION_TO_WX_FRIENDS = "event_share_wechat_session_promotion";

    /**
     * Methods without an extra value go through the two-argument event, so their map holds only
     * "userId".
     */
    public static void clickSigninGetCoupon(Context context) {
        event(context, EVENT_SIGNIN_GET_COUPON);
    }

    /**
     * Search strings are sent under the key "searchString" by searchEvent.
     */
    public static void searchCommunity(Context context, String searchString) {
        searchEvent(context, EVENT_SEARCH_COMMUNITY, searchString);
    }

    public static void clickChooseCommunity(Context context) {
        event(context, EVENT_PRESS_CHOOSE_COMMUNITY_BUTTON);
    }

    /**
     * The three community selection methods share the key "community_name" and differ only in
     * event id, so reports can split choices by how the community was found.
     */
    public static void selectCommunityBySearch(Context context, String communityCompleteName) {
        event(context, EVENT_SELECT_COMMUNITY_BY_SEARCH, "community_name", communityCompleteName);
    }

    public static void selectCommunityByLocation(Context context, String communityCompleteName) {
        event(context, EVENT_SELECT_COMMUNITY_BY_LOCATION, "community_name", communityCompleteName);
    }

    public static void selectCommunityByArea(Context context, String communityCompleteName) {
        event(context, EVENT_SELECT_COMMUNITY_BY_AREA, "community_name", communityCompleteName);
    }

    public static void searchGoods(Context context, String searchString) {
        searchEvent(context, EVENT_SEARCH_GOODS, searchString);
    }

    /**
     * goods_name is shared by both add-to-cart events, so the same goods can be compared across
     * search and category.
     */
    public static void addGoodsFromSearch(Context context, String goodsName) {
        event(context, EVENT_ADD_GOODS_FROM_SEARCH, "goods_name", goodsName);
    }

    public static void addGoodsFromCategory(Context context, String goodsName) {
        event(context, EVENT_ADD_GOODS_FROM_CATEGORY, "goods_name", goodsName);
    }

    public static void selectCategory(Context context, String categoryName) {
        event(context, EVENT_SELECT_CATEGORY, "category", categoryName);
    }

    /**
     * The express submit event and the two choices after it are separate ids, so reports can count
     * how often each choice follows a submit.
     */
    public static void clickShoppingFromCart(Context context) {
        event(context, EVENT_PRESS_BUY_MORE_FROM_CART);
    }

    public static void submitExpress(Context context) {
        event(context, EVENT_SUBMIT_EXPRESS);
    }

    public static void shoppingAfterSubmitExpress(Context context) {
        event(context, EVENT_PRESS_SHOPPING_AFTER_SUBMIT_EXPRESS);
    }

    public static void noShoppingAfterSubmitExpress(Context context) {
        event(context, EVENT_PRESS_NO_SHOPPING_AFTER_SUBMIT_EXPRESS);
    }

    public static void shareRedPacketToWxFriends(Context context) {
        event(context, EVENT_SHARE_RED_PACKET_TO_WX_FRIENDS);
    }

    public static void shareRedPacketToWxTimeline(Context context) {
        event(context, EVENT_SHARE_RED_PACKET_TO_WX_TIMELINE);
    }

    public static void shareAppToWxFriends(Context context) {
        event(context, EVENT_SHARE_APP_TO_WX_FRIENDS);
    }

    public static void shareAppToWxTimeline(Context context) {
        event(context, EVENT_SHARE_APP_TO_WX_TIMELINE);
    }

    public static void sharePromotionToWxFriends(Context context) {
        event(context, EVENT_SHARE_PROMOTION_TO_WX_FRIENDS);
    }

    public static void sharePromotionToWxTimeline(Context context) {
        event(context, EVENT_SHARE_PROMOTION_TO_WX_TIMELINE);
    }

    private static void event(Context context, String eventId) {
        HashMap<String, String> map = new HashMap<>();
        // The map holds only strings, so the id is converted with String.valueOf before it is put.
        map.put("userId", String.valueOf(AccountManager.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventId, map);
    }

    private static void event(Context context, String eventId, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        // "userId" is put after the caller's pair, so a caller passing key "userId" would have its
        // value replaced by the account id.
        map.put("userId", String.valueOf(AccountManager.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Builds the same map that event(context, eventId, "searchString", searchString) would.
     */
    private static void searchEvent(Context context, String eventId, String searchString) {
        HashMap<String, String> value = new HashMap<>();
        value.put("searchString", searchString);
        value.put("userId", String.valueOf(AccountManager.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventId, value);
    }
}
