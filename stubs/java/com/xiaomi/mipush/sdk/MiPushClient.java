// Stand-in for the Xiaomi MiPush SDK (not served by any registry): the push service can't be
// reached, so registration is kept in memory (a registration id made here, reported to the app's
// PushMessageReceiver as the "register" command result), and a run hands messages to that
// receiver with deliverMessage / clickMessage, as the service would while registered.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final String KIND_MESSAGE = "message";
    static final String KIND_CLICKED = "clicked";
    static final String KIND_COMMAND = "command";

    private static String regId;

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
        send(context, KIND_COMMAND, new MiPushCommandMessage(COMMAND_REGISTER, ErrorCode.SUCCESS, null,
                Collections.singletonList(regId)));
    }

    public static synchronized void unregisterPush(Context context) {
        Logger.log("unregisterPush regId=" + regId);
        regId = null;
    }

    /** The registration id, or null while not registered. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }

    /**
     * Hands a message to the app's receiver as the push service would: passThrough 1 reaches
     * onReceivePassThroughMessage, otherwise onNotificationMessageArrived. Returns false, and
     * delivers nothing, while the app is not registered.
     */
    public static synchronized boolean deliverMessage(Context context, MiPushMessage message) {
        if (regId == null) {
            return false;
        }
        send(context, KIND_MESSAGE, message);
        return true;
    }

    /** Hands a message to the receiver's onNotificationMessageClicked, as when the user taps it. */
    public static synchronized boolean clickMessage(Context context, MiPushMessage message) {
        if (regId == null) {
            return false;
        }
        send(context, KIND_CLICKED, message);
        return true;
    }

    private static void send(Context context, String kind, Serializable payload) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
