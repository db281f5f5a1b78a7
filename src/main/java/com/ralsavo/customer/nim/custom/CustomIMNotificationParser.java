/*
 * Handles incoming custom notifications by parsing the content with Gson into PushIncoming. When
 * the parsed type is positive, it plays a sound through SoundService and posts a system
 * notification that opens MainActivity with the type as an extra. If parsing fails, it only logs,
 * and a type of zero or below is also only logged.
 */
package com.ralsavo.customer.nim.custom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.service.SoundService;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;

public class CustomIMNotificationParser {
    private static final String TAG = "CustomIMNotificationParser";
    private static CustomIMNotificationParser instance=null;
    /**
     * Creates the shared instance on the first call and returns that instance afterwards. The
     * public constructor still allows separate instances.
     */
    public static CustomIMNotificationParser getInstance() {
        if (instance == null){
            instance=new CustomIMNotificationParser();
        }
        return instance;
    }
    public CustomIMNotificationParser() {
    }

    /**
     * The notification must be non-null, because its content is read for logging even when parsing
     * fails.
     */
    public void parse(CustomNotification notification) {
        PushIncoming push= null;
        try {
            push=new Gson().fromJson(notification.getContent(),PushIncoming.class);
        }catch (Exception e){
            LogP.e(TAG,e.toString());
        }
        Log.w("CustomIMNotificationPa","type = "+ (push==null?" push is null": (Object) push.getType())+"message getContent"+notification.getContent());
        Utils.getApplicationContext();
        if (push!=null){
            // Only positive types are acted on. A push without a type keeps the Config default of
            // -1 and falls to the else branch.
            if(push.getType() > 0){
                //调用声音的Service播放声音
                playMsgSound();
                Intent pushintent = new Intent(Utils.getApplicationContext(), MainActivity.class);
                // NEW_TASK is needed to start an activity from the application context. SINGLE_TOP
                // lets an existing MainActivity at the top receive the intent instead of a new
                // copy.
                pushintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The push type travels to MainActivity under the "condition" key.
                pushintent.putExtra("condition", push.getType());
                ViewUtils.popNotification(Utils.getApplicationContext(),R.drawable.notification_icon,
                        R.drawable.logo_64,"在家点点",push.getContent(),null, pushintent, 1000);
            }else {
                LogP.e(CustomIMNotification.class, "Got push.getType = "+push.getType());
            }
        }

    }

    /**
     * Plays the default variant by passing false.
     */
    public void playMsgSound(){
        playMsgSound(false);
    }
    /**
     * When orderincoming is false, the intent carries which=0; when it is true, the extra is left
     * out. The service is always started from the application context.
     */
    public void playMsgSound(boolean orderincoming){
        Context appcontext= Utils.getApplicationContext();
        Intent intent  = new Intent(appcontext, SoundService.class);
        intent.setAction("com.dorrivio.seller.sound.action");
        if (!orderincoming){
            intent.putExtra("which", 0);
        }
        appcontext.startService(intent);
    }
}
