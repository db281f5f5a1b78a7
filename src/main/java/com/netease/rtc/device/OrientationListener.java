/*
 * Turns accelerometer samples into one of two orientation codes and delays each change through the
 * owner's handler. It shares currentOrientation, pendingOrientation and the handler with
 * OrientationOwner, under that object's lock.
 */
package com.netease.rtc.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

// Filters accelerometer data and posts a delayed orientation change to the owner's handler
final class OrientationListener implements SensorEventListener
{
    final OrientationOwner owner;
    
    OrientationListener(OrientationOwner owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {}
    
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        int newOrientation = 2;
        double z = event.values[2];
        double y = event.values[1];
        double x = event.values[0];
        
        // Filter out bad input
        if (x == 0 || y == 0 || z == 0) {
            return;
        }
        
        double aOut = Math.sqrt(x * x + y * y);
        // Angle between the gravity vector and the z axis. For example, x=3, y=4, z=5 gives
        // atan2(5, 5) = 45 degrees and keeps 2, while x=6, y=8, z=5 gives about 63 degrees and
        // yields 1.
        double angle = Math.atan2(aOut, z) * 180.0 / Math.PI;
        
        // Tilted more than 50 degrees away from the z axis
        if (angle > 50) {
            newOrientation = 1;
        }
        
        synchronized (owner)
        {
            if (owner.currentOrientation == newOrientation)
            {
                return;
            }
            
            // Drops any change not yet delivered; if the new value equals pendingOrientation, the
            // change is cancelled and currentOrientation reset to 0 instead of posting again.
            owner.handler.removeMessages(1234);
            if (owner.pendingOrientation == newOrientation)
            {
                owner.currentOrientation = 0;
                return;
            }
            
            owner.currentOrientation = newOrientation;
            Message m = owner.handler.obtainMessage(1234);
            // A change to 1 is delivered after 100 ms, a change to 2 after 500 ms.
            int delay = newOrientation == 1 ? 100 : 500;
            owner.handler.sendMessageDelayed(m, delay);
        }
    }
}
