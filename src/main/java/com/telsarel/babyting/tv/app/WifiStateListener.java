package com.telsarel.babyting.tv.app;

/**
 * Told by WifiStateManager of each Wi-Fi change: the RSSI magnitude and whether Wi-Fi is
 * connected.
 */
public interface WifiStateListener {
	void onWifiStateChanged(int rssi, boolean isConnected);
}
