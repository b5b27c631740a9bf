/*
 * Wraps the MobclickAgent analytics calls behind one on/off switch, so each reporting method does
 * nothing while reporting is disabled. The switch isOn starts true. updateConfig recomputes it
 * from online parameters: once straight away, and again whenever the listener registered in
 * updateOnlineConfig receives data. Event methods report through BabyTingApplication.ThisContext,
 * which has to be set before they are called. Page tracking keeps the last started page in
 * mCurrentPag so that each start can end the previous page, and execute runs work on a single
 * background thread.
 */
package com.telsarel.babyting.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.telsarel.babyting.tv.app.BabyTingApplication;
import com.telsarel.babyting.utils.KPLog;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UmengReport {

	/**
	 * Neither volatile nor locked; updateConfig writes it and every reporting method reads it.
	 */
	public static boolean isOn = true;

	private static ThreadPoolExecutor mUmengThreadPool = null;

	static {

		// One worker thread and an unbounded queue, so tasks run one at a time in the order they
		// are submitted; the discard policy only comes into play once the pool has been shut down.
		mUmengThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		MobclickAgent.openActivityDurationTrack(false);// 此方法用来关闭Activity名为页面统计的统计方案。
		MobclickAgent.setDebugMode(false);
		// 1 * 60 * 1000 = 60000 ms, passed to the SDK as the session continuation interval.
		MobclickAgent.setSessionContinueMillis(1 * 60 * 1000);

	}

	/**
	 * While the switch is off, r is dropped, not kept for later.
	 */
	public static void execute(Runnable r){

		if(isOn){
			mUmengThreadPool.execute(r);
		}
	}
	private static String mCurrentPag = null;

	private static void updateConfig(Context aContext) {

		KPLog.w("Alex", "updateConfig");
		String android_model = MobclickAgent.getConfigParams(aContext, "android_model");// android-model
		String android_vendor = MobclickAgent.getConfigParams(aContext, "android_vendor");// android-vendor
		String app_version = MobclickAgent.getConfigParams(aContext, "app_version");// appversion
		String android_sdk_version = MobclickAgent.getConfigParams(aContext, "android_SDK_version");// androidversion;
		String report_switch = MobclickAgent.getConfigParams(aContext, "report_switch");

		// A missing or empty switch counts as "on".
		if (report_switch == null || "".equals(report_switch)) {
			report_switch = "on";
		}

		String local_push_switch = MobclickAgent.getConfigParams(aContext, "local_push_switch");
		// Only an empty string is turned into "off"; a null value passes through unchanged to
		// putString.
		if (local_push_switch != null && "".equals(local_push_switch)) {
			local_push_switch = "off";
		}
		SharedPreferencesUtil.putString(SharedPreferencesUtil.KEY_LOCAL_PUSH_SWITCH, local_push_switch);

		try {
			// Model and vendor are lower-cased and matched as substrings of the parameter. SDK and
			// app versions are matched with a trailing ";". For example, android_SDK_version
			// "4.4;5.1;" with release "5.1" contains "5.1;", so reporting is switched off.
			if ((android_model != null && android_model.contains(Build.MODEL.toLowerCase())) || (android_vendor != null && android_vendor.contains(Build.MANUFACTURER.toLowerCase())) || (android_sdk_version != null && android_sdk_version.contains(Build.VERSION.RELEASE + ";")) || (app_version != null && app_version.contains((aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0).versionName + ";").toLowerCase()))
					|| "off".equals(report_switch)) {
				isOn = false;
			} else {
				isOn = true;
			}

		} catch (Exception e) {
			KPLog.w(e);
			// Any failure, such as getPackageInfo not finding the package, falls back to reporting
			// on.
			isOn = true;
		}
	}

	public static void updateOnlineConfig(final Application app) {

		updateConfig(app);

		// The listener is registered before the fetch starts, so the fetch's reply is not missed.
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				if (data != null) {
					updateConfig(app);
				}
			}
		});
		MobclickAgent.updateOnlineConfig(app);

	}

	public static void onResume(Context aContext) {

		if (isOn) {
			MobclickAgent.onResume(aContext);
		}

	}

	public static void onPause(Context aContext) {

		if (isOn) {
			MobclickAgent.onPause(aContext);
		}

	}

	/**
	 * 结束上一个页面的统计并开始新页面的统计
	 */
	public static void onPageStart(String pageName) {
		if (!isOn || pageName == null || pageName.length() <= 0) {
			return;
		}
		// Ends the previous page before starting the new one; the last page stays open until the
		// next valid call.
		if (mCurrentPag != null) {
			MobclickAgent.onPageEnd(mCurrentPag);
		}
		mCurrentPag = pageName;
		MobclickAgent.onPageStart(mCurrentPag);

	}


	public static void onEvent(String aEventID) {
		if (isOn) {
			MobclickAgent.onEvent(BabyTingApplication.ThisContext, aEventID);
		}

	}
	
	public static void onEvent(String aEventID, Map<String, String> aAttributes) {
		if (isOn) {
			MobclickAgent.onEvent(BabyTingApplication.ThisContext, aEventID, aAttributes);
		}
	}
	
	public static void onEventWithNumber(String aEventID, long aEventValue) {
		if (isOn) {
			HashMap<String, String> tempAttributes = new HashMap<String, String>();
			// The number is sent as a string under the "__ct__" key, e.g. 1500 becomes "1500".
			tempAttributes.put("__ct__", String.valueOf(aEventValue));
			MobclickAgent.onEvent(BabyTingApplication.ThisContext, aEventID, tempAttributes);
		}
	}
	

	public static void onEvent(String eventId, String label) {
		if (isOn) {
			MobclickAgent.onEvent(BabyTingApplication.ThisContext, eventId, label);
		}
	}
	

	public static void onEvent(String eventId, long label) {
		// The long is sent as its decimal string, e.g. 42 becomes the label "42".
		onEvent(eventId, String.valueOf(label));
	}


	public static synchronized void onEvent(final String aEventID, final String aKey, final String aEventValue) {
		if (isOn) {
			final HashMap<String, String> tempAttributes = new HashMap<String, String>();
			tempAttributes.put(aKey, aEventValue);

			MobclickAgent.onEvent(BabyTingApplication.ThisContext, aEventID, tempAttributes);
		}

	}

	/**********************
	 * 
	 * 统计事件从开始到结束的时间
	 * 
	 * begin 和 end 必须成对出现
	 * 
	 **********************/

	public static void onEventBegin(String kEventId, String str) {
		if (isOn) {
			MobclickAgent.onEventBegin(BabyTingApplication.ThisContext, kEventId, str);
		}

	}

	/**
	 * isOn is checked separately at begin and at end, so if the switch changes in between, only
	 * one half of the pair is sent.
	 */
	public static void onEventEnd(String kEventId, String str) {
		if (isOn) {
			MobclickAgent.onEventEnd(BabyTingApplication.ThisContext, kEventId, str);
		}
	}

	public static void onEventBegin(String kEventId) {
		if (isOn) {
			MobclickAgent.onEventBegin(BabyTingApplication.ThisContext, kEventId);
		}
	}

	public static void onEventEnd(String kEventId) {
		if (isOn) {
			MobclickAgent.onEventEnd(BabyTingApplication.ThisContext, kEventId);
		}
	}

	/**
	 * Declares a single method that returns a page name; nothing in this class calls it.
	 */
	public static interface UmengPage {
		abstract String getPageName();
	}
}
