/*
 * Posts user feedback with a text, a user type and a feedback category. The category is mapped to
 * its numeric code at construction.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRPostFeedback extends JsonRequest<RespDummy[]> {
	/**
	 * Each constant carries the code sent as fb_type, from 1 to 6 in declaration order; for
	 * example, DELIVERY sends 3.
	 */
	public enum FeedbackType{
		QUALITY(1),
		SOFTWARE(2),
		DELIVERY(3),
		PROMOTION(4),
		REFUND(5),
		OTHER(6);

		private int status;
		FeedbackType(int status){
			this.status = status;
		}
		int getValue(){
			return status;
		}
	}
	private class Send {
		public String feedback;
		public int usertype;
		public int fb_type;
	}

	private Send send = new Send();

	public JRPostFeedback(String feedback, int usertype, FeedbackType fb_type) {
		send.feedback = feedback;
		send.usertype = usertype;
		// fb_type must not be null, because getValue() is called on it here.
		send.fb_type = fb_type.getValue();
	}

	@Override
	protected void onRequest() {
		setRequest(1, "user/feedbacks");
		putRequestBody("feedback", send.feedback);
		// The user type goes out under the key "type", not "usertype".
		putRequestBody("type","" + send.usertype);
		putRequestBody("fb_type", "" + send.fb_type);
		setClassTRECEIVE(RespDummy[].class);
	}
}
