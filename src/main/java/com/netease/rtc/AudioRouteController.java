/*
 * Controls where call audio plays: speaker, wired headset or Bluetooth. The constructor snapshots
 * the system's audio mode, Bluetooth connection and speaker state. start changes the mode, chooses
 * the speaker and prefers Bluetooth, then registers HeadsetReceiver, HeadsetMonitor and a
 * RouteCallback. stop restores the snapshot and undoes those registrations. The package-private
 * fields context, mode and headsetPlugged are shared with HeadsetReceiver and RouteCallback, which
 * read or write them from their callbacks.
 */
package com.netease.rtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.rtc.device.AudioRouter;
import com.netease.rtc.device.HeadsetMonitor;
import com.netease.rtc.device.bluetooth.BluetoothController;

/**
 * 音频路由控制：扬声器 / 蓝牙
 */
final class AudioRouteController implements HeadsetMonitor.HeadsetListener {

    /**
     * Told the speaker state read back from AudioRouter after each setSpeakerOn call.
     */
    public interface RouteListener {
        void onSpeakerChanged(boolean isSpeaker);
    }

    Context context;
    private RouteListener listener;
    // 1 为自动模式
    int mode = 1;
    /**
     * Built with this controller as its listener, so it calls onProximityChanged and isAutoMode
     * here.
     */
    HeadsetMonitor observer;

    /**
     * Written by HeadsetReceiver on plug events; while true, proximity changes are ignored.
     */
    boolean headsetPlugged;
    private boolean started = false;
    private BroadcastReceiver headsetReceiver;
    private SavedState savedState;
    /**
     * Gates the proximity-driven speaker switching in onProximityChanged and starts as false.
     */
    private boolean resumeOnPlug;

    public AudioRouteController(Context context, RouteListener listener) {
        this.context = context;
        this.listener = listener;
        headsetPlugged = AudioRouter.getInstance(this.context).isHeadsetPlugged();

        // Captured before start alters anything, so stop can put the device back as it was.
        savedState = new SavedState();
        savedState.audioMode = AudioRouter.getInstance(this.context).getAudioMode();               //系统原通话模式
        savedState.routeEnabled = BluetoothController.getInstance(this.context).isBluetoothConnected();   //系统蓝牙状态
        savedState.speakerOn = AudioRouter.getInstance(this.context).isSpeakerphoneOn();          //系统扬声器状态

        observer = new HeadsetMonitor(this.context, this);
        headsetReceiver = new HeadsetReceiver(this);

        resumeOnPlug = false;
    }



    public final synchronized void start() {
        if (!started) {
            // Mode 2 is set first and replaced by 0 below if Bluetooth is active.
            AudioRouter.getInstance(context).setAudioMode(2);

            //初始化扬声器
            if (mode == 2) {
                if (AudioRouter.getInstance(context).isHeadsetPlugged()) {
                    setSpeakerOn(false);
                } else {
                    setSpeakerOn(true);
                }
            } else {
                // Outside mode 2 the current speaker state is re-applied, which also sends the
                // listener its initial value.
                setSpeakerOn(isSpeakerOn());
            }
            //优先尝试蓝牙
            if (BluetoothController.getInstance(context).isBluetoothActive()) {
                AudioRouter.getInstance(context).setAudioMode(0);

                BluetoothController.getInstance(context).setBluetoothOn(true);
            }

            IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            // Plug broadcasts from here on update headsetPlugged and the speaker through
            // HeadsetReceiver.
            context.registerReceiver(headsetReceiver, headsetFilter);
            observer.start();
            BluetoothController.getInstance(context).start();
            BluetoothController.getInstance(context).setListener(new RouteCallback(this));
        }
        // Set outside the check, so repeated calls neither re-register nor fail.
        started = true;
    }

    public final synchronized  void stop() {

        // The snapshot is restored on every stop call, even without a prior start.
        if (savedState != null) {
            AudioRouter.getInstance(context).setSpeakerphone(savedState.speakerOn);
            BluetoothController.getInstance(context).setBluetoothOn(savedState.routeEnabled);
            AudioRouter.getInstance(context).setAudioMode(savedState.audioMode);
        }

        // Unregistering a receiver that was never registered throws, so teardown runs only after
        // start; other teardown errors are printed.
        if (started) {
            try {
                context.unregisterReceiver(headsetReceiver);
                observer.stop();
                observer.setState(0);
                BluetoothController.getInstance(context).setListener(null);
                BluetoothController.getInstance(context).stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        started = false;
    }

    @Override
    public final void onProximityChanged(boolean isNear) {
        // With a wired headset plugged in, proximity has no effect on routing.
        if (headsetPlugged) {
            return;
        }
        if (isNear) {
            if (resumeOnPlug) {
                AudioRouter.getInstance(context).setSpeakerphone(false);
            }
        } else {
            if (resumeOnPlug) {
                AudioRouter.getInstance(context).setSpeakerphone(true);
            }
        }
    }

    public final void setSpeakerOn(boolean isOn) {
        AudioRouter.getInstance(context).setSpeakerphone(isOn);
        if (listener != null) {
            // Reports the state read back rather than isOn, so the listener sees what AudioRouter
            // actually holds.
            listener.onSpeakerChanged(isSpeakerOn());
        }
    }

    public final boolean isSpeakerOn() {
        return AudioRouter.getInstance(context).isSpeakerphoneOn();
    }

    @Override
    public final boolean isAutoMode() {
        return mode == 1;
    }
}
