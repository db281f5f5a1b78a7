/*
 * Entry screen that decides where the app goes next. A launch carrying an IM notification extra
 * forwards straight to the chat screen. Any other launch sets up stats logging and the advert
 * manager, then waits SPLASH_DISPLAY_DURATION before checking for an ad image. With an image, it
 * shows the ad with a one-second countdown and auto-advances after the ad's duration. Tapping the
 * ad, or the close area, advances early. gotoNextActivity is the single exit: location selection
 * when no community is saved, otherwise the main screen.
 */
package com.ralsavo.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.models.manager.ManagerAdvert;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.network.response.RespCommunity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.layoutSplash)
    LinearLayout layoutSplash;

    @Bind(R.id.layoutAdvert)
    FrameLayout layoutAdvert;
    @Bind(R.id.imageAdvert)
    ImageView imageAdvert;
    @Bind(R.id.textViewCountDown)
    TextView textViewCountDown;
    @Bind(R.id.layoutClose)
    LinearLayout layoutClose;

    /**
     * The ad bitmap is read only once this 1000 ms delay has passed. An ad not loaded by then is
     * skipped and navigation goes straight on.
     */
    private final int SPLASH_DISPLAY_DURATION = 1000;
    /**
     * Shared by the countdown task and gotoNextActivity. Once cancelled, a Timer accepts no new
     * tasks, so the countdown cannot be scheduled after leaving.
     */
    private Timer countdownTimer = new Timer();
    private Handler handlerMain = new Handler();
    /**
     * Kept in a field so gotoNextActivity can remove exactly this pending auto-advance with
     * removeCallbacks.
     */
    private Runnable gotoNextActivity = new Runnable() {
        @Override
        public void run() {
            gotoNextActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The notification extras are copied onto the chat intent. The new-message state is then
        // cleared and the splash finishes without showing any splash or ad.
        if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            Intent intent = new Intent(this, DDP2PMessageActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            IMManager.getInstance().cleanNewMsg();
            finish();
        } else {


            StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
            StatService.setDebugOn(false);

            ManagerAdvert.getInstance().init();

            handlerMain.postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer. This will be useful when you
                 * want to show ad.
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    Bitmap bp = ManagerAdvert.getInstance().getBitmapAdvert();
                    if (bp != null) {
                        // Duration in seconds. It drives both the countdown label and the
                        // auto-advance delay.
                        final int delaysecs = ManagerAdvert.getInstance().getRespAdvert().getAdvertDuration();
                        // Fires at once and then every 1000 ms on the timer's own thread. The
                        // label update is therefore posted to the UI thread.
                        countdownTimer.schedule(new TimerTask() {
                            private int countdown = 0;

                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label shows the seconds remaining, starting at the
                                        // full duration. For a duration of 3 it reads 3, then 2,
                                        // then 1.
                                        textViewCountDown.setText(String.valueOf(delaysecs - countdown));
                                        countdown++;
                                    }
                                });
                                if (countdown == delaysecs) {
                                    // free up the timer resource
                                    countdownTimer.cancel();
                                }
                            }

                        }, 0, 1000);

                        // Seconds are turned into milliseconds here: a duration of 5 gives a 5000
                        // ms delay before advancing.
                        handlerMain.postDelayed(gotoNextActivity, delaysecs * 1000);
                        layoutAdvert.setVisibility(View.VISIBLE);
                        layoutSplash.setVisibility(View.GONE);
                        imageAdvert.setImageBitmap(bp);
                        // Read once and captured for the click handler. A null or empty URL only
                        // advances, without opening anything.
                        final String url = ManagerAdvert.getInstance().getRespAdvert().url;
                        imageAdvert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The next screen is started first. The ad's link then opens over
                                // it; with no app to handle the link, the exception is swallowed
                                // and only the navigation happens.
                                gotoNextActivity();
                                try {
                                    if (url != null && url.length() != 0) {
                                        Uri uri = Uri.parse(url);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    }
                                } catch (ActivityNotFoundException ex) {
                                    // no browser installed
                                }
                            }
                        });
                        layoutClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoNextActivity();
                            }
                        });
                    } else {
                        gotoNextActivity();
                    }
                }
            }, SPLASH_DISPLAY_DURATION);
        }
    }

    public void gotoNextActivity() {
        // Cancels the scheduled auto-advance, so an early tap does not lead to a second navigation
        // when the ad's delay runs out.
        handlerMain.removeCallbacks(gotoNextActivity);

        RespCommunity community = SharedPreferencesHelper.getInstance().getCommunity();
        // With no saved community, the user has to pick one before reaching the main screen.
        if ( community == null ) {
            LocationActivity.start(this);
            finish();
        } else {
            startActivity(MainActivity.class);
            finish();
        }
        // Frees the advert singleton and stops the countdown. Cancelling a Timer that is already
        // cancelled has no effect, so this is harmless when no ad was shown.
        ManagerAdvert.releaseInstance();
        countdownTimer.cancel();
    }

    /**
     * Leaving the splash (back) drops the pending delay and auto-advance, so no next screen opens.
     */
    @Override
    protected void onDestroy() {
        handlerMain.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.splash;
    }
}
