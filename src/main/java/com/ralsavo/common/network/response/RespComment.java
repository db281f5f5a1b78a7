/*
 * Holds an order review with two scores kept as strings and a remark; the score getters convert to
 * int and return -1 when no usable number is present.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 响应-订单评价
 */
public class RespComment {
    @SerializedName("dy_score")
    private String speedScore;
    @SerializedName("sv_score")
    private String serviceScore;
    @SerializedName("remark")
    private String extraRemark;

    public int getSpeedScore() {
        int score = -1;
        // A null or empty string skips parsing, and text such as "five" throws inside valueOf and
        // is swallowed, so both cases give -1; "4" gives 4.
        if (speedScore != null && !speedScore.isEmpty()) {
            try {
                score = Integer.valueOf(speedScore);
            } catch (Exception e) {}
        }
        return score;
    }

    public int getServiceScore() {
        int score = -1;
        if (serviceScore != null && !serviceScore.isEmpty()) {
            try {
                score = Integer.valueOf(serviceScore);
            } catch (Exception e) {}
        }
        return score;
    }

    public String getExtraRemark() {
        return extraRemark;
    }
}
