/*
 * Connects a SpecialActivityAdapter row holder to its view: bind finds the required image view by
 * id and assigns it to the holder's field, and unbind sets that field back to null.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class SpecialActivityAdapter$ViewHolder$$ViewBinder<T extends SpecialActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supermarket_special_activity_imageview, "field 'mActivityImageView'");
    target.mActivityImageView = finder.castView(view, R.id.supermarket_special_activity_imageview, "field 'mActivityImageView'");
  }

  @Override public void unbind(T target) {
    target.mActivityImageView = null;
  }
}
