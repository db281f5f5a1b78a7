/*
 * Keeps the shopping cart as an insertion-ordered map from goods to purchase count, inside a
 * singleton built on first use. Mutating methods write the whole map back to SharedPreferences
 * under "cart_goods_map" as a JSON array of objects, each holding the good's id, its Gson JSON as
 * "property" and its count. On construction the saved array is read back, only goods whose store
 * id matches ManagerStore's current store are kept, and that result is saved again. Price totals
 * use each good's price, and use its discount price only while ManagerGood's exclusive flag is on.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.exceptions.BadCountException;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.models.GoodsCategory;
import com.dorrivio.common.models.RespStoreGood;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerCart {
	public static final String TAG = "ManagerCart";

	// key---->商品
	// value---->该商品在购物车中的购买数量
	private LinkedHashMap<RespStoreGood, Integer> goodsMap;

	private Context context;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor spEditor;

	/**
	 * The holder class delays building the instance, and with it the saved-cart load, until
	 * getInstance is first called; the JVM runs this class initialization once.
	 */
	private static class Nest {
		static ManagerCart instance = new ManagerCart();
	}

	public static ManagerCart getInstance() {
		return Nest.instance;
	}

	private ManagerCart() {
		this.context = ZJApplication.getContext();
		sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
		// Preferences and editor must be set before constructGoodsMap, which reads through the
		// first and saves through the second.
		spEditor = sharedPreferences.edit();
		constructGoodsMap();
	}

	public void removeGoods(RespStoreGood goods) {
		if (goodsMap.containsKey(goods)) {
			goodsMap.remove(goods);
			saveGoodsMap();
		}
	}

	// 通过本方法往购物车中添加商品，如果购物车中已经有该商品，则将该商品的购买数量加一
	////用于将多少数量的一种商品加入购物车(加入1份指定商品，数量已有时，不会覆盖)
	public int incrementGoodsCount(RespStoreGood goods) throws BadCountException {
		int count = 1;
		// An existing count goes up by one, e.g. 3 becomes 4 and 4 is returned; a new good is
		// stored with 1 and 1 is returned.
		if (goodsMap.containsKey(goods)) {
			count = goodsMap.get(goods);
			// Incrementing Integer.MAX_VALUE would wrap to a negative count, so it is refused
			// before anything is stored.
			if (count == Integer.MAX_VALUE) {
				throw new BadCountException(BadCountException.BadCountErrorCode.OVERFLOW);
			}
			goodsMap.put(goods, ++count);
			saveGoodsMap();
		} else {
			goodsMap.put(goods, 1);
			saveGoodsMap();
		}
		return count;
	}

	// 从购物车中除去指定商品数量(购物车中仅除去1份此类商品)，如果数量没准备好为0，则从购物车中除去该商品
	///用于将多少数量的一种商品从购物车中清除(从购物车中减少1份指定商品)
	////如果减去此商品，实际购物车商品数为0，则从购物车中删除该商品数据
	public int decrementGoodsCount(RespStoreGood goods) throws BadCountException {
		// A good not in the cart counts as 0, and taking one away would go below zero.
		if (!goodsMap.containsKey(goods)) {
			throw new BadCountException(BadCountException.BadCountErrorCode.NEGATIVE_COUNT);
		}
		int count = goodsMap.get(goods);
		// Dropping to zero removes the entry instead of storing 0, e.g. a count of 1 returns 0 and
		// the good is gone, while 3 returns 2.
		if (count == 1) {
			goodsMap.remove(goods);
			saveGoodsMap();
			count = 0;
		} else {
			goodsMap.put(goods, --count);
			saveGoodsMap();
		}
		return count;
	}

	///给购物车中的商品数量设置数量(指定商品的数量到count)
	public void setGoodsCount(RespStoreGood goods, int count) throws BadCountException {
		if (count < 0) {
			throw new BadCountException(BadCountException.BadCountErrorCode.NEGATIVE_COUNT);
		} else if (count == 0) {
			// removeGoods saves only when the good was present, so a zero count for an absent good
			// leaves storage untouched.
			removeGoods(goods);
		} else {
			goodsMap.put(goods, count);
			saveGoodsMap();
		}
	}

	//获取购物车中指定商品真实数量
	public int getGoodsCount(RespStoreGood goods) {
		int count = 0;
		if (goodsMap.containsKey(goods)) {
			count = goodsMap.get(goods);
		}
		return count;
	}

	/*获取购物车中属于指定分类的商品的总数量
	  一般用于获取分类在购物车商品分类栏里显示数量*/
	public int getCategoryGoodsCount(GoodsCategory category) {
		int result = 0;
		for (Map.Entry<RespStoreGood, Integer> goodsWithCount : goodsMap.entrySet()) {
			GoodsCategory.SubCategory cate = goodsWithCount.getKey().getCategory();
			// Compares the good's sub-category parent id with the category id and sums the counts,
			// e.g. counts 2 and 3 under that parent give 5.
			if (cate.pid == category.getId()) {
				result += goodsWithCount.getValue();
			}
		}
		return result;
	}

	//获取购物车中所有商品的总数量
	public int getGoodsTotalCount() {
		int result = 0;
		for (Map.Entry<RespStoreGood, Integer> goodsWithCount : goodsMap.entrySet()) {
			result += goodsWithCount.getValue();
		}
		return result;
	}

	//获取购物车中所有商品
	public ArrayList<RespStoreGood> getGoods() {
		ArrayList<RespStoreGood> goods = new ArrayList<RespStoreGood>();
		goods.addAll(goodsMap.keySet());
		return goods;
	}

	//获取购物车中所有商品折扣后的折扣金额
	public double getReduceOfExclusive() {
		double exclusiveReduce = 0;
		for (Map.Entry<RespStoreGood, Integer> goodsWithCount : goodsMap.entrySet()) {
			if (goodsWithCount.getKey().isExclusive() && ManagerGood.getInstance().isExclusiveAvailable()) {
				RespStoreGood goods = goodsWithCount.getKey();
				int exclusiveLimitNumber = goods.getDiscount_limit_num();
				double exclusivePrice = goods.getDiscount_price();
				double price = goods.getPrice();
				double reduce;
				// When the limit is positive and exceeded, only the first limit units get the
				// discount; e.g. price 10, discount price 8, limit 2 and count 5 reduce by 4,
				// while limit 0 reduces by 10.
				if (exclusiveLimitNumber > 0 && goodsWithCount.getValue() > exclusiveLimitNumber) {
					reduce = (price - exclusivePrice) * exclusiveLimitNumber;
				} else {
					reduce = (price - exclusivePrice) * goodsWithCount.getValue();
				}
				exclusiveReduce += reduce;
			}
		}
		return exclusiveReduce;
	}

	//获取购物车中所有商品折扣的总价
	public double getTotalPriceOfExclusive() {
		double result = 0;
		for (Map.Entry<RespStoreGood, Integer> goodsWithCount : goodsMap.entrySet()) {
			result += (goodsWithCount.getKey().getPrice() * goodsWithCount.getValue());
			// This is the same reduction as getReduceOfExclusive, so the result equals
			// getTotalPrice minus that value; with the numbers above, 50 minus 4 gives 46.
			if (goodsWithCount.getKey().isExclusive() && ManagerGood.getInstance().isExclusiveAvailable()) {
				RespStoreGood goods = goodsWithCount.getKey();
				int exclusiveLimitNumber = goods.getDiscount_limit_num();
				double exclusivePrice = goods.getDiscount_price();
				double price = goods.getPrice();
				double reduce;
				if (exclusiveLimitNumber > 0 && goodsWithCount.getValue() > exclusiveLimitNumber) {
					reduce = (price - exclusivePrice) * exclusiveLimitNumber;
				} else {
					reduce = (price - exclusivePrice) * goodsWithCount.getValue();
				}
				result -= reduce;
			}
		}
		return result;
	}

	//获取购物车中所有商品的原价总价
	public double getTotalPrice() {
		double result = 0;
		for (Map.Entry<RespStoreGood, Integer> goodsWithCount : goodsMap.entrySet()) {
			result += (goodsWithCount.getKey().getPrice() * goodsWithCount.getValue());
		}
		return result;
	}

	//清空购物车
	public void clear() {
		goodsMap.clear();
		saveGoodsMap();

	}

	public String getGoodsJson() {
		 String json = sharedPreferences.getString("cart_goods_map", null);
		 return json;
	}

	/**
	 * Merges rather than replaces: each listed good is removed and put back, which moves it to the
	 * end of the insertion order; a count of 0 drops it, unlisted goods stay, and no store filter
	 * is applied. A JSONException stops the loop, but goods already merged are kept and still
	 * saved.
	 */
	public void saveGoodsJson(String json) {
		Gson gson = new Gson();
		if (json != null) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				if(jsonArray==null){
					return;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					RespStoreGood respStoreGood = gson.fromJson(String.valueOf(jsonObject.get("property")),
						RespStoreGood.class);
					int count = jsonObject.getInt("count");
					if(goodsMap.containsKey(respStoreGood)){
						goodsMap.remove(respStoreGood);
					}
					if(count!=0){
						goodsMap.put(respStoreGood, count);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			saveGoodsMap();
		}
	}

	//持久保存购物车商品数据
	public void saveGoodsMap() {
		Gson gson = new Gson();
		JSONArray jsonArray = new JSONArray();
		for (Map.Entry<RespStoreGood, Integer> entry : goodsMap.entrySet()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("id", entry.getKey().getId());
				// The good is nested as a JSON string, which is why readers turn "property" into a
				// string before Gson parses it; the "id" field is written but not read by this
				// class.
				jsonObject.put("property", gson.toJson(entry.getKey()));
				jsonObject.put("count", entry.getValue());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		spEditor.putString("cart_goods_map", jsonArray.toString());
		spEditor.commit();
	}

	//构造商品清单
	// 从缓存中得到上次持久化保存的商品购物车数据
	 private void constructGoodsMap() {
		// The map exists even when nothing was saved or a JSONException ends the read.
		goodsMap = new LinkedHashMap<RespStoreGood, Integer>();
		Gson gson = new Gson();
		String json = sharedPreferences.getString("cart_goods_map", null);
		if (json != null) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				int storeId = ManagerStore.getInstance().getCurrentStore().getId();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					RespStoreGood respStoreGood = gson.fromJson(String.valueOf(jsonObject.get("property")),
							RespStoreGood.class);
					int count = jsonObject.getInt("count");
					// Goods from other stores are dropped here, and the saveGoodsMap below removes
					// them from storage too; a JSONException skips that save and leaves the stored
					// text as it was.
					if(storeId==respStoreGood.getStore_id()){
						goodsMap.put(respStoreGood, count);
					}
				}
				saveGoodsMap();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
