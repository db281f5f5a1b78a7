/*
 * Changes an order's state, with the userID and order code in the path and an optional customer
 * remark.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespOrderDetails;

public class JRPutOrderStatus extends JsonRequest<RespOrderDetails> {
	private class Send {
		public String ocode;
		public String state;
		public String remark;
	}

	private Send send = new Send();

	public JRPutOrderStatus(String ocode, String state, String remark) {
		send.ocode = ocode;
		send.state = state;
		send.remark = remark;
	}

	@Override
	protected void onRequest() {
        // Request code 2 appears only here among these requests. state goes through
        // putRequestParam, while the remark goes through putRequestBody.
        setRequest(2, "user/" + userID + "/orders/" + send.ocode);
        putRequestParam("state", "" + send.state);
        // A null remark is left out, and the if covers only the next line. A null state is still
        // sent, as the text "null".
        if(send.remark != null)
        putRequestBody("c_remark", send.remark);

	}
}
