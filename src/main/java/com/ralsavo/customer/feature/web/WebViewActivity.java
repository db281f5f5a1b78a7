/*
 * A single-WebView screen that start() launches. onCreate reads the title, toolbar flag and
 * address from the launching intent and turns on JavaScript and DOM storage. It attaches a JS
 * object chosen by the JSOBJECT_TYPE extra, then loads the address only when it is valid. The
 * WebView is bound from R.id.webview in activity_web_view, and getWebView and loadUrl let other
 * code drive the page after creation.
 */
package com.ralsavo.customer.feature.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.utils.Utils;

/**
 * Shows a web page: title from "webview_title", address from "webview_url", toolbar hidden by
 * "webview_hide_toolbar". The page reaches the app through the JS object "Android".
 */
public class WebViewActivity extends BaseActivity {

    protected static final String TAG = "WebViewActivity";

    @Bind(R.id.webview)
    protected WebView mWebView;

    protected DefaultJSObject defaultJSObject;
    protected SharedPreferences sharedPreferences;

    public static void start(Context context, String title, String url) {
        start(context, title, url, false);
    }

    public static void start(Context context, String title, String url, boolean hideToolbar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_hide_toolbar", hideToolbar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        String title = getIntent().getStringExtra("webview_title");
        if (title != null) {
            setTitle(title);
        }
        // mToolbar comes from BaseActivity and may be absent, so it is checked first; the toolbar
        // is shown unless the flag is true.
        if (mToolbar != null && getIntent().getBooleanExtra("webview_hide_toolbar", false)) {
            mToolbar.setVisibility(View.GONE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // going to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // start() never sets JSOBJECT_TYPE, so its launches get JSObjectFactory.DEFAULT; other
        // intents can pick another object.
        defaultJSObject = JSObjectFactory.buildJSObject(this, mWebView,
                getIntent().getIntExtra(JSObjectFactory.JSOBJECT_TYPE, JSObjectFactory.DEFAULT));
        // Attached before loadUrl, so the page's scripts can reach the "Android" object from the
        // first load.
        mWebView.addJavascriptInterface(defaultJSObject, "Android");
        String url = getIntent().getStringExtra("webview_url");
        // With no usable address the view stays empty until loadUrl is called.
        if (Utils.isStringValid(url)) {
            loadUrl(url);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
