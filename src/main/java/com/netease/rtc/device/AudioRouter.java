/*
 * Chooses once per process which audio mode, stream type, microphone source and sample rates suit
 * the running device, and exposes them through a singleton that wraps the system AudioManager. The
 * constructor derives these values from the API level, Build.MODEL and Build.MANUFACTURER, and
 * getInstance creates it lazily. setAudioMode swaps the generic in-call and ringtone modes for the
 * chosen device values before handing them to AudioManager. The other methods forward
 * speakerphone, headset and mode calls, and each returns a fixed result when no AudioManager was
 * obtained.
 */
package com.netease.rtc.device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.netease.rtc.trace.OrcTrace;

public class AudioRouter {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed router
	 * to other threads.
	 */
	private static volatile AudioRouter instance;

	public AudioManager audioManager;
	/**
	 * Mode actually passed to AudioManager when a caller asks for MODE_IN_CALL; fixed once in the
	 * constructor.
	 */
	private int voiceCallMode;
	private int ringtoneMode;

	public int sampleRate;

	private int micSource;
	public int streamType;
	private int playbackSampleRate;

	/**
	 * Turns a mode value into a readable name for log lines; values outside -2..3 come back as
	 * Unknown followed by the number.
	 */
	private static String modeName(int mode) {
		String str;
		switch (mode) {
		case -2:
			str = "MODE_INVALID";
			break;
		case -1:
			str = "MODE_CURRENT";
			break;
		case 0:
			str = "MODE_NORMAL";
			break;
		case 1:
			str = "MODE_RINGTONE";
			break;
		case 2:
			str = "MODE_IN_CALL";
			break;
		case 3:
			str = "MODE_IN_COMMUNICATION";
			break;
		default:
			str = "Unknown:" + mode;
		}

		return str;
	}

	private AudioRouter(Context context) {
		this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

		// MODE_IN_COMMUNICATION exists only from API 11, so older releases start from
		// MODE_IN_CALL.
		if (Build.VERSION.SDK_INT < 11) {
			this.voiceCallMode = AudioManager.MODE_IN_CALL;
		} else {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		}

		// Per-model overrides of that default. The chain stops at the first match, so longer
		// prefixes must stay ahead of shorter ones: MI 2S gets MODE_IN_CALL, MI 2A falls through
		// to the MI 2 prefix and gets MODE_IN_COMMUNICATION, and MI 3C is caught by its exact
		// check before the generic MI prefix.
		if (Build.MODEL.startsWith("GT-I950")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.equalsIgnoreCase("SCH-I959")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("SM-N90")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("SM-G90")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.equalsIgnoreCase("MI 3C")) {
			this.voiceCallMode = AudioManager.MODE_IN_CALL;
		} else if (Build.MODEL.startsWith("HM 1")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("MI 2S")) {
			this.voiceCallMode = AudioManager.MODE_IN_CALL;
		} else if (Build.MODEL.startsWith("MI 2")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("MI")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("NX503")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.equals("HUAWEI G750-T01")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("Coolpad 58")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("Coolpad 91")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.startsWith("GN181")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if (Build.MODEL.equals("HUAWEI G510-0010")) {
			this.voiceCallMode = AudioManager.MODE_IN_CALL;
		} else if (Build.MODEL.equals("HTC 606w")) {
			this.voiceCallMode = AudioManager.MODE_IN_COMMUNICATION;
		} else if ((Build.MANUFACTURER.equalsIgnoreCase("HTC") && (Build.MODEL.startsWith("HTC M8") || Build.MODEL.equalsIgnoreCase("HTC_D820u"))) || (Build.MANUFACTURER.equalsIgnoreCase("YuLong") && Build.MODEL.equals("9070")) || Build.MODEL.equals("SM701") || Build.MODEL.equalsIgnoreCase("A0001") || Build.MODEL.startsWith("Coolpad 59") ||Build.MODEL.equals("Lenovo S860e") || Build.MODEL.equals("HUAWEI Y321-C00") || Build.MODEL.equals("Lenovo A750e") || Build.MODEL.equalsIgnoreCase("XT1058") || Build.MODEL.equalsIgnoreCase("XT1053") || Build.MODEL.equalsIgnoreCase("XT1060")) {
			this.voiceCallMode = AudioManager.MODE_IN_CALL;
		}

		this.ringtoneMode = AudioManager.MODE_RINGTONE;

		// Reads the final voiceCallMode, so this step must stay after the model overrides.
		if (Build.VERSION.SDK_INT >= 11 && this.voiceCallMode == AudioManager.MODE_IN_COMMUNICATION) {
			this.streamType = 7;
		} else {
			this.streamType = 0;
		}
		if ((android.os.Build.MANUFACTURER.compareToIgnoreCase("Motorola") == 0) && (Build.MODEL.equals("MB860") || Build.MODEL.equals("DROID BIONIC"))) {
			this.streamType = AudioManager.STREAM_NOTIFICATION;
		}


		this.micSource = 0;
		if (Build.MODEL.equals("MB860")) {
			this.micSource = 3;
		}

		this.sampleRate = 16000;
		this.playbackSampleRate = 16000;
	}

	public static AudioRouter getInstance(Context context) {
		if (instance == null) {
			synchronized (AudioRouter.class) {
				if (instance == null) {
					// Keeps the application context rather than the caller's, so no Activity is
					// held by the singleton; later calls ignore their context argument.
					instance = new AudioRouter(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Returns -1 when no AudioManager is available and 0 once the speakerphone state has been set.
	 */
	public final int setSpeakerphone(boolean on) {
		int i;
		if (this.audioManager == null) {
			OrcTrace.info("RTC-AUDIO", "Could not change audio routing - no audio manager");
			i = -1;
		} else {
			this.audioManager.setSpeakerphoneOn(on);
			OrcTrace.info("RTC-AUDIO", "setLoudSpeaker " + on);
			i = 0;
		}

		return i;
	}

	public final void setAudioMode(int mode) {
		if (this.audioManager != null) {
			OrcTrace.info("RTC-AUDIO", "set mode: " + modeName(mode));

			// For example, on an SM-N9005 a request for MODE_IN_CALL matches the SM-N90 prefix and
			// actually sets MODE_IN_COMMUNICATION; any value other than the two generic modes is
			// passed through unchanged.
			if (mode == AudioManager.MODE_IN_CALL) {
				OrcTrace.info("RTC-AUDIO", "set audio mode: " + modeName(this.voiceCallMode));
				this.audioManager.setMode(this.voiceCallMode);
			} else if (mode == AudioManager.MODE_RINGTONE) {
				OrcTrace.info("RTC-AUDIO", "set audio mode: " + modeName(this.ringtoneMode));
				this.audioManager.setMode(this.ringtoneMode);
			} else {
				this.audioManager.setMode(mode);
			}
		}
	}

	public final boolean isHeadsetPlugged() {
		boolean b;
		if (this.audioManager != null) {
			b = this.audioManager.isWiredHeadsetOn();
		} else {
			b = false;
		}

		return b;
	}

	public final boolean isSpeakerphoneOn() {
		boolean b;
		if (this.audioManager != null) {
			b = this.audioManager.isSpeakerphoneOn();
		} else {
			b = false;
		}

		return b;
	}

	/**
	 * Falls back to MODE_NORMAL without an AudioManager, just as the two query methods above fall
	 * back to false.
	 */
	public final int getAudioMode() {
		int i;
		if (this.audioManager != null) {
			i = this.audioManager.getMode();
		} else {
			i = AudioManager.MODE_NORMAL;
		}

		return i;
	}
}
