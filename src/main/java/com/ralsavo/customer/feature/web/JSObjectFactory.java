/*
 * Creates the JavaScript bridge for a web view: both overloads, one for android.webkit and one for
 * the com.tencent.smtt.sdk WebView, return a DefaultJSObject bound to the given view.
 */
package com.ralsavo.customer.feature.web;

import android.content.Context;
import android.webkit.WebView;

public class JSObjectFactory {
    public static final String JSOBJECT_TYPE = "jsobject_type";
    public static final int DEFAULT = 0;

    public static DefaultJSObject buildJSObject(Context context, WebView webView, int type) {
        return new DefaultJSObject(context, webView);
    }

    public static Object buildJSObject(Context context, com.tencent.smtt.sdk.WebView webView, int type) {
        return new DefaultJSObject(context, webView);
    }

}
