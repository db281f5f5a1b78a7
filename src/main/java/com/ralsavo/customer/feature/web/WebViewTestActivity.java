/*
 * Lets a user type an address and load it in the inherited web view, and remembers the last
 * address between sessions. onCreate loads the address saved in the parent's sharedPreferences, or
 * a default host. The Go button adds a scheme to a typed address when it lacks one and loads it.
 * onDestroy writes the latest address back under the same key.
 */
package com.ralsavo.customer.feature.web;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.dorrivio.common.utils.LogP;

public class WebViewTestActivity extends WebViewActivity {

    private static final String TAG = "WebViewTestActivity";

    @Bind(R.id.editTextUrl)
    protected EditText editTextUrl;

    private String urlLoading = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        urlLoading = sharedPreferences.getString("webview_testactivity_url", "www.baidu.com");
        loadUrl(urlLoading);
    }

    @OnClick(R.id.btnGoto)
    void onClickbtnGoto() {
        urlLoading = editTextUrl.getText().toString();
        if (!urlLoading.startsWith("http://") && !urlLoading.startsWith("https://")) {
            urlLoading = "http://" + urlLoading;
        }
        LogP.d(TAG, "onClickbtnGoto = " + urlLoading);
        loadUrl(urlLoading);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view_test;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The value stored is whatever was loaded last, including the unprefixed default if
        // nothing was typed; apply writes it without blocking.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("webview_testactivity_url", urlLoading);
        editor.apply();
    }
}
