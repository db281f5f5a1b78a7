/*
 * Builds one signed Volley JSON request per instance and turns the server's reply into a typed
 * result for a listener. A subclass names the reply type as its generic argument and fills in the
 * command, URL parameters and body inside onRequest(). buildJsonRequest() calls that hook, signs
 * the URL and the body with the shared clock offset longDT, lets the listener veto the send, and
 * returns a GZipJsonObjectRequest without sending it. On reply, the msg and code fields are read
 * into ResponseHeader, the data field is parsed with Gson into the reply type, and the outcome
 * goes to OnResponseListener, which may first pass it through one static global listener. Header
 * values are copied from a JsonRequestConfig and read from this instance each time Volley asks for
 * headers.
 */
package com.dorrivio.common.network.jsonrequest;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.Md5Algorithm;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;
import com.ralsavo.customer.data.VolleyErrorHelper;

import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类封装了基于Volley的HTTP JSON请求
 * <p>
 * 子类继承本类并在泛型参数中指定服务器返回数据的类型，在onRequest()中设置请求的命令、参数与包体
 * <p>
 * 本类负责组装签名后的URL与请求包体、设置请求头，收到服务器返回的数据后解析并回调OnResponseListener
 */
public abstract class JsonRequest<TRECEIVE> {
    public static final String TAG = "JsonRequest";
    //CPU时间和服务器之间误差，可以设置的类全局静态变量
    protected static long longDT = 0;
    // 客户化信息
    // User-Agent，有助于服务器端记录客户端的一些信息
    protected final String USER_AGENT = System.getProperty("http.agent");
    // 此为最终返回的Bean对象
    public TRECEIVE mReceive = null;
    // 请求数据定义
    protected int nRequestMethod = 0;
    protected String strRequestHost = ""; // 请求地址
    protected String strRequestCommand = ""; // 接口命令字
    /**
     * Joined by getRequestParam in HashMap iteration order, so the order of parameters in the URL
     * is not the order in which they were put.
     */
    protected Map<String, String> mapRequestParameter = new HashMap<String, String>(); // URL的参数设置
    protected String strRequestUrl = "";  //组装并签名后的请求URL
    /**
     * After buildRequestBody this holds whatever Md5Algorithm.getSignedMapParams returned, not the
     * map the subclass filled.
     */
    protected Map<String, String> mapRequestBody = new HashMap<String, String>(); //key-value形式的数据放在Body里

    protected String strRequestHeaderToken = ""; // 请求字段 token，为用户标识，代表登陆的用户
    protected String strRequestHeaderDeviceID = ""; // 请求字段 deviceid，设备号
    /**
     * Header form of userID: empty when the config reports -1, otherwise its decimal text.
     */
    protected String strRequestHeaderUserID = ""; // 请求字段 USERid（int类型），商家号，登录成功后得到
    protected int userID = -1; // 商家号
    protected int storeID = -1; // 门店号

    protected JSONObject jsonResponse = null; // 返回后，用于解析用户定义的Object
    protected ResponseHeader responseHeader = null; // 返回Header，最终解析获得

    /**
     * Must be set through setDefaultJrConfig before any constructor runs, because initConfig
     * throws when it is null, even when a config is passed in.
     */
    private static JsonRequestConfig jsonRequestConfigDefault = null;

    // 是否开启返回gzip传递
    private boolean isRequestGZipResponse = true;

    //该类型表示服务器返回数据的类型，使用时强烈推荐在子类中指定<>的类
    private Class<TRECEIVE> classTRECEIVE;

    //请求Config配置
    private JsonRequestConfig mJsonRequestConfig = null;


    /**
     * Read only by the no-argument buildJsonRequest; the one-argument form overwrites it with its
     * own listener.
     */
    private OnResponseListener onResponseListener = null;

    public static JsonRequestConfig getJsonRequestConfigDefault() {
        return jsonRequestConfigDefault;
    }

    public static void setDefaultJrConfig(JsonRequestConfig jrConfig) {
        jsonRequestConfigDefault = jrConfig;
    }

    /**
     * 构造函数 返回数据的类型由子类的泛型参数确定
     *
     * @param jrConfig 请求配置
     */
    public JsonRequest(JsonRequestConfig jrConfig) {
        Class<TRECEIVE> classdata = null;
        try {
            // Reads the reply type from the direct superclass's generic argument. This works only
            // when the concrete class extends JsonRequest<Foo> directly; otherwise the cast
            // throws, the type stays null and setClassTRECEIVE must be called before
            // buildJsonRequest.
            classdata = (Class<TRECEIVE>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            classTRECEIVE = null;
            LogP.e(TAG, e.toString());
        }
        // Runs even when the type lookup failed, so a missing type is only logged here and is
        // rejected later in buildJsonRequest.
        initConfig(classdata, jrConfig);
    }

    /**
     * Takes the reply type directly, for example Foo[].class when data is an array, and always
     * uses the static default config.
     */
    public JsonRequest(Class classdata) {

        initConfig(classdata, jsonRequestConfigDefault);
    }

    /**
     * 构造函数 使用默认的JsonRequestConfig
     */
    public JsonRequest() {
        // Passes the static default, which may still be null here; initConfig then throws.
        this(jsonRequestConfigDefault);
    }

    /**
     * Kept so the reply and error callbacks can read the headers and network response of the same
     * Volley request; replaced on each build.
     */
    private GZipJsonObjectRequest jsonObjectRequest;

    /**
     * 初始化配置
     *
     * @param classdata
     * @param jrConfig
     */
    public void initConfig(Class classdata, final JsonRequestConfig jrConfig) {
        // Also resets the method to GET and resolves the host again, so values set before a
        // repeated call are lost.
        classTRECEIVE = classdata;

        if (classTRECEIVE == null) {
            //对于error 里面加入其他辅助查看信息就可以了。。。不要外显用户。。。
            LogP.e(TAG, "classTRECEIVE is null");
        }

        if (jsonRequestConfigDefault == null) {
            throw new IllegalArgumentException("You must call JsonRequest.setDefaultJrConfig() to set a default JsonRequestConfig for JsonRequest before usage");
        }
        mJsonRequestConfig = jrConfig;

        // 默认GET的方式请求
        nRequestMethod = Request.Method.GET;

        // 返回请求的Host
        strRequestHost = JsonRequestHostManager.getInstance().getHost(this);

        //配置zjtoken
        if (jrConfig != null) {
            // The config values are copied once; later changes inside the config object reach this
            // request only through setmJsonRequestConfig.
            strRequestHeaderToken = jrConfig.getToken();
            strRequestHeaderDeviceID = jrConfig.getDeviceID();
            // -1 means no user: the zjtoken part is left empty, while userID keeps -1 and still
            // goes out as the user_id header "-1".
            if (jrConfig.getUserID() == -1) {
                strRequestHeaderUserID = "";
            } else {
                strRequestHeaderUserID = jrConfig.getUserID() + "";
            }
            userID = jrConfig.getUserID();
            storeID = jrConfig.getStoreID();

        } else {
            // Without a config the device and token parts of zjtoken are empty and both IDs are
            // sent as -1.
            strRequestHeaderToken = "";
            strRequestHeaderDeviceID = "";
            strRequestHeaderUserID = "";
            userID = -1;
            storeID = -1;

        }
    }

    /**
     * 设置请求配置，并据此更新请求头字段
     *
     * @param jrConfig 请求配置
     */
    public void setmJsonRequestConfig(JsonRequestConfig jrConfig) {
        // Unlike initConfig, a null config leaves the existing header fields untouched, and method
        // and host are not reset.
        mJsonRequestConfig = jrConfig;
        if (mJsonRequestConfig != null) {
            strRequestHeaderToken = jrConfig.getToken();
            strRequestHeaderDeviceID = jrConfig.getDeviceID();
            if (jrConfig.getUserID() == -1) {
                strRequestHeaderUserID = "";
            } else {
                strRequestHeaderUserID = jrConfig.getUserID() + "";
            }
            userID = jrConfig.getUserID();
            storeID = jrConfig.getStoreID();
        }
    }

    /**
     * 获取DateTime的差值，用于矫正本地时间与服务器时间 失败返回0
     *
     * @return （本地时间-服务器时间）
     */
    public static long getLongDT() {
        return longDT;
    }

    /**
     * 用于更新CPU时间和服务器之间误差的静态变量 收到响应时调用
     *
     * @param dateFromServer 服务器返回的Date头
     */
    public void updateDT(String dateFromServer) {
        // The offset is local minus server time in milliseconds: local 1,000,500 and server
        // 1,000,000 give 500. When Utils.getTimeStampFromGMT returns null, the previous offset is
        // kept.
        final Date date = new Date();
        Long timstampfromserver = Utils.getTimeStampFromGMT(dateFromServer);
        if (timstampfromserver != null) {
            longDT = date.getTime() - timstampfromserver;
        }
    }

    public JSONObject getJsonResponse() {
        return jsonResponse;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * 设置接口请求
     *
     * @param requestMethod 请求方式
     * @param strCommand    请求Code
     */
    protected boolean setRequest(int requestMethod, String strCommand) {
        // A null command returns false and changes nothing, so the previous command and method
        // remain.
        if (strCommand == null) {
            LogP.e(TAG, "cmd == null");
            return false;
        }
        // 命令需要除去最前面的“/”
        String one = "/";
        // Only one leading slash is removed: "/order/list" becomes "order/list" and "//x" becomes
        // "/x". The slash is added back when the body is signed, and the URL joins host and
        // command with no separator between them.
        if (strCommand.startsWith(one)) {
            strRequestCommand = strCommand.substring(1, strCommand.length());
        } else {
            strRequestCommand = strCommand;
        }

        nRequestMethod = requestMethod;

        return true;
    }

    /**
     * 设置请求的URL参数
     *
     * @param params 以Map<String,String>的方式传递进来
     */
    protected boolean setRequestParams(Map<String, String> params) {
        if (params == null) {
            return false;
        }

        // 用这种方式的拷贝，而不是用=，防止params有变
        mapRequestParameter = new HashMap<>(params);

        return true;
    }

    /**
     * 放入请求的URL参数 与setRequestParams区别在于增量增加，而不是顶替
     *
     * @param key   键
     * @param value 值
     */
    protected void putRequestParam(String key, String value) {
        // Adds or replaces one key in the current map; a later setRequestParams replaces the whole
        // map and drops such keys.
        if (mapRequestParameter != null) {
            mapRequestParameter.put(key, value);
        }
    }

    /**
     * 删除某一个Param
     *
     * @param key
     */
    protected void removeRequestParam(String key) {
        if (mapRequestParameter != null) {
            mapRequestParameter.remove(key);
        }
    }

    /**
     * 设置请求包的内容（不是URL内容）
     *
     * @param params 注意：此为Map<String,String>的形式，并非一定是字符串，也可以放入如JSONObject之类的参数。参考：putRequestBody(“body”, body.toString());
     */
    protected boolean setRequestBodies(Map<String, String> params) {
        if (params == null) {
            return false;
        }

        mapRequestBody = new HashMap<String, String>(params);

        return true;
    }

    /**
     * 增加一个请求包体
     * <p>
     * 注意：此为Map<String,String>的形式，并非一定是字符串，也可以放入如JSONObject之类的参数。参考：putRequestBody(“body”, body.toString());
     *
     * @param strKey 键
     * @param strVal 值
     */
    protected void putRequestBody(String strKey, String strVal) {
        if (mapRequestBody != null) {
            mapRequestBody.put(strKey, strVal);
        }
    }

    /**
     * 获得请求的主机地址
     *
     * @return 返回请求的主机地址
     */
    public String getStrRequestHost() {
        return strRequestHost;
    }

    /**
     * 设置请求的主机地址
     *
     * @param strRequestHost 主机地址
     */
    public void setStrRequestHost(String strRequestHost) {
        // Takes effect only if called before buildJsonRequest, since the URL is assembled there
        // from this value and the command with nothing inserted between them.
        if (!strRequestHost.endsWith("/")) {
        }
        this.strRequestHost = strRequestHost;
    }

    /**
     * 删除一个Body
     *
     * @param key
     */
    protected void removeRequestBody(String key) {
        if (mapRequestBody != null) {
            mapRequestBody.remove(key);
        }
    }

    /**
     * 设置请求
     *
     * @param requestMethod 请求方式：GET或者POST
     * @param strCommand    请求code
     * @param params        参数
     */
    protected boolean setRequest(int requestMethod, String strCommand, Map<String, String> params) {
        if (strCommand == null) {
            LogP.e(TAG, "cmd == null");
            return false;
        }
        // A null params map keeps the parameters already set; it does not clear them.
        nRequestMethod = requestMethod;
        strRequestCommand = strCommand.startsWith("/") ? strCommand.substring(1) : strCommand;

        if (params != null) {
            mapRequestParameter = new HashMap<String, String>(params);
        }

        return true;
    }

    /**
     * 设置请求（发送参数放在url，发送参数放在body中）
     *
     * @param nMethod    请求方式：GET或者POST
     * @param strCommand 请求COde
     * @param mapPara    发送参数放在url
     * @param mapBody    发送参数放在body中
     * @return
     */
    protected boolean setRequest(int nMethod, String strCommand, Map<String, String> mapPara, Map<String, String> mapBody) {
        // Either map may be null to keep its current contents; non-null maps are copied, so later
        // changes by the caller do not reach the request.
        if (strCommand == null) {
            LogP.e(TAG, "cmd == null");
            return false;
        }
        nRequestMethod = nMethod;
        strRequestCommand = strCommand.startsWith("/") ? strCommand.substring(1) : strCommand;

        if (mapPara != null) {
            mapRequestParameter = new HashMap<String, String>(mapPara);
        }

        if (mapBody != null) {
            mapRequestBody = new HashMap<String, String>(mapBody);
        }

        return true;
    }

    /**
     * 设置是否GZip返回
     *
     * @param isGZip true为GZip，否则不进行GZip
     */
    public void setIsRequestGZipResponse(boolean isGZip) {
        isRequestGZipResponse = isGZip;
    }

    /**
     * 包装好请求包前调用的函数，子类在这个函数里设置请求的命令、参数与包体等
     * <p>
     * 注意：不是线程安全的，请在主线程发送请求
     */
    protected abstract void onRequest();

    /**
     * 预留给子类的接收处理函数，默认为空
     *
     * @param resp
     */
    public void onReceive(JSONObject resp) {

    }

    /**
     * 设置回调函数
     *
     * @param listener 回调接口
     */
    public void setIOnResponseListener(OnResponseListener listener) {
        onResponseListener = listener;
        if (onResponseListener != null) {
            onResponseListener.setJsonRequest(this);
        }

    }

    /**
     * 使用已设置的回调构造好JsonRequest，不发请求，返回构造好的JsonObjectRequest请求对象
     */
    public JsonObjectRequest buildJsonRequest() {
        // Uses the listener given earlier through setIOnResponseListener; if none was set, the
        // request is built without callbacks.
        return buildJsonRequest(onResponseListener);
    }

    /**
     * 解析数据
     *
     * @param resp body
     * @return
     */
    protected Object OnParseData(JSONObject resp) {
        // Both branches parse with the one class classTRECEIVE, so an array data field needs an
        // array class such as Foo[].class. A data value that is neither an object nor an array, a
        // missing data key, or any Gson exception leaves the result null, which the caller reports
        // as a parse failure.
        Object recv = null;
        Gson gson = new Gson();

        // data可能为JSONObject或JSONArray，两种格式都按classTRECEIVE解析
        try {
            if (resp.get("data") instanceof JSONObject) {
                recv = gson.fromJson(resp.getJSONObject("data").toString(), classTRECEIVE);
            } else if (resp.get("data") instanceof JSONArray) {
                recv = gson.fromJson(resp.getJSONArray("data").toString(), classTRECEIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recv;
    }

    public GZipJsonObjectRequest getJsonObjectRequest() {
        return jsonObjectRequest;
    }

    /**
     * 设置回调，构造好JsonRequest，不发请求，返回构造好的JsonObjectRequest请求对象
     *
     * @param listener 回调接口
     */
    public JsonObjectRequest buildJsonRequest(final OnResponseListener<TRECEIVE> listener) {
        // The steps run in a fixed order: onRequest() must fill the command and maps before the
        // URL and body are signed, and signing must finish before beforeSend() and logSend() see
        // the final URL.
        setIOnResponseListener(listener);

        if (listener == null) {
            LogP.w(TAG, "OnResponseListener listener == null");
        }
        onRequest();
        // Checked after onRequest(), so a subclass can still call setClassTRECEIVE inside that
        // hook.
        if (classTRECEIVE == null) {
            throw new IllegalArgumentException("classTRECEIVE is null! It must be set by Generics in constructor or  by calling setClassTRECEIVE mannually (If the data received is in array type).");
        }

        // An empty host or command is only logged; the build goes on with whatever URL results.
        if (strRequestHost == null || strRequestCommand == null || strRequestHost.length() == 0 || strRequestCommand.length() == 0) {
            LogP.e(TAG, "HTTPRequest error, requestHost: " + (strRequestHost == null ? "null" : strRequestHost) + " requestCommand: " + (strRequestCommand == null ? "null" : strRequestCommand));
        }

        // 组装url以及请求包的body
        buildRequestUrl();

        // Replaces the unsigned body with the signed map, which getRequestBody hands to Volley
        // below.
        buildRequestBody();

        // A veto returns null instead of a request, so callers must check the result before
        // queueing it.
        if (listener != null && !listener.beforeSend()) { //beforeSend返回false时不发送
            LogP.w(TAG, strRequestUrl + " was blocked, and wan't sent!");
            return null;
        }

        logSend();

        // getRequestUrl returns the URL signed just above, because strRequestUrl is non-empty
        // after buildRequestUrl.
        jsonObjectRequest = new GZipJsonObjectRequest(
                nRequestMethod // HTTP请求方式GET/POST
                , getRequestUrl()
                , getRequestBody()
                , new Response.Listener<JSONObject>() {
            /**
             * JsonObjectRequest对象在收到服务器返回的网络信息数据后在此回调参数resp，由它执行解析，然后调用 客户定义的OnResponseListener
             * @param resp
             */
            @Override
            public void onResponse(JSONObject resp) {
                // 拿到服务器时间戳，跟本地时间戳比较，得到差值
                updateDT(jsonObjectRequest.getReponseHeaders().get("Date"));
                // 打印收到服务器回来的数据
                logGet(resp);
                // Kept so subclasses and listeners can read fields of the reply beyond msg, code
                // and data.
                jsonResponse = resp;

                try {
                    // The whole reply is mapped onto ResponseHeader. Gson uses its no-argument
                    // constructor, so a reply without code keeps -1 and is treated as failed. A
                    // Gson error yields a header with an error message and code -1, which also
                    // fails below.
                    responseHeader  = new Gson().fromJson(resp.toString(), ResponseHeader.class);
                } catch (Exception e) {
                    responseHeader=new ResponseHeader();
                    responseHeader.msg="服务器获取返回数据解析出错";
                    LogP.d(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + "Got error while parsing ResponseHeader.");
                }

                // Covers Gson returning null; the listener then gets parseFailed with a null
                // header.
                if (responseHeader == null) {
                    LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + "Response parsed failed");
                    logNetworkResponse(jsonObjectRequest.getNetworkResponse());
                    if (listener != null) {
                        listener.parseFailed(JsonRequest.this);
                    }
                } else {
                    try {
                        // msg字段为ok且code为0时视为成功
                        if (responseHeader.isMsgOK() && responseHeader.isCodeOK()) {
                            // data为空对象或空数组时直接回调成功
                            try {
                                // getString returns the text form of data, so an empty object or
                                // array matches here and the listener gets parseSucceed(null) with
                                // mReceive unchanged. A missing data key throws JSONException and
                                // leads to parseFailed.
                                if (resp.getString("data").equals("{}") || resp.getString("data").equals("[]")) {
                                    if (listener != null) {
                                        listener.parseSucceed(null);
                                    }
                                    return;
                                }
                            } catch (JSONException e) {
                                mReceive = null;
                                LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + " parsed failed, while resp.get(\"data\")");
                                logNetworkResponse(jsonObjectRequest.getNetworkResponse());
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.parseFailed(JsonRequest.this);
                                }
                                return;
                            }

                            Object recv = null;
                            if (classTRECEIVE != null) {
                                recv = OnParseData(resp);
                            } else {
                                LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + "Error got!, classTRECEIVE is null while parsing!");
                            }

                            // A null result from OnParseData, for example when data is a plain
                            // string, is reported as a parse failure.
                            if (recv == null) {
                                mReceive = null;
                                LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + " parsed failed!");
                                logNetworkResponse(jsonObjectRequest.getNetworkResponse());
                                if (listener != null) {
                                    listener.parseFailed(JsonRequest.this);
                                }
                            } else {
                                mReceive = (TRECEIVE) recv;

                                if (listener != null) {
                                    listener.parseSucceed(mReceive);
                                }
                            }
                        } else {
                            // Reached when msg is not "ok" or code is not 0, e.g.
                            // {"msg":"ok","code":3}; the header holding that code is what
                            // onParseFailed receives.
                            LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + " Response parsed failed! msg = "
                                    + (responseHeader.msg == null ? "null" : responseHeader.msg) + ", code = " + responseHeader.code);
                            logNetworkResponse(jsonObjectRequest.getNetworkResponse());
                            if (listener != null) {
                                listener.parseFailed(JsonRequest.this);
                            }
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException thrown anywhere above, including inside the
                        // listener's own callbacks, is logged and ends handling of this reply.
                        LogP.e(TAG, JsonRequest.this.getClass().getName() + strRequestUrl + "Got NullPointerException" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
                // 请求网络出错的回调处理方法
                , new Response.ErrorListener() {
            /**
             * 请求网络出错时的回调
             *
             * @param error
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                // error.networkResponse is null when Volley got no HTTP response, so the status
                // code is logged only when one exists.
                if (error != null) {
                    if (error.networkResponse != null) {
                        LogP.e(TAG, JsonRequest.this.getClass().getSimpleName() + strRequestUrl + " onErrorResponse: errorcode = "
                                + error.networkResponse.statusCode + " errorstring = " + error.toString());
                    } else {
                        LogP.d(TAG, JsonRequest.this.getClass().getSimpleName() + " onErrorResponse: errorstring" + error.toString());
                    }

                }

                try {
                    if (listener != null) {
                        // The listener stores this error, so getErrorStatusCode can report the
                        // HTTP status afterwards.
                        listener.responseError(error);
                    }
                } catch (NullPointerException e) {
                    LogP.e(TAG, "Got NullPointerException" + e.toString());
                    e.printStackTrace();
                }


                LogP.e(TAG, "Response Error url is " + strRequestUrl);
                logNetworkResponse(jsonObjectRequest.getNetworkResponse());
            }
        }
        ) {
            /**
             * 在此函数中统一设置请求头Header
             *
             * 此函数是jsonObjectRequest父类Request的方法
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Volley calls this when sending, so the header values are read from this
                // instance's fields at that moment rather than at build time.
                return JsonRequest.this.getRequestHeader();
            }
        };

        return jsonObjectRequest;
    }

    /**
     * 获取接口返回的结果
     *
     * @return 返回值
     */
    public TRECEIVE getmReceive() {
        return mReceive;
    }

    private void logNetworkResponse(NetworkResponse response) {
    }

    /**
     * 记录发送Log
     */
    public void logSend() {
        LogP.d(TAG, "-->>" + this.getClass().getSimpleName() + " RequestMethod = " + nRequestMethod + " RequestUrl = " + this.getRequestUrl());
        // 不把zjtoken写进日志
        HashMap<String, String> loggedHeaders = this.getRequestHeader();
        // getRequestHeader builds a new map on each call, so removing zjtoken here changes only
        // the log line, not the headers sent.
        loggedHeaders.remove("zjtoken");
        LogP.d(TAG, "-->>" + this.getClass().getSimpleName() + " RequestHeader = " + loggedHeaders.toString());
        if (mapRequestBody != null) {
            LogP.d(TAG, "-->>" + this.getClass().getSimpleName() + " RequestBody " + mapRequestBody.toString());
        } else {
            LogP.d(TAG, "-->>" + this.getClass().getSimpleName() + " RequestBody body is null");
        }
    }

    /**
     * 记录返回Log
     *
     * @param resp
     */
    public void logGet(final JSONObject resp) {
        LogP.d(TAG, "<<--" + this.getClass().getSimpleName() + " ResponseHeaders = " + jsonObjectRequest.getReponseHeaders());
        LogP.d(TAG, "<<--" + this.getClass().getSimpleName() + " Response = " + resp.toString());
    }

    /**
     * 建立请求的Url，并附加签名
     *
     * @return 请求Url
     */
    protected String buildRequestUrl() {
        // Values go into the URL unencoded, and signing uses the offset longDT. With host "H/",
        // command "order/list" and parameters {a=1}, the text passed to the signer is
        // "H/order/list?a=1"; with no parameters the "?" is left out.
        String strTemp = "";
        if (Utils.isStringValid(getRequestParam(false)))
            strTemp = strRequestHost + strRequestCommand + "?" + getRequestParam(false);
        else
            strTemp = strRequestHost + strRequestCommand;

        strRequestUrl = Md5Algorithm.getSignedUrl(strTemp, longDT);

        return strRequestUrl;
    }

    /**
     * 取得发送的请求的URL
     *
     * @return Url信息
     */
    protected String getRequestUrl() {
        // Builds only when nothing has been built yet; otherwise it returns the cached signed URL,
        // even if the parameters changed since.
        if (strRequestUrl == null || strRequestUrl.length() == 0) {
            return buildRequestUrl();
        }

        return strRequestUrl;
    }

    /**
     * Unsigned form of the URL whose values are passed through Utils.URLEncode.
     */
    protected String getRequestUrlWithParamEncoded() {
        if (mapRequestParameter == null || mapRequestParameter.size() == 0) {
            return strRequestHost + strRequestCommand;
        }
        return strRequestHost + strRequestCommand + "?" + getRequestParam(true);
    }

    /**
     * Joins entries as key=value pairs separated by "&" with no trailing separator: {a=1, b=2}
     * gives "a=1&b=2" in map iteration order. An empty map gives an empty string; with needEncode
     * true each value must be non-null.
     */
    protected String getRequestParam(boolean needEncode) {
        StringBuilder strbuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = mapRequestParameter.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            strbuilder.append(entry.getKey());
            strbuilder.append("=");
            if (needEncode) {
                strbuilder.append(Utils.URLEncode(entry.getValue().toString()));
            } else {
                strbuilder.append(entry.getValue());
            }

            if (iterator.hasNext()) {
                strbuilder.append("&");
            }
        }
        return strbuilder.toString();
    }

    /***
     * 返回请求头中的zjtoken
     *
     * @return
     */
    public String getZJToken() {
        // Joins device ID, token and user ID with backquotes: device "d1", token "t" and user 42
        // give "d1`t`42", and user -1 gives "d1`t`".
        return strRequestHeaderDeviceID + "`" + strRequestHeaderToken + "`" + strRequestHeaderUserID;
    }

    /*
     * 此为请求的请求头的全部参数区域
     */
    protected HashMap<String, String> getRequestHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();

        // zjtoken参数赋值
        headers.put("zjtoken", getZJToken());
        // USER_AGENT is the JVM's http.agent property, so the header is that value, a slash and
        // the app's version name.
        headers.put("User-Agent", USER_AGENT + "/" + Utils.getVersionName()); // 代表是哪个软件的那个版本在发送，用于服务器统计使用

        // Unset IDs are sent as "-1", not as empty strings.
        headers.put("store_id", String.valueOf(storeID)); // 门店id
        headers.put("user_id", String.valueOf(userID)); // 用户id

        // 如果设置为以gzip格式返回
        if (isRequestGZipResponse) {
            headers.put("Accept-Encoding", "gzip,deflate,sdch"); //设置返回为gzip压缩格式，客户端自解压缩
        }

        return headers;
    }

    /**
     * 组装请求包的请求Body，并附加签名
     */
    protected Map<String, String> buildRequestBody() {
        // Copying into a TreeMap hands the signer the fields in sorted key order. The leading
        // slash stripped from the command is restored for the signed path, so "order/list" is
        // signed as "/order/list".
        mapRequestBody = Md5Algorithm.getSignedMapParams("/" + strRequestCommand, new TreeMap<String, String>(mapRequestBody), longDT);

        return mapRequestBody;
    }

    /**
     * 得到请求包创建好的最终的请求包
     *
     * @return 返回请求的包体
     */
    protected Map<String, String> getRequestBody() {
        return mapRequestBody;
    }

    /**
     * 返回序列化后的结果
     * <p>
     * 注意：简单类型容易序列化，但是复杂一点的对象（例如类里的类，或者成员为类对象，ArrayList等）序列化就容易出问题了
     * <p>
     * 请自行判断是否可以使用
     *
     * @return 返回序列化的结果
     */
    public String serialize() {
        Gson gson = new Gson();
        // Gson leaves static fields such as longDT and the default config out of the output.
        return gson.toJson(this);
    }

    /**
     * 把Json转化为一个JsonRequest
     *
     * @param json
     * @return 返回JsonRequest对象，如果反序列化异常，则返回null
     */
    public static JsonRequest deserialize(final String json, Class<? extends JsonRequest> classTReceive) {
        JsonRequest request = null;

        try {
            request = new Gson().fromJson(json, classTReceive);
        } catch (Exception e) {
            LogP.e(TAG, e.toString());
            e.printStackTrace();
        }

        return request;
    }

    public String getStrRequestHeaderUserID() {
        return strRequestHeaderUserID;
    }

    public void setStrRequestHeaderUserID(String strRequestHeaderUserID) {
        this.strRequestHeaderUserID = strRequestHeaderUserID;
    }

    public String getStrRequestHeaderDeviceID() {
        return strRequestHeaderDeviceID;
    }

    public void setStrRequestHeaderDeviceID(String strRequestHeaderDeviceID) {
        this.strRequestHeaderDeviceID = strRequestHeaderDeviceID;
    }

    public String getStrRequestHeaderToken() {
        return strRequestHeaderToken;
    }

    public void setStrRequestHeaderToken(String strRequestHeaderToken) {
        this.strRequestHeaderToken = strRequestHeaderToken;
    }

    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    //该类型表示服务器返回数据的类型，使用时强烈推荐在子类中指定<>的类
    public Class<TRECEIVE> getClassTRECEIVE() {
        return classTRECEIVE;
    }

    public void setClassTRECEIVE(Class classTRECEIVE) {
        // Needed when the constructor could not read the generic argument, or when data is an
        // array and an array class is required; it must be called before buildJsonRequest.
        this.classTRECEIVE = classTRECEIVE;
    }

    /**
     * HTTP请求的响应抽象类
     */
    abstract public static class OnResponseListener<TRECEIVE> {
        public static final String TAG = "OnResponseListener";
        //是否禁用全局的OnResponseListener
        private static boolean disableGlobalListener = false;

        /**
         * When true, every listener skips the global one and calls only its own hooks.
         */
        public static void disableGlobalListener(boolean pdisableGlobalListener) {
            disableGlobalListener = pdisableGlobalListener;
        }

        /**
         * Shared by all listeners. parseSucceed, parseFailed, responseError and beforeSend first
         * run the global listener's method and call the local hook only if it returns true. The
         * global listener does not call itself, because the check globalListener == this sends it
         * straight to its own hooks.
         */
        private static OnResponseListener<Object> globalListener = null;

        /**
         * 获取全局的OnResponseListener
         *
         * @return response
         */
        public static OnResponseListener<Object> getGlobalListener() {
            return globalListener;
        }

        /**
         * 设置全局的OnResponseListener
         */
        public static void setGlobalListener(OnResponseListener<Object> globalListener) {
            OnResponseListener.globalListener = globalListener;
        }

        /**
         * Set by JsonRequest.setIOnResponseListener and points back at the request this listener
         * was last attached to.
         */
        private JsonRequest jsonRequest = null;
        private VolleyError volleyError = null;

        /**
         * 解析数据成功时调用
         */
        abstract public void onParseSucceed(TRECEIVE data);

        /**
         * 当解析数据失败时调用
         */
        abstract public void onParseFailed(@Nullable ResponseHeader responseHeader);

        /**
         * 当请求网络出错时调用
         *
         * @param message message
         */
        abstract public void onResponseError(String message);

        public JsonRequest getJsonRequest() {
            return jsonRequest;
        }

        public void setJsonRequest(JsonRequest jr) {
            jsonRequest = jr;
        }

        /**
         * 解析成功
         * <p>
         * 先交给全局的OnResponseListener处理，全局处理返回true时再调用onParseSucceed
         */
        protected boolean parseSucceed(TRECEIVE data) {
            // With a global listener, its parseSucceed runs first and calls its own response(), so
            // OnResponse runs once on the global listener and once here. As written the global
            // version returns true, so onParseSucceed is still reached unless a subclass overrides
            // parseSucceed to return false.
            if (disableGlobalListener || globalListener == null || globalListener == this) {
                onParseSucceed(data);
            } else {
                if (globalListener.parseSucceed(data)) {
                    onParseSucceed(data);
                }
            }
            this.response();
            return true;
        }

        /**
         * 解析失败
         * <p>
         * （例如 服务器返回的数据解析出错，或者服务器端处理出错等，就返回到这里）
         *
         * @param jr
         * @return
         */
        protected boolean parseFailed(JsonRequest jr) {
            // A msg of "ok" on this path means code was not 0 or data could not be parsed; this
            // case is only logged.
            ResponseHeader responseHeader = jr.getResponseHeader();

            if (responseHeader != null) {
                if (responseHeader.msg != null && responseHeader.msg.equals("ok")) {
                    //标记下shit的
                    LogP.d(TAG, "==========   Something very shit happpened!!! The api " + this.getClass().getSimpleName() + " data returned by server do not follow the format defined!   ==========");
                }
            }

            if (disableGlobalListener || globalListener == null || globalListener == this) {
                // The header may be null when the reply could not be mapped onto ResponseHeader at
                // all.
                onParseFailed(jr.getResponseHeader());
            } else {
                if (globalListener.parseFailed(jr)) {
                    onParseFailed(jr.getResponseHeader());
                }
            }
            this.response();

            return true;
        }

        /**
         * HTTP请求响应失败 （例如 网络出错时，就返回到这里）
         *
         * @param error
         * @return
         */
        protected boolean responseError(VolleyError error) {
            // Stored before the callbacks so getErrorStatusCode works inside onResponseError; the
            // message text comes from VolleyErrorHelper with the application context.
            volleyError = error;
            if (disableGlobalListener || globalListener == null || globalListener == this) {
                onResponseError(VolleyErrorHelper.getMessage(error, Utils.getApplicationContext()));
            } else {
                if (globalListener.responseError(error)) {
                    onResponseError(VolleyErrorHelper.getMessage(error, Utils.getApplicationContext()));
                }
            }
            this.response();
            return true;
        }

        @Nullable
        protected Integer getErrorStatusCode() {
            // Null when no error was recorded or Volley had no HTTP response; otherwise the
            // status, such as 500.
            if (volleyError == null || volleyError.networkResponse == null) {
                return null;
            } else {
                return volleyError.networkResponse.statusCode;
            }
        }

        /**
         * 获取{@link VolleyError}对象
         *
         * @return {@link VolleyError}
         */
        public VolleyError getVolleyError() {
            return volleyError;
        }

        /**
         * 发送之前的最后一道把关，返回false时不发送请求
         * <p>
         * 调用时机：JsonRequest的发送请求之前调用并处理
         */
        protected boolean beforeSend() {

            // Unlike the other relays, a false from the global listener is passed on, so a global
            // veto stops every request. This listener's own OnBeforeSend cannot veto, because it
            // returns nothing.
            if (disableGlobalListener || globalListener == null || globalListener == this) {
                OnBeforeSend();
            } else {
                if (globalListener.beforeSend()) {
                    OnBeforeSend();
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * 发送JsonRequest前的操作
         */
        protected void OnBeforeSend() {
        }

        /**
         * 在该函数中，我们做请求返回的全局的处理
         *
         * @return
         */
        protected boolean response() {
            // Called at the end of each result path, after the result hook, so OnResponse runs
            // once per reply whatever its outcome.
            if (disableGlobalListener || globalListener == null || globalListener == this) {
                OnResponse();
            } else {
                OnResponse();
            }
            return true;
        }

        /**
         * 请求收到任何返回的操作
         */
        protected void OnResponse() {
        }

    }


    /**
     * Holds the msg and code fields that sit beside data in every reply; Gson fills it from the
     * whole reply and ignores the other keys.
     */
    public static class ResponseHeader {
        @SerializedName(value = "msg")
        public String msg;
        @SerializedName(value = "code")
        public int code;


        /**
         * These defaults make a reply without msg or code count as failed: "" is not "ok" and -1
         * is not 0.
         */
        public ResponseHeader() {
            msg = "";
            code = -1;
        }

        public boolean isMsgOK() {
            // A null msg, as from an explicit JSON null, counts as not OK.
            if (msg == null) {
                return false;
            }
            return msg.equals("ok");
        }

        public boolean isCodeOK() {
            return code == 0;
        }

        @Override
        public String toString() {
            return "code: " + code + "," + "msg: " + msg;
        }
    }

}
