/*
 * Callbacks for SDK settings and observer registration. ObserverRegistry looks this up from
 * NimCore and reports each newly registered observer uri.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public interface NimListener 
{
	void onObserverRegister(String uri);
	void updateStrings(NimStrings strings);
	void toggleNotification(boolean status);
	void updateStatusBarNotificationConfig(StatusBarNotificationConfig config);
}
