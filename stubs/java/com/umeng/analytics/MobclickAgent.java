/*
 * Stand-in for the analytics SDK (not served): it sends nothing and logs each call under the tag
 * "MobclickAgent", so a run shows its events and pages. Online config params come from system
 * properties named "umeng.<key>"; a key with no property is null.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobclickAgent {
	public static final String TAG = "MobclickAgent";
	private static final String PREFIX = "umeng.";
	private static UmengOnlineConfigureListener sListener;

	private static void log(String call) {
		Log.i(TAG, call);
	}

	public static void openActivityDurationTrack(boolean track) {
		log("openActivityDurationTrack " + track);
	}

	public static void setDebugMode(boolean debug) {
		log("setDebugMode " + debug);
	}

	public static void setSessionContinueMillis(long millis) {
		log("setSessionContinueMillis " + millis);
	}

	/**
	 * This stub reads a JVM system property and ignores the context, where the SDK answers from
	 * online parameters it fetched from its server.
	 */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty(PREFIX + key);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		sListener = listener;
	}

	/**
	 * Here the listener is called at once, on the calling thread, with the "umeng." properties,
	 * where the SDK first requests its parameters over the network.
	 */
	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
		if (sListener == null) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			for (String name : System.getProperties().stringPropertyNames()) {
				if (name.startsWith(PREFIX)) {
					params.put(name.substring(PREFIX.length()), System.getProperty(name));
				}
			}
		} catch (JSONException e) {
			log("updateOnlineConfig " + e);
		}
		sListener.onDataReceived(params);
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		log("onEvent " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		log("onEvent " + eventId + " " + attributes);
	}

	public static void onEventBegin(Context context, String eventId) {
		log("onEventBegin " + eventId);
	}

	public static void onEventBegin(Context context, String eventId, String label) {
		log("onEventBegin " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId) {
		log("onEventEnd " + eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		log("onEventEnd " + eventId + " " + label);
	}
}
