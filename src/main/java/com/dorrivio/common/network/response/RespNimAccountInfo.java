/*
 * Read-only NIM account details; the JSON key accid maps to accountId, while token, name and pic
 * keep their own names.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespNimAccountInfo {
    @SerializedName("accid")
    private String accountId;
    private String token;
    private String name;
    private String pic;

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
