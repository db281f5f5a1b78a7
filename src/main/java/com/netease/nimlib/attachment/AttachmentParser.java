/*
 * Turns the raw JSON content of a message into an attachment object: only avchat messages whose
 * integer "id" field is 101 or 102 produce one, built by AVChatRecord.parse, and every other case
 * returns null.
 */
package com.netease.nimlib.attachment;

import com.netease.nimlib.avchat.AVChatRecord;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.util.JsonUtil;

import org.json.JSONObject;

/**
 * 消息附件解析器<br>
 */
public final class AttachmentParser {

    /**
     * 解析附件
     *
     * @param msgType 消息类型，参考MsgTypeEnum
     * @param content 原始json串
     */
    public static MsgAttachment parse(MsgTypeEnum msgType, JSONObject content) {
        if (msgType == MsgTypeEnum.avchat) {
            // 网络电话
            int type = JsonUtil.getInt(content, "id");
            if (type == 101 || type == 102) {
                return AVChatRecord.parse(content);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
