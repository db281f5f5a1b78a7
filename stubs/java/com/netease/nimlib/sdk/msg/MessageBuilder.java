/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.LocalNimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Makes messages to hand to MsgService.sendMessage.
 */
public class MessageBuilder {
    /**
     * @param sessionId the account to send to
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return LocalNimServer.createTextMessage(sessionId, sessionType, text);
    }
}
