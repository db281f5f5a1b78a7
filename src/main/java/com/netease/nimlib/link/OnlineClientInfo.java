/*
 * Holds one online client of the account, read from a protocol Attribute in fromProtocol and
 * exposed through the OnlineClient getters. equals and hashCode look only at deviceId, so two
 * records of the same device compare equal whatever their other fields. Two records with a null
 * deviceId are equal too, and both hash to 0.
 */
package com.netease.nimlib.link;

import android.text.TextUtils;

import com.netease.nimlib.link.protocol.attribute.Attribute;
import com.netease.nimlib.sdk.auth.OnlineClient;

public final class OnlineClientInfo implements OnlineClient {
    private static final long serialVersionUID = 1;
    private String clientIp;
    private String clientTag;
    private int clientType;
    public String deviceId;
    private String os;
    private int loginTime;

    /**
     * Each field comes from one fixed attribute tag and nothing is checked, so the fields hold
     * whatever the Attribute getters return.
     */
    public static OnlineClientInfo fromProtocol(Attribute attribute) {
        OnlineClientInfo onlineClientInfo = new OnlineClientInfo();
        onlineClientInfo.clientType = attribute.getInt(3);
        onlineClientInfo.os = attribute.getString(4);
        onlineClientInfo.loginTime = attribute.getInt(109);
        onlineClientInfo.clientIp = attribute.getString(103);
        onlineClientInfo.clientTag = attribute.getString(102);
        onlineClientInfo.deviceId = attribute.getString(13);
        return onlineClientInfo;
    }

    @Override // com.netease.nimlib.sdk.auth.OnlineClient
    public final int getClientType() {
        return this.clientType;
    }

    @Override // com.netease.nimlib.sdk.auth.OnlineClient
    public final String getOs() {
        return this.os;
    }

    @Override // com.netease.nimlib.sdk.auth.OnlineClient
    public final int getLoginTime() {
        return this.loginTime;
    }

    @Override // com.netease.nimlib.sdk.auth.OnlineClient
    public final String getClientIp() {
        return this.clientIp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof OnlineClientInfo)) {
            return false;
        }
        return TextUtils.equals(this.deviceId, ((OnlineClientInfo) obj).deviceId);
    }

    @Override
    public final int hashCode() {
        return this.deviceId == null ? 0 : this.deviceId.hashCode();
    }
}
