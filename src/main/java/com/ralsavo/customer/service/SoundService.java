/*
 * Plays one of two bundled sounds at full music-stream volume when started with SOUND_ACTION, then
 * restores the earlier volume and stops itself. onCreate prepares both players and their
 * completion listeners. onStartCommand saves the current volume, raises it and starts a player.
 * The completion listener reads that saved volume back.
 */
package com.ralsavo.customer.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ralsavo.customer.R;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 播放提示音：按intent中的which选择两个音频之一，以最大音量播放，播放完后恢复音量并停止服务
 */
public class SoundService extends Service {
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer1;
    /**
     * Only ever set to true, so once a sound starts, later start commands on this service object
     * play nothing until it is recreated.
     */
    private boolean isPlaying;
    private ReentrantLock lock;
    private AudioManager manager;
    private int maxVolume;
    /**
     * Written in onStartCommand before the volume is raised, and read back by both completion
     * listeners.
     */
    private int prevVolume;
    private boolean mRedelivery = false;
    public static final String SOUND_ACTION = "com.dorrivio.seller.sound.action";


    @Override
    public void onCreate() {
        super.onCreate();
        lock = new ReentrantLock();
        isPlaying = false;
        manager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//取得最大音量
        mediaPlayer = MediaPlayer.create(this, R.raw.order_remind);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The volume is restored after stopSelf is requested, within the same callback.
                stopSelf();
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, prevVolume, 0);//恢复之前的音量
            }
        });

        mediaPlayer1 = MediaPlayer.create(this,R.raw.msg);
        mediaPlayer1.setLooping(false);
        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSelf();
                manager.setStreamVolume(AudioManager.STREAM_MUSIC,prevVolume,0);
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SOUND_ACTION.equals(intent.getAction())) {
            // The lock makes the isPlaying check and set a single step, so two start commands
            // cannot both pass the check.
            lock.lock();
            if (!isPlaying) {
                isPlaying = true;//置为true，播放中
                prevVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);//保存当前系统音量
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);//设置为最大音量
                // An absent extra gives -1 and plays order_remind; any other value, 0 included,
                // plays msg.
                int which = intent.getIntExtra("which", -1);
                if (which == -1) {
                    mediaPlayer.start();

                } else {
                    mediaPlayer1.start();
                }
            }
            lock.unlock();
        }

        // mRedelivery is false, so START_NOT_STICKY is returned and the system does not restart
        // the service with this intent after killing it.
        return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Setting each player to null after release makes these checks skip a second release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
    }
}
