/*
 * Holds an order's comment, whose two scores arrive as strings and are parsed to int on each
 * getter call.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseForOrderComment {


	@SerializedName("dy_score")
	private String speedScore;
	@SerializedName("sv_score")
	private String serviceScore;
	@SerializedName("remark")
	private String extraRemark;

	/**
	 * Returns -1 when the string is null, empty or not a plain integer: "5" gives 5, but "4.5" or
	 * " 5" give -1 because Integer.valueOf neither rounds nor trims; getServiceScore works the
	 * same way.
	 */
	public int getSpeedScore() {
		int score = -1;
		if (speedScore != null && !speedScore.isEmpty()) {
			try {
				score = Integer.valueOf(speedScore);
			} catch (Exception e) {
			}
		}
		return score;
	}

	public int getServiceScore() {
		int score = -1;
		if (serviceScore != null && !serviceScore.isEmpty()) {
			try {
				score = Integer.valueOf(serviceScore);
			} catch (Exception e) {
			}
		}
		return score;
	}

	public String getExtraRemark() {
		return extraRemark;
	}
}
