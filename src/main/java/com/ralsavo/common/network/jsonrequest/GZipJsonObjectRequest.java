/*
 * Volley JSON object request that inflates gzip response bodies itself and can send a form-encoded
 * map instead of a JSON body. parseNetworkResponse stores the response headers, then either hands
 * the body to the parent's JSON parsing or decompresses and parses it here. A map given to the
 * second constructor switches getBody and getBodyContentType to form encoding, and getRequestBody
 * builds that text.
 */
package com.ralsavo.common.network.jsonrequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.common.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GZipJsonObjectRequest extends JsonObjectRequest {


    public GZipJsonObjectRequest(String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    /**
     * The parent gets a null JSON body; a null map makes getBody and getBodyContentType fall back
     * to the parent's behaviour.
     */
    public GZipJsonObjectRequest(int method, String url, Map<String, String> mapBody,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);

        mapRequestBody = mapBody;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        //保存响应头里面的参数
        reponseHeaders = response.headers;

        // Headers were stored first, so getReponseHeaders returns them even when parsing below
        // fails.
        Response<JSONObject> returnResponse = null;
        //解析响应头里面的Content-Encoding来判断是否是gzip数据
        String strHead = reponseHeaders.get("Content-Encoding");
        // Only the exact value gzip triggers decompression here; a missing header or any other
        // spelling goes to the parent parser.
        if (strHead == null || !strHead.equals("gzip")) {
            //一般的json格式
            returnResponse = super.parseNetworkResponse(response);
        }
        else
        {
            //gzip格式
            StringBuilder builder = new StringBuilder();
            // Declared outside the try so the catch can close it when reading fails partway.
            GZIPInputStream gstream=null;
            try {
                gstream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader reader = new InputStreamReader(gstream, HttpHeaderParser.parseCharset(response.headers,PROTOCOL_CHARSET));
                BufferedReader in = new BufferedReader(reader);
                String read = "";
                while ((read = in.readLine()) != null) {
                    // readLine strips line ends, so each line gets \r\n back; JSON treats that as
                    // whitespace, so the parsed object does not change.
                    builder.append(read + "\r\n");
                }

                reader.close();
                in.close();
                gstream.close();

            } catch (IOException e) {
                if (gstream != null) {
                    try {
                        gstream.close();
                    } catch (IOException ignored) {
                    }
                }
                // An unreadable gzip stream yields a ParseError response instead of throwing.
                return Response.error(new ParseError(e));
            }

            try {
                // The reader already decoded with the Content-Type charset, or PROTOCOL_CHARSET
                // when none is given, so the text is parsed as it is.
                returnResponse = Response
                        .success(new JSONObject(builder.toString()), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException je) {
                returnResponse = Response.error(new ParseError(je));
            }
        }

        return returnResponse;
    }

    /**
     * Replaced on every parse; null until a response has been parsed.
     */
    private Map<String, String> reponseHeaders = null;

    /**
     * 获取保存的响应头
     */
    public Map<String, String> getReponseHeaders() {
        return reponseHeaders;
    }

    /**
     * Non-null only when the map constructor received a non-null map; it selects body and content
     * type.
     */
    private Map<String, String> mapRequestBody = null;   //Post的数据
    /**
     * This type is declared for requests built from mapRequestBody, because their body is form fields rather than JSON.
     */
    private static final String PROTOCOL_CONTENT_TYPE_FORMDATA =
            String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    @Override
    public String getBodyContentType() {
        return mapRequestBody != null ? PROTOCOL_CONTENT_TYPE_FORMDATA : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        // Only the map constructor sets mapRequestBody; other requests send their JSON body.
        if (mapRequestBody != null) {
            // Values are URL-encoded here; keys are appended as they are.
            String strbody = getRequestBody(true);
            return strbody.getBytes();
        } else {
            return super.getBody();
        }
    }

    /**
     * 获取请求的Body数据，并且可以选择是否URLEncode
     */
    protected String getRequestBody(boolean UrlEncode) {
        StringBuilder strbuilder = new StringBuilder();
        // Entries follow the map's iteration order; without encoding, {ocode=42, page=1} in that
        // order gives ocode=42&page=1.
        Iterator<Map.Entry<String, String>> entries = mapRequestBody.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = entries.next();
            strbuilder.append(entry.getKey());
            strbuilder.append("=");
            // A null value writes key= and then & directly, whether or not more entries follow.
            if (entry.getValue() == null) {
                strbuilder.append("&");
                continue;
            }
            String strItemValue = "";
            if (UrlEncode) {
                strItemValue = Utils.URLEncode(entry.getValue().toString());
            } else {
                strItemValue = entry.getValue().toString();
            }

            strbuilder.append(strItemValue);

            // The separator goes only between entries, so a non-null last value ends the text
            // without &.
            if (entries.hasNext()) {
                strbuilder.append("&");
            }
        }

        return strbuilder.toString();
    }
}
