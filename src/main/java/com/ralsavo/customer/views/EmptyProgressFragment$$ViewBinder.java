/*
 * Binds the progress bar and the loading-failed layout of an EmptyProgressFragment from an
 * inflated view, and makes a click on the failed layout call the fragment's reload. unbind clears
 * both fields.
 */
package com.ralsavo.customer.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class EmptyProgressFragment$$ViewBinder<T extends EmptyProgressFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field if the id is not in the layout.
        view = (View) finder.findRequiredView(source, R.id.common_progressbar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.common_loading_failed_layout,
                "field 'mLoadingFailedLayout' and method 'reload'");
        target.mLoadingFailedLayout = (LinearLayout) finder.castView(view,
                R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
        // The debouncing listener drops clicks that arrive in quick succession, so one tap
        // triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reload();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mProgressBar = null;
        target.mLoadingFailedLayout = null;
    }
}
