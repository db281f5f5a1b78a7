package com.netease.rtc.bluetooth;

import android.content.Context;

import com.netease.rtc.device.DeviceUtil;

public abstract class AudioRouter
{
	protected Context context;	
		
	private static AudioRouter instance;
	protected AudioRouterListener listener;

	protected AudioRouter() { 
		
	}	
	
	/**
	 * The first call picks the implementation by SDK level and attaches the application context of the first context; later
	 * calls return the same instance and ignore c.
	 */
	public static AudioRouter getInstance(Context c) {
		
		if (instance == null) {
			if (DeviceUtil.isSdkAtLeast(14)) {  
				instance = new AudioRouterApi14();
			} else {
				instance = new BluetoothScoController();
			}			
			if (instance != null) {
				instance.attach(c != null ? c.getApplicationContext() : null);
			}
		}
		return instance;
	}
	
	protected void attach(Context c) {
		this.context = c;
	}
	
	public final void setListener(AudioRouterListener l) {
		this.listener = l;
	}
	
	public abstract void setScoEnabled(final boolean enable);
	
	public abstract boolean isScoConnected();

	public abstract void register();

	public abstract void unregister();
	
	public abstract boolean isScoAvailable();	
	
	public static interface AudioRouterListener
	{	
		void onStateChanged();
	}
}
