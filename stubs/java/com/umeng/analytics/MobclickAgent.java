// Stand-in for the Umeng analytics SDK (not served by any registry): an analytics service, so
// events are accepted and recorded nowhere, and no online parameters are configured.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /** No online parameter is ever set here, so every key reads as empty. */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
