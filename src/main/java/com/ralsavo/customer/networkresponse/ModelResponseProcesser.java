/*
 * Response listener that adds a loading dialog on top of the modeless base. The caller opens the
 * dialog with showLoadingDialog. The onSucceed, onFailed and onError methods here each dismiss it
 * before any further handling.
 */
package com.ralsavo.customer.networkresponse;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public abstract class ModelResponseProcesser<T> extends ModelessResponseProcesser<T> {
    private Context mContext;
    private String strLoading = "";
    private Dialog dialogLoading;
    public ModelResponseProcesser(Context context, String loading) {
        super();
        this.mContext = context;
        strLoading = loading;
    }

    /**
     * The constructor does not show the dialog, so this call has to come before the request is
     * sent. It uses the context and text given to the constructor.
     */
    public void showLoadingDialog() {
        dialogLoading = ViewUtils.showLoadingDialog(mContext, strLoading);
    }

    /**
     * Does nothing if showLoadingDialog was never called, because the dialog reference is still
     * null.
     */
    public void dismissLoadingDialog() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    /**
     * A subclass that overrides this should call super, or the dialog stays open after success.
     */
    @Override
    public void onSucceed(T respdata) {
        dismissLoadingDialog();
    }

    /**
     * Passes on the base result, which is false by default, so the default failure toast still
     * appears unless a subclass handles it.
     */
    @Override
    public boolean onFailed(@Nullable JsonRequest.ResponseHeader rhHeader) {
        dismissLoadingDialog();
        return super.onFailed(rhHeader);
    }

    @Override
    public boolean onError(String strErr) {
        dismissLoadingDialog();
        return super.onError(strErr);
    }

}
