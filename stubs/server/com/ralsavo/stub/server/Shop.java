/*
 * Part of the stand-in for the shop's own backend (see ShopServer): the in-memory state and the
 * endpoints the app's request classes call. Seed data comes from seed.json; everything the app
 * changes (users, tokens, orders, coupons, parcels, comments...) lives only in this object.
 * Callers hold this object's lock.
 */
package com.ralsavo.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Shop {
    static final Gson GSON = new Gson();

    // Codes the app reacts to (403, 100010004, 100090012, 100000011) and this server's own.
    static final int TOKEN_INVALID = 403;
    static final int BAD_CODE = 100010002;
    static final int NOT_REGISTERED = 100010004;
    static final int REGISTERED = 100010005;
    static final int BAD_PARAM = 100000400;
    static final int STORE_CLOSED = 100080001;
    static final int NO_STOCK = 100080002;
    static final int OVER_LIMIT = 100080003;
    static final int BAD_COUPON = 100080004;
    static final int BAD_POINTS = 100080005;
    static final int BAD_STATE = 100070001;
    static final int NEED_VOICE = 100090012;
    static final int VOICE_FAILED = 100000011;

    static final int MAX_ORDERS = 10000;
    static final int MAX_SMALL = 2000; // tokens, codes, feedback, suggestions, applications

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- seed types: field names are the keys of seed.json ----
    static final class Region { int id; String name; int parent_id; }
    static final class Community { int id, district_id, store_id, coupon_num, coupon_taken_num; String name, location_desc; double lat, lng; }
    static final class Store {
        int id, state, show_box, garbage_service, working_in_days;
        String name, open_time, close_time, phone, contacts, addr, im_accid, stop_reason = "", pic, note, real_name;
        double freight, free_price;
        long working_at;
        List<String> store_pic = new ArrayList<>();
    }
    static final class Category { int id; String name; List<Category> sub = new ArrayList<>(); transient int pid; }
    static final class Goods {
        int id, store_id, category_id, limit_num, type = 1, discount_limit_num, source;
        long stock, sold;
        String goods_name, spec, pic, desc = "", promotion_desc = "";
        double price, old_price, discount_price, weight, unit_price;
        List<String> tags = new ArrayList<>();
        Map<String, String> goods_attr = new LinkedHashMap<>();
    }
    static final class Banner { int id, store_id, hide_title_bar; String name, pic, url, remark, share_title, share_description; }
    static final class Notice { int id, store_id, days_ago; String title, content; }
    static final class User {
        int id, sex, points, community_id;
        String phone, name = "", pic = "", invite_code = "";
        boolean voice_verified;
        transient String couponDay = "", exclusiveDay = "", pointDay = "", imPic;
    }
    static final class Coupon {
        String code, name;
        int user_id, community_id, store_id, discount, state = 1, start_days, expire_days;
        double price, limit_price, max_price;
        long start_time, expire_time;
    }
    static final class Comment { int store_id, dy_score, sv_score, days_ago; String user_name, user_phone, remark, pic; long created_at; }
    static final class Express {
        String ecode, company, recipient, phone, recipient_addr = "";
        int store_id, state, days_ago;
        long delivery_at, send_at, created_at;
    }
    static final class Parcel { String ecode, company, phone, recipient; int store_id, state; double fee; long delivery_at, created_at; }
    static final class BoxGoods { int store_id, sg_id, num; String discount = "10"; }
    static final class GroupOrder { String code, subject; int user_id; double price; boolean paid; }
    static final class Promo { List<JsonObject> special_promotion = new ArrayList<>(); JsonObject vip; }
    static final class Seed {
        JsonObject settings, advert, comment_tags;
        List<Region> provinces, cities, districts;
        List<Community> communities;
        List<Store> stores;
        List<Category> categories;
        List<Goods> goods;
        List<Banner> banners;
        List<Notice> notices;
        Map<String, Promo> promotions;
        List<User> users;
        List<Coupon> coupons;
        List<Comment> comments;
        List<Express> expresses;
        List<Parcel> express_receive;
        List<BoxGoods> ddbox_goods;
        List<GroupOrder> group_orders;
    }

    // ---- runtime types ----
    static final class Item { int id, num, vipNum; String name, spec, desc, pics; double gp; boolean vip; }
    static final class Order {
        long id;
        String ocode, ucCode = "", addr, phone, rec, remark = "", rRemark = "", cRemark = "", payType = "";
        int userId, storeId, state, points, source = 1;
        double coPrice, reduce, gpSum, freight, total, price;
        long dyAt, ctAt, payAt, sendAt, endAt, lastRemind;
        List<Item> items = new ArrayList<>();
        JsonObject comment;
        List<JsonObject> refund;
    }
    static final class Box { int state; Map<Integer, Integer> goods = new LinkedHashMap<>(); }
    static final class Rep { int id, storeId, userId, state = 1, orderType; String ocode = "", addr, remark; long dyAt, ctAt; double total, price; List<Item> items = new ArrayList<>(); }

    private final ShopServer server;
    private final Seed seed;
    final JsonObject settings;
    private final ZoneId zone;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, Region> cities = new HashMap<>(), districts = new HashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<Integer, Category> subs = new HashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // "login:phone" -> code
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last SMS code
    private final Map<String, String> voiceCodes = new HashMap<>(); // phone -> last voice code
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<Integer, Rep> reps = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>(), suggestions = new ArrayList<>(), applications = new ArrayList<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private int nextUserId = 1, nextRepId = 1;
    private long nextOrderId = 1;

    Shop(ShopServer server, JsonObject seedJson) {
        this.server = server;
        seed = GSON.fromJson(seedJson, Seed.class);
        settings = seed.settings;
        zone = ZoneId.of(setStr("timezone", "Asia/Shanghai"));
        long now = now();
        for (Region c : seed.cities) cities.put(c.id, c);
        for (Region d : seed.districts) districts.put(d.id, d);
        for (Store s : seed.stores) {
            if (s.working_in_days > 0) s.working_at = now + s.working_in_days * 86400L;
            stores.put(s.id, s);
        }
        for (Category c : seed.categories) for (Category sc : c.sub) { sc.pid = c.id; subs.put(sc.id, sc); }
        for (Goods g : seed.goods) goods.put(g.id, g);
        for (User u : seed.users) { users.put(u.phone, u); nextUserId = Math.max(nextUserId, u.id + 1); }
        for (Coupon c : seed.coupons) {
            c.start_time = dayStart(c.start_days);
            c.expire_time = dayStart(c.expire_days + 1) - 1;
            coupons.add(c);
        }
        for (Comment c : seed.comments) { c.created_at = now - c.days_ago * 86400L - 3600; comments.add(c); }
        for (Express e : seed.expresses) {
            e.send_at = now - e.days_ago * 86400L - 1800;
            e.created_at = e.send_at;
            if (e.state == 0 && e.delivery_at == 0) e.delivery_at = e.send_at + 7200;
        }
        for (Parcel p : seed.express_receive) p.created_at = now - 86400;
    }

    // ---------------------------------------------------------------- routing

    /** Answers one API call: the envelope's data, or null when no endpoint has that path. */
    JsonElement route(ShopServer.Req r) {
        // community / location
        if (r.is("GET", "community/pos")) return communitiesNear(r);
        if (r.is("GET", "v1/_user/IsChangeCommunity.action")) return changedCommunity(r);
        if (r.is("GET", "city/*/communities")) return searchCommunities(r);
        if (r.is("GET", "community/*/store")) return storeJson(storeOfCommunity(r.argInt(0)));
        if (r.is("GET", "location/province")) return regions(seed.provinces, 0);
        if (r.is("GET", "location/province/*/city")) return regions(seed.cities, r.argInt(0));
        if (r.is("GET", "city/*/areas")) return regions(seed.districts, r.argInt(0));
        if (r.is("GET", "city/area/*/communities")) return communitiesOfDistrict(r);
        if (r.is("POST", "location")) return o("data", regionTree());
        if (r.is("POST", "store/apply")) return applyStore(r);
        // account
        if (r.is("GET", "v1/_user/login_code.action")) return sendCode(r, "login");
        if (r.is("GET", "v1/_user/register_code.action")) return sendCode(r, "register");
        if (r.is("POST", "v1/_user/login.action")) return login(r);
        if (r.is("POST", "v1/_user/register.action")) return register(r);
        if (r.is("GET", "user/info")) return userJson(auth(r));
        if (r.is("PUT", "user/info")) return updateUser(r);
        if (r.is("GET", "qiniu/token")) return uploadToken(r);
        if (r.is("PUT", "user/pic")) return setAvatar(r);
        // store, goods, home
        if (r.is("GET", "v1/banner/list.action")) return banners(r);
        if (r.is("GET", "store/*/notices")) return notices(r.argInt(0));
        if (r.is("GET", "v1/_index/Index.action")) return home(r);
        if (r.is("GET", "store/*/category")) return categories();
        if (r.is("GET", "store/*/category/*/goods")) return goodsList(r);
        if (r.is("GET", "user/hot/buy")) return mostBought(r);
        if (r.is("GET", "store/*/goods/search")) return searchGoods(r);
        if (r.is("GET", "v1/advert")) return absObj(seed.advert);
        if (r.is("GET", "user/stores/*")) return storeJson(store(r.argInt(0)));
        if (r.is("GET", "store/*/commentList")) return storeComments(r);
        // cart, orders
        if (r.is("POST", "v1/_shoppingCart/CheckRestriction.action")) return checkCart(r);
        if (r.is("GET", "user/delivery/time/list")) return deliveryTimes(store(r.i("store_id", sid(r))));
        if (r.is("POST", "v1/order/create.action")) return createOrder(r);
        if (r.is("GET", "user/*/orders/*")) return orderDetails(r);
        if (r.is("GET", "user/*/orders")) return ordersByState(r);
        if (r.is("PUT", "user/*/orders/*")) return putOrderState(r);
        if (r.is("GET", "v1/_order/unfinished_order.action")) return myOrders(r, false);
        if (r.is("GET", "v1/_order/finished_order.action")) return myOrders(r, true);
        if (r.is("GET", "v1/user/*/order/state.action")) return orderCounts(r);
        if (r.is("PUT", "v1/order/cancel.action")) return cancel(r);
        if (r.is("POST", "v1/order/refund.action")) return refund(r);
        if (r.is("GET", "v1/_order/refund_details.action")) return refundDetails(r);
        if (r.is("POST", "message/order/remind")) return remind(r, "2,3", "当前订单无需催送");
        if (r.is("POST", "v1/_user/RemindSellerAccept.action")) return remind(r, "1", "当前订单无需催接单");
        if (r.is("POST", "v1/voice_code/fetch.action")) return fetchVoiceCode(r);
        if (r.is("POST", "v1/voice_code/verify.action")) return verifyVoiceCode(r);
        if (r.is("GET", "v1/comment/unfinished_order.action")) return unevaluated(r);
        if (r.is("POST", "user/orders/*/comment")) return evaluate(r, r.i("dy_score", 0), r.i("sv_score", 0));
        if (r.is("POST", "v1/order/*/comment")) return evaluate(r, r.i("score", 0), r.i("score", 0));
        if (r.is("GET", "default_comment-1.0.json")) return seed.comment_tags;
        // payment
        if (r.is("GET", "v1/order/weixin_pay_feidao.action")) return payOrder(r, r.p("code"), "wx");
        if (r.is("GET", "user/orders/*/weixin_pay")) return payOrder(r, r.arg(0), "wx");
        if (r.is("GET", "user/orders/*/alipay")) return payOrder(r, r.arg(0), "ali");
        if (r.is("GET", "v1/order/check_succ.action")) return paySucceeded(r);
        if (r.is("POST", "v1/user/*/express_receive/wx_prepay.action")) return payParcel(r, "wx");
        if (r.is("POST", "v1/user/*/express_receive/ali_prepay.action")) return payParcel(r, "ali");
        if (r.is("POST", "activity/payment/initPayInfo")) return payGroupOrder(r);
        // coupons, parcels
        if (r.is("GET", "user/*/coupons")) return couponList(r);
        if (r.is("GET", "user/expresses")) return expresses(r);
        if (r.is("PUT", "user/expresses/delivery")) return requestDelivery(r);
        if (r.is("GET", "v1/user/*/express_receive/search.action")) return parcels(r);
        if (r.is("POST", "v1/user/*/express_receive/confirm.action")) return confirmParcel(r);
        if (r.is("POST", "v1/user/*/express_receive/set_way.action")) return parcelWay(r);
        // feedback, suggestions
        if (r.is("POST", "user/feedbacks")) return feedback(r);
        if (r.is("POST", "goods/suggestion/add")) return suggest(r);
        if (r.is("GET", "goods/suggestion/list")) return suggestionList(r);
        // ddbox
        if (r.is("GET", "user/*/store/*/box/permission")) return boxPermission(r);
        if (r.is("POST", "user/*/store/*/box_apply")) return boxApply(r, true);
        if (r.is("POST", "user/*/store/*/rep")) return boxApply(r, false);
        if (r.is("GET", "user/*/store/*/box_goods_s")) return boxGoods(r);
        if (r.is("GET", "user/*/store/*/replenishments")) return replenishments(r);
        if (r.is("GET", "user/*/store/*/replenishment")) return checklist(r);
        if (r.is("PUT", "user/*/store/*/replenishment/*/state")) return confirmReplenishment(r);
        // app, IM, misc
        if (r.is("POST", "v1/app/update_check.action")) return updateCheck(r);
        if (r.is("GET", "v1/config")) return o("config", o("use_local_html_resource", setInt("use_local_html_resource", 0),
                "use_local_html_resource_before_updated", setInt("use_local_html_resource_before_updated", 0)));
        if (r.is("POST", "v1/html_resource/update.action")) return htmlResources();
        if (r.is("GET", "user/im/info")) return imInfo(auth(r));
        if (r.is("GET", "user/im/friends")) return imFriends(r);
        if (r.is("GET", "user/im/store-msg")) { auth(r); store(r.i("store_id", sid(r))); return new JsonArray(); }
        if (r.is("PUT", "store/*/pic")) { auth(r).imPic = r.p("pic"); return new JsonObject(); }
        if (r.is("GET", "env.json")) return envList();
        if (r.is("GET", "dummy") || r.is("GET", "")) return new JsonObject();
        return null;
    }

    // ---------------------------------------------------------------- community / location

    private JsonObject communitiesNear(ShopServer.Req r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0), near = setDouble("near_km", 10);
        List<Community> list = new ArrayList<>();
        for (Community c : seed.communities) if (km(c, lat, lng) <= near) list.add(c);
        list.sort(Comparator.comparingDouble(c -> km(c, lat, lng)));
        List<JsonElement> out = new ArrayList<>();
        for (Community c : list) out.add(communityJson(c, km(c, lat, lng)));
        return paged(out, r);
    }

    private JsonObject changedCommunity(ShopServer.Req r) {
        Community c = community(r.i("community_id", 0));
        return o("result", km(c, r.d("lat", 0), r.d("lng", 0)) > setDouble("change_community_km", 3));
    }

    private JsonObject searchCommunities(ShopServer.Req r) {
        int cityId = r.argInt(0);
        String q = r.p("search") == null ? "" : r.p("search").trim();
        List<JsonElement> out = new ArrayList<>();
        for (Community c : seed.communities) {
            if (cityId != 0 && districts.get(c.district_id).parent_id != cityId) continue;
            if (q.isEmpty() || c.name.contains(q) || c.location_desc.contains(q)) out.add(communityJson(c, 0));
        }
        return paged(out, r);
    }

    private JsonObject communitiesOfDistrict(ShopServer.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (Community c : seed.communities) if (c.district_id == r.argInt(0)) out.add(communityJson(c, 0));
        return paged(out, r);
    }

    private JsonArray regions(List<Region> list, int parent) {
        JsonArray a = new JsonArray();
        for (Region x : list) if (parent == 0 || x.parent_id == parent) a.add(o("id", x.id, "name", x.name, "parent_id", x.parent_id));
        return a;
    }

    private JsonArray regionTree() {
        JsonArray provinces = new JsonArray();
        for (Region p : seed.provinces) {
            JsonArray cs = new JsonArray();
            for (Region c : seed.cities) {
                if (c.parent_id != p.id) continue;
                JsonArray ds = new JsonArray();
                for (Region d : seed.districts) if (d.parent_id == c.id) ds.add(o("id", d.id, "name", d.name));
                cs.add(o("id", c.id, "name", c.name, "sub", ds));
            }
            provinces.add(o("id", p.id, "name", p.name, "sub", cs));
        }
        return provinces;
    }

    private JsonObject applyStore(ShopServer.Req r) {
        String phone = r.p("phone");
        if (blank(phone) || blank(r.p("name"))) throw bad("请填写姓名和手机号");
        bounded(applications).add(o("phone", phone, "name", r.p("name"), "address", r.p("address"), "district", r.p("district"), "created_at", now()));
        return new JsonObject();
    }

    private Community community(int id) {
        for (Community c : seed.communities) if (c.id == id) return c;
        throw bad("小区不存在");
    }

    private Store storeOfCommunity(int communityId) {
        Community c = community(communityId);
        Store s = stores.get(c.store_id);
        if (s == null) throw bad("该小区暂未开通门店");
        return s;
    }

    private static double km(Community c, double lat, double lng) {
        double dLat = Math.toRadians(c.lat - lat), dLng = Math.toRadians(c.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- account

    private JsonObject sendCode(ShopServer.Req r, String purpose) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw bad("请输入正确的手机号");
        boolean registered = users.containsKey(phone);
        if (purpose.equals("login") && !registered) throw err(NOT_REGISTERED, "该手机号尚未注册");
        if (purpose.equals("register") && registered) throw err(REGISTERED, "该手机号已注册，请直接登录");
        String code = digits(6);
        bounded(codes).put(purpose + ":" + phone, code);
        bounded(codeTimes).put(purpose + ":" + phone, now());
        bounded(lastCodes).put(phone, code);
        // No SMS is sent here. The code is printed only when echoCodes is set, and otherwise it
        // can be read back only through lastCode.
        if (server.echoCodes) System.out.println("SMS to " + phone + ": " + purpose + " code " + code);
        return new JsonObject();
    }

    private void checkCode(String purpose, String phone, String code) {
        String want = codes.get(purpose + ":" + phone);
        Long at = codeTimes.get(purpose + ":" + phone);
        if (want == null || at == null || now() - at > setInt("code_ttl_seconds", 300)) throw err(BAD_CODE, "验证码已过期，请重新获取");
        if (!want.equals(code)) throw err(BAD_CODE, "验证码错误");
        codes.remove(purpose + ":" + phone);
    }

    private JsonObject login(ShopServer.Req r) {
        String phone = r.p("phone");
        User u = users.get(phone);
        if (u == null) throw err(NOT_REGISTERED, "该手机号尚未注册");
        checkCode("login", phone, r.p("vcode"));
        if (r.i("community_id", 0) > 0) u.community_id = r.i("community_id", 0);
        return loginJson(u);
    }

    private JsonObject register(ShopServer.Req r) {
        String phone = r.p("phone");
        if (users.containsKey(phone)) throw err(REGISTERED, "该手机号已注册，请直接登录");
        checkCode("register", phone, r.p("vcode"));
        if (users.size() >= MAX_SMALL) throw bad("注册人数已满");
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.community_id = r.i("community_id", 0);
        u.points = setInt("new_user_points", 0);
        u.invite_code = "U" + u.id + digits(3);
        users.put(phone, u);
        String invite = r.p("invite_code");
        for (User inviter : users.values()) if (!blank(invite) && inviter != u && invite.equalsIgnoreCase(inviter.invite_code)) inviter.points += 100;
        long now = now();
        for (JsonElement e : settings.getAsJsonArray("new_user_coupons")) {
            Coupon c = GSON.fromJson(e, Coupon.class);
            c.code = "C" + u.id + digits(6);
            c.user_id = u.id;
            c.state = 1;
            c.start_time = now;
            c.expire_time = dayStart(c.expire_days + 1) - 1;
            coupons.add(c);
        }
        return loginJson(u);
    }

    private JsonObject loginJson(User u) {
        String token = hex(16);
        bounded(tokens).put(token, u);
        return o("token", token, "user_id", u.id, "uinfo", userJson(u));
    }

    private JsonObject userJson(User u) {
        return o("id", u.id, "user_id", u.id, "name", u.name, "phone", u.phone, "pic", abs(u.pic), "avatar_url", abs(u.pic),
                "avatarUrl", abs(u.pic), "sex", u.sex, "gender", u.sex, "point", u.points, "points", u.points,
                "invite_code", u.invite_code, "community_id", u.community_id);
    }

    private JsonObject updateUser(ShopServer.Req r) {
        User u = auth(r);
        String name = r.q("name");
        if (name != null) {
            if (name.trim().isEmpty() || name.length() > 20) throw bad("昵称长度应为1-20个字");
            u.name = name.trim();
        }
        String sex = r.p("sex");
        if (sex != null && sex.matches("\\d+")) u.sex = Integer.parseInt(sex);
        if (!blank(r.p("pic"))) u.pic = picPath(r.p("pic"));
        return new JsonObject();
    }

    private JsonObject uploadToken(ShopServer.Req r) {
        auth(r);
        String policy = o("scope", "shop-images", "deadline", now() + 3600).toString();
        // The token only has Qiniu's access-key:sign:policy shape. Its middle part is a URL-safe
        // Base64 SHA-1 of the raw policy plus random hex, not Qiniu's HMAC-SHA1 of the encoded
        // policy under a secret key. Only isUploadToken's lookup in uploadTokens makes it count.
        String token = "stubak:" + b64(sha1((policy + hex(8)).getBytes(StandardCharsets.UTF_8))) + ":" + b64(policy.getBytes(StandardCharsets.UTF_8));
        bounded(uploadTokens).add(token);
        return o("token", token, "domain", server.baseUrl() + "img/");
    }

    boolean isUploadToken(String token) {
        return token != null && uploadTokens.contains(token);
    }

    private JsonObject setAvatar(ShopServer.Req r) {
        User u = auth(r);
        if (blank(r.p("pic"))) throw bad("图片不能为空");
        u.pic = picPath(r.p("pic"));
        return o("pic", abs(u.pic));
    }

    /** A bare Qiniu key becomes this server's image path; a full URL stays as it is. */
    private static String picPath(String pic) {
        return pic.startsWith("http://") || pic.startsWith("https://") || pic.startsWith("img/") ? pic : "img/" + pic;
    }

    // ---------------------------------------------------------------- store, goods, home

    private JsonObject banners(ShopServer.Req r) {
        int sid = r.i("store_id", sid(r));
        List<JsonElement> out = new ArrayList<>();
        for (Banner b : seed.banners) {
            if (b.store_id != 0 && b.store_id != sid) continue;
            out.add(o("id", b.id, "name", b.name, "pic", abs(b.pic), "url", abs(b.url), "remark", b.remark,
                    "share_title", b.share_title, "share_description", b.share_description, "hide_title_bar", b.hide_title_bar));
        }
        return paged(out, r);
    }

    private JsonObject notices(int storeId) {
        store(storeId);
        List<JsonElement> out = new ArrayList<>();
        for (Notice n : seed.notices) {
            if (n.store_id == storeId) out.add(o("id", n.id, "title", n.title, "content", n.content, "created_at", now() - n.days_ago * 86400L));
        }
        return o("count", out.size(), "offset", 0, "size", out.size(), "list", array(out));
    }

    private JsonObject home(ShopServer.Req r) {
        Store s = store(r.i("sid", sid(r)));
        User u = userOf(r);
        List<Goods> all = storeGoods(s.id);
        List<Goods> hot = new ArrayList<>(all);
        hot.sort((a, b) -> Long.compare(b.sold, a.sold));
        JsonArray hotJson = new JsonArray(), recommend = new JsonArray(), fresh = new JsonArray(), special = new JsonArray();
        for (int i = 0; i < Math.min(6, hot.size()); i++) hotJson.add(goodsJson(hot.get(i)));
        for (Goods g : all) {
            if (g.tags.contains("recommend")) recommend.add(goodsJson(g));
            if (g.tags.contains("new")) fresh.add(goodsJson(g));
        }
        Promo promo = seed.promotions.get(String.valueOf(s.id));
        JsonElement vip = JsonNull.INSTANCE;
        if (promo != null) {
            for (JsonObject p : promo.special_promotion) special.add(absObj(p));
            if (promo.vip != null) {
                JsonObject v = absObj(promo.vip);
                int used = u != null && today().equals(u.exclusiveDay) ? 1 : 0;
                v.addProperty("today_is_used", used);
                v.addProperty("todayIsUsed", used);
                vip = v;
            }
        }
        return o("hot", hotJson, "recommend", recommend, "new", fresh, "special_promotion", special, "vip", vip, "exclusiveRecommend", vip);
    }

    private JsonArray categories() {
        JsonArray a = new JsonArray();
        for (Category c : seed.categories) {
            JsonArray sub = new JsonArray();
            for (Category sc : c.sub) sub.add(o("id", sc.id, "name", sc.name, "pid", c.id));
            a.add(o("id", c.id, "name", c.name, "sub", sub, "subs", sub));
        }
        return a;
    }

    private JsonObject goodsList(ShopServer.Req r) {
        int cid = r.argInt(1);
        boolean discountOnly = r.i("is_discount", 0) == 1;
        String q = r.p("search");
        List<JsonElement> out = new ArrayList<>();
        for (Goods g : storeGoods(store(r.argInt(0)).id)) {
            Category sc = subs.get(g.category_id);
            if (cid != 0 && g.category_id != cid && (sc == null || sc.pid != cid)) continue;
            if (discountOnly && g.type != 2) continue;
            if (!blank(q) && !g.goods_name.contains(q.trim())) continue;
            out.add(goodsJson(g));
        }
        return paged(out, r);
    }

    private JsonObject searchGoods(ShopServer.Req r) {
        String q = r.p("search") == null ? "" : r.p("search").trim();
        if (q.isEmpty()) throw bad("请输入搜索内容");
        List<JsonElement> out = new ArrayList<>();
        for (Goods g : storeGoods(store(r.argInt(0)).id)) {
            Category sc = subs.get(g.category_id);
            if (g.goods_name.contains(q) || (sc != null && sc.name.contains(q))) out.add(goodsJson(g));
        }
        return paged(out, r);
    }

    /** The user's own most bought goods in this store, or the store's best sellers before any order. */
    private JsonObject mostBought(ShopServer.Req r) {
        Store s = store(r.i("store_id", sid(r)));
        User u = userOf(r);
        final Map<Integer, Integer> bought = new HashMap<>();
        if (u != null) {
            for (Order o : orders.values()) {
                if (o.userId != u.id || o.storeId != s.id || o.state == -1) continue;
                for (Item it : o.items) bought.merge(it.id, it.num, Integer::sum);
            }
        }
        List<Goods> list = new ArrayList<>();
        for (Goods g : storeGoods(s.id)) if (bought.isEmpty() || bought.containsKey(g.id)) list.add(g);
        if (bought.isEmpty()) list.sort((a, b) -> Long.compare(b.sold, a.sold));
        else list.sort((a, b) -> bought.get(b.id) - bought.get(a.id));
        List<JsonElement> out = new ArrayList<>();
        for (Goods g : list) out.add(goodsJson(g));
        return paged(out, r);
    }

    private JsonObject storeComments(ShopServer.Req r) {
        Store s = store(r.argInt(0));
        List<Comment> list = new ArrayList<>();
        double dy = 0, sv = 0;
        for (Comment c : comments) {
            if (c.store_id != s.id) continue;
            list.add(c);
            dy += c.dy_score;
            sv += c.sv_score;
        }
        list.sort((a, b) -> Long.compare(b.created_at, a.created_at));
        List<JsonElement> out = new ArrayList<>();
        for (Comment c : list) {
            String phone = c.user_phone == null || c.user_phone.length() < 11 ? "" : c.user_phone.substring(0, 3) + "****" + c.user_phone.substring(7);
            out.add(o("created_at", String.valueOf(c.created_at), "dy_score", String.valueOf(c.dy_score), "sv_score", String.valueOf(c.sv_score),
                    "remark", c.remark, "pic", abs(c.pic), "user_name", c.user_name, "user_phone", phone));
        }
        int n = list.size();
        JsonArray pics = new JsonArray();
        for (String p : s.store_pic) pics.add(abs(p));
        JsonObject j = paged(out, r);
        float dyAvg = n == 0 ? 0 : (float) (dy / n), svAvg = n == 0 ? 0 : (float) (sv / n);
        j.addProperty("store_name", s.name);
        j.addProperty("real_name", s.real_name);
        j.addProperty("note", s.note);
        j.add("store_pic", pics);
        j.addProperty("dy_avg", dyAvg);
        j.addProperty("sv_avg", svAvg);
        j.addProperty("avg", (dyAvg + svAvg) / 2);
        return j;
    }

    private List<Goods> storeGoods(int storeId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) if (g.store_id == storeId) list.add(g);
        return list;
    }

    private JsonObject goodsJson(Goods g) {
        Category sc = subs.get(g.category_id);
        JsonArray imgs = new JsonArray();
        imgs.add(o("url", abs(g.pic), "width_height_rate", 1.0));
        return o("id", g.id, "store_id", g.store_id, "goods_name", g.goods_name, "price", g.price, "old_price", g.old_price,
                "spec", g.spec, "pic", abs(g.pic), "stock", g.stock, "limit_num", g.limit_num, "type", g.type,
                "discount_limit_num", g.discount_limit_num, "discount_price", g.discount_price, "is_discount", g.type == 2 ? 1 : 0,
                "hasDiscount", g.type == 2, "unit_price", g.unit_price, "weight", g.weight, "source", g.source,
                "promotion_desc", g.promotion_desc, "desc", g.desc, "goods_attr", GSON.toJsonTree(g.goods_attr), "detail_imgs", imgs,
                "category", sc == null ? JsonNull.INSTANCE : o("id", sc.id, "name", sc.name, "pid", sc.pid));
    }

    private JsonObject storeJson(Store s) {
        return o("id", s.id, "name", s.name, "state", s.state, "freight", s.freight, "free_price", s.free_price, "freePrice", s.free_price,
                "open_time", s.open_time, "openTime", s.open_time, "close_time", s.close_time, "closeTime", s.close_time,
                "phone", s.phone, "contacts", s.contacts, "addr", s.addr, "im_accid", s.im_accid, "nimAccountId", s.im_accid,
                "working_at", s.working_at, "workingAt", s.working_at, "stop_reason", s.stop_reason, "stopReason", s.stop_reason,
                "show_box", s.show_box, "showBox", s.show_box, "pic", abs(s.pic), "picUrl", abs(s.pic), "pic_url", abs(s.pic),
                "is_open", isOpen(s, now()) ? 1 : 0);
    }

    private JsonObject communityJson(Community c, double km) {
        Region d = districts.get(c.district_id), city = cities.get(d.parent_id);
        Store s = stores.get(c.store_id);
        return o("id", c.id, "name", c.name, "city_id", city.id, "area_id", d.id, "city_name", city.name, "area_name", d.name,
                "state", s != null && s.state != -1 ? 1 : 0, "store_id", c.store_id, "coupon_num", c.coupon_num,
                "coupon_taken_num", c.coupon_taken_num, "distance", (float) (Math.round(km * 100) / 100.0),
                "location_desc", c.location_desc, "lat", c.lat, "lng", c.lng,
                "city", o("id", city.id, "name", city.name), "district", o("id", d.id, "name", d.name));
    }

    private Store store(int id) {
        Store s = stores.get(id);
        if (s == null) throw bad("门店不存在");
        return s;
    }

    private boolean isOpen(Store s, long at) {
        if (s.state == -1) return false;
        if (s.open_time.equals(s.close_time)) return true;
        LocalTime t = Instant.ofEpochSecond(at).atZone(zone).toLocalTime().withSecond(0).withNano(0);
        LocalTime open = LocalTime.parse(s.open_time), close = LocalTime.parse(s.close_time);
        return open.isBefore(close) ? !t.isBefore(open) && !t.isAfter(close) : !t.isBefore(open) || !t.isAfter(close);
    }

    // ---------------------------------------------------------------- cart and orders

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private JsonObject deliveryTimes(Store s) {
        long now = now();
        int step = setInt("slot_minutes", 60) * 60;
        long t = ((now + setInt("immediate_minutes", 30) * 60L) / step + 1) * step;
        JsonArray list = new JsonArray();
        for (int guard = 0; list.size() < setInt("slot_count", 12) && guard < 2 * 86400 / step; guard++, t += step) {
            if (isOpen(s, t)) list.add(Instant.ofEpochSecond(t).atZone(zone).format(SLOT));
        }
        return o("list", list, "delivery_immediately_desc", setStr("delivery_immediately_desc", "立即送出"), "in_open_time", isOpen(s, now) ? 1 : 0);
    }

    private long parseSlot(String s) {
        if (blank(s)) throw bad("请选择送达时间");
        try {
            return LocalDateTime.parse(s.trim(), SLOT).atZone(zone).toEpochSecond();
        } catch (RuntimeException e) {
            if (s.trim().matches("\\d+")) {
                long v = Long.parseLong(s.trim());
                return v > 100000000000L ? v / 1000 : v;
            }
            throw bad("送达时间无效");
        }
    }

    /** Checks each line against the goods on sale, stock and limits; returns goods id to count in request order. */
    private Map<Goods, Integer> lines(Store s, Map<Integer, Integer> wanted) {
        if (wanted.isEmpty()) throw bad("购物车是空的");
        Map<Goods, Integer> lines = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            Goods g = goods.get(e.getKey());
            int n = e.getValue();
            if (g == null || g.store_id != s.id) throw bad("有商品已下架，请刷新购物车");
            if (n <= 0) continue;
            if (g.stock < n) throw err(NO_STOCK, g.goods_name + (g.stock == 0 ? " 已售罄" : " 库存不足，仅剩" + g.stock + "件"));
            if (g.limit_num > 0 && n > g.limit_num) throw err(OVER_LIMIT, g.goods_name + " 每单限购" + g.limit_num + "件");
            lines.put(g, n);
        }
        if (lines.isEmpty()) throw bad("购物车是空的");
        return lines;
    }

    private double exclusiveReduce(User u, Map<Goods, Integer> lines) {
        if (today().equals(u.exclusiveDay)) return 0;
        double reduce = 0;
        for (Map.Entry<Goods, Integer> e : lines.entrySet()) {
            Goods g = e.getKey();
            if (g.type != 4) continue;
            int n = g.discount_limit_num > 0 ? Math.min(e.getValue(), g.discount_limit_num) : e.getValue();
            reduce += (g.price - g.discount_price) * n;
        }
        return r2(reduce);
    }

    private JsonObject checkCart(ShopServer.Req r) {
        User u = auth(r);
        Store s = store(r.i("store_id", sid(r)));
        if (s.state == -1) throw err(STORE_CLOSED, "门店暂停营业：" + s.stop_reason);
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        try {
            JsonObject list = JsonParser.parseString(r.p("list")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : list.entrySet()) wanted.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        } catch (RuntimeException e) {
            throw bad("购物车数据有误");
        }
        double reduce = exclusiveReduce(u, lines(s, wanted));
        return o("point", u.points, "is_point_used_today", today().equals(u.pointDay), "point_use_step", setInt("point_use_step", 100),
                "max_point_rate", setInt("max_point_rate", 10), "reduce", reduce);
    }

    private JsonObject createOrder(ShopServer.Req r) {
        User u = auth(r);
        Store s = store(r.i("store_id", sid(r)));
        if (s.state == -1) throw err(STORE_CLOSED, "门店暂停营业：" + s.stop_reason);
        if (orders.size() >= MAX_ORDERS) throw bad("系统繁忙，请稍后再试");
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("goods")).getAsJsonArray()) {
                JsonArray pair = e.getAsJsonArray();
                wanted.merge(pair.get(0).getAsInt(), pair.get(1).getAsInt(), Integer::sum);
            }
        } catch (RuntimeException e) {
            throw bad("商品数据有误");
        }
        if (blank(r.p("addr")) || blank(r.p("phone")) || blank(r.p("rec"))) throw bad("请填写收货人、电话和地址");
        long now = now(), dyAt;
        if (r.i("send_type", 2) == 1) {
            dyAt = parseSlot(r.p("dy_at"));
            if (dyAt < now || !isOpen(s, dyAt)) throw err(STORE_CLOSED, "所选送达时间不在营业时间内，请重新选择");
        } else {
            if (!isOpen(s, now)) throw err(STORE_CLOSED, "门店已打烊，请选择预约送达时间");
            dyAt = now + setInt("immediate_minutes", 30) * 60L;
        }
        Map<Goods, Integer> lines = lines(s, wanted);
        if (setBool("voice_verify_first_order") && !u.voice_verified && !hasOrders(u)) throw err(NEED_VOICE, "首次下单需要语音验证");

        double gpSum = 0;
        for (Map.Entry<Goods, Integer> e : lines.entrySet()) gpSum += e.getKey().price * e.getValue();
        gpSum = r2(gpSum);
        double reduce = exclusiveReduce(u, lines);
        double freight = gpSum - reduce >= s.free_price ? 0 : s.freight;
        double total = r2(gpSum - reduce + freight);
        Coupon coupon = null;
        double couponOff = 0;
        String code = r.p("co_code");
        if (!blank(code)) {
            coupon = ownCoupon(u, code);
            if (today().equals(u.couponDay)) throw err(BAD_COUPON, "您今天已经使用过优惠券");
            if (couponState(coupon) != 1 || now < coupon.start_time) throw err(BAD_COUPON, "优惠券不可用");
            if ((coupon.store_id != 0 && coupon.store_id != s.id)) throw err(BAD_COUPON, "该优惠券不能在本店使用");
            if (coupon.discount == 100) {
                if (total < coupon.limit_price) throw err(BAD_COUPON, "订单未满" + fmt(coupon.limit_price) + "元，不能使用该优惠券");
                couponOff = Math.min(coupon.price, total);
            } else {
                couponOff = total * (100 - coupon.discount) / 100.0;
                if (coupon.max_price > 0) couponOff = Math.min(couponOff, coupon.max_price);
            }
            couponOff = r2(couponOff);
        }
        int points = r.i("user_point", 0), step = setInt("point_use_step", 100);
        if (points < 0 || points > u.points) throw err(BAD_POINTS, "积分不足");
        if (points > 0 && today().equals(u.pointDay)) throw err(BAD_POINTS, "今天已经使用过积分");
        if (step > 0 && points % step != 0) throw err(BAD_POINTS, "积分需按" + step + "的整数倍使用");
        if (points > (int) (total * setInt("max_point_rate", 10))) throw err(BAD_POINTS, "超过积分使用限制，最多可抵扣订单金额" + setInt("max_point_rate", 10) + "%");

        Order o = new Order();
        o.id = nextOrderId++;
        o.ocode = Instant.ofEpochSecond(now).atZone(zone).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", o.id) + digits(2);
        o.userId = u.id;
        o.storeId = s.id;
        o.addr = r.p("addr");
        o.phone = r.p("phone");
        o.rec = r.p("rec");
        o.remark = r.p("remark") == null ? "" : r.p("remark");
        o.dyAt = dyAt;
        o.ctAt = now;
        o.gpSum = gpSum;
        o.reduce = reduce;
        o.freight = freight;
        o.total = total;
        o.points = points;
        o.price = r2(Math.max(0, total - couponOff - points / 100.0));
        for (Map.Entry<Goods, Integer> e : lines.entrySet()) {
            Goods g = e.getKey();
            Item it = item(g, e.getValue());
            if (g.type == 4 && reduce > 0) {
                it.vip = true;
                it.vipNum = g.discount_limit_num > 0 ? Math.min(e.getValue(), g.discount_limit_num) : e.getValue();
            }
            o.items.add(it);
            g.stock -= e.getValue();
            g.sold += e.getValue();
        }
        if (coupon != null) {
            o.ucCode = coupon.code;
            o.coPrice = couponOff;
            coupon.state = 2;
            u.couponDay = today();
        }
        if (reduce > 0) u.exclusiveDay = today();
        if (points > 0) { u.points -= points; u.pointDay = today(); }
        if (o.price == 0) { o.state = 1; o.payAt = now; }
        orders.put(o.ocode, o);
        return orderJson(o);
    }

    private Item item(Goods g, int num) {
        Item it = new Item();
        it.id = g.id;
        it.num = num;
        it.name = g.goods_name;
        it.spec = g.spec;
        it.desc = g.desc;
        it.pics = g.pic;
        it.gp = g.price;
        return it;
    }

    private boolean hasOrders(User u) {
        for (Order o : orders.values()) if (o.userId == u.id) return true;
        return false;
    }

    private Order order(User u, String ocode) {
        Order o = ocode == null ? null : orders.get(ocode);
        if (o == null || o.userId != u.id) throw bad("订单不存在");
        return o;
    }

    private JsonObject orderDetails(ShopServer.Req r) {
        JsonObject j = orderJson(order(authUser(r, 0), r.arg(1)));
        j.add("data", j.deepCopy()); // the snack-box screens read the same order one level down
        return j;
    }

    private JsonObject ordersByState(ShopServer.Req r) {
        User u = authUser(r, 0);
        Set<String> states = r.p("state") == null || r.p("state").equals("null") ? null : new HashSet<>(Arrays.asList(r.p("state").split(",")));
        int source = r.i("source", 0);
        List<JsonElement> out = new ArrayList<>();
        for (Order o : newestFirst(u)) {
            if (states != null && !states.contains(String.valueOf(o.state))) continue;
            if (source != 0 && o.source != source) continue;
            out.add(orderJson(o));
        }
        return paged(out, r);
    }

    private static final List<Integer> UNFINISHED = Arrays.asList(0, 1, 2, 3, 4);

    private JsonObject myOrders(ShopServer.Req r, boolean finished) {
        User u = auth(r);
        List<JsonElement> out = new ArrayList<>();
        for (Order o : newestFirst(u)) if (o.source == 1 && UNFINISHED.contains(o.state) != finished) out.add(orderJson(o));
        return paged(out, r);
    }

    private JsonObject orderCounts(ShopServer.Req r) {
        User u = authUser(r, 0);
        long maxId = r.l("max_order_id", 0);
        int open = 0, done = 0;
        for (Order o : orders.values()) {
            if (o.userId != u.id || o.source != 1) continue;
            if (UNFINISHED.contains(o.state)) open++;
            else if (o.id > maxId) done++;
        }
        return o("unComplete_order_count", open, "complete_order_count", done);
    }

    private List<Order> newestFirst(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == u.id) list.add(o);
        Collections.reverse(list);
        return list;
    }

    private JsonObject putOrderState(ShopServer.Req r) {
        User u = authUser(r, 0);
        Order o = order(u, r.arg(1));
        String state = r.q("state") == null ? r.p("state") : r.q("state");
        if ("5".equals(state)) {
            if (o.state != 3 && o.state != 4) throw err(BAD_STATE, "订单尚未配送，不能确认收货");
            o.state = 5;
            o.endAt = now();
            u.points += (int) Math.floor(o.price) * setInt("points_per_yuan", 1);
        } else if ("-1".equals(state) || "-1,-6".equals(state)) {
            cancelOrder(o, r.p("c_remark"));
        } else {
            throw err(BAD_STATE, "不支持的订单操作");
        }
        return orderJson(o);
    }

    private JsonObject cancel(ShopServer.Req r) {
        Order o = order(auth(r), r.p("ocode"));
        cancelOrder(o, r.p("c_remark"));
        return orderJson(o);
    }

    private void cancelOrder(Order o, String remark) {
        if (o.state == 1) throw err(BAD_STATE, "订单已支付，请申请退款");
        if (o.state != 0) throw err(BAD_STATE, "订单当前状态不能取消");
        o.state = -1;
        o.endAt = now();
        if (remark != null) o.cRemark = remark;
        giveBack(o);
    }

    /** Returns stock, points and coupon of an order that will not be delivered. */
    private void giveBack(Order o) {
        for (Item it : o.items) {
            Goods g = goods.get(it.id);
            if (g != null && o.source == 1) { g.stock += it.num; g.sold -= it.num; }
        }
        for (User u : users.values()) if (u.id == o.userId) u.points += o.points;
        for (Coupon c : coupons) if (c.code.equals(o.ucCode) && c.user_id == o.userId) c.state = 1;
    }

    private JsonObject refund(ShopServer.Req r) {
        Order o = order(auth(r), r.p("code"));
        if (o.state != 1) throw err(BAD_STATE, "订单当前状态不能退款");
        long left = refundLeft(o);
        if (left > 0) throw err(BAD_STATE, "商家接单中，" + (left / 60) + "分" + (left % 60) + "秒后可申请退款");
        o.state = -6;
        o.endAt = now();
        o.refund = new ArrayList<>();
        o.refund.add(o("description", "退款申请已提交，等待商家处理", "time", now()));
        giveBack(o);
        return new JsonObject();
    }

    private long refundLeft(Order o) {
        return Math.max(0, o.payAt + setInt("refund_wait_seconds", 300) - now());
    }

    private JsonObject refundDetails(ShopServer.Req r) {
        Order o = order(auth(r), r.p("ocode"));
        if (o.refund == null) throw bad("该订单没有退款记录");
        String account = o.payType.equals("wx") ? "微信支付（原路退回）" : o.payType.equals("ali") ? "支付宝（原路退回）" : "原支付账户";
        return o("amount", o.price, "refund_account", account, "details", array(new ArrayList<JsonElement>(o.refund)));
    }

    private JsonObject remind(ShopServer.Req r, String states, String refusal) {
        Order o = order(auth(r), r.p("code"));
        if (!Arrays.asList(states.split(",")).contains(String.valueOf(o.state))) throw err(BAD_STATE, refusal);
        long wait = o.lastRemind + setInt("remind_interval_seconds", 300) - now();
        if (wait > 0) throw err(BAD_STATE, "已提醒商家，请" + ((wait + 59) / 60) + "分钟后再试");
        o.lastRemind = now();
        return new JsonObject();
    }

    private JsonObject fetchVoiceCode(ShopServer.Req r) {
        User u = auth(r);
        bounded(voiceCodes).put(u.phone, digits(4));
        // No call is placed. The four-digit code is printed only when echoCodes is set, and
        // otherwise only lastVoiceCode can read it.
        if (server.echoCodes) System.out.println("Voice call to " + u.phone + ": code " + voiceCodes.get(u.phone));
        return new JsonObject();
    }

    private JsonObject verifyVoiceCode(ShopServer.Req r) {
        User u = auth(r);
        String want = voiceCodes.get(u.phone);
        if (want == null || !want.equals(r.p("voice_code"))) throw err(VOICE_FAILED, "语音验证码错误");
        voiceCodes.remove(u.phone);
        u.voice_verified = true;
        return new JsonObject();
    }

    private JsonObject unevaluated(ShopServer.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (Order o : newestFirst(auth(r))) if (o.source == 1 && o.state == 5 && o.comment == null) out.add(orderJson(o));
        return paged(out, r);
    }

    private JsonObject evaluate(ShopServer.Req r, int dy, int sv) {
        User u = auth(r);
        Order o = order(u, r.arg(0));
        if (o.state != 5) throw err(BAD_STATE, "订单完成后才能评价");
        if (o.comment != null) throw err(BAD_STATE, "该订单已评价");
        dy = Math.max(1, Math.min(5, dy));
        sv = Math.max(1, Math.min(5, sv));
        String remark = r.p("remark") == null ? "" : r.p("remark");
        o.comment = o("dy_score", String.valueOf(dy), "sv_score", String.valueOf(sv), "remark", remark);
        Comment c = new Comment();
        c.store_id = o.storeId;
        c.dy_score = dy;
        c.sv_score = sv;
        c.remark = remark;
        c.user_name = blank(u.name) ? "用户" + u.phone.substring(7) : u.name;
        c.user_phone = u.phone;
        c.pic = u.pic;
        c.created_at = now();
        comments.add(c);
        return new JsonObject();
    }

    private JsonObject orderJson(Order o) {
        Store s = stores.get(o.storeId);
        JsonArray items = new JsonArray();
        for (Item it : o.items) {
            items.add(o("id", it.id, "sg_id", it.id, "num", it.num, "name", it.name, "spec", it.spec, "desc", it.desc, "pics", abs(it.pics),
                    "gp", it.gp, "amount", r2(it.gp * it.num), "is_vip", it.vip, "vip_buy_num", it.vipNum));
        }
        return o("id", o.id, "ocode", o.ocode, "buyer_id", o.userId, "store_id", o.storeId, "uc_code", o.ucCode, "co_price", o.coPrice,
                "reduce_price", o.reduce, "dy_at", o.dyAt, "goods_num", o.items.size(), "gp_sum", o.gpSum, "total_price", o.total,
                "price", o.price, "freight", o.freight, "phone", o.phone, "addr", o.addr, "rec", o.rec, "state", String.valueOf(o.state),
                "remark", o.remark, "r_remark", o.rRemark, "c_remark", o.cRemark, "comment", o.comment == null ? JsonNull.INSTANCE : o.comment,
                "pay_at", o.payAt, "ct_at", o.ctAt, "send_at", o.sendAt == 0 ? "false" : String.valueOf(o.sendAt), "end_at", o.endAt,
                "store_phone", s.phone, "is_comment", o.comment == null ? 0 : 1, "buyer_im_accid", "user_" + o.userId,
                "store_im_accid", s.im_accid, "goods", items, "user_point", String.valueOf(o.points), "user_point_rmb", fmt(o.points / 100.0),
                "garbage_service", s.garbage_service, "can_refund", o.state == 1, "left_time_refund", o.state == 1 ? refundLeft(o) : 0,
                "source", o.source);
    }

    // ---------------------------------------------------------------- payment

    private JsonObject payOrder(ShopServer.Req r, String ocode, String type) {
        Order o = order(auth(r), ocode);
        if (o.state != 0) throw err(BAD_STATE, o.state == -1 ? "订单已取消" : "订单已支付");
        o.payType = type;
        Store s = stores.get(o.storeId);
        return type.equals("wx") ? wxPay(o.ocode, o.price) : alipay(o.ocode, s.name + "订单" + o.ocode, o.price);
    }

    private JsonObject paySucceeded(ShopServer.Req r) {
        User u = auth(r);
        String ocode = r.p("ocode");
        for (GroupOrder g : seed.group_orders) {
            if (g.code.equals(ocode) && g.user_id == u.id) { g.paid = true; return new JsonObject(); }
        }
        Order o = order(u, ocode);
        if (o.state == 0) { o.state = 1; o.payAt = now(); }
        else if (o.state < 0) throw err(BAD_STATE, "订单已取消");
        return new JsonObject();
    }

    private JsonObject payParcel(ShopServer.Req r, String type) {
        Parcel p = parcel(authUser(r, 0), r.p("ecode"));
        if (p.fee <= 0) throw err(BAD_STATE, "该快递无需支付");
        return type.equals("wx") ? wxPay(p.ecode, p.fee) : alipay(p.ecode, "快递配送费" + p.ecode, p.fee);
    }

    private JsonObject payGroupOrder(ShopServer.Req r) {
        String code = r.p("orderCode");
        int userId = r.i("userId", -1);
        for (GroupOrder g : seed.group_orders) {
            if (!g.code.equals(code) || g.user_id != userId) continue;
            if (g.paid) throw err(BAD_STATE, "订单已支付");
            return r.i("platformId", 0) == 2 ? wxPay(g.code, g.price) : alipay(g.code, g.subject, g.price);
        }
        throw bad("拼团订单不存在");
    }

    private JsonObject wxPay(String tradeNo, double amount) {
        String appid = setStr("wx_appid", ""), partner = setStr("wx_partnerid", ""), nonce = hex(16);
        // The prepay id is built here from the current time and the MD5 of the trade number. With
        // WeChat Pay, a server gets prepay_id from WeChat's unified order call, so no payment is
        // opened with WeChat.
        String prepay = "wx" + Instant.now().atZone(zone).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + md5(tradeNo).substring(0, 16);
        String ts = String.valueOf(now()), pkg = "Sign=WXPay";
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + partner + "&prepayid=" + prepay
                + "&timestamp=" + ts + "&key=" + setStr("pay_key", "")).toUpperCase();
        return o("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package", pkg,
                "sign", sign, "out_trade_no", tradeNo, "total_fee", Math.round(amount * 100));
    }

    private JsonObject alipay(String tradeNo, String subject, double amount) {
        String s = "partner=\"" + setStr("alipay_partner", "") + "\"&seller_id=\"" + setStr("alipay_seller", "") + "\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        String signed = s + "&sign=\"" + md5(s + setStr("pay_key", "")) + "\"&sign_type=\"MD5\"";
        return o("order_string", signed, "pay_string", signed);
    }

    // ---------------------------------------------------------------- coupons, parcels

    private JsonObject couponList(ShopServer.Req r) {
        User u = authUser(r, 0);
        boolean usable = r.i("type", 1) == 2;
        int sid = r.i("store_id", sid(r)), comm = r.i("comm_id", 0);
        long now = now();
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.user_id != u.id) continue;
            if (usable && (couponState(c) != 1 || now < c.start_time || (c.store_id != 0 && c.store_id != sid)
                    || (c.community_id != 0 && comm != 0 && c.community_id != comm))) continue;
            list.add(c);
        }
        list.sort(Comparator.comparingInt((Coupon c) -> couponState(c) == 1 ? 0 : 1).thenComparingLong(c -> c.expire_time));
        List<JsonElement> out = new ArrayList<>();
        for (Coupon c : list) {
            Community cm = null;
            for (Community x : seed.communities) if (x.id == c.community_id) cm = x;
            out.add(o("user_id", c.user_id, "code", c.code, "name", c.name, "price", c.price, "limit_price", c.limit_price,
                    "discount", c.discount, "max_price", c.max_price, "start_time", c.start_time, "expire_time", c.expire_time,
                    "state", couponState(c), "close_to_expire", couponState(c) == 1 && c.expire_time - now < 3 * 86400 ? 1 : 0,
                    "community_id", c.community_id, "community_name", cm == null ? "全部小区" : cm.name, "store_id", c.store_id));
        }
        JsonObject j = paged(out, r);
        j.addProperty("today_is_used", today().equals(u.couponDay) ? 1 : 0);
        return j;
    }

    private Coupon ownCoupon(User u, String code) {
        for (Coupon c : coupons) if (c.code.equals(code) && c.user_id == u.id) return c;
        throw err(BAD_COUPON, "优惠券不存在");
    }

    private int couponState(Coupon c) {
        return c.state == 1 && now() > c.expire_time ? -1 : c.state;
    }

    private JsonObject expresses(ShopServer.Req r) {
        User u = auth(r);
        int state = r.i("state", 1);
        List<JsonElement> out = new ArrayList<>();
        for (Express e : seed.expresses) {
            if (!e.phone.equals(u.phone) || e.state != state) continue;
            Store s = stores.get(e.store_id);
            out.add(o("ecode", e.ecode, "company", e.company, "recipient", e.recipient, "phone", e.phone, "recipient_addr", e.recipient_addr,
                    "delivery_at", e.delivery_at, "store_contacts", s.contacts, "store_phone", s.phone, "store_addr", s.addr,
                    "state", e.state, "send_at", e.send_at, "created_at", e.created_at, "store_id", e.store_id));
        }
        return paged(out, r);
    }

    private JsonArray requestDelivery(ShopServer.Req r) {
        User u = auth(r);
        long at = r.l("delivery_at", 0);
        if (at < now() - 60) throw bad("上门时间无效，请重新选择");
        int n = 0;
        for (Express e : seed.expresses) {
            if (!e.phone.equals(u.phone) || e.state != 1) continue;
            e.delivery_at = at;
            e.recipient_addr = r.p("recipient_addr") == null ? "" : r.p("recipient_addr");
            n++;
        }
        if (n == 0) throw bad("暂无待配送的快递");
        return new JsonArray();
    }

    private JsonObject parcels(ShopServer.Req r) {
        User u = authUser(r, 0);
        int sid = r.i("store_id", sid(r));
        String q = r.p("search") == null || r.p("search").equals("null") ? "" : r.p("search").trim();
        List<JsonElement> out = new ArrayList<>();
        for (Parcel p : seed.express_receive) {
            if (!p.phone.equals(u.phone) || p.store_id != sid || !p.ecode.contains(q)) continue;
            out.add(o("ecode", p.ecode, "company", p.company, "recipient", p.recipient, "phone", p.phone, "state", p.state, "fee", p.fee,
                    "delivery_at", p.delivery_at, "created_at", p.created_at, "store_id", p.store_id));
        }
        return paged(out, r);
    }

    private Parcel parcel(User u, String ecode) {
        for (Parcel p : seed.express_receive) if (p.ecode.equals(ecode) && p.phone.equals(u.phone)) return p;
        throw bad("快递不存在");
    }

    private JsonObject confirmParcel(ShopServer.Req r) {
        Parcel p = parcel(authUser(r, 0), r.p("ecode"));
        if (p.state != 3) throw err(BAD_STATE, "该快递当前不能确认收货");
        p.state = 4;
        return new JsonObject();
    }

    private JsonObject parcelWay(ShopServer.Req r) {
        Parcel p = parcel(authUser(r, 0), r.p("ecode"));
        if (p.state != 2 && p.state != 3) throw err(BAD_STATE, "该快递已完成");
        p.delivery_at = r.l("delivery_at", 0);
        p.fee = p.delivery_at == 0 ? 0 : setDouble("express_delivery_fee", 2);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- feedback, suggestions

    private JsonArray feedback(ShopServer.Req r) {
        User u = auth(r);
        if (blank(r.p("feedback"))) throw bad("请填写反馈内容");
        bounded(feedbacks).add(o("user_id", u.id, "feedback", r.p("feedback"), "type", r.i("type", 1), "fb_type", r.i("fb_type", 6), "created_at", now()));
        return new JsonArray();
    }

    private JsonArray suggest(ShopServer.Req r) {
        User u = auth(r);
        if (blank(r.p("feedback"))) throw bad("请填写您想要的商品");
        bounded(suggestions).add(o("user_id", u.id, "store_id", String.valueOf(store(r.i("store_id", sid(r))).id),
                "feedback", r.p("feedback"), "created_at", String.valueOf(now())));
        return new JsonArray();
    }

    private JsonArray suggestionList(ShopServer.Req r) {
        User u = auth(r);
        String sid = String.valueOf(r.i("store_id", sid(r)));
        JsonArray a = new JsonArray();
        for (int i = suggestions.size() - 1; i >= 0; i--) {
            JsonObject s = suggestions.get(i);
            if (s.get("user_id").getAsInt() != u.id || !s.get("store_id").getAsString().equals(sid)) continue;
            a.add(o("feedback", s.get("feedback"), "store_id", s.get("store_id"), "created_at", s.get("created_at")));
        }
        return a;
    }

    // ---------------------------------------------------------------- ddbox

    private Box box(int userId, int storeId) {
        return boxes.computeIfAbsent(userId + ":" + storeId, k -> new Box());
    }

    private JsonObject boxPermission(ShopServer.Req r) {
        User u = authUser(r, 0);
        Store s = store(r.argInt(1));
        if (s.show_box != 1) return o("type", -1, "msg", "该门店暂未开通零食盒服务");
        int state = box(u.id, s.id).state;
        return o("type", state, "msg", state == 2 ? "零食盒已开通" : state == 1 ? "申请审核中" : "尚未申请零食盒");
    }

    /** box_apply asks for a box, or once the box is open asks for a restock; rep only restocks. */
    private JsonObject boxApply(ShopServer.Req r, boolean mayApply) {
        User u = authUser(r, 0);
        Store s = store(r.argInt(1));
        if (s.show_box != 1) throw bad("该门店暂未开通零食盒服务");
        if (blank(r.p("recipient_addr"))) throw bad("请填写收货地址");
        Box b = box(u.id, s.id);
        JsonArray msg = new JsonArray();
        if (b.state == 0 && mayApply) {
            b.state = 1;
            bounded(applications).add(o("box_user", u.id, "store_id", s.id, "content", r.p("content"), "address", r.p("recipient_addr"), "created_at", now()));
            msg.add("申请已提交，店员将在1个工作日内与您联系");
        } else if (b.state == 1) {
            throw err(BAD_STATE, "申请审核中，请耐心等待");
        } else if (b.state == 2) {
            if (reps.size() >= MAX_SMALL) throw bad("系统繁忙，请稍后再试");
            Rep p = new Rep();
            p.id = nextRepId++;
            p.storeId = s.id;
            p.userId = u.id;
            p.addr = r.p("recipient_addr");
            p.remark = r.p("content") == null ? "" : r.p("content");
            p.ctAt = now();
            p.dyAt = blank(r.p("send_at")) ? 0 : parseSlot(r.p("send_at"));
            p.orderType = p.dyAt > now() + 3600 ? 2 : 3;
            reps.put(p.id, p);
            msg.add("补货申请已提交");
        } else {
            throw bad("尚未开通零食盒");
        }
        return o("data", msg);
    }

    private JsonObject boxGoods(ShopServer.Req r) {
        User u = authUser(r, 0);
        Store s = store(r.argInt(1));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : box(u.id, s.id).goods.entrySet()) {
            Goods g = goods.get(e.getKey());
            out.add(o("id", String.valueOf(g.id), "sg_id", String.valueOf(g.id), "name", g.goods_name, "spec", g.spec, "pics", abs(g.pic),
                    "gp", fmt(g.price), "num", String.valueOf(e.getValue()), "discount", boxDiscount(s.id, g.id)));
        }
        return paged(out, r);
    }

    private String boxDiscount(int storeId, int goodsId) {
        for (BoxGoods b : seed.ddbox_goods) if (b.store_id == storeId && b.sg_id == goodsId) return b.discount;
        return "10";
    }

    private JsonObject replenishments(ShopServer.Req r) {
        User u = authUser(r, 0);
        int sid = store(r.argInt(1)).id;
        List<JsonElement> out = new ArrayList<>();
        List<Rep> list = new ArrayList<>(reps.values());
        Collections.reverse(list);
        for (Rep p : list) {
            if (p.userId != u.id || p.storeId != sid) continue;
            JsonArray items = new JsonArray();
            for (Item it : p.items) items.add(o("sg_id", it.id, "num", it.num, "spec", it.spec, "name", it.name, "pics", abs(it.pics), "gp", fmt(it.gp)));
            out.add(o("id", String.valueOf(p.id), "ocode", p.ocode, "addr", p.addr, "dy_at", String.valueOf(p.dyAt), "remark", p.remark,
                    "state", p.state, "order_type", p.orderType, "ct_at", String.valueOf(p.ctAt), "total_price", fmt(p.total),
                    "price", fmt(p.price), "box_order_discount", fmt(p.total - p.price), "goods", items));
        }
        return paged(out, r);
    }

    private JsonObject checklist(ShopServer.Req r) {
        User u = authUser(r, 0);
        int sid = store(r.argInt(1)).id;
        JsonArray items = new JsonArray();
        for (Order o : newestFirst(u)) if (o.source == 3 && o.storeId == sid) items.add(orderJson(o));
        return o("items", items, "offset", 0, "size", items.size());
    }

    /** The user confirms a restock delivery (state 3): its goods go into the box and a box order is billed. */
    private JsonObject confirmReplenishment(ShopServer.Req r) {
        User u = authUser(r, 0);
        Rep p = reps.get(r.argInt(2));
        if (p == null || p.userId != u.id || p.storeId != r.argInt(1)) throw bad("补货单不存在");
        if (!"3".equals(r.p("state"))) throw err(BAD_STATE, "不支持的补货单操作");
        if (p.state != 2) throw err(BAD_STATE, "补货单尚未配送");
        p.state = 3;
        Box b = box(u.id, p.storeId);
        Order o = new Order();
        o.id = nextOrderId++;
        o.ocode = "BX" + Instant.now().atZone(zone).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", o.id);
        o.userId = u.id;
        o.storeId = p.storeId;
        o.source = 3;
        o.addr = p.addr;
        o.phone = u.phone;
        o.rec = u.name;
        o.ctAt = now();
        o.dyAt = p.dyAt;
        o.gpSum = o.total = p.total;
        o.price = p.price;
        o.reduce = r2(p.total - p.price);
        for (Item it : p.items) { o.items.add(it); b.goods.merge(it.id, it.num, Integer::sum); }
        orders.put(o.ocode, o);
        p.ocode = o.ocode;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- app, IM, misc

    private JsonObject updateCheck(ShopServer.Req r) {
        String latest = setStr("latest_version", "0");
        boolean newer = compareVersions(latest, r.p("app_version")) > 0;
        return o("update_avaliable", newer ? 1 : 0, "force_update", newer ? setInt("force_update", 0) : 0,
                "title", setStr("update_title", ""), "content", setStr("update_content", ""),
                "url", newer ? abs(setStr("update_url", "")) : "", "update_version", latest);
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonObject htmlResources() {
        JsonArray res = new JsonArray();
        JsonElement list = settings.get("html_resources");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) res.add(absObj(e.getAsJsonObject()));
        return o("version", setStr("html_resource_version", ""), "resources", res);
    }

    private JsonObject imInfo(User u) {
        return o("accid", "user_" + u.id, "token", md5("im" + u.id + setStr("pay_key", "")), "pic", abs(u.imPic != null ? u.imPic : u.pic),
                "name", blank(u.name) ? u.phone : u.name);
    }

    private JsonObject imFriends(ShopServer.Req r) {
        User u = auth(r);
        Set<Integer> ids = new java.util.LinkedHashSet<>();
        if (stores.containsKey(sid(r))) ids.add(sid(r));
        for (Order o : newestFirst(u)) ids.add(o.storeId);
        JsonArray list = new JsonArray();
        for (int id : ids) {
            Store s = stores.get(id);
            list.add(o("accid", s.im_accid, "name", s.name, "pic", abs(s.pic)));
        }
        return o("list", list);
    }

    private JsonObject envList() {
        String self = server.baseUrl().replace("http://", "").replace("/", "");
        JsonObject host = o("domain", self, "ip", "127.0.0.1");
        JsonArray list = new JsonArray();
        for (JsonElement e : settings.getAsJsonArray("env")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.add("domain_list", o("zjdd_api_online", host, "zjdd_fe_app", host, "zjdd_fe_user", host, "zjdd_fe_store", host));
            list.add(x);
        }
        return o("list", list);
    }

    // ---------------------------------------------------------------- operator side (the store, SMS, voice call)

    String lastCode(String phone) { return lastCodes.get(phone); }

    String lastVoiceCode(String phone) { return voiceCodes.get(phone); }

    /** The store moves an order on: 1 paid, 2 accepted, 3 sent, 4 delivered, 5 done, -2 rejected (remark = reason). */
    void setOrderState(String ocode, int state, String remark) {
        Order o = orders.get(ocode);
        if (o == null) throw new IllegalArgumentException("no order " + ocode);
        long now = now();
        if (state == 1 && o.payAt == 0) o.payAt = now;
        if (state == 3 && o.sendAt == 0) o.sendAt = now;
        if (state == 5 || state < 0) o.endAt = now;
        if (state == -2) {
            o.rRemark = remark == null ? "" : remark;
            if (o.state >= 0) giveBack(o);
            if (o.payAt > 0) { o.refund = new ArrayList<>(); o.refund.add(o("description", "商家已拒单，款项原路退回", "time", now)); }
        } else if (remark != null) {
            o.cRemark = remark;
        }
        o.state = state;
    }

    /** The refund moves to its next step (at most three: submitted, accepted, paid back). */
    void advanceRefund(String ocode) {
        Order o = orders.get(ocode);
        if (o == null || o.refund == null) throw new IllegalArgumentException("no refund for " + ocode);
        String[] steps = {"商家已同意退款，退款处理中", "退款成功，款项已原路退回"};
        if (o.refund.size() < 3) o.refund.add(o("description", steps[o.refund.size() - 1], "time", now()));
    }

    /** A parcel at the store changes state (user parcels: 1 waiting, 0 delivered; agency parcels: 2, 3, 4). */
    void setExpressState(String ecode, int state) {
        for (Express e : seed.expresses) {
            if (!e.ecode.equals(ecode)) continue;
            e.state = state;
            if (state == 0 && e.delivery_at == 0) e.delivery_at = now();
            return;
        }
        for (Parcel p : seed.express_receive) if (p.ecode.equals(ecode)) { p.state = state; return; }
        throw new IllegalArgumentException("no parcel " + ecode);
    }

    /** The store changes its opening hours ("HH:mm", its own time zone). */
    void setStoreHours(int storeId, String open, String close) {
        Store s = store(storeId);
        s.open_time = open;
        s.close_time = close;
    }

    /** The store answers a snack-box application: 0 none, 1 applying, 2 open (filled with the seed box goods). */
    void setBoxState(String phone, int storeId, int state) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        Box b = box(u.id, storeId);
        if (state == 2 && b.state != 2) for (BoxGoods g : seed.ddbox_goods) if (g.store_id == storeId) b.goods.merge(g.sg_id, g.num, Integer::sum);
        b.state = state;
    }

    /** The store stocks boxes it opens from now on with num of these goods. */
    void addBoxGoods(int storeId, int goodsId, int num) {
        BoxGoods b = new BoxGoods();
        b.store_id = storeId;
        b.sg_id = goodsId;
        b.num = num;
        seed.ddbox_goods.add(b);
    }

    /** The store puts new goods on its shelf; returns their id. */
    int addGoods(int storeId, int categoryId, String name, double price, long stock) {
        store(storeId);
        if (!subs.containsKey(categoryId)) throw new IllegalArgumentException("no sub-category " + categoryId);
        Goods g = new Goods();
        for (int id : goods.keySet()) g.id = Math.max(g.id, id);
        g.id++;
        g.store_id = storeId;
        g.category_id = categoryId;
        g.goods_name = name;
        g.spec = "1件";
        g.price = price;
        g.old_price = price;
        g.stock = stock;
        g.pic = "img/goods/" + g.id + ".png";
        goods.put(g.id, g);
        return g.id;
    }

    /** The store packs a restock (state 2 fills it with the seed box goods and prices it) or sets another state. */
    void setReplenishmentState(int id, int state) {
        Rep p = reps.get(id);
        if (p == null) throw new IllegalArgumentException("no replenishment " + id);
        if (state == 2 && p.items.isEmpty()) {
            for (BoxGoods b : seed.ddbox_goods) {
                Goods g = goods.get(b.sg_id);
                if (b.store_id != p.storeId || g == null) continue;
                p.items.add(item(g, b.num));
                p.total += g.price * b.num;
                p.price += g.price * b.num * Double.parseDouble(b.discount) / 10;
            }
            p.total = r2(p.total);
            p.price = r2(p.price);
        }
        p.state = state;
    }

    /** Ids of a user's restock requests, oldest first. */
    List<Integer> replenishmentIds(String phone) {
        List<Integer> ids = new ArrayList<>();
        User u = users.get(phone);
        for (Rep p : reps.values()) if (u != null && p.userId == u.id) ids.add(p.id);
        return ids;
    }

    // ---------------------------------------------------------------- helpers

    private User userOf(ShopServer.Req r) {
        String z = r.header("zjtoken");
        if (z == null) return null;
        String[] parts = z.split("`", -1);
        return parts.length < 2 || parts[1].isEmpty() ? null : tokens.get(parts[1]);
    }

    private User auth(ShopServer.Req r) {
        User u = userOf(r);
        if (u == null) throw err(TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    /** Like auth, and the user id in the path (argument i) must be the token's user. */
    private User authUser(ShopServer.Req r, int i) {
        User u = auth(r);
        if (r.argInt(i) != u.id) throw err(TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    private static int sid(ShopServer.Req r) {
        String h = r.header("store_id");
        try {
            return h == null ? -1 : Integer.parseInt(h.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject paged(List<JsonElement> all, ShopServer.Req r) {
        int offset = Math.max(0, r.i("offset", 0)), size = r.i("size", 20);
        if (size <= 0 || size > 100) size = 20;
        List<JsonElement> page = offset >= all.size() ? new ArrayList<JsonElement>() : all.subList(offset, Math.min(all.size(), offset + size));
        return o("count", all.size(), "offset", offset, "size", page.size(), "list", array(page));
    }

    private static JsonArray array(List<JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return j;
    }

    /** Image and page paths in the seed are relative; answers carry this server's own URL. */
    String abs(String p) {
        if (p == null || p.isEmpty()) return "";
        if (p.startsWith("http://") || p.startsWith("https://")) return p;
        return server.baseUrl() + (p.startsWith("/") ? p.substring(1) : p);
    }

    private JsonObject absObj(JsonObject src) {
        JsonObject j = src.deepCopy();
        for (String k : new String[]{"pic", "url"}) if (j.has(k) && j.get(k).isJsonPrimitive()) j.addProperty(k, abs(j.get(k).getAsString()));
        return j;
    }

    private static <T extends java.util.Collection<?>> T bounded(T c) {
        if (c.size() >= MAX_SMALL) { Iterator<?> it = c.iterator(); it.next(); it.remove(); }
        return c;
    }

    private static <M extends Map<?, ?>> M bounded(M m) {
        if (m.size() >= MAX_SMALL) { Iterator<?> it = m.keySet().iterator(); it.next(); it.remove(); }
        return m;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    private String today() { return LocalDate.now(zone).toString(); }

    private long dayStart(int days) { return LocalDate.now(zone).plusDays(days).atStartOfDay(zone).toEpochSecond(); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String fmt(double v) { return String.format("%.2f", v); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty() || s.equals("null"); }

    static ApiError err(int code, String msg) { return new ApiError(code, msg); }

    static ApiError bad(String msg) { return err(BAD_PARAM, msg); }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) { return toHex(digest("MD5", s.getBytes(StandardCharsets.UTF_8))); }

    static byte[] sha1(byte[] b) { return digest("SHA-1", b); }

    private static byte[] digest(String algo, byte[] b) {
        try {
            return MessageDigest.getInstance(algo).digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) { return java.util.Base64.getUrlEncoder().encodeToString(b); }

    private int setInt(String k, int def) { JsonElement e = settings.get(k); return e == null || e.isJsonNull() ? def : e.getAsInt(); }

    private double setDouble(String k, double def) { JsonElement e = settings.get(k); return e == null || e.isJsonNull() ? def : e.getAsDouble(); }

    private String setStr(String k, String def) { JsonElement e = settings.get(k); return e == null || e.isJsonNull() ? def : e.getAsString(); }

    private boolean setBool(String k) { JsonElement e = settings.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
}
