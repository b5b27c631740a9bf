/*
 * Listens, once registered with the application, for Wi-Fi state and signal-strength broadcasts,
 * and on each one passes the current signal strength and connection flag to the listeners kept in
 * a WifiStateNotifier. Listeners are added to and removed from the notifier's list through this
 * class. register must run before unregister.
 */
package com.telsarel.babyting.tv.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiStateManager extends BroadcastReceiver
{
	private BabyTingApplication app;
	private WifiStateNotifier listeners;
	
	WifiStateManager(BabyTingApplication application)
	{
		listeners = new WifiStateNotifier(this);
		app = application;
	}
	
	public void addListener(WifiStateListener listener)
	{
		listeners.listenerList.add(listener);
	}
	
	public boolean isWifiConnected()
	{
		ConnectivityManager cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null)
			{
				return networkInfo.isConnected();
			}
		}
		return false;
	}
	
	public int getWifiRssi()
	{
		WifiManager wifiManager = (WifiManager)app.getSystemService(android.content.Context.WIFI_SERVICE);
		if (wifiManager != null)
		{
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null)
			{
				// RSSI is a negative dBm value, so abs turns -65 into 65; a larger number means a
				// weaker signal.
				return Math.abs(info.getRssi());
			}
		}
		// With no manager or connection info, 100 is returned, which reads as a very weak signal.
		return 100;
	}

	public void removeListener(WifiStateListener listener)
	{
		listeners.listenerList.remove(listener);
	}
	public void unregister()
	{
		// Android throws if this receiver was never registered, so call this only after register.
		app.unregisterReceiver(this);
	}

	public void register()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		app.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Each broadcast re-reads the current state through the two getters instead of using the
		// intent's extras.
		listeners.notifyListeners(getWifiRssi(), isWifiConnected());
	}

}
