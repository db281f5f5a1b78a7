/*
 * Sends named analytics events to Umeng's MobclickAgent, each tagged with the current user's id.
 * Each public method picks an event id constant and, for some events, one extra attribute such as
 * a community name, goods name, category or search text. It then hands off to one of three private
 * senders, which build a string map and call onEvent. The user id is read from ManagerAccount when
 * the event is sent, so the account must hold a user whenever any of these methods runs.
 */
package com.ralsavo.customer.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.models.manager.ManagerAccount;

import java.util.HashMap;

public class UmengEventHelper {
    /**
     * These strings are the event ids that Umeng reports on. Changing one sends later events under
     * a new id, so their counts will not merge with the earlier ones.
     */
    public static final String EVENT_SIGNIN_GET_COUPON = "event_signin_get_coupon";
    public static final String EVENT_PRESS_CHOOSE_COMMUNITY_BUTTON = "event_user_press_choose_community_button";
    public static final String EVENT_SELECT_COMMUNITY_BY_SEARCH = "event_user_choose_community_by_search";
    public static final String EVENT_SELECT_COMMUNITY_BY_LOCATION = "event_user_choose_community_by_location";
    public static final String EVENT_SELECT_COMMUNITY_BY_AREA = "event_user_choose_community_by_area";
    public static final String EVENT_SEARCH_COMMUNITY = "event_search_community";
    public static final String EVENT_ENTER_SEARCH_VIEW = "event_enter_search_view";
    public static final String EVENT_SEARCH_GOODS = "event_search_goods";
    public static final String EVENT_SEARCH_GOODS_SUCCESS = "event_search_goods_success";
    public static final String EVENT_ADD_GOODS_FROM_SEARCH = "event_add_goods_to_cart_from_search";
    public static final String EVENT_ADD_GOODS_FROM_CATEGORY = "event_add_goods_to_cart_from_category";
    public static final String EVENT_SELECT_CATEGORY = "event_select_category";
    public static final String EVENT_PRESS_BUY_MORE_FROM_CART = "event_buy_more_from_cart";
    public static final String EVENT_SUBMIT_EXPRESS = "event_submit_express";
    public static final String EVENT_PRESS_SHOPPING_AFTER_SUBMIT_EXPRESS = "event_shopping_after_submit_express";
    public static final String EVENT_PRESS_NO_SHOPPING_AFTER_SUBMIT_EXPRESS = "event_no_shopping_after_submit_express";
    public static final String EVENT_SHARE_RED_PACKET_TO_WX_FRIENDS = "event_share_wechat_session_red_packet";
    public static final String EVENT_SHARE_RED_PACKET_TO_WX_TIMELINE = "event_share_wechat_timeline_red_packet";
    public static final String EVENT_SHARE_APP_TO_WX_FRIENDS = "event_share_wechat_session";
    public static final String EVENT_SHARE_APP_TO_WX_TIMELINE = "event_share_wechat_timeline";
    public static final String EVENT_SHARE_PROMOTION_TO_WX_FRIENDS = "event_share_wechat_session_promotion";
    public static final String EVENT_SHARE_PROMOTION_TO_WX_TIMELINE = "event_share_wechat_timeline_promotion";

    public static void clickSigninGetCoupon(Context context){
        event(context, EVENT_SIGNIN_GET_COUPON);
    }

    /**
     * Community and goods searches both put the raw search text under the "searchString"
     * attribute, and they differ only by event id.
     */
    public static void searchCommunity(Context context, String str) {
        searchEvent(context, EVENT_SEARCH_COMMUNITY, str);
    }

    public static void clickChooseCommunity(Context context) {
        event(context, EVENT_PRESS_CHOOSE_COMMUNITY_BUTTON);
    }

    /**
     * All three community-selection methods record the same "community_name" attribute, so only
     * the event id shows whether the choice came from search, location or area.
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

    public static void searchGoods(Context context, String str) {
        searchEvent(context, EVENT_SEARCH_GOODS, str);
    }

    public static void enterSearchView(Context contenxt) {
        event(contenxt, EVENT_ENTER_SEARCH_VIEW);
    }

    public static void searchGoodsSuccess(Context contenxt) {
        event(contenxt, EVENT_SEARCH_GOODS_SUCCESS);
    }

    /**
     * Both add-to-cart events record the goods name under "goods_name", and only the event id
     * tells search and category apart.
     */
    public static void addGoodsFromSearch(Context context, String goodsName) {
        event(context, EVENT_ADD_GOODS_FROM_SEARCH, "goods_name", goodsName);
    }

    public static void addGoodsFromCategory(Context context, String goodsName) {
        event(context, EVENT_ADD_GOODS_FROM_CATEGORY, "goods_name", goodsName);
    }

    /**
     * The chosen category name is sent under the "category" attribute.
     */
    public static void selectCategory(Context context, String categoryName) {
        event(context, EVENT_SELECT_CATEGORY, "category", categoryName);
    }

    /**
     * This event and the events below it carry no attribute other than the user id.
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

    /**
     * Each share target (friends or timeline) and each shared item (red packet, app or promotion)
     * has its own event id, and none of them carries extra data.
     */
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

    /**
     * Sends only the userId attribute. String.valueOf formats the id, so an id of 42 is sent as
     * "42".
     */
    private static void event(Context context, String eventID) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("userId", String.valueOf(ManagerAccount.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventID, args);
    }

    /**
     * The caller's attribute goes into the map first and userId second, so an argName of "userId"
     * would be replaced by the account id.
     */
    private static void event(Context context, String eventID, String argName, String argValue) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put(argName, argValue);
        args.put("userId", String.valueOf(ManagerAccount.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventID, args);
    }

    /**
     * Works like the single-attribute sender with the attribute name fixed to "searchString". A
     * null search string is stored as a null map value.
     */
    private static void searchEvent(Context context, String eventID, String searchString) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("searchString", searchString);
        args.put("userId", String.valueOf(ManagerAccount.getInstance().getUser().getId()));
        MobclickAgent.onEvent(context, eventID, args);
    }
}
