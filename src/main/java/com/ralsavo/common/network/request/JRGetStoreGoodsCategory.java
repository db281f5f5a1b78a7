/*
 * Fetches the goods categories of the current store, with the inherited storeID in the path. The
 * response is parsed as an array of RespStoreCategory.
 */
package com.ralsavo.common.network.request;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespStoreCategory;

public class JRGetStoreGoodsCategory extends JsonRequest<RespStoreCategory[]> {
	@Override
	protected void onRequest() {
		setRequest(0, "store/" + storeID + "/category");
		// The array class is passed to setClassTRECEIVE as well as being the type argument.
		setClassTRECEIVE(RespStoreCategory[].class);
	}

	/**
	 * Receive describes a body whose "data" field holds the category array.
	 */
	public class Receive {
        @SerializedName("data")
        public RespStoreCategory[] data;
	}
}
