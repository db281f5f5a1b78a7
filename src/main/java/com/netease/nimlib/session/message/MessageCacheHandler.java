/*
 * Sorts the message list carried by a team-object response through MessageFactory.sortMessages. It
 * does not check for success, and nothing is stored, called back or sent.
 */
package com.netease.nimlib.session.message;

import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.message.IMMessage2;
import com.netease.nimlib.msg.MessageFactory;
import com.netease.nimlib.proto.team.TeamObjectAttr;

import java.util.List;

public final class MessageCacheHandler extends BaseHandler {
    @Override
    public void handle(BaseAttribute baseAttribute) {
        TeamObjectAttr attr = (TeamObjectAttr) baseAttribute;
        List<IMMessage2> imMessages = attr.value;
        MessageFactory.sortMessages(imMessages);
    }
}
