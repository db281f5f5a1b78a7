/*
 * Reacts to a server kickout notice. It maps the reason code to a status, records the kicking
 * client's type in SdkSetting and switches the status through AuthManager. Only after those steps
 * does it shut down the SessionCore, so the setting and the status change both happen before
 * shutdown.
 */
package com.netease.nimlib.session.event;

import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.link.session.AuthManager;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.event.KickoutAttr;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 被踢下线消息处理
 */
public final class KickoutHandler extends BaseHandler {

    @Override
    public void handle(BaseAttribute baseAttribute) {

        KickoutAttr attr = (KickoutAttr)baseAttribute;
        SessionCore core = SessionCore.getInstance();
        int kicked_by_logon = attr.reason;
        int clientType = attr.clientType;

        AuthManager manager = core.authManager;

        // The reason code picks the status: 2 gives FORBIDDEN, 3 gives KICK_BY_OTHER_CLIENT, and
        // any other value, for example 1, keeps the default KICKOUT.
        StatusCode changeTo = StatusCode.KICKOUT;
        if (kicked_by_logon == 2) {
            changeTo = StatusCode.FORBIDDEN;
        } else if (kicked_by_logon == 3) {
            changeTo = StatusCode.KICK_BY_OTHER_CLIENT;
        }

        // 设置被踢设备类型
        SdkSetting.onKickout(clientType);
        // 切换状态
        manager.changeStatus(changeTo);
        // 关闭长连接
        core.shutdown();
    }
}
