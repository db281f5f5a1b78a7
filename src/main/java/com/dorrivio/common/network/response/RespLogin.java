/*
 * Login result: a token, a user id, and user info read from the uinfo key.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespLogin {
    public String token;
    public int user_id;
    @SerializedName("uinfo")
    public RespUserInfo uInfo;
}
