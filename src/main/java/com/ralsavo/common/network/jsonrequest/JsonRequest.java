/*
 * Base for typed JSON calls sent through Volley. A subclass fills the method, command, query
 * parameters and body in onRequest, and buildJsonRequest turns them into a GZipJsonObjectRequest
 * whose URL and body are signed by Md5Algorithm with the shared clock offset longDT. When a reply
 * arrives, its Date header updates longDT and the top-level code and msg are read into a
 * ResponseHeader. Only when msg is "ok" and code is 0 is the data field converted with Gson into
 * the class taken from the subclass's generic argument. The outcome goes to an OnResponseListener,
 * which may first hand each callback to a static global listener that can stop it. Header values
 * come from a JsonRequestConfig, and the constructor requires a default config to have been set
 * with setDefaultJrConfig.
 */
package com.ralsavo.common.network.jsonrequest;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.Md5Algorithm;
import com.ralsavo.common.utils.LogP;
import com.ralsavo.common.utils.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest<TRECEIVE>
{
	public final static String TAG = "JsonRequest";

	/**
	 * 时间差，被设计的意图是用于计算在设备的Date Time不够准的情况下，设备时间与Server时间的差距， longDT = longDeviceTime - longServerTime.<br>
	 * 如果要获取Server上的时间，用(longDeviceTime.getTime() - JsonRequest.getLongDT())一般情况下也可以反映出更为准确的时间.<br>
	 * 第一次请求的时候，longDT为0。<br>
	 * 更新longDT见updateDT方法。<br>
	 */
	protected static long longDT = 0;

	/**
	 * 默认构造方法的config，由JsonRequest.setDefaultJrConfig进行设置。<br>
	 * 在各个项目中，应当有一个JsonRequestConfigImpl来继承JsonRequestConfig。这个JsonRequestConfigImpl应该在MainActivity中被初始化， <br>
	 * 然后在MainActivity中调用JsonRequest.setDefaultJrConfig(new JsonRequestConfigImpl())。<br>
	 * 在JsonRequestConfigImpl中可以设置UserId, DeviceId等，以后在Request中对于以上JsonRequestConfig中已经提供的字段不需要再次setter.<br>
	 * 在之后指定别的config对JsonRequest的Request相关字段进行覆盖，可以在构造方法内再次传入。
	 */
	private static JsonRequestConfig jsonRequestConfigDefault = null;

	/**
	 * 所谓JsonRequest的JrConfig，都是针对的请求头中相应字段的值。<br>
	 * 
	 */
	public static JsonRequestConfig getJsonRequestConfigDefault()
	{
		return jsonRequestConfigDefault;
	}

	public static void setDefaultJrConfig(JsonRequestConfig jrConfigDefault)
	{
		JsonRequest.jsonRequestConfigDefault = jrConfigDefault;
	}

	/**
	 * Target type Gson converts the data field into. The constructor fills it from the subclass's
	 * generic argument, or setClassTRECEIVE sets it, and buildJsonRequest throws if it is still
	 * null.
	 */
	private Class<TRECEIVE> classTRECEIVE;

	/**
	 * If request is GZip-Accepted, the response will be first decompressed and then read by inputstream.
	 */
	private boolean isRequestGZipResponse = true;

	/**
	 * The JsonRequestConfig instance which this Request is using.
	 */
	private JsonRequestConfig mJsonRequestConfig = null;

	/**
	 * Value of the platform's http.agent system property; getRequestHeader appends '/' and the app
	 * version name to it.
	 */
	protected final String USER_AGENT = System.getProperty("http.agent");

	/**
	 * Last parsed data object. It is set to null when conversion yields nothing and left unchanged
	 * when the header check fails.
	 */
	public TRECEIVE mReceive = null;

	/**
	 * Volley Request.Method constant; the constructor sets GET.
	 */
	protected int nRequestMethod = 0;
	/**
	 * URL prefix ending in '/', to which the command is appended with no separator.
	 */
	protected String strRequestHost = "";
	/**
	 * Command path kept without a leading '/', because every setRequest overload strips it.
	 */
	protected String strRequestCommand = "";
	/**
	 * Query parameters. As a HashMap, their order in the URL follows hashing, not insertion.
	 */
	protected Map<String, String> mapRequestParameter = new HashMap<String, String>();

	/**
	 * Cached signed URL; getRequestUrl builds it only while this is empty.
	 */
	protected String strRequestUrl = "";
	/**
	 * Form body, replaced by its signed version in buildRequestBody.
	 */
	protected Map<String, String> mapRequestBody = new HashMap<String, String>();

	/**
	 * Token, device id and user id strings are joined by getZJToken into the zjtoken header.
	 */
	protected String strRequestHeaderToken = "";
	protected String strRequestHeaderDeviceID = "";
	/**
	 * Empty when the config reports user id -1, so the zjtoken user part is blank.
	 */
	protected String strRequestHeaderUserID = "";
	/**
	 * Sent as the user_id header and stays -1 when no config is given; storeID below works the
	 * same way for store_id.
	 */
	protected int userID = -1;
	protected int storeID = -1;

	/**
	 * 保存服务器返回的原始JSONObject响应对象。由JsonRequest自行处理解析。<br>
	 * 可以通过getJsonResponse()获取。
	 */
	protected JSONObject jsonResponse = null;

	/**
	 * 服务器返回的Response Header。
	 */
	protected ResponseHeader responseHeader = null;

	public JSONObject getJsonResponse()
	{
		return jsonResponse;
	}

	/**
	 * 服务器返回的Response Header内容。
	 */
	public ResponseHeader getResponseHeader()
	{
		return responseHeader;
	}

	protected abstract void onRequest();

	/**
	 * Sets only the method and command. A null command is logged, nothing changes and false is
	 * returned.
	 */
	protected boolean setRequest(int nMethod, String szCommand)
	{
		if (null == szCommand)
		{
			LogP.e(TAG, "cmd == null");
			return false;
		}

		// Every overload strips a leading '/'. buildRequestBody adds one back when signing,
		// and the URL is host + command, so the host carries the slash.
		if (szCommand.startsWith("/"))
		{
			szCommand = szCommand.substring(1, szCommand.length());
		}

		nRequestMethod = nMethod;
		strRequestCommand = szCommand;

		return true;
	}

	/**
	 * Replaces the query parameters with a copy of the given map; a null map keeps the old ones
	 * and returns false.
	 */
	protected boolean setRequestParams(Map<String, String> mapParameters)
	{
		if (null == mapParameters)
		{
			return false;
		}

		mapRequestParameter = new HashMap<String, String>(mapParameters);
		return true;
	}

	protected void putRequestParam(String strKey, String strValue)
	{
		if (mapRequestParameter != null)
		{
			mapRequestParameter.put(strKey, strValue);
		}
	}

	protected void removeRequestParam(String strKey)
	{
		if (mapRequestParameter != null)
		{
			mapRequestParameter.remove(strKey);
		}
	}

	/**
	 * Same as setRequestParams but for the body map.
	 */
	protected boolean setRequestBodies(Map<String, String> mapParameters)
	{
		if (null == mapParameters)
		{
			return false;
		}

		mapRequestBody = new HashMap<String, String>(mapParameters);
		return true;
	}

	protected void putRequestBody(String strKey, String strValue)
	{
		if (mapRequestBody != null)
		{
			mapRequestBody.put(strKey, strValue);
		}
	}

	protected void removeRequestBody(String strKey)
	{
		if (mapRequestBody != null)
		{
			mapRequestBody.remove(strKey);
		}
	}

	public String getStrRequestHost()
	{
		return strRequestHost;
	}

	/**
	 * 可以设置Request的Host前缀。
	 * 
	 * @throws IllegalArgumentException
	 *             strRequestHost没有以'/'结尾就会抛出异常。
	 */
	public void setStrRequestHost(String strRequestHost)
	{
		// The URL is formed as host + command with nothing between them, so a host without a
		// trailing '/' would merge into the command.
		if (!strRequestHost.endsWith("/"))
		{
			throw new IllegalArgumentException("Request Host should end with '/'");
		}
		this.strRequestHost = strRequestHost;
	}

	/**
	 * Like the two-argument form, but also copies the parameter map when it is not null; a null
	 * map leaves the current parameters in place.
	 */
	protected boolean setRequest(int nMethod, String szCommand, Map<String, String> mapParameters)
	{
		if (null == szCommand)
		{
			LogP.e(TAG, "cmd == null");
			return false;
		}

		nRequestMethod = nMethod;
		strRequestCommand = szCommand.startsWith("/") ? szCommand.substring(1) : szCommand;

		if (null != mapParameters)
		{
			mapRequestParameter = new HashMap<String, String>(mapParameters);
		}

		return true;
	}

	/**
	 * The body map is stored as given, not copied, so putRequestBody and removeRequestBody change
	 * the caller's map until buildRequestBody replaces the field with the signed copy.
	 */
	protected boolean setRequest(int nMethod, String szCommand, Map<String, String> mapParameters, Map<String, String> mapBody)
	{
		if (null == szCommand)
		{
			LogP.e(TAG, "cmd == null");
			return false;
		}

		nRequestMethod = nMethod;
		strRequestCommand = szCommand.startsWith("/") ? szCommand.substring(1) : szCommand;

		if (null != mapParameters)
		{
			mapRequestParameter = new HashMap<String, String>(mapParameters);
		}

		if (null != mapBody)
		{
			mapRequestBody = mapBody;
		}

		return true;
	}

	/**
	 * Only decides whether getRequestHeader adds Accept-Encoding.
	 */
	public void setIsRequestGZipResponse(boolean bIsRequestGZipResponse)
	{
		isRequestGZipResponse = bIsRequestGZipResponse;
	}

	/**
	 * Copies token, device id, user id and store id from the config into this request's header
	 * fields, as the constructor does. A null config clears only the stored reference and keeps
	 * the earlier header values.
	 */
	public void setmJsonRequestConfig(JsonRequestConfig mJsonRequestConfig)
	{
		this.mJsonRequestConfig = mJsonRequestConfig;

		if (this.mJsonRequestConfig != null)
		{
			strRequestHeaderToken = mJsonRequestConfig.getToken();
			strRequestHeaderDeviceID = mJsonRequestConfig.getDeviceID();
			// User id -1 means none: the zjtoken user part becomes empty, while userID itself
			// still holds -1.
			if (mJsonRequestConfig.getUserID() == -1)
			{
				strRequestHeaderUserID = "";
			}
			else
			{
				strRequestHeaderUserID = "" + mJsonRequestConfig.getUserID();
			}
			userID = mJsonRequestConfig.getUserID();
			storeID = mJsonRequestConfig.getStoreID();
		}
	}

	/**
	 * 供子类覆盖的回调，默认不做任何处理。
	 * 
	 * @param content
	 *            JSON网络请求后得到的回复实例。
	 */
	public void onReceive(JSONObject content)
	{

	}

	/**
	 * Also gives the listener a back-reference to this request, which it exposes through
	 * getJsonRequest.
	 */
	public void setIOnResponseListener(OnResponseListener onResponseListener)
	{
		this.onResponseListener = onResponseListener;
		if (onResponseListener != null)
		{
			this.onResponseListener.setJsonRequest(this);
		}
	}

	private OnResponseListener onResponseListener = null;

	/**
	 * Builds with the listener set earlier through setIOnResponseListener, which may be null.
	 */
	public JsonObjectRequest buildJsonRequest()
	{
		return buildJsonRequest(onResponseListener);
	}

	/**
	 * 服务器返回数据时，解析到data后，自动将data内容转换成相应的bean。一般情况下，无需改动。<br>
	 * 有一种特殊情况data返回直接就是String，这时需要在此方法中重写解析步骤。
	 */
	protected Object OnParseData(JSONObject resp)
	{
		Object recv = null;
		Gson gson = new Gson();
		try
		{
			// Gson gets the data value's JSON text, so classTRECEIVE must match its shape: an
			// object class for a JSONObject, an array class for a JSONArray. Any other value, a
			// missing data key or a Gson error leaves null, which the caller reports as a parse
			// failure.
			if (resp.get("data") instanceof JSONObject)
			{
				recv = gson.fromJson(resp.getJSONObject("data").toString(), classTRECEIVE);
			}
			else if (resp.get("data") instanceof JSONArray)
			{
				recv = gson.fromJson(resp.getJSONArray("data").toString(), classTRECEIVE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return recv;
	}

	/**
	 * The last built request; the response callbacks read the HTTP response headers from it.
	 */
	private GZipJsonObjectRequest jsonObjectRequest;

	public GZipJsonObjectRequest getJsonObjectRequest()
	{
		return jsonObjectRequest;
	}

	/**
	 * Steps run in order: the listener is attached, onRequest lets the subclass fill the command
	 * and maps, and the URL and body are signed. Only then is the Volley request created, because
	 * its constructor takes the finished URL and body.
	 */
	public JsonObjectRequest buildJsonRequest(final OnResponseListener<TRECEIVE> onResponseListener)
	{
		setIOnResponseListener(onResponseListener);

		if (onResponseListener == null)
		{
			LogP.w(TAG, "OnResponseListener listener == null");
		}

		// Subclass hook that must call setRequest and add parameters; it runs before the checks
		// below so they see its values.
		onRequest();

		if (classTRECEIVE == null)
		{
			throw new IllegalArgumentException(
					"classTRECEIVE is null! It must be set by Generics in constructor or  by calling setClassTRECEIVE mannually (If the data received is in array type).");
		}

		// Only logged; the request is still built with whatever host and command exist.
		if (strRequestHost == null || strRequestCommand == null || strRequestHost.length() == 0 || strRequestCommand.length() == 0)
		{
			LogP.e(TAG, "HTTPRequest error, requestHost: " + (strRequestHost == null ? "null" : strRequestHost) + " requestCommand: "
					+ (strRequestCommand == null ? "null" : strRequestCommand));
		}

		// Runs on every build, so strRequestUrl is re-signed with the current longDT each time.
		buildRequestUrl();
		// Replaces mapRequestBody with its signed form, which getRequestBody then passes to the
		// Volley request.
		buildRequestBody();
		logSend();

		// getHeaders is overridden so that headers are computed when Volley asks for them, not
		// fixed at build time.
		jsonObjectRequest = new GZipJsonObjectRequest(nRequestMethod, getRequestUrl(), getRequestBody(), new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				// The server Date header updates the shared offset before anything else, so
				// requests built after this one sign with the corrected clock.
				updateDT(jsonObjectRequest.getReponseHeaders().get("Date"));
				logGet(response);

				jsonResponse = response;

				// 尝试解析ResponeHeader.
				{
					try
					{
						Gson gson = new Gson();
						// Gson reads only the top-level code and msg fields. A field that is
						// missing keeps its default, -1 or empty, which fails isCodeOK or isMsgOK.
						responseHeader = gson.fromJson(response.toString(), ResponseHeader.class);
					}
					catch (Exception e)
					{
						// A parse exception still yields a header object. Its code stays -1, so
						// the failure reaches parseFailed through the not-OK branch below,
						// carrying this message.
						responseHeader = new ResponseHeader();
						responseHeader.msg = "服务器获取返回数据解析出错";
						LogP.d(TAG, "Got error while parsing ResponseHeader.");
					}

					if (responseHeader == null)
					{
						LogP.e(TAG, "Response parsed failed");
						if (onResponseListener != null)
						{
							onResponseListener.parseFailed(JsonRequest.this);
						}
						return;
					}
				}

				// 尝试解析data.
				try
				{
					// Data is converted only when msg equals "ok" and code is 0. For example, code
					// 0 with msg "fail", or msg "ok" with code 3, goes to parseFailed.
					if (responseHeader.isMsgOK() && responseHeader.isCodeOK())
					{
						Gson gson = new Gson();
						TRECEIVE recv = null;
						if (classTRECEIVE != null)
						{
							recv = (TRECEIVE) OnParseData(response);
						}
						else
						{
							try
							{
								if (response.getString("data").equals("{}"))
								{
									if (onResponseListener != null)
									{
										onResponseListener.parseSucceed(null);
									}
									return;
								}
							}
							catch (JSONException e1)
							{
								e1.printStackTrace();
							}
						}

						// A null conversion result counts as a failure even though the header was
						// OK; parseFailed then logs that the data did not follow the expected
						// format.
						if (recv == null)
						{
							mReceive = null;
							LogP.e(TAG, JsonRequest.this.getClass().getName() + " parsed failed!");

							if (onResponseListener != null)
							{
								onResponseListener.parseFailed(JsonRequest.this);
							}
						}
						else
						{
							mReceive = recv;

							if (onResponseListener != null)
							{
								onResponseListener.parseSucceed(mReceive);
							}
						}
					}
					else
					{
						LogP.e(TAG, JsonRequest.this.getClass().getName() + " Response parsed failed! msg = "
								+ (responseHeader.msg == null ? "null" : responseHeader.msg) + ", code = " + responseHeader.code);

						if (onResponseListener != null)
						{
							onResponseListener.parseFailed(JsonRequest.this);
						}
					}
				}
				catch (NullPointerException e)
				{
					LogP.e(TAG, "Got NullPointerException" + e.toString());
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A network response exists only when the server answered, so the HTTP status code
				// is logged only in that case.
				if (error != null)
				{
					if (error.networkResponse != null)
					{
						LogP.e(TAG, JsonRequest.this.getClass().getSimpleName() + " onErrorResponse: errorcode = " + error.networkResponse.statusCode
								+ " errorstring = " + error.toString());
					}
					else
					{
						LogP.d(TAG, JsonRequest.this.getClass().getSimpleName() + " onErrorResponse: errorstring" + error.toString());
					}
				}

				try
				{
					if (onResponseListener != null)
					{
						// responseError records the error for getErrorStatusCode and turns it into
						// a readable message for the handler.
						onResponseListener.responseError(error);
					}
				}
				catch (NullPointerException e)
				{
					LogP.e(TAG, "Got NullPointerException" + e.toString());
					e.printStackTrace();
				}
			}
		})

		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				return JsonRequest.this.getRequestHeader();
			}
		};

		return jsonObjectRequest;
	}

	public TRECEIVE getmReceive()
	{
		return mReceive;
	}

	public static long getLongDT()
	{
		return longDT;
	}

	/**
	 * 参考{@link #longDT} 用url返回的http time更新时间差。（见{@link #longDT}） <br>
	 * 目前更新时间差的逻辑被设计成：longDeviceTime - longServerTime = longDT.<br>
	 */
	public void updateDT(String datefromserver)
	{
		LogP.d(TAG, "getRequestHeader().get(\"Date\") = " + datefromserver);

		Date date = new Date();
		// A Date value that Utils cannot parse gives null and leaves longDT unchanged. Example: a
		// device clock of 10:00:05 and a server time of 10:00:00 give longDT = 5000.
		Long timstampfromserver = Utils.getTimeStampFromGMT(datefromserver);
		if (timstampfromserver != null)
		{
			longDT = date.getTime() - timstampfromserver;
		}
	}

	public void logSend()
	{
		LogP.d(TAG, "-->>" + getClass().getSimpleName() + " RequestMethod = " + nRequestMethod + " RequestUrl = " + getRequestUrl());
		// 不把zjtoken中的安全凭证写入日志
		HashMap<String, String> loggedHeader = getRequestHeader();
		// getRequestHeader builds a fresh map on each call, so removing the key here does not
		// affect the headers that are sent.
		loggedHeader.remove("zjtoken");
		LogP.d(TAG, "-->>" + getClass().getSimpleName() + " RequestHeader = " + loggedHeader.toString());
		if (mapRequestBody != null)
		{
			LogP.d(TAG, "-->>" + getClass().getSimpleName() + " RequestBody " + mapRequestBody.toString());
		}
		else
		{
			LogP.d(TAG, "-->>" + getClass().getSimpleName() + " RequestBody body is null");
		}
	}

	public void logGet(JSONObject response)
	{
		// Reads headers from the last built request, so this must run after the Volley request
		// exists.
		LogP.d(TAG, "<<--" + getClass().getSimpleName() + " ResponseHeaders = " + jsonObjectRequest.getReponseHeaders());
		LogP.d(TAG, "<<--" + getClass().getSimpleName() + " Response = " + response.toString());
	}

	protected String buildRequestUrl()
	{
		String url;

		// A non-empty raw query string is appended after '?' with values not URL-encoded, and the
		// whole URL is then signed with longDT. Example: host "H/", command "a/b" and params
		// {id=3} give "H/a/b?id=3" before signing.
		if (Utils.isStringValid(getRequestParam(false)))
		{
			url = strRequestHost + strRequestCommand + "?" + getRequestParam(false);
		}
		else
		{
			url = strRequestHost + strRequestCommand;
		}
		strRequestUrl = Md5Algorithm.getSignedUrl(url, longDT);
		return strRequestUrl;
	}

	/**
	 * Once filled, the cached URL is returned until buildRequestUrl runs again.
	 */
	protected String getRequestUrl()
	{
		if (strRequestUrl == null || strRequestUrl.length() == 0)
		{
			return buildRequestUrl();
		}
		return strRequestUrl;
	}

	/**
	 * Unsigned variant with encoded values; it is built fresh on each call and never stored.
	 */
	protected String getRequestUrlWithParamEncoded()
	{
		if (mapRequestParameter == null || mapRequestParameter.size() == 0)
		{
			return strRequestHost + strRequestCommand;
		}

		return strRequestHost + strRequestCommand + "?" + getRequestParam(true);
	}

	/**
	 * Joins entries as key=value with '&' between them and none at the end; an empty map gives "".
	 * With bEncode only the values are encoded, and keys are written as they are.
	 */
	protected String getRequestParam(boolean bEncode)
	{
		StringBuilder strbuilder = new StringBuilder();
		Set<Entry<String, String>> entries = mapRequestParameter.entrySet();
		Iterator<Entry<String, String>> iter = entries.iterator();
		while (iter.hasNext())
		{
			Entry<String, String> entry = (Entry<String, String>) iter.next();
			strbuilder.append(entry.getKey());
			strbuilder.append("=");
			if (bEncode)
			{
				strbuilder.append(Utils.URLEncode(entry.getValue().toString()));
			}
			else
			{
				strbuilder.append(entry.getValue());
			}

			if (iter.hasNext())
			{
				strbuilder.append("&");
			}
		}

		return strbuilder.toString();
	}

	/**
	 * Example: device "d1", token "t" and user id 7 give "d1`t`7"; with no user id the result is
	 * "d1`t`".
	 */
	public String getZJToken()
	{
		return strRequestHeaderDeviceID + "`" + strRequestHeaderToken + "`" + strRequestHeaderUserID;
	}

	/**
	 * 头中的zjtoken格式为：{设备id}`{安全凭证}`{用户id（没有则为空）}；由`分隔；
	 */
	protected HashMap<String, String> getRequestHeader()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("zjtoken", getZJToken());
		map.put("User-Agent", USER_AGENT + "/" + Utils.getVersionName());
		// store_id and user_id are sent as numbers even when they are -1, unlike the zjtoken user
		// part.
		map.put("store_id", String.valueOf(storeID));
		map.put("user_id", String.valueOf(userID));
		if (isRequestGZipResponse)
		{
			map.put("Accept-Encoding", "gzip,deflate,sdch");
		}
		return map;
	}

	protected Map<String, String> buildRequestBody()
	{
		// The command gets its leading '/' back for signing. The body is copied into a TreeMap so
		// the signer sees the keys in sorted order.
		mapRequestBody = Md5Algorithm.getSignedMapParams("/" + strRequestCommand, new TreeMap<String, String>(mapRequestBody), longDT);
		return mapRequestBody;
	}

	protected Map<String, String> getRequestBody()
	{
		return mapRequestBody;
	}

	public String serialize()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Returns null instead of throwing when Gson cannot build the object.
	 */
	public static JsonRequest deserialize(String strJsonRequest, Class<? extends JsonRequest> classOfRequest)
	{
		Gson gson = new Gson();

		JsonRequest and = null;
		try
		{
			and = gson.fromJson(strJsonRequest, classOfRequest);
		}
		catch (Exception e)
		{
			LogP.e(TAG, e.toString());
			e.printStackTrace();
		}
		return and;
	}

	public String getStrRequestHeaderUserID()
	{
		return strRequestHeaderUserID;
	}

	public void setStrRequestHeaderUserID(String strRequestHeaderUserID)
	{
		this.strRequestHeaderUserID = strRequestHeaderUserID;
	}

	public String getStrRequestHeaderDeviceID()
	{
		return strRequestHeaderDeviceID;
	}

	public void setStrRequestHeaderDeviceID(String strRequestHeaderDeviceID)
	{
		this.strRequestHeaderDeviceID = strRequestHeaderDeviceID;
	}

	public String getStrRequestHeaderToken()
	{
		return strRequestHeaderToken;
	}

	public void setStrRequestHeaderToken(String strRequestHeaderToken)
	{
		this.strRequestHeaderToken = strRequestHeaderToken;
	}

	public int getStoreID()
	{
		return storeID;
	}

	public void setStoreID(int storeID)
	{
		this.storeID = storeID;
	}

	public int getUserID()
	{
		return userID;
	}

	public void setUserID(int userID)
	{
		this.userID = userID;
	}

	public Class<TRECEIVE> getClassTRECEIVE()
	{
		return classTRECEIVE;
	}

	/**
	 * Takes a raw Class, so an array class such as Foo[].class can be set for array-shaped data.
	 */
	public void setClassTRECEIVE(Class classTRECEIVE)
	{
		this.classTRECEIVE = classTRECEIVE;
	}

	/**
	 * Uses the static default config.
	 */
	public JsonRequest()
	{
		this(JsonRequest.getJsonRequestConfigDefault());
	}

	@SuppressWarnings("unchecked")
	public JsonRequest(JsonRequestConfig jr)
	{
		// 尝试获取泛型<TRECEIVE>的类型，如果没有，则为null.
		{
			try
			{
				// Reads the type argument of the direct subclass, so class A extends
				// JsonRequest<Foo> yields Foo.class. A raw or deeper subclass, or an argument like
				// List<Foo>, is not a plain Class, so a cast fails and the field stays null.
				Type t = getClass().getGenericSuperclass();
				ParameterizedType pt = (ParameterizedType) t;
				Type type = (Type) pt.getActualTypeArguments()[0];
				classTRECEIVE = (Class<TRECEIVE>) type;
			}
			catch (Exception e)
			{
				classTRECEIVE = null;
			}
		}

		// Checked even when a config is passed in, so setDefaultJrConfig must be called before any
		// request is created.
		if (jsonRequestConfigDefault == null)
		{
			throw new IllegalArgumentException("You must call JsonRequest.setDefaultJrConfig() to set a default JsonRequestConfig for JsonRequest before usage");
		}

		mJsonRequestConfig = jr;

		nRequestMethod = Request.Method.GET;

		// The host is looked up once here by this class's simple name; setStrRequestHost can
		// replace it later.
		strRequestHost = JsonRequestHostManager.getInstance().getHost(this);

		if (jr != null)
		{
			strRequestHeaderToken = jr.getToken();
			strRequestHeaderDeviceID = jr.getDeviceID();
			if (jr.getUserID() == -1)
			{
				strRequestHeaderUserID = "";
			}
			else
			{
				strRequestHeaderUserID = "" + jr.getUserID();
			}
			userID = jr.getUserID();
			storeID = jr.getStoreID();
		}
		else
		{
			strRequestHeaderToken = "";
			strRequestHeaderDeviceID = "";
			strRequestHeaderUserID = "";
			userID = -1;
			storeID = -1;
		}

	}

	/**
	 * Receives one of three outcomes of a request. Each entry method first offers the event to the
	 * static global listener unless that listener is disabled or absent, and calls the subclass's
	 * abstract handler only when there is no global listener or it returned true.
	 */
	public static abstract class OnResponseListener<TRECEIVE>
	{
		public final static String TAG = "OnResponseListener";

		/**
		 * Shared by all listeners; when true, every entry method skips the global listener.
		 */
		private static boolean disableGlobalListener = false;
		/**
		 * 设置JsonRequest.OnResponseListener的全局响应监听者。<br>
		 * 此监听者的parseSucceed、parseFailed和responseError会在Request默认的OnResponseListener中的响应之前被调用。<br>
		 * 如果不希望调用全局监听者，可以在停止使用全局监听者之前调用OnResponseListener.disableGlobalListener(true)。<br>
		 * <b>注意：</b><br>
		 * <ul>
		 * <li>如果全局监听者的parseSucceed、parseFailed和responseError的任何一个方法返回的是false（parseSucceed返回true的状态下，onParseSucceed才会被调用）， <br>
		 * 派生并重写的的对应方法，在Request内部将不会被调用。</li>
		 * <li>globalListener的引用不应该在Android生命周期内停止使用。因为网络请求随时进行，解析或请求失败返回，都是有<b>可能</b>在Activity destroy之后才被回调。
		 * 这样会带来两个问题：1、NullPointerException，2、Memory Leak.</li>
		 * <ul>
		 */
		public static void disableGlobalListener(boolean bDisable)
		{
			disableGlobalListener = bDisable;
		}

		/**
		 * JsonRequest.OnResponseListener.Response处理的全局监听者。<br>
		 * 用法参考{@link #setGlobalListener(OnResponseListener)}
		 */
		public static OnResponseListener<Object> getGlobalListener()
		{
			return globalListener;
		}

		private static OnResponseListener<Object> globalListener = null;

		/**
		 * 设置JsonRequest.OnResponseListener的全局响应监听者。<br>
		 * 此监听者的parseSucceed、parseFailed和responseError会在Request默认的OnResponseListener中的响应之前被调用。<br>
		 * 如果不希望调用全局监听者，可以在停止使用全局监听者之前调用OnResponseListener.disableGlobalListener(true)。<br>
		 * <b>注意：</b><br>
		 * <ul>
		 * <li>如果全局监听者的parseSucceed、parseFailed和responseError的任何一个方法返回的是false（parseSucceed返回true的状态下，onParseSucceed才会被调用）， <br>
		 * 派生并重写的的对应方法，在Request内部将不会被调用。</li>
		 * <li>globalListener的引用不应该在Android生命周期内停止使用。因为网络请求随时进行，解析或请求失败返回，都是有<b>可能</b>在Activity destroy之后才被回调。
		 * 这样会带来两个问题：1、NullPointerException，2、Memory Leak.</li>
		 * <ul>
		 * <b>例如</b>，在全局Listener（继承JsonRequest.OnResponseListener的MainController）中定义一个静态全局对象 private static MainController
		 * instance = this; 那么其他的Controller在初始化或初次使用的時候均可以：<br>
		 * JsonRequest.OnResponseListener.setGlobalListener(MainController.instance);
		 * 当然如果不愿意这么麻烦的话，可以在各个Controller初次被调用的時候，检验global listner是否为空，不为空则调用set方法进行设置即可。
		 */
		public static void setGlobalListener(OnResponseListener<Object> listener)
		{
			globalListener = listener;
		}

		/**
		 * 暴露给外界一个获取本身的JsonRequest的引用以便查看request本身的情况。<br>
		 * 此引用仅用于查看相关JsonRequest的详细情况，例如header, body, getJsonRequestConfigDefault(), 网络请求状况, etc.<br>
		 * 禁止外界对JsonRequest进行设值，不应该对JsonRequest本身的任何东西进行修改。
		 */
		public JsonRequest getJsonRequest()
		{
			return jsonRequest;
		}

		public void setJsonRequest(JsonRequest jsonRequest)
		{
			this.jsonRequest = jsonRequest;
		}

		private JsonRequest jsonRequest = null;

		private VolleyError volleyError = null;

		/**
		 * 当parseSucceed被调用的时候，onParseSucceed也会被调用，并把解析到的mReceive对象作为参数传递过去。如果全局监听者返回false，则onParseSucceed不会被调用。
		 * 
		 * @see #onParseSucceed(Object)
		 */
		protected boolean parseSucceed(TRECEIVE mReceive)
		{
			// 此callback用于Global Listener，会在非Global listner的OnParseSucceed之前被调用，如果此处调用时返回true则continue，false则终止。
			if (disableGlobalListener || globalListener == null)
			{
				onParseSucceed(mReceive);
			}
			else
			{
				// The base entry methods return true after their own dispatch, so only an override
				// can make the global listener stop the subclass handler.
				if (globalListener.parseSucceed(mReceive))
				{
					onParseSucceed(mReceive);
				}
			}

			return true;
		}

		/**
		 * Parse failed。当parseFailed被调用的时候，onParseFaled也会被调用。如果全局监听者返回false，则onParseFailed不会被调用。
		 * 
		 * @see #onParseFailed(ResponseHeader)
		 */
		protected boolean parseFailed(JsonRequest jsonRequest)
		{
			ResponseHeader responseHeader = jsonRequest.getResponseHeader();
			// Here the header's msg was "ok" yet the request still failed, either from a non-zero
			// code or from data that could not be converted.
			if (responseHeader != null && responseHeader.msg != null && responseHeader.msg.equals("ok"))
			{
				LogP.d(TAG, "Something very shit happpened, The api " + getClass().getSimpleName()
						+ " data returned by server do not follow the format defined!");
			}

			// 此callback用于Global Listener，会在非Global listner的OnParseFailed之前被调用，如果此处调用时返回true则continue，false则终止。
			if (disableGlobalListener || globalListener == null)
			{
				// The handler gets the request's ResponseHeader, which is the fallback header with
				// the parse-error message when Gson could not read the reply.
				onParseFailed(jsonRequest.getResponseHeader());
			}
			else
			{
				if (globalListener.parseFailed(jsonRequest))
				{
					onParseFailed(jsonRequest.getResponseHeader());
				}
			}

			return true;
		}

		/**
		 * Response error。全局监听者返回true将继续调用onResponseError. 返回false将终止调用。
		 * 
		 * @see #onResponseError(String)
		 */
		protected boolean responseError(VolleyError error)
		{
			// 此callback用于Global Listener，会在非Global listner的responseError之前被调用，如果此处调用时返回true则continue，false则终止。
			this.volleyError = error;
			// The error is stored first, so getErrorStatusCode and getVolleyError already work
			// inside onResponseError.
			if (disableGlobalListener || globalListener == null)
			{
				// VolleyErrorHelper turns the error into message text using the application
				// context.
				onResponseError(VolleyErrorHelper.getMessage(error, Utils.getApplicationContext()));
			}
			else
			{
				if (globalListener.responseError(error))
				{
					onResponseError(VolleyErrorHelper.getMessage(error, Utils.getApplicationContext()));
				}
			}

			return true;
		}

		abstract public void onResponseError(String errorMesse);

		abstract public void onParseFailed(@Nullable ResponseHeader responseHeader);

		/**
		 * Get the parsed object.
		 */
		abstract public void onParseSucceed(TRECEIVE mReceive);

		/**
		 * Get error http status code by this method.
		 */
		protected @Nullable
		Integer getErrorStatusCode()
		{
			// Null both when no error has been recorded and when the failure came with no HTTP
			// response.
			return volleyError == null || volleyError.networkResponse == null ? null : volleyError.networkResponse.statusCode;
		}

		public VolleyError getVolleyError()
		{
			return volleyError;
		}
	}

	/**
	 * The response header inner the json content which represents network status code and error message.
	 */
	public static class ResponseHeader
	{
		/**
		 * code and msg are the reply's top-level fields. Their defaults, -1 and empty, both count
		 * as not OK.
		 */
		@SerializedName("code")
		public int code = -1;
		@SerializedName("msg")
		public String msg = "";

		/**
		 * Valid when 'msg':'ok', invalid otherwise.
		 */
		public boolean isMsgOK()
		{
			return msg != null && msg.equals("ok");
		}

		/**
		 * Network status is OK (code == 0).
		 */
		public boolean isCodeOK()
		{
			return code == 0;
		}

		@Override
		public String toString()
		{
			return "code: " + code + ",msg: " + msg;
		}
	}

}
