/*
 * Registers the app with the Xiaomi push service and installs an SDK logger that discards all
 * output. The single instance is built on the first getInstance call and keeps the application
 * context taken at construction, which both registration and logger setup use. init only sets up
 * the logger, and registration is the separate initInUIThread call.
 */
package com.ralsavo.customer.push;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ralsavo.customer.ZJApplication;

/**
 * MIPUSH 推送的注册与日志设置
 */

public class MiPushManager {
    public static final String TAG = "push.MiPushManager";
    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static final String PUSH_ACTION = "com.ralsavo.customer.push.receive_message";
    private Context context;

    private MiPushManager() {
        context = ZJApplication.getContext();
    }

    /**
     * The holder class is loaded only when getInstance first reads it, so the instance and its
     * context lookup are created then, and Java class initialization runs it once.
     */
    private static class Nest {
        static MiPushManager instance = new MiPushManager();
    }

    public static MiPushManager getInstance() {
        return Nest.instance;
    }

    public void initInUIThread() {
        MiPushClient.registerPush(context, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
    }

    public void init() {
        initLogger();
    }

    /**
     * 设置log，日志内容不输出
     */
    private void initLogger() {
        // Every callback body is empty, so tags and messages passed by the SDK are dropped.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        });
    }
}
