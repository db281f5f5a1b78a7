package com.ralsavo.customer.mvp.presenter.home;

import com.ralsavo.customer.mvp.presenter.IPresenter;

/**
 * Description ：主界面Presenter接口 <br>
 */

public interface IMainPresenter extends IPresenter {
    /**
     * 获取未评价订单列表
     */
    void getNotEvaluatedOrders();
}
