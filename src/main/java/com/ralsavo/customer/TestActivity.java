/*
 * Debug screen that touches the front-page manager, then logs a running count and its pay-page
 * location once a second until destroyed.
 */
package com.ralsavo.customer;

import android.os.Bundle;

import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.models.manager.ManagerFrontPage;
import com.dorrivio.common.utils.LogP;

import java.util.Timer;
import java.util.TimerTask;

public class TestActivity extends BaseActivity {

    private static final String TAG = "TestActivity";

    private Timer timer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only for its side effect of creating the singleton before the timer reads from
        // it.
        ManagerFrontPage.getInstance();
        timer = new Timer();
        // Fires immediately, then every 1000 ms on the Timer's background thread, so the log runs
        // off the UI thread.
        timer.schedule(new TimerTask() {
            private int countdown = 0;
            @Override
            public void run() {
                LogP.d(TAG, "countdown is " + countdown++ + " url " + ManagerFrontPage.getInstance().getPayPageLocation());

            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the repeating task; without it the timer thread would keep logging
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
