/*
 * Maps integer message type codes to MsgAttachmentParser instances and turns attachment JSON
 * strings into MsgAttachment objects. The constructor preloads one DefaultAttachmentParser per
 * media type, plus dedicated parsers for the notification and avchat types. register can add
 * entries or replace them later. parse2 looks up the parser while holding a lock on the shared
 * SparseArray, then parses after releasing it. A missing parser or any thrown exception ends as a
 * null result rather than a propagated error.
 */
package com.netease.nimlib.message;

import android.util.SparseArray;

import com.netease.nimlib.attachment.AttachmentParser;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.util.JsonUtil;

import org.json.JSONObject;

public final class AttachmentParserRegistry {

    /**
     * Keyed by message type code. Every read and write synchronizes on this object, because
     * SparseArray is not thread-safe by itself.
     */
    private SparseArray<MsgAttachmentParser> parsers = new SparseArray<>();

    /**
     * Chooses a team notification attachment class from the numeric "id" field, then lets that
     * object parse the nested "data" object.
     */
    private static final class NotificationParser implements MsgAttachmentParser {

        // 从json字符串解析
        @Override
        public final MsgAttachment parse(String s) {
            NotificationAttachment attachment = null;
            try {
                JSONObject json = new JSONObject(s);
                int notificationType = JsonUtil.getInt(json, "id");
                NotificationType valueOf = NotificationType.typeOfValue(notificationType);

                // If typeOfValue yields null, switching on it throws, and the catch below turns
                // the whole parse into null.
                switch (valueOf) {
                    case InviteMember:
                    case KickMember:
                    case PassTeamApply:
                    case AcceptInvite:
                    case TransferOwner:
                    case AddTeamManager:
                    case RemoveTeamManager:
                        attachment = new MemberChangeAttachment();
                        break;
                    case UpdateTeam:
                        attachment = new UpdateTeamAttachment();
                        break;
                    case LeaveTeam:
                        attachment = new LeaveTeamAttachment();
                        break;
                    case DismissTeam:
                        attachment = new DismissAttachment();
                        break;
                    // Any other notification type goes to the generic parser with the full JSON,
                    // which bypasses setType and the data step below.
                    default:
                        // 其他类型的通知
                        return AttachmentParser.parse(MsgTypeEnum.notification, json);
                }

                attachment.setType(valueOf);
                // The attachment already exists at this point. If "data" is absent or not an
                // object, the exception is only logged, and the attachment is returned with its
                // type set but nothing parsed from data.
                JSONObject dataObject = json.getJSONObject("data");
                attachment.parse(dataObject);
            } catch (Exception e) {
                NimLog.e("Attach", "parse attachment error: " + e);
            }
            return attachment;
        }
    }

    private static final class AvChatParser implements MsgAttachmentParser {

        @Override
        public final MsgAttachment parse(String s) {
            JSONObject jsonObject = JsonUtil.parseObject(s);
            // A null result from parseObject short-circuits to null instead of reaching the
            // generic parser.
            return jsonObject != null ? AttachmentParser.parse(MsgTypeEnum.avchat, jsonObject) : null;
        }
    }

    /**
     * Holds the type code fixed at registration and builds the matching media attachment directly
     * from the raw string. Codes other than 1, 2, 3, 4 and 6 give null.
     */
    private static final class DefaultAttachmentParser implements MsgAttachmentParser {

        private int type;

        DefaultAttachmentParser(int type) {
            this.type = type;
        }

        @Override
        public final MsgAttachment parse(String s) {
            MsgAttachment attachment = null;
            switch (type) {
                case 1:
                    // 图片消息
                    attachment = new ImageAttachment(s);
                    break;
                case 2:
                    // 语音消息
                    attachment = new AudioAttachment(s);
                    break;
                case 3:
                    // 视频消息
                    attachment = new VideoAttachment(s);
                    break;
                case 4:
                    // 位置消息
                    attachment = new LocationAttachment(s);
                    break;
                case 6:
                    // 文件消息
                    attachment = new FileAttachment(s);
                    break;
            }
            return attachment;
        }
    }

    /**
     * Each instance starts with these seven entries. A later register call with the same code
     * replaces the built-in parser.
     */
    public AttachmentParserRegistry() {
        // 添加默认的 类型
        registerDefault(MsgTypeEnum.image.getValue());
        registerDefault(MsgTypeEnum.audio.getValue());
        registerDefault(MsgTypeEnum.video.getValue());
        registerDefault(MsgTypeEnum.location.getValue());
        registerDefault(MsgTypeEnum.file.getValue());
        register(MsgTypeEnum.notification.getValue(), new NotificationParser());
        register(MsgTypeEnum.avchat.getValue(), new AvChatParser());
    }

    private void registerDefault(int type) {
        register(type, new DefaultAttachmentParser(type));
    }

    /**
     * 根据消息类型，用对应的 [MsgAttachmentParser]解析附件
     *
     * @param type 消息类型
     * @param s    附件 json
     * @return 解析出的附件，没有解析器或解析失败时为 null
     */
    public final MsgAttachment parse2(int type, String s) {
        MsgAttachment attachment = null;
        MsgAttachmentParser parser;
        synchronized (parsers) {
            parser = parsers.get(type);
        }
        if (parser != null) {
            try {
                // Exceptions from a parser are printed and swallowed, so callers only ever see
                // null and must handle it.
                attachment = parser.parse(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachment;
    }

    /**
     * SparseArray.put overwrites any existing entry, so the last registration for a type code
     * wins.
     */
    public final void register(int type, MsgAttachmentParser parser) {
        synchronized (parsers) {
            parsers.put(type, parser);
        }
    }
}
