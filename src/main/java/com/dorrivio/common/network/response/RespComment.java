/*
 * Order comment mapped from the JSON keys dy_score, sv_score and remark; both scores arrive as
 * text and are parsed on every read.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespComment {
    @SerializedName("dy_score")
    private String speedScore;
    @SerializedName("sv_score")
    private String serviceScore;

    @SerializedName("remark")
    private String extraRemark;

    public int getSpeedScore() {
        // -1 marks a null, empty or non-integer score: "4" gives 4, "4.5" gives -1.
        int i = -1;
        if (speedScore != null && !speedScore.isEmpty()) {
            try {
                i = Integer.valueOf(speedScore);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public int getServiceScore() {
        int i = -1;
        if (serviceScore != null && !serviceScore.isEmpty()) {
            try {
                i = Integer.valueOf(serviceScore);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public String getExtraRemark() {
        return extraRemark;
    }

}
