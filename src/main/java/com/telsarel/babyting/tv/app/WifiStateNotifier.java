package com.telsarel.babyting.tv.app;

import java.util.ArrayList;

/**
 * The listeners of one WifiStateManager.
 */
public class WifiStateNotifier {
	final ArrayList<WifiStateListener> listenerList = new ArrayList<WifiStateListener>();

	WifiStateNotifier(WifiStateManager manager) {
	}

	/** Each listener in the order it was added. */
	void notifyListeners(int rssi, boolean isConnected) {
		for (WifiStateListener listener : new ArrayList<WifiStateListener>(listenerList)) {
			listener.onWifiStateChanged(rssi, isConnected);
		}
	}
}
