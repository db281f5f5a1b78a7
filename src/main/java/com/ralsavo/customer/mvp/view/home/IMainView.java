/*
 * Home view contract that adds one callback, which receives the list of orders not yet evaluated.
 */
package com.ralsavo.customer.mvp.view.home;

import com.ralsavo.customer.mvp.view.IBaseView;
import com.dorrivio.common.models.OrderDetails;

import java.util.List;

public interface IMainView extends IBaseView {
    void onGetNotEvaluatedOrderList(List<OrderDetails> listOrder);
}
