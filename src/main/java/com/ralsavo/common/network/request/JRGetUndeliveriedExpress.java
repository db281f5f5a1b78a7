/*
 * Requests a page of the user's expresses in a given state. No user id goes into the path.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedExpresses;

public class JRGetUndeliveriedExpress extends JsonRequest<RespPagedExpresses> {
	private class Send {
		public int state;
		public int offset;
		public int size;
	}

	private Send send = new Send();

	public JRGetUndeliveriedExpress(int state, int offset, int size) {
		send.state = state;
		send.offset = offset;
		send.size = size;
	}

	@Override
	protected void onRequest() {
		setRequest(0, "user/expresses");
		// Every int is turned into text by concatenating it with the empty string, so 0 is sent as
		// "0".
		putRequestParam("state", "" + send.state);
		putRequestParam("offset", "" + send.offset);
		putRequestParam("size", "" + send.size);
	}
}
