/*
 * Shows a placeholder with a progress bar and a loading-failed layout while content loads.
 * ButterKnife binds both views in onCreateView. Tapping the failed layout calls reload, which
 * shows the failure layout again when there is no network and otherwise hands the work to the
 * registered OnReloadListener. The host controls the spinner through setProgressBarVisible.
 */
package com.ralsavo.customer.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivio.common.network.NetworkUtils;
import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;

public class EmptyProgressFragment extends Fragment {

    public static final String TAG = "EmptyProgressFragment";

    @Bind(R.id.common_progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.common_loading_failed_layout)
    LinearLayout mLoadingFailedLayout;

    public static EmptyProgressFragment newInstance() {
        EmptyProgressFragment fragment = new EmptyProgressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public EmptyProgressFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.network_loading_layout, container, false);
        // Binding must happen here, after inflation, because reload and setProgressBarVisible use
        // the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.common_loading_failed_layout)
    public void reload() {
        // The spinner is shown first. With no connection it is hidden again and the failure layout
        // is shown; otherwise the spinner stays on while the listener loads.
        mProgressBar.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkConnected(ZJApplication.getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        } else {
            onReloadListener.onLoading();
        }
    }

    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Set this before the failure layout can be tapped on a connected network, because reload
     * calls the listener on that path.
     */
    public void setReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onLoading();
    }
}
