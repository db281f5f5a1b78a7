package com.ralsavo.customer.mvp.presenter.order;

import com.ralsavo.customer.mvp.presenter.IPresenter;

/**
 * Description ：评价界面Presenter接口 <br>
 */

public interface IOrderEvaluationPresenter extends IPresenter{
    /**
     * 服务标签获取
     */
    void getEvaluationTag();

    /**
     * 异步查询商家信息
     * @param storeId
     */
    void getStoreInfoByStoreId(int storeId);

    /**
     * 点评订单
     * @param ocode
     * @param remark
     * @param satisfied
     */
    void evaluateOrder(String ocode, String remark, int satisfied);

}
