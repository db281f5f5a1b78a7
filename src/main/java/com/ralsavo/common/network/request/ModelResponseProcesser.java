/*
 * Extends ModelessResponseProcesser with a loading dialog: the caller shows it through
 * showLoadingDialog before the request, and each of the three outcomes (success, failure, error)
 * dismisses it before the usual handling. Subclasses that override onSucceed, onFailed or onError
 * need to call super so the dialog is closed.
 */
package com.ralsavo.common.network.request;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.utils.ViewUtils;

/**
 * 对话框的网络请求处理者
 *
 * @param <T> 响应类型
 */
public abstract class ModelResponseProcesser<T> extends ModelessResponseProcesser<T> {
    private Context mContext;
    private Dialog dialogLoading;
    private String strLoading = "";

    public ModelResponseProcesser(Context context, String loading) {
        mContext = context;
        this.strLoading = loading;
    }

    public void showLoadingDialog() {
        dialogLoading = ViewUtils.showLoadingDialog(mContext, strLoading);
    }

    public void dismissLoadingDialog() {
        // The field is still null when showLoadingDialog was never called, so the check keeps
        // dismissal from failing in that case.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onSucceed(T t) {
        dismissLoadingDialog();
    }

    @Override
    public boolean onFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
        dismissLoadingDialog();
        return super.onFailed(responseHeader);
    }

    @Override
    public boolean onError(String errorMessage) {
        dismissLoadingDialog();
        return super.onError(errorMessage);
    }


}
