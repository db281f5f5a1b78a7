package com.ralsavo.customer.mvp.presenter;

/**
 * Description ：MVP模型中的Presenter接口 <br>
 */

public interface IPresenter {
}
