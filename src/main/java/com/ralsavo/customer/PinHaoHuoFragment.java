/*
 * Hosts one WebView that loads only pages whose host matches the host of the group-buy URL from
 * UrlBuilder. Any other link, whether clicked in the page or passed to loadUrl, goes to another
 * app through an ACTION_VIEW intent. The page can call into the app through the JS object from
 * JSObjectFactory. onRefresh reloads the current page, and onShow and onHide do nothing.
 */
package com.ralsavo.customer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.JSObjectFactory;

/**
 * The group-buy tab: the web pages on UrlBuilder.HOST_PINDUODUO, with the app's JS object
 * "Android". After a group-buy payment WXPayEntryActivity loads the page's return URL here.
 */
public class PinHaoHuoFragment extends DDTabFragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Returning false lets the WebView load a group-buy link itself; returning true after
        // openExternally keeps a link to another host from replacing the page here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isGroupBuyUrl(url)) {
                    return false;
                }
                openExternally(view.getContext(), url);
                return true;
            }
        });
        mWebView.addJavascriptInterface(JSObjectFactory.buildJSObject(getActivity(), mWebView, JSObjectFactory.DEFAULT), "Android");
        loadUrl(UrlBuilder.buildProprietaryUrl(UrlBuilder.HOST_PINDUODUO));
        return mWebView;
    }

    /**
     * Does nothing before onCreateView has made the WebView, and does nothing for null. A
     * "javascript:" URL has no host, so it needs its own check to run in the current page.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            if (url != null && (url.startsWith("javascript:") || isGroupBuyUrl(url))) {
                mWebView.loadUrl(url);
            } else if (url != null) {
                openExternally(mWebView.getContext(), url);
            }
        }
    }

    /**
     * Compares only hosts, ignoring case, so http and https on the group-buy host both match. A
     * URL with no host, such as a relative one, never matches.
     */
    private boolean isGroupBuyUrl(String url) {
        String host = Uri.parse(url).getHost();
        String groupBuyHost = Uri.parse(UrlBuilder.buildProprietaryUrl(UrlBuilder.HOST_PINDUODUO)).getHost();
        return host != null && host.equalsIgnoreCase(groupBuyHost);
    }

    private void openExternally(Context context, String url) {
        try {
            // When no app can handle the URL, the link is dropped without any message to the user.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app can open this link
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }
}
