/*
 * Generated binder for an express history row. bind looks up the collection-time and delivery-time
 * TextViews in the row by resource id and stores them in the holder's fields, and unbind sets both
 * fields to null.
 */
package com.ralsavo.customer.feature.express;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

// Generated code from Butter Knife. Do not modify!
public class ExpressHistoryAdapter$ViewHolder$$ViewBinder<T extends ExpressHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from the row layout. The quoted field names
   * appear only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_item_collection_time_textview, "field 'mCollectionTimeTextView'");
    target.mCollectionTimeTextView = finder.castView(view, R.id.express_item_collection_time_textview, "field 'mCollectionTimeTextView'");
    view = finder.findRequiredView(source, R.id.express_item_delivery_time, "field 'mDeliveryTimeTextView'");
    target.mDeliveryTimeTextView = finder.castView(view, R.id.express_item_delivery_time, "field 'mDeliveryTimeTextView'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mCollectionTimeTextView = null;
    target.mDeliveryTimeTextView = null;
  }
}
