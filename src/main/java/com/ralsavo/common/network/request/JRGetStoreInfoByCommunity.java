/*
 * Looks up the store of a community. The community id given to the constructor goes only into the
 * path.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespStore;

public class JRGetStoreInfoByCommunity extends JsonRequest<RespStore> {
	public static class Send {
        public int community_id;

		/**
		 * The id is set once, when Send is built in the outer constructor, and never changed.
		 */
		public Send(int id) {
			community_id = id;
		}
	}

	private Send send;

	public JRGetStoreInfoByCommunity(int id) {
		send = new Send(id);
	}

	@Override
	protected void onRequest() {
		setRequest(0, "community/" + send.community_id + "/store");
	}
}
