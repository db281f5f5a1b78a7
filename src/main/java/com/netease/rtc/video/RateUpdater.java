/*
 * Runnable that samples the sender's average encode time every two seconds and adds a margin that
 * shrinks as CPU cores grow. It stores the result in h264Profile, sets resetStats, then reposts
 * itself on the manager's main handler.
 */
package com.netease.rtc.video;

import com.netease.rtc.device.DeviceUtil;
import com.netease.rtc.trace.OrcTrace;

final class RateUpdater implements Runnable {
    final VideoEngineManager.VideoSender owner;

    RateUpdater(VideoEngineManager.VideoSender sender)
    {
        this.owner = sender;
    }

    @Override
    public final void run() {
        this.owner.h264Profile = this.owner.averageEncodeTime();
        // Example: an average of 130 on two cores gives blend (130/60+1)*20 = 60, so h264Profile
        // becomes 190. Any average below 60 becomes 60 with no blend.
        if (this.owner.h264Profile < 60) {
            this.owner.h264Profile = 60;
        } else {
            int blend = 0;
            if (DeviceUtil.countCpuCores() == 1) {
                blend = (this.owner.h264Profile / 60 + 1) * 50;
            } else if (DeviceUtil.countCpuCores() == 2) {
                blend = (this.owner.h264Profile / 60 + 1) * 20;
            } else {
                blend = (this.owner.h264Profile / 60 + 1) * 10;
            }
            OrcTrace.info("VideoEngine-Java", "FET->" + this.owner.h264Profile + " ##Blend->" + blend);
            this.owner.h264Profile = this.owner.h264Profile + blend;
        }
        this.owner.resetStats = true;
        this.owner.manager.mainHandler.postDelayed(this, 2000L);
    }
}
