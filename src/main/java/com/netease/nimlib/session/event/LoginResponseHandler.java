/*
 * Processes a login reply only while the SDK status is LOGINING; a reply arriving in any other
 * status is ignored. It maps the reply code to a StatusCode, tears down the link and login info on
 * failure, opens or closes the local database and applies the status through AuthManager. After
 * the callback, a successful reply starts a sync request built from stored timestamps. The
 * online-client list is then cleared or added to from the reply.
 */
package com.netease.nimlib.session.event;

import com.netease.nimlib.OnlineClientManager;
import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.link.session.AuthManager;
import com.netease.nimlib.core.link.PendingRequests;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.link.OnlineClientInfo;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.SyncTimeStore;
import com.netease.nimlib.core.protocol.constant.key.AttributeKey;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.event.LoginResponseAttr;
import com.netease.nimlib.core.protocol.request.event.AttributeRequest;
import com.netease.nimlib.core.protocol.pack.Attribute;
import com.netease.nimlib.db.DatabaseManager2;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;

/**
 * 登录响应消息处理
 * 设置用户登录成功/失败
 */
public final class LoginResponseHandler extends BaseHandler {

    @Override
    public void handle(BaseAttribute baseAttribute) {
        // 只处理正在登录的状态
        if (SdkSetting.getStatus() == StatusCode.LOGINING) {
            SessionCore core = SessionCore.getInstance();

            short code = baseAttribute.getCode();
            AuthManager manager = core.authManager;

            // 登录失败，拆链接
            if (manager.pendingLogin != null && code != 200) {
                manager.linkClient.close();
                NimCore.getSession().loginInfo = null;
            }
            manager.pendingLogin = null;

            StatusCode changeTo;
            // Codes 302, 404 and 414 map to PWD_ERROR, 417 to KICKOUT, 317 to VER_ERROR and 403 to
            // FORBIDDEN. Code 431 and any unlisted code fall back to UNLOGIN.
            switch (code) {
                case 302:
                case 404:
                case 414:
                    changeTo = StatusCode.PWD_ERROR;
                    break;
                case 417:
                    changeTo = StatusCode.KICKOUT;
                    break;
                case 200:
                    changeTo = StatusCode.LOGINED;
                    break;
                case 317:
                    changeTo = StatusCode.VER_ERROR;
                    break;
                case 403:
                    changeTo = StatusCode.FORBIDDEN;
                    break;
                case 431:
                default:
                    changeTo = StatusCode.UNLOGIN;
                    break;
            }

            // A status that rules out auto login wipes the saved login info from both the
            // connector and the session, and closes the database.
            if (changeTo.wontAutoLogin()) {
                manager.connector.clearLoginInfo();
                NimCore.getSession().loginInfo = null;
                DatabaseManager2.getInstance().close(); // 关闭数据库
            }

            // The database is opened for the logged-in account, so this step relies on the
            // session's loginInfo still being set. The failure branch above clears loginInfo only
            // for codes other than 200.
            if (changeTo == StatusCode.LOGINED) {
                DatabaseManager2.getInstance().open(manager.context, NimCore.getSession().loginInfo.getAccount()); // 打开数据库
            }

            manager.changeStatus(changeTo);

            // 登录成功后，检查待处理的请求
            if (code == 200 && core.requestTracker != null) {
                PendingRequests tracker = core.requestTracker;
                if (tracker.hasPending()) {
                    for (PendingRequests.Entry entry : tracker.getEntries()) {
                        if (entry.request.isTimeout()) {
                            tracker.remove(entry);
                        }
                    }
                }
            }

            // 回复上层
            callback(baseAttribute, NimCore.getSession().loginInfo);

            // The sync request carries three stored timestamps plus AVCHAT set to 0. "k_s_tt" is
            // the value that SettingsWriteHandler writes.
            if (baseAttribute.isSuccess()) {
                // 按本地保存的时间戳发起同步
                Attribute att = new Attribute();
                att.put(AttributeKey.UNREAD_MESSAGE.code, SyncTimeStore.readLong("k_s_tt"));
                att.put(AttributeKey.TINFO.code, SyncTimeStore.readLong("k_tinfo_tt"));
                att.putInt(AttributeKey.AVCHAT.code, 0);
                att.put(AttributeKey.ROAMING_MSG.code, SyncTimeStore.readLong("k_roaming_msg"));
                AttributeRequest request = new AttributeRequest();
                request.attributes = att;
                SessionCore.getInstance().send(request);
            }

            // This cast assumes a LoginResponseAttr even when the reply failed. A null or empty
            // list clears the online clients; otherwise the listed clients are added.
            ArrayList<OnlineClientInfo> onlineClients = ((LoginResponseAttr) baseAttribute).onlineClients;
            // 更新在线客户端列表
            if (onlineClients == null || onlineClients.size() <= 0) {
                OnlineClientManager.clear();
            } else {
                OnlineClientManager.add(onlineClients);
            }

        }
    }
}
