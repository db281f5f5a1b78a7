/*
 * Fetches the suggestion list for the current store, sending the inherited storeID as store_id.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespForSuggest;

public class JRGetSuggests extends JsonRequest<RespForSuggest[]> {
	private final String TAG = "JRGetSuggests";

	@Override
	protected void onRequest() {
		setRequest(0, "goods/suggestion/list");
		putRequestParam("store_id", "" + storeID);
		// The array element type is passed to setClassTRECEIVE.
		setClassTRECEIVE(RespForSuggest[].class);
	}
}
