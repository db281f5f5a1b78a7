/*
 * Fills ViewHolderProprietary's single image field from the special_vip_imageview id in bind, and
 * clears it to null in unbind.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ViewHolderProprietary$$ViewBinder<T extends ViewHolderProprietary> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.special_vip_imageview, "field 'mVipImage'");
        target.mVipImage = finder.castView(view, R.id.special_vip_imageview, "field 'mVipImage'");
    }

    @Override
    public void unbind(T target) {
        target.mVipImage = null;

    }
}
