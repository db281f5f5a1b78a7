/*
 * Wraps an instant-messaging custom notification. It copies the content, sender session and push
 * text, then parses the content as JSON into a payload map of top-level fields. Typed getters read
 * single payload fields: they return null for a null or empty key, and an empty string when the
 * value is absent or of another type. A null notification or unparsable content leaves every field
 * at its empty default.
 */
package com.ralsavo.customer.nim.custom;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dorrivio.common.utils.LogP;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomIMNotification {

    /**
     * Raw notification content, kept as received. The constructor derives mapPayload from it once
     * and does not update it afterwards.
     */
    private String strAttach = "";
    private Map<String, Object> mapPayload = new HashMap<>();
    private String strFrom = "";
    private String strPushContent = "";

    public CustomIMNotification(CustomNotification notification) {
        if (notification != null) {
            strAttach = notification.getContent();
            strFrom = notification.getSessionId();
            strPushContent = notification.getApnsText();
            // The content is a JSON object; its top-level fields become the payload.
            try {
                JSONObject json = new JSONObject(strAttach);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mapPayload.put(key, json.get(key));
                }
            } catch (Exception e) {
                LogP.e(CustomIMNotification.class, e.toString());
            }
        }
    }

    /**
     * 推送文本
     */
    public String getStrPushContent() {
        return strPushContent;
    }

    /**
     * 获取系统消息类型
     */
    public String getPayloadType() {
        // The type is read as an integer field and returned as text, so 3 becomes "3". A quoted or
        // missing type gives an empty string.
        String type = getPayloadIntField("type");
        return type;
    }

    /**
     * 获取系统消息附加字段
     *
     * @return extra
     */
    public String getPayloadExtra() {
        // Returns the extra field only when it is a JSON string. Any other value, including a
        // nested object, gives an empty string.
        String extra = getPayloadStringField("extra");
        return extra;
    }

    /**
     * Returns null for a null or empty key, the text for a String value, and an empty string
     * otherwise, including when the key is absent.
     */
    public String getPayloadStringField(String key) {
        if (mapPayload == null || key == null || key.length() == 0) {
            return null;
        }
        Object obj = mapPayload.get(key);
        if (obj instanceof String) {
            return (String) obj;
        } else {
            return "";
        }
    }

    /**
     * Accepts only Integer values and returns them as text. A decimal, or a number written in
     * quotes, yields an empty string.
     */
    public String getPayloadIntField(String key) {
        if (mapPayload == null || key == null || key.length() == 0) {
            return null;
        }
        Object obj = mapPayload.get(key);
        if (obj instanceof Integer) {
            return String.valueOf(obj);
        } else {
            return "";
        }
    }

    /**
     * Builds a debug string such as "[type,3] [extra,abc] " with a trailing space. Entries follow
     * HashMap iteration order, so their order can vary.
     */
    public String getStrPayload() {
        String result = "";
        if (mapPayload != null) {
            for (Map.Entry<String, Object> e : mapPayload.entrySet()) {
                result += "[" + e.getKey() + "," + e.getValue() + "] ";
            }
        }
        return result;
    }

}
