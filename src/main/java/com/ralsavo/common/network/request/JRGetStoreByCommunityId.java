package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespStore;

public class JRGetStoreByCommunityId extends JsonRequest<RespStore> {
	private class Send {
		public int cid;
	}

	private Send send = new Send();

	public JRGetStoreByCommunityId(int cid) {
		send.cid = cid;
	}

	@Override
	protected void onRequest() {
		// The given cid is placed after community/ in the path; nothing else is sent.
		setRequest(0, "community/" + send.cid + "/store");
	}
}
