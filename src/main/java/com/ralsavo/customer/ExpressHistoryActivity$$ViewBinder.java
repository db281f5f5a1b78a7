/*
 * Looks up the activity's recycler view by id when bound, casts it and stores it in the activity's
 * field. Unbinding clears that field so the activity no longer refers to the view.
 */
package com.ralsavo.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ExpressHistoryActivity$$ViewBinder<T extends com.ralsavo.customer.ExpressHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_history_recycler_view, "field 'mHistoryRecyclerView'");
    target.mHistoryRecyclerView = finder.castView(view, R.id.express_history_recycler_view, "field 'mHistoryRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mHistoryRecyclerView = null;
  }
}
