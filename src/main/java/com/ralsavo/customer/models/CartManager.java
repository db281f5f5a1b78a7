/*
 * Holds the shopping cart as an insertion-ordered map from goods to quantity, loaded from a JSON
 * string in shared preferences when the singleton is first created. The count methods change only
 * the in-memory map and throw BadCountException for a negative target, for decrementing an absent
 * item, or on overflow. saveGoodsMap must be called to write the map back; otherwise edits
 * disappear when the process ends. AccountManager reads getGoods and getGoodsCount when building
 * an order.
 */
package com.ralsavo.customer.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsavo.common.utils.SharedPreferencesHelper;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.exceptions.BadCountException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [将购物车以哈希表形式缓存]<br/>
 * 1. SharedPreferences<br/>
 * 2. 商品数量非法异常<br/>
 */
public class CartManager {
    public static final String TAG = "CartManager";
    private Context context;
    /**
     * Keeps the order in which items were first added, and both getGoods and the saved JSON follow
     * it. Lookups rely on GoodsSimpleInfo's equals and hashCode. The count methods keep each count
     * at 1 or more, removing an entry instead of storing 0.
     */
    private LinkedHashMap<GoodsSimpleInfo, Integer> goodsMap;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    public static CartManager getInstance() {
        return Nest.instance;
    }

    private static class Nest {
        static CartManager instance = new CartManager();
    }

    private CartManager() {
        context = ZJApplication.getContext();
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        spEditor = sharedPreferences.edit();
        // The cart is read from storage only here, once per process.
        constructGoodsMap();
    }

    /**
     * 移除商品
     * @param goods
     */
    public void removeGoods(GoodsSimpleInfo goods) {
        if (goodsMap.containsKey(goods))
            goodsMap.remove(goods);
    }

    /**
     * 增加商品数量
     * @param goods
     * @return 增加商品数量之后的结果
     * @throws BadCountException
     */
    public int incrementGoodsCount(GoodsSimpleInfo goods) throws BadCountException {
        // A new item starts at 1. An existing count is checked against Integer.MAX_VALUE before
        // adding, so overflow throws and leaves the count unchanged; otherwise 3 becomes 4 and 4
        // is returned.
        int count = 1;
        if (goodsMap.containsKey(goods)) {
            count = goodsMap.get(goods);
            if (count == Integer.MAX_VALUE)
                throw new BadCountException(BadCountException.BadCountErrorCode.OVERFLOW);
            goodsMap.put(goods, ++count);
        } else {
            goodsMap.put(goods, 1);
        }
        return count;
    }

    /**
     * 减小商品数量
     * @param goods
     * @return 减小商品数量之后的结果
     * @throws BadCountException
     */
    public int decrementGoodsCount(GoodsSimpleInfo goods) throws BadCountException {
        // An absent item throws NEGATIVE_COUNT rather than going below zero. A count of 1 removes
        // the entry and returns 0, while a count of 3 is stored and returned as 2.
        if (!goodsMap.containsKey(goods))
            throw new BadCountException(BadCountException.BadCountErrorCode.NEGATIVE_COUNT);
        int count = goodsMap.get(goods);
        if (count == 1) {
            goodsMap.remove(goods);
            count = 0;
        } else {
            goodsMap.put(goods, --count);
        }
        return count;
    }

    /**
     * 设置商品购买数量
     * @param goods
     * @param count count >= 0
     * @throws BadCountException
     */
    public void setGoodsCount(GoodsSimpleInfo goods, int count) throws BadCountException {
        // A negative count throws, 0 removes the item, and any positive value replaces the count
        // with no upper check.
        if (count < 0)
            throw new BadCountException(BadCountException.BadCountErrorCode.NEGATIVE_COUNT);
        else if (count == 0)
            removeGoods(goods);
        else
            goodsMap.put(goods, count);
    }

    /**
     * 查询某种商品购买数量
     * @param goods
     * @return
     */
    public int getGoodsCount(GoodsSimpleInfo goods) {
        // Absent items report 0 rather than unboxing a null.
        return goodsMap.containsKey(goods) ? goodsMap.get(goods) : 0;
    }

    /**
     * 查询某一目录商品数量
     * @param category
     * @return
     */
    public int getCategoryGoodsCount(GoodsCategory category) {
        int result = 0;
        for (Map.Entry<GoodsSimpleInfo, Integer> goodsWithCount : goodsMap.entrySet()) {
            GoodsCategory.SubCategory cate = goodsWithCount.getKey().getSubCategory();
            // Compares each item's sub category pid with the category id, so all sub categories
            // under one parent add up: items with pid 5 and counts 2 and 3 give 5 for category 5.
            if (cate.pid == category.getId())
                result += goodsWithCount.getValue();
        }
        return result;
    }

    /**
     * 总共商品数量
     * @return
     */
    public int getGoodsTotalCount() {
        int result = 0;
        for (Map.Entry<GoodsSimpleInfo, Integer> goodsWithCount : goodsMap.entrySet())
            result += goodsWithCount.getValue();
        return result;
    }

    /**
     * 返回当前购物车中全部商品
     * @return
     */
    public ArrayList<GoodsSimpleInfo> getGoods() {
        ArrayList<GoodsSimpleInfo> goods = new ArrayList<>();
        // Copies the keys into a new list, so adding to or removing from it leaves the cart
        // unchanged; the goods objects themselves are shared.
        goods.addAll(goodsMap.keySet());
        return goods;
    }

    /**
     * 返回当前购物车中商品总价
     * @return
     */
    public double getTotalPrice() {
        double result = 0;
        for (Map.Entry<GoodsSimpleInfo, Integer> goodsWithCount : goodsMap.entrySet()) {
            double price = goodsWithCount.getKey().getPrice();
            // Each line adds price times count, e.g. 3.5 × 2 + 10 × 1 = 17.0.
            result += price * goodsWithCount.getValue();
        }
        return result;
    }

    /**
     * 清空购物车
     */
    public void clear() {
        // Empties memory only; the saved copy stays until saveGoodsMap overwrites it.
        goodsMap.clear();
    }

    /**
     * 缓存购物车数据
     */
    public void saveGoodsMap() {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();
        // Each entry becomes {id, property, count}, with property holding the goods as a Gson JSON
        // string. An entry that fails to build is skipped and the rest are still written.
        for (Map.Entry<GoodsSimpleInfo, Integer> entry : goodsMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", entry.getKey().getId());
                jsonObject.put("property", gson.toJson(entry.getKey()));
                jsonObject.put("count", entry.getValue());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole cart replaces the previous value under one key; an empty cart writes "[]".
        spEditor.putString("cart_goods_map", jsonArray.toString());
        spEditor.commit();
    }

    /**
     * 重建购物车数据
     */
    private void constructGoodsMap() {
        goodsMap = new LinkedHashMap<>();
        Gson gson = new Gson();
        String json = sharedPreferences.getString("cart_goods_map", null);
        // With no saved key the cart starts empty. Only property and count are read back, and the
        // id field is ignored. A JSON error stops the loop, keeping the entries already read and
        // dropping the rest.
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GoodsSimpleInfo goodsSimpleInfo = gson.fromJson(String.valueOf(jsonObject.get("property")),
                            GoodsSimpleInfo.class);
                    int count = jsonObject.getInt("count");
                    goodsMap.put(goodsSimpleInfo, count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
