/*
 * A button that runs a 60-step resend countdown on request. A Timer fires every second on its own
 * thread, and each firing posts MSG_TICK to a main-looper Handler. tickWork then updates the label
 * and counter until stopTickWork restores the enabled look. Clicks reach the listener only while
 * mClickable is true; startTickWork clears it and stopTickWork sets it again. Detaching from the
 * window stops the countdown, drops queued ticks and ends the timer thread.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ralsavo.customer.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送验证码按钮：开始倒计时后每秒更新一次文字，倒计时期间不可点击，结束后恢复可点击
 */

public class SendValidationButton extends Button {

    private static final int MSG_TICK = 0;
    private static final int DISABLE_TIME = 60;
    private Timer mTimer = null;
    private TimerTask mTask = null;
    private int mDisableTime = DISABLE_TIME;
    private SendValidateButtonListener mListener = null;
    private boolean mClickable = true;

    private String mEnableString;
    private String mDisableString;

    private int mEnableColor;
    private int mDisableColor;


    /**
     * Bound to the main looper so label and colour changes run on the UI thread, while the
     * TimerTask itself runs on the timer thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_TICK:
                    tickWork();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public SendValidationButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        mEnableString = context.getString(R.string.login_get_code);
        mDisableString = context.getString(R.string.login_resend_code);
        mEnableColor = context.getResources().getColor(R.color.whole_primary_green);
        mDisableColor = context.getResources().getColor(R.color.text_view_grey);

        initView();

    }

    public void setListener(SendValidateButtonListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        setText(mEnableString);
        setTextColor(mDisableColor);
        initTimer();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null)
                    return;
                if (!mClickable)
                    return;
                mListener.onClickSendValidateButton();
            }
        });
    }

    private void initTimer() {
        mTimer = new Timer();
    }

    /**
     * A fresh task is made for every start, because Java refuses to schedule a TimerTask again
     * once it has been cancelled.
     */
    private void initTimerTask() {
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_TICK);
            }
        };
    }

    public void startTickWork() {
        // Returning while a countdown runs stops a second call from scheduling overlapping tasks.
        if (!mClickable)
            return;
        mClickable =false;
        initTimerTask();
        // The timer is rebuilt here if onDetachedFromWindow has cancelled and cleared it.
        if (mTimer == null)
            initTimer();
        // Delay 0 and period 1000 ms make the first tick run at once, then one per second.
        mTimer.schedule(mTask,0,1000);
    }

    private void tickWork() {

        // The post-decrement shows the value before counting down: the first tick shows "(60)" and
        // leaves 59, and the tick showing "(1)" leaves 0, which ends the countdown, so there are
        // 60 ticks.
        this.setText(mDisableString+"("+mDisableTime--+")");
        this.setEnabled(false);
        this.setTextColor(mDisableColor);
        this.setBackgroundResource(R.mipmap.button_grey_border_transparent);
        if (mListener != null) {
            mListener.onTick();
        }
        if (mDisableTime <= 0) {
            stopTickWork();
        }
    }

    public void stopTickWork() {
        if (mTask != null) {
            // Cancelling only the task stops further ticks but keeps the Timer thread for the next
            // start.
            mTask.cancel();
            mTask = null;
        }

        // The counter is reset here, so the next countdown starts again from 60.
        mDisableTime = DISABLE_TIME;
        this.setText(mEnableString);
        this.setTextColor(mEnableColor);
        this.setBackgroundResource(R.mipmap.button_green_border_transparent);
        this.setEnabled(true);
        mClickable = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTickWork();
        // Ticks already queued are removed, so tickWork does not run after the view has been
        // detached.
        mHandler.removeMessages(MSG_TICK);
        if (mTimer != null) {
            // Cancelling the Timer ends its background thread; startTickWork rebuilds it if the
            // countdown is started again.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public interface SendValidateButtonListener {
        void onClickSendValidateButton();

        void onTick();
    }
}
