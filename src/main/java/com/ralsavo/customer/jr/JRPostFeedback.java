/*
 * Posts a feedback text together with a user type and a feedback category. The constructor reduces
 * the category enum to its number. onRequest sends all three values as body fields and passes
 * RespDummy[].class, matching the class's type argument, to setClassTRECEIVE.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRPostFeedback extends JsonRequest<RespDummy[]> {

    /**
     * Categories carry the numbers 1 to 6 in declaration order, and getValue returns that number
     * for fb_type; for example, REFUND gives 5.
     */
    public enum FeedbackType {
        QUALITY(1),
        SOFTWARE(2),
        DELIVERY(3),
        PROMOTION(4),
        REFUND(5),
        OTHER(6);

        private int status;

        FeedbackType(int s) {
            status = s;
        }

        int getValue() {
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
        send.fb_type = fb_type.getValue();
    }

    @Override
    protected void onRequest() {
        setRequest(1, "user/feedbacks");
        putRequestBody("feedback", send.feedback);
        // usertype is sent under the key type.
        putRequestBody("type", send.usertype + "");
        putRequestBody("fb_type", send.fb_type + "");
        setClassTRECEIVE(RespDummy[].class);
    }
}
