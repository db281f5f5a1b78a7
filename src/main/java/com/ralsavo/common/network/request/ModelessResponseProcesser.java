/*
 * Adapts JsonRequest.OnResponseListener to three simpler hooks: a parsed result goes to the
 * abstract onSucceed, and failures and errors go to onFailed and onError, which by default return
 * false.
 */
package com.ralsavo.common.network.request;

import android.support.annotation.Nullable;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.utils.ViewUtils;

/**
 * 如果不需要模式对话框当请求回调,去继承这个,替换OnResponseListener
 *
 * @param <T> 类型
 */

public abstract class ModelessResponseProcesser<T> extends JsonRequest.OnResponseListener<T> {
    public abstract void onSucceed(T t);

    /**
     * 请注意，处理数据请到onSucceed()方法中进行处理！
     *
     * @param responseHeader 返回值结构
     * @return boolean, 处理消息返回true
     */
    public boolean onFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
        return false;
    }

    public boolean onError(String errorMessage) {
        return false;
    }

    @Override
    public void onParseSucceed(T t) {
        onSucceed(t);
    }

    @Override
    public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
        // A false result from onFailed means the failure was not handled, so the header is shown
        // as a toast through ViewUtils; returning true suppresses it.
        if (!onFailed(responseHeader)) {
            ViewUtils.toastResponseHeader(responseHeader);
        }
    }

    @Override
    public void onResponseError(String errorMessage) {
        // Same rule for transport errors: the raw message is toasted unless onError reports it
        // handled.
        if (!onError(errorMessage)) {
            ViewUtils.showToast(errorMessage);
        }
    }
}
