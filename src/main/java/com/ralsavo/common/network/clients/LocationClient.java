/*
 * Looks up cities, districts, communities and the store serving a community by building GET URLs
 * against fixed endpoints and queuing Gson requests on the shared Volley queue. Each method calls
 * clear() first, because url, headers and params are instance fields inherited from ServiceClient
 * and would otherwise carry over from the last call. It then fills any path placeholder with
 * String.format and appends query pairs through addQueryString. Array responses use
 * GsonArrayRequest and single objects use GsonRequest. Only getCommunitiesByCoordinate takes a
 * caller error listener; the blocking getCommunitiesByCity returns its result, and the rest send
 * failures to defaultErrorListener, which ignores them.
 */
package com.ralsavo.common.network.clients;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.request.GsonArrayRequest;
import com.ralsavo.common.network.request.GsonRequest;
import com.ralsavo.common.network.response.ServiceResponseForCity;
import com.ralsavo.common.network.response.ServiceResponseForDistrict;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.common.network.response.ServiceResponseForStore;

import java.util.concurrent.ExecutionException;

public class LocationClient extends ServiceClient {
    public static final String cityApi = "http://api.homeshop.example/city";
    /**
     * String.format fills the %s slot with the numeric id, so cityId 12 gives the path
     * city/12/areas.
     */
    public static final String districtsApi = "http://api.homeshop.example/city/%s/areas";
    public static final String communitiesApi = "http://api.homeshop.example/city/%s/communities";
    public static final String communitiesInDistrictApi =
            "http://api.homeshop.example/city/area/%s/communities";
    public static final String storeApi = "http://api.homeshop.example/community/%s/store";
    public static final String locateApi = "http://api.homeshop.example/community/pos";

    public LocationClient(Context context) {
        super(context);
    }

    /**
     * Latitude and longitude are sent as String.valueOf text, so 31.2 becomes "31.2". offset and
     * size are boxed Integers: a null one becomes the string "null", which addQueryString drops,
     * so that pair is left out of the URL.
     */
    public void getCommunitiesByCoordinate(double latitude, double longitude,
                                           Integer offset, Integer size,
                                           Response.Listener<ServiceResponseForPagedCommunity> listener,
                                           Response.ErrorListener errorListener) {
        clear();
        url = locateApi;
        addQueryString("lat", String.valueOf(latitude));
        addQueryString("lng", String.valueOf(longitude));
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        // v=v2 is appended here and in getCommunitiesByCityV2; the other community lookups leave
        // it out.
        addQueryString("v", "v2");

        GsonRequest<ServiceResponseForPagedCommunity> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedCommunity.class,
                        headers, params, listener, errorListener);

        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);

    }

    /**
     * Fetches the city list with no query string; defaultErrorListener drops any error without a
     * callback.
     */
    public void getCities(Response.Listener<ServiceResponseForCity[]> responseListener) {
        clear();
        url = cityApi;
        GsonArrayRequest<ServiceResponseForCity[]> gsonRequest =
                new GsonArrayRequest<>(Request.Method.GET, url,
                        ServiceResponseForCity[].class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    public void getDistrictsByCity(int cityId,
                                       Response.Listener<ServiceResponseForDistrict[]> responseListener) {
        clear();
        url = String.format(districtsApi, cityId);

        GsonArrayRequest<ServiceResponseForDistrict[]> request =
                new GsonArrayRequest<>(Request.Method.GET, url,
                        ServiceResponseForDistrict[].class, headers, params,
                        responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Uses the same endpoint as the plain getCities but adds filters. addQueryString skips a null
     * searchKey and a null level, offset or size, so getCities(null, null, null, null, l) sends
     * the same URL as getCities(l). Non-null search text is URL-encoded, so "san jose" becomes
     * san+jose.
     */
    public void getCities(Integer level, String searchKey, Integer offset,
                          Integer size,
                          Response.Listener<ServiceResponseForCity[]> responseListener) {
        clear();
        url = cityApi;
        addQueryString("level", String.valueOf(level));
        addQueryString("search", searchKey);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonArrayRequest<ServiceResponseForCity[]> gsonRequest =
                new GsonArrayRequest<>(Request.Method.GET, url,
                        ServiceResponseForCity[].class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    /**
     * Pages communities within one district; the district id fills the area/%s segment.
     */
    public void getCommunitiesByDistrict(int districtId, Integer offset,
                                         Integer size,
                                         Response.Listener<ServiceResponseForPagedCommunity> responseListener) {
        clear();
        url = String.format(communitiesInDistrictApi, districtId);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonRequest<ServiceResponseForPagedCommunity> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedCommunity.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    public void getCommunitiesByCity(int cityId, Integer offset,
                                     Integer size,
                                     Response.Listener<ServiceResponseForPagedCommunity> responseListener) {
        clear();
        url = String.format(communitiesApi, cityId);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonRequest<ServiceResponseForPagedCommunity> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedCommunity.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    /**
     * Adds the optional search filter to the paged city lookup. Pairs are appended in the order
     * search, offset, size, so with all three set the URL ends in ?search=...&offset=...&size=...
     */
    public void getCommunitiesByCity(int cityId, String searchKey, Integer offset,
                                     Integer size,
                                     Response.Listener<ServiceResponseForPagedCommunity> responseListener) {
        clear();
        url = String.format(communitiesApi, cityId);
        addQueryString("search", searchKey);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        GsonRequest<ServiceResponseForPagedCommunity> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedCommunity.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    /**
     * Differs from the searching overload only by the v=v2 pair appended after size.
     */
    public void getCommunitiesByCityV2(int cityId, String searchKey, Integer offset,
                                       Integer size,
                                       Response.Listener<ServiceResponseForPagedCommunity> responseListener) {
        clear();
        url = String.format(communitiesApi, cityId);
        addQueryString("search", searchKey);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));
        addQueryString("v", "v2");
        GsonRequest<ServiceResponseForPagedCommunity> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url,
                        ServiceResponseForPagedCommunity.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

    /**
     * Blocking variant. The RequestFuture is passed as both the success listener and the error
     * listener, so get() either returns the parsed page or throws ExecutionException. Both
     * exception paths print the stack trace and fall through to return null; on interrupt, the
     * flag is set again so callers can still see it.
     */
    public ServiceResponseForPagedCommunity getCommunitiesByCity(int cityId, Integer offset,
                                                                 Integer size) {
        clear();
        url = String.format(communitiesApi, cityId);
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        // get() is called with no timeout, so it waits as long as the request takes.
        RequestFuture<ServiceResponseForPagedCommunity> future = RequestFuture.newFuture();
        GsonRequest<ServiceResponseForPagedCommunity> gsonArrayRequest = new GsonRequest<>(
                Request.Method.GET, url,
                ServiceResponseForPagedCommunity.class, headers,
                params, future, future);

        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonArrayRequest);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Resolves the store for a community; the response is a single object, so it uses GsonRequest
     * rather than the array variant.
     */
    public void getStoreByCommunity(int communityId,
                                    Response.Listener<ServiceResponseForStore> responseListener) {
        clear();
        url = String.format(storeApi, communityId);
        GsonRequest<ServiceResponseForStore> gsonRequest =
                new GsonRequest<>(Request.Method.GET, url, ServiceResponseForStore.class,
                        headers, params, responseListener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(gsonRequest);
    }

}
