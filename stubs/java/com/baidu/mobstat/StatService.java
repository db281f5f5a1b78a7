// Stand-in for the Baidu mobile statistics SDK (not served by any registry): an analytics
// service, so settings are accepted and nothing is recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours,
                                          boolean onlyWifi) {
    }

    public static void setDebugOn(boolean debugOn) {
    }
}
