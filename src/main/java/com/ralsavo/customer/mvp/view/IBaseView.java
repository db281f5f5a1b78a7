/*
 * View callbacks for toggling a loading state and showing toast text.
 */
package com.ralsavo.customer.mvp.view;

public interface IBaseView {
    public void showLoading();

    public void hideLoading();

    public void showToast(String strToast);
}
