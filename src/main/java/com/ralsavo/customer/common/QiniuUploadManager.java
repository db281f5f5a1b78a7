/*
 * Uploads a local file to Qiniu cloud storage and then records the returned storage key as the
 * user's avatar through AccountManager. One instance, created through a nested holder class, owns
 * a single UploadManager that every upload reuses.
 */
package com.ralsavo.customer.common;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ralsavo.common.network.response.ServiceResponseForPicUrl;
import com.ralsavo.common.network.response.ServiceResponseForUserToken;
import com.ralsavo.customer.models.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadManager {

    private static final String TAG = "QiniuUploadManager";

    private UploadManager uploadManager = new UploadManager();

    private QiniuUploadManager() {

    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so only one instance is created even when threads race.
     */
    private static class Nest {
        static QiniuUploadManager instance = new QiniuUploadManager();
    }

    public static QiniuUploadManager getInstance() {
        return Nest.instance;
    }

    /**
     * Two chained async steps: fetch a token, then put the file. The listener gets the result of
     * updateAvatarUrl, not of the upload. A failed step, or a reply with no "key", goes to the
     * error listener.
     */
    public void upload(final Uri uri, final Response.Listener<ServiceResponseForPicUrl> listener,
                       final Response.ErrorListener errorListener) {
        AccountManager.getInstance().getQiniuToken(new Response.Listener<ServiceResponseForUserToken>() {
            @Override
            public void onResponse(ServiceResponseForUserToken response) {
                String token = response.getToken();
                // uri.getPath() has to name a readable local file; the null key and null options
                // leave naming and upload settings to the SDK and the token.
                uploadManager.put(uri.getPath(), null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A null JSON reply means the upload failed; info.error carries the SDK's
                        // message into the VolleyError.
                        if (response == null) {
                            errorListener.onErrorResponse(new VolleyError(info.error));
                            return;
                        }
                        try {
                            String qiniukey = response.getString("key");
                            // Only the storage key is passed on; the caller's listeners go to
                            // updateAvatarUrl, which finishes the chain.
                            AccountManager.getInstance().updateAvatarUrl(qiniukey, listener, errorListener);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                    }
                }, null);
            }
        }, errorListener);
    }
}
