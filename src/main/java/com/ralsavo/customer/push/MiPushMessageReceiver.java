package com.ralsavo.customer.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.nim.custom.ExpressPushIncoming;
import com.ralsavo.customer.nim.custom.PushIncoming;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.dorrivio.common.utils.LogP;

import java.util.List;

/**
 * MIPUSH 推送的接收 (declared in the manifest). The registration id becomes the push id the app
 * sends at login. A message's content is the server's push JSON,
 * {"config":{"type":3,"aps":{"alert":"","sound":""},"extra":{"code":"<order code>","date":""}},"content":"..."}
 * (config.extra is a plain string in express pushes). An arriving message is broadcast as
 * PUSH_ACTION, so the open screens refresh; a tapped one opens MainActivity with the extras
 * "type" (config.type) and "extra" (the order code), which MainActivity routes to the screen.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiPushMessageReceiver";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_EXTRA = "extra";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> arguments = message.getCommandArguments();
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())
                && message.getResultCode() == ErrorCode.SUCCESS
                && arguments != null && !arguments.isEmpty()) {
            ManagerAccount.getInstance().setPushId(arguments.get(0));
        } else {
            LogP.w(TAG, "register failed: " + message.getReason());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        broadcast(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        broadcast(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP makes a MainActivity already open start again with these extras, as
        // MainActivity reads them only from its launching intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        putPushExtras(intent, message);
        context.startActivity(intent);
    }

    private void broadcast(Context context, MiPushMessage message) {
        Intent intent = new Intent(MiPushManager.PUSH_ACTION);
        putPushExtras(intent, message);
        context.sendBroadcast(intent);
    }

    private void putPushExtras(Intent intent, MiPushMessage message) {
        Gson gson = new Gson();
        try {
            PushIncoming push = gson.fromJson(message.getContent(), PushIncoming.class);
            if (push != null) {
                intent.putExtra(EXTRA_TYPE, push.getType());
                intent.putExtra(EXTRA_EXTRA, push.getCode());
            }
        } catch (JsonParseException e) {
            try {
                ExpressPushIncoming push = gson.fromJson(message.getContent(), ExpressPushIncoming.class);
                if (push != null) {
                    intent.putExtra(EXTRA_TYPE, push.getType());
                    intent.putExtra(EXTRA_EXTRA, push.getExtra());
                }
            } catch (JsonParseException e2) {
                LogP.e(TAG, "bad push content: " + message.getContent());
            }
        }
    }
}
