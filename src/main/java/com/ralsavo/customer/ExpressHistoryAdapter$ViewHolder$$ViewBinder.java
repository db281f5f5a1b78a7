/*
 * Fills a list row holder's two time text views from the row view by id, casting each one to its
 * declared field type. Unbinding nulls both fields. A missing id makes findRequiredView throw
 * instead of leaving a field null.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ExpressHistoryAdapter$ViewHolder$$ViewBinder<T extends com.ralsavo.customer.ExpressHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_item_collection_time_textview, "field 'mCollectionTimeTextView'");
    target.mCollectionTimeTextView = finder.castView(view, R.id.express_item_collection_time_textview, "field 'mCollectionTimeTextView'");
    view = finder.findRequiredView(source, R.id.express_item_delivery_time, "field 'mDeliveryTimeTextView'");
    target.mDeliveryTimeTextView = finder.castView(view, R.id.express_item_delivery_time, "field 'mDeliveryTimeTextView'");
  }

  @Override public void unbind(T target) {
    target.mCollectionTimeTextView = null;
    target.mDeliveryTimeTextView = null;
  }
}
