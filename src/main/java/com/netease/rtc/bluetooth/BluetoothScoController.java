/*
 * Drives Bluetooth SCO audio routing through AudioManager for the implementation that
 * AudioRouter.getInstance picks on older SDK levels. attach must run before any other method,
 * because it fetches the AudioManager and the default adapter that the others use. setScoEnabled
 * records the request, then compares it with the connected flag to decide whether to start or stop
 * SCO or only adjust routing. isScoAvailable scans bonded devices for an audio-capable class and
 * also requires SCO to be usable off call.
 */
package com.netease.rtc.bluetooth;

import java.util.Set;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

@TargetApi(8)
public class BluetoothScoController extends AudioRouter {
	
	private static final String LOG_TAG = "BT8";
	
    protected BluetoothAdapter adapter;
	/**
	 * scoRequested keeps the last value passed to setScoEnabled; scoConnected is what
	 * setScoEnabled compares against and isScoConnected returns.
	 */
	boolean scoRequested = false, scoConnected = false;
	AudioManager audioManager;

	/**
	 * Created along with this controller, so register and unregister always add and remove this
	 * same receiver instance.
	 */
	private BroadcastReceiver scoReceiver = new ScoStateReceiver(this);

	@Override
	public final void attach(Context context) {
		
		super.attach(context);
		// Reads this.context, which super.attach has just set, so a null context passed in throws
		// NullPointerException here.
		audioManager = (AudioManager)this.context.getSystemService
				(Context.AUDIO_SERVICE);
		// The adapter is looked up only once; if the lookup throws a RuntimeException it stays
		// null, and isScoAvailable then returns false.
		if (adapter == null) {
			try {
				adapter = BluetoothAdapter.getDefaultAdapter();
			} catch (RuntimeException ex) {
				Log.w(LOG_TAG, "Cant get default bluetooth adapter ", ex);
			}
		}
	}
	
	@Override
	public final void setScoEnabled(boolean enable) {
	
		scoRequested = enable;
		// When the request differs from the connection state, SCO is started or stopped; when they
		// already agree, only the routing flag is aligned, e.g. enable=true with scoConnected=true
		// but isBluetoothScoOn() false turns it on.
		if (enable != scoConnected) {
			if (enable) {
				audioManager.startBluetoothSco();
				//call back in scoReceiver
			} else {
				// Routing is switched off before the SCO link is stopped.
				audioManager.setBluetoothScoOn(false);
				audioManager.stopBluetoothSco();
			}
		} else {
			if (enable != audioManager.isBluetoothScoOn()) {
				audioManager.setBluetoothScoOn(enable);
			}			
		}
	}
	
	@Override
	public final boolean isScoConnected() {
		return scoConnected;
	}
	
	@Override
	public final void register() {	
		context.registerReceiver(scoReceiver, new IntentFilter
				(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
	}
	
	@Override
	public final void unregister() {
		try {
			// Android throws IllegalArgumentException for a receiver that is not registered, so
			// calling this without register only logs a warning.
			context.unregisterReceiver(scoReceiver);
		} catch (Exception ex) {
			Log.w(LOG_TAG, "Failed to unregister media state receiver", ex);
		}
	}
 
	@Override
	public boolean isScoAvailable() {
	    if (adapter == null) 
	    	return false;
		boolean is_available = false;   
		// A disabled adapter skips the device scan, leaving the result false.
		if (adapter.isEnabled()) {
		    Set<BluetoothDevice> devices = adapter
		    		.getBondedDevices();      
		    for (BluetoothDevice device : devices) {
		        BluetoothClass bluetooth_class = device
		        		.getBluetoothClass();           
		        if (bluetooth_class != null) {               
		            int device_class = bluetooth_class
		            		.getDeviceClass();   
		            // A bonded device counts if it offers the rendering service or its class is
		            // hands-free, car audio or wearable headset; the first match ends the scan.
		            if (bluetooth_class.hasService(BluetoothClass
		            		.Service.RENDER) || 
		                device_class == BluetoothClass.Device
		                		.AUDIO_VIDEO_HANDSFREE ||                   
		                device_class == BluetoothClass.Device
		                		.AUDIO_VIDEO_CAR_AUDIO ||
		                device_class == BluetoothClass.Device
		                		.AUDIO_VIDEO_WEARABLE_HEADSET
		                ) {                   
		                is_available = true;// Found BT audio device
		                break;               
		            }           
		        }       
		    }   
		}
		// Even with a matching device, SCO must also be available off call on this phone.
		is_available = is_available && audioManager
				.isBluetoothScoAvailableOffCall(); 
		return is_available;
	}
}
