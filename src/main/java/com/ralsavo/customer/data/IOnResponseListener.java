/*
 * Abstract callback for one request's outcome: subclasses implement the String-based onSucceed,
 * onError and onFailed, while the concrete overloads translate a Volley error or a response header
 * into those calls. Error messages raise a toast only when they differ from the stored last
 * message.
 */
package com.ralsavo.customer.data;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.utils.HttpUtil;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.utils.Utils;

public abstract class IOnResponseListener {
    public static final String TAG = "IOnResponseListener";
    protected JsonRequest jsonRequest;

    public IOnResponseListener(JsonRequest jr)
    {
        jsonRequest = jr;
    }

    public IOnResponseListener()
    {
        jsonRequest = null;
    }

    public abstract void onSucceed( JsonRequest jr );

    public void onError( VolleyError error ) {
        String message = VolleyErrorHelper.getMessage(error, MainActivity.instance);
        // Repeats of the same message show no new toast, but the message is still stored and
        // onError(message) always runs.
        if (!message.equals(HttpUtil.getLastErrorMsg())){
            String strtitle = Utils.getApplicationContext().getResources().getString(R.string.network_communication_error);
            Toast.makeText(Utils.getApplicationContext(), strtitle + message, Toast.LENGTH_SHORT).show();
        }
        HttpUtil.setLastErrorMsg(message);
        onError(message);
    }

    public abstract void onError(String message);

//    JsonOback返回错误信息, msg用于显示处理, code用于统一处理，如token失效等情况
    public void onFailed( JsonRequest.ResponseHeader header ) {
        // A 403 code while the main activity instance exists is only logged; with no instance, or
        // any other code, onFailed receives the header's message.
        if ((header.code == 403) && (MainActivity.instance != null)) {
            Log.d(TAG, "head.code is invalide, relogin");
        }
        else {
            onFailed(header.msg);
        }
    }

    public abstract void onFailed(String msg);

}
