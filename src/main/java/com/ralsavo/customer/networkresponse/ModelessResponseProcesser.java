/*
 * Adapts the library listener into three hooks. Parsed data goes to onSucceed, and a failure or
 * transport error goes to onFailed or onError. A false return from either of those two shows a
 * default toast.
 */
package com.ralsavo.customer.networkresponse;

import android.support.annotation.Nullable;

import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public abstract class ModelessResponseProcesser<T> extends JsonRequest.OnResponseListener<T> {
    public abstract void onSucceed(T respdata);

    /**
     * Return true to mark the failure as handled and suppress the header toast. The default false
     * lets the toast show.
     */
    public boolean onFailed(@Nullable JsonRequest.ResponseHeader rhHeader) {
        return false;
    }

    public boolean onError(String strErr) {
        return false;
    }

    @Override
    public void onParseSucceed(T respdata) {
        onSucceed(respdata);
    }

    @Override
    public void onParseFailed(@Nullable JsonRequest.ResponseHeader rhHeader) {
        if (!onFailed(rhHeader)) {
            ViewUtils.toastResponseHeader(rhHeader);
        }
    }

    /**
     * Unless onError returns true, the raw error string itself is shown as the toast text.
     */
    @Override
    public void onResponseError(String strErr) {
        if (!onError(strErr)) {
            ViewUtils.showToast(strErr);
        }
    }
}
