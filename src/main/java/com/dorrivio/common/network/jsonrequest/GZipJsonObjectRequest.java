/*
 * A Volley JSON request that can send either a form-encoded map or a JSON body. The two
 * constructors choose the mode by leaving mapRequestBody set or null, and getBody and
 * getBodyContentType both branch on that field. Responses whose Content-Encoding is gzip are
 * unpacked and parsed here; any other response goes to the parent parser. The last raw response
 * and its headers are kept for callers to read after parsing.
 */
package com.dorrivio.common.network.jsonrequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorrivio.common.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式数据请求，数据在body，以'&'相连的'键=值'对传参
 *
 */
public class GZipJsonObjectRequest extends JsonObjectRequest {

    /**请求体参数**/
    private Map<String, String> mapRequestBody = null;
    /**提交数据的类型**/
    private static final String PROTOCOL_CONTENT_TYPE_FORMDATA = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
	
    /**每次数据传递完毕的时候赋值**/
    private NetworkResponse networkResponse = null;
    /**
     * Set together with networkResponse on each parse. Both stay null until a response arrives.
     */
    private Map<String, String> reponseHeaders = null;

	/**
	 * Passes a null JSON body to the parent, so the body and content type come from mapBody
	 * instead.
	 */
	public GZipJsonObjectRequest(int method, String url, Map<String, String> mapBody,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, (JSONObject) null, listener, errorListener);
		mapRequestBody = mapBody;
	}

	/**
	 * mapRequestBody stays null here, so the JSON body goes out as JSON.
	 */
	public GZipJsonObjectRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}
	
	@Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Saved before decoding, so the getters expose the response even when parsing then fails.
		networkResponse = response;
		reponseHeaders = response.headers;
		
		String strEncode = reponseHeaders.get("Content-Encoding");
		Response<JSONObject> retResp;
		// Only the exact value "gzip" is unpacked here. Any other value, or a missing header, uses
		// the parent's plain parsing.
		if(strEncode != null && strEncode.equals("gzip")) {
            StringBuilder buf = new StringBuilder();
            try {
				GZIPInputStream gzin = new GZIPInputStream(new ByteArrayInputStream(response.data));
	            InputStreamReader isr = new InputStreamReader(gzin,
	                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
	            BufferedReader br = new BufferedReader(isr);
	            String ln = "";
	            while ((ln = br.readLine()) != null)
	                buf.append(ln + "\r\n");
	            isr.close();
	            br.close();
	            gzin.close();
			} catch (IOException e) {
				// Corrupt gzip data or a read failure is reported to the error listener as a
				// ParseError.
				return Response.error(new ParseError(e));
			}
            try {
	            // The reader already decoded with the Content-Type charset (an unknown one fails
	            // there as a ParseError), so the text is parsed as it is.
	            retResp = Response.success(new JSONObject(buf.toString()),
	                    HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException je) {
                retResp = Response.error(new ParseError(je));
            }
            return retResp;
		} else {
            return super.parseNetworkResponse(response);
		}
    }

	/**
	 * 获取返回数据
	 * @return NetworkResponse
	 */
	public NetworkResponse getNetworkResponse() {
		return networkResponse;
	}
	
	/**
	 * 获取返回的头信息
	 * @return Map
	 */
	public Map<String, String> getReponseHeaders() {
		return reponseHeaders;
	}
	
	@Override
	public String getBodyContentType() {
		// Form-encoded UTF-8 for a form body; requests from the JSON constructor declare JSON.
		return mapRequestBody != null ? PROTOCOL_CONTENT_TYPE_FORMDATA : super.getBodyContentType();
	}

	/**
	 * 获取post方法的值，将map的值连成string
	 */
	@Override
	public byte[] getBody() {
		// A null map means the JSON constructor was used, so the parent's JSON body is sent
		// unchanged.
		if (mapRequestBody == null)
			return super.getBody();

		String strbody = getRequestBody(true);
		// Converts the text with the platform default charset.
		return strbody.getBytes();
	}
    
	/**
	 * Joins the entries in the map's iteration order as key=value pairs separated by '&'. Keys are
	 * never encoded; values are URL-encoded through Utils when bEncode is true. A null value
	 * writes "key=&" at once, so {a=null} yields "a=&". {a=1, b=2} yields "a=1&b=2".
	 */
	protected String getRequestBody(boolean bEncode){
		StringBuilder strbuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> entries = mapRequestBody.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();   
			strbuilder.append(entry.getKey());
			strbuilder.append("=");
			if (entry.getValue() == null) {
				strbuilder.append("&");
				continue;
			}

			if (bEncode) {
				strbuilder.append(Utils.URLEncode(entry.getValue().toString()));
			} else {
				strbuilder.append(entry.getValue());
			}
			// Adds the separator only when another entry follows, so a non-null last value leaves
			// no trailing '&'.
			if (entries.hasNext()) {
				strbuilder.append("&");
			}
		}
		return strbuilder.toString();    
	}
}
