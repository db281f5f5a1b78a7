/*
 * Builds store-scoped GET requests for categories, goods lists, goods search, goods details,
 * notices and hot goods by formatting store ids, and category or goods ids, into fixed URL
 * templates. The first three methods call clear() and build GsonRequest or GsonArrayRequest
 * directly. The last three only overwrite url, so headers and params left on this instance by an
 * earlier call are sent with them, and two of those three go through the inherited get() path.
 * Every method sends failures to defaultErrorListener, which ignores them.
 */
package com.ralsavo.common.network.clients;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.request.GsonArrayRequest;
import com.ralsavo.common.network.request.GsonRequest;
import com.ralsavo.common.network.response.ServiceResponseForPagedAnnouncement;
import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.common.network.response.ServiceResponseForStoreCategory;
import com.ralsavo.common.network.response.ServiceResponseForStoreGoodsDetail;

public class StoreClient extends ServiceClient {
    public static final String storesApi = "http://api.homeshop.example/store";
    public static final String storeApi = "http://api.homeshop.example/store/%s";
    public static final String categoryApi = "http://api.homeshop.example/store/%s/category/%s";
    public static final String categoriesApi = "http://api.homeshop.example/store/%s/category";
    public static final String goodsApi = "http://api.homeshop.example/store/%s/goods/%s";
    /**
     * Two %s slots are filled in order, store id then category id, so 3 and 7 give
     * store/3/category/7/goods.
     */
    public static final String goodsListApi = "http://api.homeshop.example/store/%s/category/%s/goods";
    public static final String hotGoodsApi = "http://api.homeshop.example/store/%s/goods/hot";
    public static final String searchgoodsApi = "http://api.homeshop.example/store/%s/goods/search";
    public static final String announcementApi = "http://api.homeshop.example/store/%s/notices";

    public StoreClient(Context context) {
        super(context);
    }

    public void getStoreCategories(int storeId,
                                       Response.Listener<ServiceResponseForStoreCategory[]> responseListener) {
        clear();
        url = String.format(categoriesApi, storeId);
        GsonArrayRequest<ServiceResponseForStoreCategory[]> gsonArrayRequest =
                new GsonArrayRequest<>(Request.Method.GET, url,
                        ServiceResponseForStoreCategory[].class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonArrayRequest);
    }

    /**
     * isDiscount, offset and size are ints, so they are always appended, even when 0; only a null
     * searchKeyword is left out. With keyword "tea", isDiscount 1, offset 0 and size 10, the query
     * is ?search=tea&is_discount=1&offset=0&size=10.
     */
    public void getStoreGoodsByCategory(int storeId, int categoryId, String searchKeyword,
                                        int isDiscount, int offset, int size,
                                        Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        clear();
        url = String.format(goodsListApi, storeId, categoryId);
        addQueryString("search", searchKeyword);
        addQueryString("is_discount", String.valueOf(isDiscount));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        GsonRequest<ServiceResponseForPagedStoreGoods> request =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedStoreGoods.class, headers,
                        params, listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Uses the same paging pairs as getStoreGoodsByCategory, but against the store-wide search
     * path and without is_discount.
     */
    public void searchGoods(int storeId, String searchKeyword, int offset, int size,
                            Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        clear();
        url = String.format(searchgoodsApi, storeId);
        addQueryString("search", searchKeyword);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        GsonRequest<ServiceResponseForPagedStoreGoods> request =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedStoreGoods.class, headers,
                        params, listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }


    /**
     * Sends whatever headers and params the instance already holds, because url is replaced
     * without a call to clear().
     */
    public void getStoreGoodsDetails(int storeId, int goodsId,
                                     Response.Listener<ServiceResponseForStoreGoodsDetail> responseListener) {
        url = String.format(goodsApi, storeId, goodsId);
        GsonRequest<ServiceResponseForStoreGoodsDetail> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url, ServiceResponseForStoreGoodsDetail.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    /**
     * Goes through get(), which builds the request with GsonRequestBuilder from the current url,
     * headers and params.
     */
    public void getStoreAnnouncement(int storeId,
                                     Response.Listener<ServiceResponseForPagedAnnouncement> listener) {
        url = String.format(announcementApi, storeId);
        get(ServiceResponseForPagedAnnouncement.class, listener, defaultErrorListener());
    }

    /**
     * url is replaced with a fresh template result, so the appended offset and size start a new
     * query string that begins with ?.
     */
    public void getStoreHotGoods(int storeId, int offset, int size,
                                       Response.Listener<ServiceResponseForPagedStoreGoods> listener) {
        url = String.format(hotGoodsApi, storeId);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        get(ServiceResponseForPagedStoreGoods.class, listener, defaultErrorListener());
    }


}
