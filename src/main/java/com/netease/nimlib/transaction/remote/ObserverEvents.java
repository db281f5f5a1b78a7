/*
 * Builds each observer notification as a URI of the form "ObserverSimpleName/methodName", such as
 * "MsgServiceObserve/observeReceiveMessage", and hands it to RemoteAgent.notifyClients with
 * exactly one Serializable payload. RemoteAgent then sends it as message type 6 to every bound
 * client. Some methods reshape their input first, by wrapping a single item in a list or building
 * an AttachmentProgress, so the payload matches what the observer expects. Only
 * publishRecentContact and publishTeamRemove drop null input; the others forward whatever they are
 * given.
 */
package com.netease.nimlib.transaction.remote;

import com.netease.nimlib.message.IMMessage2;
import com.netease.nimlib.message.RecentContactImpl;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.link.OnlineClientInfo;
import com.netease.nimlib.team.TeamData;
import com.netease.nimlib.team.TeamMemberData;

import java.util.ArrayList;

/**
 * 向已注册的客户端监听发送通知<br/>
 */
public final class ObserverEvents {
    /**
     * The StatusCode value is sent as is. SettingsObserverImpl also calls this when a client
     * registers for this URI, so a new observer gets the current status straight away.
     */
    public static void publishOnlineStatus(final StatusCode status) {
        RemoteAgent.notifyClients(
                AuthServiceObserver.class.getSimpleName() + "/observeOnlineStatus",
                status);
    }

    /**
     * A single contact is wrapped in a one-element list, because this observer's payload is a
     * list. A null contact sends nothing at all.
     */
    public static void publishRecentContact(RecentContactImpl recent) {
        if (recent != null) {
            ArrayList<RecentContactImpl> contactList = new ArrayList<>();
            contactList.add(recent);
            RemoteAgent.notifyClients(
                    MsgServiceObserve.class.getSimpleName() + "/observeRecentContact",
                    contactList);
        }
    }

    /**
     * SettingsObserverImpl also calls this with the registry's current client list when a client
     * registers for this URI.
     */
    public static void publishOtherClients(ArrayList<OnlineClientInfo> clients) {
        RemoteAgent.notifyClients(
                AuthServiceObserver.class.getSimpleName() + "/observeOtherClients",
                clients);
    }

    public static void publishRecentContactDeleted(final RecentContact recent) {
        RemoteAgent.notifyClients(
                MsgServiceObserve.class.getSimpleName() + "/observeRecentContactDeleted",
                recent);
    }

    public static void publishReceiveMessages(ArrayList<IMMessage2> messages) {
        RemoteAgent.notifyClients(
                MsgServiceObserve.class.getSimpleName() + "/observeReceiveMessage",
                messages);
    }

    public static void publishMsgStatus(final IMMessage2 message) {
        RemoteAgent.notifyClients(
                MsgServiceObserve.class.getSimpleName() + "/observeMsgStatus",
                message);
    }

    /**
     * The three values are packed into one AttachmentProgress, because notifyClients takes a
     * single payload object. For example, ("u1", 512, 2048) reports a quarter of the transfer
     * done.
     */
    public static void publishAttachmentProgress(String uuid, long transferred, long total) {
        AttachmentProgress progress = new AttachmentProgress(uuid, transferred, total);
        RemoteAgent.notifyClients(
                MsgServiceObserve.class.getSimpleName() + "/observeAttachmentProgress",
                progress);
    }

    /**
     * The int is autoboxed to an Integer so that it can pass as the Serializable payload.
     */
    public static void publishUnreadCountChange(int unreadCount) {
        RemoteAgent.notifyClients(
                SystemMessageObserver.class.getSimpleName() + "/observeUnreadCountChange",
                unreadCount);
    }

    public static void publishTeamUpdates(ArrayList<TeamData> updates) {
        RemoteAgent.notifyClients(
                TeamServiceObserver.class.getSimpleName() + "/observeTeamUpdate",
                updates);
    }

    /**
     * Unlike publishTeamUpdates, this method sends nothing when the team is null.
     */
    public static void publishTeamRemove(TeamData team) {
        if (team != null) {
            RemoteAgent.notifyClients(
                    TeamServiceObserver.class.getSimpleName() + "/observeTeamRemove",
                    team);
        }
    }

    public static void publishMemberUpdates(ArrayList<TeamMemberData> updates) {
        RemoteAgent.notifyClients(
                TeamServiceObserver.class.getSimpleName() + "/observeMemberUpdate",
                updates);
    }

    /**
     * Wraps the team in a list of one and reuses publishTeamUpdates, so observers get the same URI
     * and list shape as a batch update. A null team is not filtered out and is sent as a list
     * holding null.
     */
    public static void publishSingleTeamUpdate(TeamData team) {
        ArrayList<TeamData> updates = new ArrayList<>(1);
        updates.add(team);
        publishTeamUpdates(updates);
    }
}
