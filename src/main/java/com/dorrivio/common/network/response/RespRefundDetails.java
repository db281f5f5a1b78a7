package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Refund of an order: amount and the account it goes back to, and one entry per step reached so
 * far (1 submitted, 2 processing, 3 credited). Field names are the JSON keys; times are seconds.
 */
public class RespRefundDetails {
    public String amount;
    public String refund_account;
    public ArrayList<Detail> details;

    public static class Detail {
        public String description;
        public long time;
    }
}
