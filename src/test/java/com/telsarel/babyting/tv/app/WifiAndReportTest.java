/*
 * Tests two app services: the way WifiStateManager fans wifi changes out to its listeners, and the
 * UmengReport online config that turns event reporting off. Wifi state is faked through
 * Robolectric shadows plus a broadcast, and reports are observed as log lines under the
 * MobclickAgent tag. Online config values are read from system properties named "umeng." plus a
 * key. clearOnlineConfig removes them after each test so no value leaks into the next.
 */
package com.telsarel.babyting.tv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.ui.CategoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class WifiAndReportTest extends AppCase {
	/**
	 * Keys of the online config, in the same order as the values array in
	 * onlineConfigSwitchesReportingOff.
	 */
	private static final String[] CONFIG = { "report_switch", "android_model", "android_vendor", "android_SDK_version", "app_version" };

	@After
	public void clearOnlineConfig() {
		for (String key : CONFIG) {
			System.clearProperty("umeng." + key);
		}
	}

	/**
	 * Sets the shadow wifi network state, then broadcasts an RSSI change when connecting or a
	 * state change when disconnecting. It then idles the main looper so registered receivers run
	 * before the caller asserts.
	 */
	private void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
		app.sendBroadcast(new Intent(connected ? WifiManager.RSSI_CHANGED_ACTION : WifiManager.WIFI_STATE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wifiChangesReachEachListener() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The RSSI is set to -65 while the listeners are asserted to hear 65.
		shadowOf(info).setRssi(-65);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		List<String> heard = new ArrayList<String>();
		WifiStateListener first = (rssi, connected) -> heard.add("first " + rssi + " " + connected);
		WifiStateManager manager = new WifiStateManager(app);
		manager.addListener(first);
		manager.addListener((rssi, connected) -> heard.add("second " + rssi + " " + connected));
		manager.register();
		wifi(true);
		// Listeners are called in the order they were added.
		assertEquals("[first 65 true, second 65 true]", heard.toString());
		// After the first listener is removed, only the second hears the disconnect, so its entry
		// lands at index 2.
		manager.removeListener(first);
		wifi(false);
		assertEquals("second 65 false", heard.get(2));
		// Once unregistered, the manager adds nothing on a further broadcast, so the list stays at
		// three entries.
		manager.unregister();
		wifi(true);
		assertEquals(3, heard.size());
	}

	/**
	 * True when any MobclickAgent log entry equals call exactly, such as "onEvent 10101".
	 */
	private static boolean reported(String call) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (item.msg.equals(call)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void onlineConfigSwitchesReportingOff() {
		ShadowLog.clear();
		UmengReport.onEvent("10101");
		UmengReport.onEventBegin("10102");
		assertTrue(reported("onEvent 10101") && reported("onEventBegin 10102"));
		// Each value, set alone, must turn reporting off. The switch gets "off"; the others get
		// lists built from this device's model with ";tv", its maker, a list holding its release,
		// and an app version list.
		String[] values = { "off", Build.MODEL.toLowerCase() + ";tv", Build.MANUFACTURER.toLowerCase(), "14;" + Build.VERSION.RELEASE + ";", "0.9;1.0;" };
		for (int i = 0; i < CONFIG.length; i++) {
			System.setProperty("umeng." + CONFIG[i], values[i]);
			UmengReport.updateOnlineConfig(app);
			assertFalse(CONFIG[i], UmengReport.isOn);
			// Clearing each key before the next keeps exactly one key under test at a time.
			System.clearProperty("umeng." + CONFIG[i]);
		}
		ShadowLog.clear();
		UmengReport.onEvent("10103", "label");
		UmengReport.onPageStart("page");
		// With reporting off, even the labelled event and the page start log nothing.
		assertEquals(0, ShadowLog.getLogsForTag("MobclickAgent").size());
		// With ".1" appended, the list no longer holds this device's release exactly, and
		// reporting is asserted back on.
		System.setProperty("umeng.android_SDK_version", Build.VERSION.RELEASE + ".1;");
		UmengReport.updateOnlineConfig(app);
		assertTrue(UmengReport.isOn);
	}

	@Test
	public void pageReportsItsNameOnResume() {
		ShadowLog.clear();
		Robolectric.buildActivity(CategoryActivity.class).setup();
		// Only setup is run, so the page start must be reported during the activity's start-up
		// with that screen's name.
		assertTrue(reported("onPageStart 宝贝听听TV故事分类"));
	}
}
