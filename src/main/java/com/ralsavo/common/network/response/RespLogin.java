/*
 * Holds a login reply: the user id, the user info read from key "uinfo", and the token.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 响应-登录
 */
public class RespLogin {
    public int user_id;
    @SerializedName(value = "uinfo")
    public RespUserInfo uInfo;
    public String token;
}
