/*
 * Asks the server for the user's orders that have not been evaluated yet and passes the resulting
 * list to the main view. The response is wrapped in OrderDetailsPaged to get its list. Parse
 * failures and network errors are dropped, so the view only hears back on success.
 */
package com.ralsavo.customer.mvp.presenter.home.impl;

import android.support.annotation.Nullable;

import com.ralsavo.customer.mvp.presenter.home.IMainPresenter;
import com.ralsavo.customer.mvp.view.home.IMainView;
import com.ralsavo.customer.network.action.OrderAction;
import com.dorrivio.common.models.OrderDetailsPaged;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

/**
 * Description ：主界面Presenter实现类 <br>
 */

public class MainPresenterImpl implements IMainPresenter {
    private IMainView iMainView;

    public MainPresenterImpl(IMainView iMainView) {
        this.iMainView = iMainView;
    }
    @Override
    public void getNotEvaluatedOrders() {
        JsonRequest.OnResponseListener<RespPagedOrderDetails> listener = new JsonRequest.OnResponseListener<RespPagedOrderDetails>() {
            @Override
            public void onParseSucceed(RespPagedOrderDetails receive) {
                // The paged response is converted first; the view then gets only what getList
                // returns, not the wrapper.
                OrderDetailsPaged ordersdetail = new OrderDetailsPaged(receive);
                iMainView.onGetNotEvaluatedOrderList(ordersdetail.getList());
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

            }

            @Override
            public void onResponseError(String message) {

            }
        };
        OrderAction.getUnevaluatedOrders(listener);
    }
}
