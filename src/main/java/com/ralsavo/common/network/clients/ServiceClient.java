/*
 * Holds the mutable request state used by the network clients: a url plus a header map and a param
 * map, built up by chained calls and then handed to a Volley request queued on VolleySingleton.
 * The usual order is clear(), set url, append query pairs, and then either build a GsonRequest
 * directly or call get, getList, put or post. Those helpers read the current url, headers and
 * params through the request builders. Because this state lives on the instance, a call that skips
 * clear() sends whatever the previous call left behind.
 */
package com.ralsavo.common.network.clients;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.request.GsonArrayRequestBuilder;
import com.ralsavo.common.network.request.GsonRequestBuilder;
import com.ralsavo.common.utils.ZJTokenBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceClient {
    protected HashMap<String,String> headers = new HashMap<>();
    protected HashMap<String,String> params = new HashMap<>();
    protected HashMap<String,String> queryStrings = new HashMap<>();
    protected Context mContext;
    protected String url;
    public static final String baseUrl = "http://api.homeshop.example";

    public ServiceClient(Context context) {
        mContext = context;
    }

    /**
     * Ignores null or empty keys; a null value is stored as given.
     */
    public ServiceClient addHeader(String key, String value) {
        if (key != null && !key.equals("")) {
            headers.put(key, value);
        }
        return this;
    }

    public ServiceClient setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getBaseUrl(String url) {
        return baseUrl;
    }

    /**
     * Stores the ZJTokenBuilder result under the zjtoken header; ActivityClient uses this to
     * attach the user's token and id.
     */
    public ServiceClient addTokenHeader(String token, String userId) {
        return addHeader("zjtoken",ZJTokenBuilder.build(mContext, token, userId));
    }

    /**
     * Skips null or empty keys. Also skips values that are null or the literal text "null", which
     * is what String.valueOf returns for a null object.
     */
    public ServiceClient addParam(String key, String value) {
        if (key != null && !key.equals("") && value != null && !value.equals("null")) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Produces one "key = value " chunk per param, so {size=20} gives "size = 20 ". The order
     * follows HashMap iteration and is not fixed.
     */
    public String getParamStr() {
        String str = "";
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            str = str + key + " = " + val + " ";
        }
        return str;
    }

    /**
     * url must already be set, because a new StringBuffer is built from it. The first pair gets ?
     * and later pairs get &, so /activity plus offset 0 and then size 20 gives
     * /activity?offset=0&size=20. Only the value is URL-encoded, with spaces becoming +.
     */
    public ServiceClient addQueryString(String key, String value) {
        if (key != null && !key.equals("") && value != null && !value.equals("null")) {
            StringBuffer builder = new StringBuffer(url);
            builder.append(url.contains("?") ? "&" : "?");
            builder.append(key+"=");
            try {
                builder.append(URLEncoder.encode(value,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = builder.toString();
        }
        return this;
    }

    /**
     * Appends a bare key with no = or value, using the same ? or & rule.
     */
    public ServiceClient addQueryString(String key) {
        if (key != null && !key.equals("")) {
            StringBuffer builder = new StringBuffer(url);
            builder.append(url.contains("?") ? "&" : "?");
            builder.append(key);
            url = builder.toString();
        }
        return this;
    }

    protected <T> void get(Class<T> tClass, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        constructRequest(Request.Method.GET, tClass, listener, errorListener);
    }

    protected <T> void getList(Class<T> tClass, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
          constructArrayRequest(Request.Method.GET, tClass, listener, errorListener);
    }

    protected <T> void put(Class<T> tClass, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        constructRequest(Request.Method.PUT, tClass, listener, errorListener);
    }

    protected <T> void post(Class<T> tClass, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        constructRequest(Request.Method.POST, tClass, listener, errorListener);
    }

    /**
     * Reads url, headers and params at call time, so they must be set before get, getList, put or
     * post is called.
     */
    private <T> void constructRequest(int method, Class<T> tClass,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener) {

        Request<T> request = new GsonRequestBuilder<T>()
                .method(method)
                .url(url)
                .header(headers)
                .param(params)
                .objectClass(tClass)
                .onSucceed(listener)
                .onFailed(errorListener)
                .build();

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    private <T> void constructArrayRequest(int method, Class<T> tClass,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener) {

        Request<T> request = new GsonArrayRequestBuilder<T>()
                .method(method)
                .url(url)
                .header(headers)
                .param(params)
                .objectClass(tClass)
                .onSucceed(listener)
                .onFailed(errorListener)
                .build();

        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Empties both maps and resets url to null; url must be set again before addQueryString is
     * called or a request is built.
     */
    public void clear() {
        params.clear();
        headers.clear();
        queryStrings.clear();
        url = null;
    }

    /**
     * Returns a new listener that discards the VolleyError, so a caller given it gets no callback
     * on failure.
     */
    protected Response.ErrorListener defaultErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // errors are ignored by default
            }
        };
    }
}
