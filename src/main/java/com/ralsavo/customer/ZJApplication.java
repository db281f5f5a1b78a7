/*
 * Runs once per process. It stores itself for the static getters, starts CommonLib with the log
 * flag, and gives JsonRequest a default config. That config reads the token, user id and store id
 * from ManagerAccount and ManagerStore on each call, so the headers follow login and store
 * changes. It then starts push and keeps a list of live activities, filled and emptied by
 * lifecycle callbacks, which exitApplication closes.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.push.MiPushManager;
import com.dorrivio.common.CommonLib;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.jsonrequest.JsonRequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the context the managers read, sets up the network library with the
 * request headers of the logged-in user and the current store, and registers for push.
 */
public class ZJApplication extends Application {

    /**
     * Set at the start of onCreate; getContext throws NullPointerException if it is called before
     * then.
     */
    private static ZJApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ZJApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // LogP logs nothing until this has run, so it comes before the push setup that follows.
        CommonLib.init(this, BuildConfig.LOG_ENABLE);
        JsonRequest.setDefaultJrConfig(new JsonRequestConfig() {
            @Override
            public String getToken() {
                String token = ManagerAccount.getInstance().getToken();
                return token == null ? "" : token;
            }

            @Override
            public int getUserID() {
                // Throws NullPointerException whenever getUser() returns null, for example with no
                // logged-in user.
                return ManagerAccount.getInstance().getUser().getId();
            }

            @Override
            public int getStoreID() {
                // Throws NullPointerException the same way whenever getCurrentStore() returns
                // null.
                return ManagerStore.getInstance().getCurrentStore().getId();
            }
        });
        MiPushManager.getInstance().init();
        // Comes after init. onCreate runs on the main thread, so this call is made on the UI
        // thread.
        MiPushManager.getInstance().initInUIThread();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Closes every open screen.
     */
    public void exitApplication() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
