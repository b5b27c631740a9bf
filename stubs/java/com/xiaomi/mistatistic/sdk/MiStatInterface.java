/*
 * Stand-in for the second analytics SDK (not served): it sends nothing and logs each call under
 * the tag "MiStatInterface".
 */
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {
	public static void initialize(Context context, String appId, String appKey, String channel) {
		Log.i("MiStatInterface", "initialize " + appId + " channel " + channel);
	}

	public static void setUploadPolicy(int policy, long interval) {
		Log.i("MiStatInterface", "setUploadPolicy " + policy + " " + interval);
	}
}
