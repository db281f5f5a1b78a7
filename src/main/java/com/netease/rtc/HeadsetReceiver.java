/*
 * Reacts to wired headset plug broadcasts by updating the owning controller's plug flag and
 * speaker state.
 */
package com.netease.rtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetReceiver extends BroadcastReceiver {
    final AudioRouteController owner;

    HeadsetReceiver(AudioRouteController controller) {
        super();
        owner = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
            // A missing extra defaults to 0 and is handled like an unplug; values other than 0 and
            // 1 are ignored.
            int state = intent.getIntExtra("state", 0);
            if (state == 1) {
                owner.headsetPlugged = true;
                // Plugging in always turns the speaker off so audio goes to the headset.
                owner.setSpeakerOn(false);
            } else if (state == 0) {
                owner.headsetPlugged = false;

                // On unplug the speaker is turned back on only in auto mode.
                if (owner.mode == 1) {
                    owner.setSpeakerOn(true);
                }
            }
        }
    }
}
