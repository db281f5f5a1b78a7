/*
 * Base for API calls: subclasses set METHOD, COMMAND and optionally PARAMETER or POST parameters,
 * then buildJsonRequest wraps them in a Volley JsonObjectRequest sent to HOST. On a response it
 * reads "code" and "msg" into header; msg "ok" runs onReceive and then the listener's onSucceed,
 * any other msg goes to onFailed, and transport errors go to onError. Token, device id and user id
 * are static, shared by every request and sent in the "zjtoken" header.
 */
package com.ralsavo.customer.data;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.models.AccountManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonRequest
{
    static final String TAG = "JsonRequest";

    public static class JsonHeader
    {
        public int 	    code;		//错误代码
        public String msg;		//错误信息

        @Override
        public String toString(){
            return "code: " + code + ",msg: " + msg;
        }
    }
    public JsonHeader 		header;

    /**
     * COMMAND and PARAMETER are appended with no separator, so COMMAND must start with "/".
     */
    public static String HOST;

    // 获取各个独立str用的非静态变量
    protected String		COMMAND 		= "";
    protected String 		PARAMETER 		= "";
    protected int 			METHOD 			= Request.Method.GET;
    private IOnResponseListener listener 	=null;

    protected JSONObject jsonContent = new JSONObject();

    /**
     * Used only for POST; otherwise, or when null, the request has no body.
     */
    protected Map<String, String> paramsPost = null;

    /**
     * Static, so every instance shares these; buildJsonRequest overwrites token and user_id from
     * AccountManager, so setToken and setUserID values last only until the next build, while
     * device_id changes only through setDeviceID.
     */
    private static String token = "";
    private static String device_id = "";
    private static String user_id = "";

    static {
            HOST = "http://api.shop.example";
    }

   public static void setDeviceID(String id)
   {
       device_id = id;
   }

    public static String getDeviceID(){
        return device_id;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }
    public static String getToken(){
       return token;
    }

    public static void setUserID(String id)
    {
        user_id = id;
    }

    public static String getUserID()
    {
        return user_id;
    }


    protected void setJsonContent(JSONObject jo)
    {
        jsonContent = jo;
    }

    // subclasses override this to parse the response
    public void onReceive(JSONObject content)
    {
    }

    protected void setPostParams(Map<String, String> params)
    {
        paramsPost = params;
    }
    /**
     * Needs a logged-in user, since it reads the account's user id; the listener is stored on this
     * instance, so building twice reports both responses to the last listener.
     */
    public JsonObjectRequest buildJsonRequest(IOnResponseListener responseListener)
    {

        String tokenValue = AccountManager.getInstance().getToken();
        String userId = "" + AccountManager.getInstance().getUser().getId();
        token = tokenValue;
        user_id = userId;

        listener = responseListener;

        final JsonObjectRequest jsonObjectRequest;

        JSONObject job = null;

        if(METHOD == Request.Method.POST && paramsPost != null) {
            job = new JSONObject(paramsPost);
        }

        jsonObjectRequest = new JsonObjectRequest(
                METHOD,
                HOST + COMMAND + PARAMETER,
                job,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse( JSONObject response ) {
                        header 		= new JsonHeader();
                        // optString returns "" for a missing key, so a missing or non-integer code
                        // makes parseInt throw NumberFormatException.
                        header.code = Integer.parseInt(response.optString("code").toString());

                        header.msg  = response.optString("msg").toString();

                        try
                        {
                            // Success is decided by msg alone, not code; onReceive runs before
                            // onSucceed so subclass fields are filled when the listener reads
                            // them.
                            if( header.msg.equals("ok") )
                            {
                                onReceive(response);
                                listener.onSucceed(JsonRequest.this);
                            }
                            else
                            {
                                listener.onFailed(header);
                            }
                        }
                        catch ( NullPointerException e )
                        {
                            // A null listener, or a NullPointerException from onReceive or a
                            // callback, is printed and swallowed.
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        // With a null listener the error is dropped silently.
                        try {
                            listener.onError(error);
                        }
                        catch ( NullPointerException e )
                        {}
                    }
                }
        )
        {

            @Override
            public java.util.Map<java.lang.String,java.lang.String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> header = new HashMap<String, String>();
                // Fields are joined with backticks and read when Volley asks for headers, so
                // values set after building but before sending are still used.
                header.put("zjtoken", device_id + "`" + token + "`" + user_id);
                return  header;
            }

        };

        return  jsonObjectRequest;
    }

    public static String getZjtoken(){
        // Same string as the request header, for callers that send it themselves.
        return device_id + "`" + token + "`" + user_id;
    }

    @Override
    public String toString()
    {
        // PARAMETER and POST parameters are not shown; jsonContent changes only through
        // setJsonContent.
        String result = "METHOD:" + METHOD + ", HOST: " + HOST + ", COMMAND: " + COMMAND + ", JSONObject: " + jsonContent;
        return result;
    }

}
