/*
 * Reuses GsonRequestBuilder's setters, but its build() creates a GsonArrayRequest, even when
 * called at the end of a chain of those setters.
 */
package com.ralsavo.common.network.request;

import com.android.volley.Request;

public class GsonArrayRequestBuilder<T> extends GsonRequestBuilder<T> {
	@Override
	public Request<T> build() {
		return new GsonArrayRequest<>(method, url, clazz, headers, params, listener, errorListener);
	}
}
