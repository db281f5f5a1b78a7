/*
 * View contract for order evaluation that adds callbacks for the submit result, the default
 * comment tags and a store's details.
 */
package com.ralsavo.customer.mvp.view.order;

import com.ralsavo.customer.bean.DefaultOrderComments;
import com.ralsavo.customer.mvp.view.IBaseView;
import com.dorrivio.common.network.response.RespStore;

public interface IOrderEvaluationView extends IBaseView {
    void onEvaluateSuccess(boolean isSuccess);

    void refreshTags(DefaultOrderComments orderComments);

    void refreshStoreInfo(RespStore storeInfo);
}
