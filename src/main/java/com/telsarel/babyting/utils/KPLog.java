package com.telsarel.babyting.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log under the tag "KPLog", or the tag given.
 */
public class KPLog {
	private static final String TAG = "KPLog";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void w(Throwable e) {
		Log.w(TAG, e);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}
}
