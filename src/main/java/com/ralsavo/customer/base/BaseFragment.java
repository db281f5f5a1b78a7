/*
 * Builds the fragment's view from getLayoutResourceId, binds it with ButterKnife, and calls init
 * after binding and before the view is returned. Visibility hints that arrive before the view
 * exists are dropped, so onUserVisible and onUserInVisible run only for changes after
 * onCreateView.
 */
package com.ralsavo.customer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the pager fragments: inflates getLayoutResourceId(), binds its views, then init().
 * onUserVisible/onUserInVisible follow the pager's user-visible hint once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutResourceId();

    public abstract void init();

    public abstract void onUserVisible();

    public abstract void onUserInVisible();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may set the hint before the view is created; calling the subclass then would
        // reach views that are not yet bound.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so code after this does not reach views of
        // the destroyed layout.
        ButterKnife.unbind(this);
    }
}
