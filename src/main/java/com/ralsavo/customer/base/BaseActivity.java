/*
 * Gives each screen the same start. onCreate sets the layout from getLayoutResource, binds views
 * with ButterKnife, then looks for base_toolbar and makes it the action bar. The toolbar's
 * built-in title is hidden, and the activity title is written into base_toolbar_title instead,
 * both at setup and on every later title change. It also tracks the paused state, implements the
 * view callbacks for toasts and a single loading dialog, and offers shortcuts to the API object
 * and the current user.
 */
package com.ralsavo.customer.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.ralsavo.customer.jr.JRAPI;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.mvp.view.IBaseView;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.User;

/**
 * Base of the app's screens: shows getLayoutResource(), binds its views, and sets up the toolbar
 * (base_toolbar with its title base_toolbar_title) when the layout has one.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Holds the simple name of the concrete subclass, not BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Toolbar mToolbar;
    protected boolean isActivityPaused = false;
    /**
     * Read only in setToolbar, so a change has effect only before that runs.
     */
    private boolean showBackBtn = true;
    private Dialog loadingDialog;

    protected abstract int getLayoutResource();

    /**
     * Must be called before super.onCreate(), which sets up the back button.
     */
    protected void setShowBackBtnBeforeOnCreate(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        // setToolbar runs inside super.onCreate, so a subclass's code placed after that call
        // already has the toolbar and title view.
        setToolbar();
    }

    /**
     * Sets up base_toolbar as the action bar, with the back button unless it was turned off.
     */
    public void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The built-in title stays hidden; onTitleChanged fills base_toolbar_title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackBtn);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
            // The title may have been set before the toolbar existed, for example from the
            // manifest label; this copies it into base_toolbar_title once.
            onTitleChanged(getTitle(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Every later setTitle lands here. A layout without base_toolbar_title simply ignores the
        // title.
        TextView titleView = (TextView) findViewById(R.id.base_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The toolbar's back button.
     */
    protected void onBackClicked() {
        finish();
    }

    public JRAPI getJRAPI() {
        return JRAPIImpl.getInstance();
    }

    public User getCurrentUser() {
        return ManagerAccount.getInstance().getUser();
    }

    @Override
    public void showToast(String text) {
        ViewUtils.showToast(text);
    }

    @Override
    public void showLoading() {
        // Allows one dialog at a time: a second call while one shows keeps the first, so a single
        // hideLoading closes it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = ViewUtils.showLoadingDialog(this);
        }
    }

    @Override
    public void hideLoading() {
        ViewUtils.cancelLoadingDialog(loadingDialog);
        // Clearing the field lets the next showLoading create a fresh dialog.
        loadingDialog = null;
    }
}
