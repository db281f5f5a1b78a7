/*
 * Collects the settings for one Gson-backed Volley request through chained setters, each storing
 * one value and returning this builder; build() then passes them all to a GsonRequest constructor.
 * Setters can be called in any order, and anything never set keeps its Java default, so method is
 * 0 (Volley's Request.Method.GET) and the rest are null.
 */
package com.ralsavo.common.network.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;

public class GsonRequestBuilder<T> {
	protected int method;
	protected String url;
	protected HashMap<String, String> headers;
	protected HashMap<String, String> params;
	protected Class<T> clazz;
	protected Response.Listener<T> listener;
	protected Response.ErrorListener errorListener;

	public GsonRequestBuilder<T> method(int method) {
		this.method = method;
		return this;
	}

	public GsonRequestBuilder<T> url(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so changes made to it before build() are passed
	 * on.
	 */
	public GsonRequestBuilder<T> header(HashMap<String, String> headers) {
		this.headers = headers;
		return this;
	}

	public GsonRequestBuilder<T> param(HashMap<String, String> params) {
		this.params = params;
		return this;
	}

	public GsonRequestBuilder<T> objectClass(Class<T> clazz) {
		this.clazz = clazz;
		return this;
	}

	public GsonRequestBuilder<T> onSucceed(Response.Listener<T> listener) {
		this.listener = listener;
		return this;
	}

	public GsonRequestBuilder<T> onFailed(Response.ErrorListener errorListener) {
		this.errorListener = errorListener;
		return this;
	}

	public Request<T> build() {
		return new GsonRequest<>(method, url, clazz, headers, params, listener, errorListener);
	}
}
