/*
 * Runs the order evaluation screen: it fetches the default evaluation tags, looks up a store by id
 * and submits an evaluation, each through a network action whose listener passes results to the
 * view. Tag and store lookups report successes only and drop failures without notice. Submission
 * shows a loading indicator before the request and hides it in every callback; the success and
 * error paths also show a toast and report the outcome.
 */
package com.ralsavo.customer.mvp.presenter.order.impl;

import android.support.annotation.Nullable;

import com.ralsavo.customer.bean.DefaultOrderComments;
import com.ralsavo.customer.mvp.presenter.order.IOrderEvaluationPresenter;
import com.ralsavo.customer.mvp.view.order.IOrderEvaluationView;
import com.ralsavo.customer.network.action.OrderAction;
import com.ralsavo.customer.network.action.UserAction;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespStore;

/**
 * Description ：评价界面Presenter实现类 <br>
 */

public class OrderEvaluationPresenterImpl implements IOrderEvaluationPresenter {
    private IOrderEvaluationView iOrderEvaluationView;

    public OrderEvaluationPresenterImpl(IOrderEvaluationView iOrderEvaluationView) {
        this.iOrderEvaluationView = iOrderEvaluationView;
    }

    @Override
    public void getEvaluationTag() {
        JsonRequest.OnResponseListener<DefaultOrderComments> listener = new JsonRequest.OnResponseListener<DefaultOrderComments>() {
            @Override
            public void onParseSucceed(DefaultOrderComments receive) {
                // The parsed tag data goes to the view unchanged; failures leave the current tags
                // on screen.
                iOrderEvaluationView.refreshTags(receive);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

            }

            @Override
            public void onResponseError(String message) {

            }
        };
        OrderAction.getDefaultComments(listener);
    }


    @Override
    public void getStoreInfoByStoreId(int storeId) {
        JsonRequest.OnResponseListener<RespStore> listener = new JsonRequest.OnResponseListener<RespStore>() {
            @Override
            public void onParseSucceed(RespStore receive) {
                // The store response is handed over as received; on failure the view is not
                // refreshed.
                iOrderEvaluationView.refreshStoreInfo(receive);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

            }

            @Override
            public void onResponseError(String message) {

            }
        };
        UserAction.getStoreInfoByStoreId(storeId, listener);
    }

    @Override
    public void evaluateOrder(String ocode, String remark, int score) {
        JsonRequest.OnResponseListener<RespDummy> listener = new JsonRequest.OnResponseListener<RespDummy>() {
            @Override
            public void onParseSucceed(RespDummy receive) {
                if (iOrderEvaluationView != null) iOrderEvaluationView.hideLoading();
                // Shows the fixed message for a successful evaluation, then reports true to the
                // view.
                iOrderEvaluationView.showToast("评价成功");
                iOrderEvaluationView.onEvaluateSuccess(true);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (iOrderEvaluationView != null) iOrderEvaluationView.hideLoading();
                // When a parse failure has no header, loading is hidden but no toast appears and
                // onEvaluateSuccess is not called, so the view receives no result.
                if (header != null) {
                    iOrderEvaluationView.showToast(header.msg);
                    iOrderEvaluationView.onEvaluateSuccess(false);
                }
            }

            @Override
            public void onResponseError(String message) {
                if (iOrderEvaluationView != null) iOrderEvaluationView.hideLoading();
                // Network errors show the error message text and report false, as a parse failure
                // with a header does.
                iOrderEvaluationView.showToast(message);
                iOrderEvaluationView.onEvaluateSuccess(false);
            }
        };
        // Loading is shown before the request starts so that the hideLoading in each callback has
        // an indicator to close.
        iOrderEvaluationView.showLoading();
        OrderAction.evaluateOrder(ocode, remark, score, listener);
    }
}
