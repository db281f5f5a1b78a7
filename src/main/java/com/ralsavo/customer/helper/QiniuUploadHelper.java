/*
 * Uploads a local image to Qiniu storage and then records the stored key as the user's avatar. It
 * first fetches an upload token from JRAPIImpl and uploads the file at the uri's path with that
 * token. When the upload succeeds, it passes the returned "key" to updateUserAvatarUrl together
 * with the caller's listener. Failure paths dismiss the caller's dialog here, but on success the
 * dialog is left open for the caller to handle.
 */
package com.ralsavo.customer.helper;

import android.app.Dialog;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPicUrl;
import com.dorrivio.common.network.response.RespQiniuToken;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadHelper {
    private static final String TAG = "QiniuUploadHelper";

    public static void upload(final Uri uri, final Dialog dialog, final JsonRequest.OnResponseListener<RespPicUrl> listener) {
        JRAPIImpl api = JRAPIImpl.getInstance();
        api.getQiniuToken(new JsonRequest.OnResponseListener<RespQiniuToken>() {
            @Override
            public void onParseSucceed(RespQiniuToken resp) {
                String token = resp.token;
                UploadManager uploadManager = new UploadManager();
                // A null key leaves the stored name to the server, which sends it back as "key" in
                // the response. The last null argument means no upload options are set.
                uploadManager.put(uri.getPath(), null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // This branch and a missing "key" field dismiss the dialog here.
                        if (response == null) {
                            // Only the toast and the dialog react to a null response; the caller's
                            // listener is not notified on this path.
                            dialog.dismiss();
                            ViewUtils.showToast("图片上传错误");
                        } else {
                            try {
                                String url = response.getString("key");
                                JRAPIImpl.getInstance().updateUserAvatarUrl(url, listener);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                // A response that has no "key" field reaches the caller as a parse
                                // failure with no header.
                                listener.onParseFailed(null);
                            }
                        }
                    }
                }, null);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                // A failure with no header shows no toast here.
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
                dialog.dismiss();
                listener.onParseFailed(header);
            }

            @Override
            public void onResponseError(String msg) {
                // A network error shows its message, closes the dialog and passes the same message
                // on to the caller.
                ViewUtils.showToast(msg);
                dialog.dismiss();
                listener.onResponseError(msg);
            }
        });
    }
}
