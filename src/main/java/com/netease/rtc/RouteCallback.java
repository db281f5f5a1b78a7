/*
 * Follows Bluetooth route changes for the controller, switching Bluetooth audio and the audio mode
 * together.
 */
package com.netease.rtc;

import com.netease.rtc.device.AudioRouter;
import com.netease.rtc.device.bluetooth.BluetoothController;

final class RouteCallback implements BluetoothController.AudioRouterListener {
    final AudioRouteController owner;

    RouteCallback(AudioRouteController controller) {
        owner = controller;
    }

    @Override
    public final void onRouteChanged() {
        // Mirrors the Bluetooth branch of start: mode 0, then Bluetooth on.
        if (BluetoothController.getInstance(owner.context).isBluetoothActive()) {
            AudioRouter.getInstance(owner.context).setAudioMode(0);
            BluetoothController.getInstance(owner.context).setBluetoothOn(true);
        } else {
            // Bluetooth is turned off before the mode goes back to 2, the reverse of the order
            // used when enabling it.
            BluetoothController.getInstance(owner.context).setBluetoothOn(false);
            AudioRouter.getInstance(owner.context).setAudioMode(2);
        }
    }
}
