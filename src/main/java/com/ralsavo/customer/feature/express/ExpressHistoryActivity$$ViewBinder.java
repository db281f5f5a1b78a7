/*
 * Binds ExpressHistoryActivity's single RecyclerView field to express_history_recycler_view,
 * failing through the Finder if it is missing or of the wrong type. unbind sets that field back to
 * null, and no click listeners are attached.
 */
package com.ralsavo.customer.feature.express;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ExpressHistoryActivity$$ViewBinder<T extends com.ralsavo.customer.feature.express.ExpressHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_history_recycler_view, "field 'mHistoryRecyclerView'");
    target.mHistoryRecyclerView = finder.castView(view, R.id.express_history_recycler_view, "field 'mHistoryRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mHistoryRecyclerView = null;
  }
}
