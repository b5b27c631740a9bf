/*
 * Checks app-wide rules that need no story server: start-up singletons, preference storage and its
 * upgrade, device and channel identifiers, time and size formatting, data-model conversions and
 * JSON defaults. Each test drives static utilities or the HttpManager singleton directly against
 * the Robolectric application from AppCase. freshHttpManager rebuilds the singleton, so identifier
 * tests see the device state they have just changed.
 */
package com.telsarel.babyting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.data.Mainlist;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.data.UpdateHistory;
import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.base.JSONParser;
import com.telsarel.babyting.ui.controller.CheckAppSignMD5Controller;
import com.telsarel.babyting.utils.ScreenUtil;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.telsarel.babyting.utils.TimeUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

public class RulesTest extends AppCase {

	/**
	 * Clears the static instance field so getInstance builds a new manager, which then reads the
	 * Android ID, telephony and Wi-Fi state as the test has just set them; an older manager could
	 * return values it read earlier.
	 */
	private HttpManager freshHttpManager() throws Exception {
		setStatic(HttpManager.class, "instance", null);
		HttpManager.getInstance().initWithApplication(app);
		return HttpManager.getInstance();
	}

	@Test
	public void startInitsSingletonsAndSignatureCheckRefuses() {
		assertSame(app, com.telsarel.babyting.tv.app.BabyTingApplication.ThisContext);
		// At the start-up width of 1920 pixels, the picture size parameter is 4.
		assertEquals(1920, ScreenUtil.getInstance().getWidthPixels());
		assertEquals(4, ScreenUtil.getInstance().getScommPicSizeParam());
		// Installs one certificate as the package signature; getMD5KeyPublic then yields an empty
		// string for it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(Base64.decode("MIIBvTCCASagAwIBAgIHfwYzxe0EijANBgkqhkiG9w0BAQsFADAPMQ0wCwYDVQQDEwR0ZXN0MCAXDTI2MTIxNzE1MjMxN1oYDzIxMjYxMTIzMTUyMzE3WjAPMQ0wCwYDVQQDEwR0ZXN0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCa0PKFbZv2/e/YygFKuVlH2DrxOJ5uayqPrq/u2BBbI6N6rGB7T4k4X1xWxXtwF7aGoGca4IRUwCBdPBVGf11eGfFt9zBtWHfFhcyEEqkqsWeBp2MxMOhXCXR+9YWisOkm+Eh4b9m1wXG/KpXtTK6cuVtaNTaaw6R7Z6wCw4WXjwIDAQABoyEwHzAdBgNVHQ4EFgQU5J4/OERLPQWyz09ACLT22ENwFIwwDQYJKoZIhvcNAQELBQADgYEACffyg7k4BFQ6NA5QdqzmHiaOkSRXLNkgrCr/aypjQ1N+cSTqka75v1DW5mUyw17FenUqGYzqrLLhxm0+hi/xIhdix/I3Px9+2BBlqD3+vzfaCvJpwvEDX+Q5pu+BJ0gGkCGJ9zsiP6a1A15LiyOOJwljvnXGDicfn7U2Cnl9xBE=", Base64.DEFAULT)) };
		assertEquals("", CheckAppSignMD5Controller.getInstance().getMD5KeyPublic(app));
	}

	@Test
	public void sharedPreferencesDefaultsMapsAndUpgrade() throws Exception {
		// While the preference store is unset, put is ignored and get returns its default, so 7
		// comes back and the key is absent; only after initWithApplication do writes stick.
		setStatic(SharedPreferencesUtil.class, "mPreference", null);
		SharedPreferencesUtil.putLong("key_jce_device_id", 5);
		assertEquals(7, SharedPreferencesUtil.getLong("key_jce_device_id", 7));
		assertFalse(SharedPreferencesUtil.contains("key_jce_device_id"));
		SharedPreferencesUtil.initWithApplication(app);

		HashMap<String, Long> longs = new HashMap<String, Long>();
		longs.put("a", 12L);
		SharedPreferencesUtil.putLongHashMap("longs", longs);
		// A map of longs round-trips through its stored form.
		assertEquals(longs, SharedPreferencesUtil.getLongHashMap("longs", null));
		SharedPreferencesUtil.putString("bad", "{\"a\":\"x\"}");
		// A stored map whose value is not a number yields the given default, here null, rather
		// than a partial map.
		assertEquals(null, SharedPreferencesUtil.getLongHashMap("bad", null));
		HashMap<String, Long> values = new HashMap<String, Long>();
		values.put("n", 5L);
		SharedPreferencesUtil.putHashMap("values", values);
		// getHashMap hands back the stored 5 as an Integer, not as the Long that was put, so the
		// expected value is built with Integer.valueOf.
		assertEquals(Integer.valueOf(5), SharedPreferencesUtil.<Object>getHashMap("values", null).get("n"));

		SharedPreferencesUtil.putLong("key_jce_device_id", 5);
		SharedPreferencesUtil.putString(SharedPreferencesUtil.KEY_UUID, "u");
		SharedPreferencesUtil.putString(SharedPreferencesUtil.KEY_LISTEN_COURSE_ID, "c");
		// upgrade keeps the device id, UUID and listen-course keys with their values and removes
		// other keys, such as the longs map written above.
		SharedPreferencesUtil.upgrade();
		assertEquals(5, SharedPreferencesUtil.getLong("key_jce_device_id", 0));
		assertEquals("u", SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_UUID, ""));
		assertEquals("c", SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_LISTEN_COURSE_ID, ""));
		assertFalse(SharedPreferencesUtil.contains("longs"));
	}

	@Test
	public void deviceIdFallsBackToStoredUuid() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		// The Android ID is used as a prefix: a1 gives a 17-character id, a1 then 35 then thirteen
		// digits.
		assertTrue(freshHttpManager().getAndroidID().matches("a135\\d{13}"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("IMEI-1");
		// Once the telephony manager reports a device id, getDeviceID returns it unchanged.
		assertEquals("IMEI-1", freshHttpManager().getDeviceID());

		// With no device id, no Wi-Fi MAC address and no Android ID, getDeviceID falls back to a
		// 36-character UUID, stores it under key_uuid and returns that same stored value from a
		// later, fresh manager.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(null);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		String uuid = freshHttpManager().getDeviceID();
		assertEquals(36, uuid.length());
		assertEquals(uuid, SharedPreferencesUtil.getString("key_uuid", ""));
		assertEquals(uuid, freshHttpManager().getDeviceID());
	}

	@Test
	public void lcAndChannelFromManifest() throws Exception {
		// Both values come from the manifest meta-data: LC 230 and channel 10000.
		assertEquals(230, HttpManager.getInstance().getLC());
		assertEquals(10000, HttpManager.getInstance().getChannel());
		// Without the LC meta-data entry, a fresh manager falls back to 103.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("LC");
		assertEquals(103, freshHttpManager().getLC());
	}

	@Test
	public void timeFormatsAndAge() {
		// Milliseconds become mm:ss, with minutes not wrapped into hours: 125000 ms is 2 min 5 s,
		// and 3600000 ms shows as 60:00.
		assertEquals("02:05", TimeUtil.getPlaytimeWithMsec(125000));
		assertEquals("60:00", TimeUtil.getPlaytimeWithMsec(3600000));
		assertEquals("01:30", TimeUtil.getPlaytimeWithSec(90));
		// Five years before the host's now, a day before and a day after the birthday.
		Time birth = new Time(Time.getCurrentTimezone());
		birth.setToNow();
		birth.year -= 5;
		birth.monthDay -= 1;
		// normalize(true) folds the out-of-range day into the month and returns milliseconds; a
		// birthday passed yesterday counts 5 years, and one due tomorrow counts 4.
		assertEquals(5, TimeUtil.getAge(birth.normalize(true)));
		birth.monthDay += 2;
		assertEquals(4, TimeUtil.getAge(birth.normalize(true)));
		// A zero birth time gives the unknown-age text.
		assertEquals("年龄未知", TimeUtil.getAgeString(0));
		long march7 = TimeUtil.getMilSecWithYearMonthDay(2020, 3, 7) / 1000;
		// The month is zero-padded but the day is not, giving 2020-03-7; index 1 of the returned
		// pair is the weekday, Saturday for that date.
		assertEquals("2020-03-7", TimeUtil.getYearMonthDay(march7));
		assertEquals("星期六", TimeUtil.getMonthDayAndWeekDayBySec(march7)[1]);
		// Weekday index 7 gives an empty string.
		assertEquals("", TimeUtil.getWeekDay(7));
		// Leap-year rule: 2000 is divisible by 400 and has 366 days; 1900 is divisible by 100 but
		// not by 400 and has 365.
		assertEquals(366, TimeUtil.getDays(2000));
		assertEquals(365, TimeUtil.getDays(1900));
	}

	@Test
	public void screenSizeTablesByWidth() {
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		int[] widths = { 320, 321, 600, 601 };
		int[] storyIcons = { 290, 435, 435, 986 };
		for (int i = 0; i < widths.length; i++) {
			// init is called again so the new width is read; the table changes above 320 and above
			// 600, so 320 gives 290, 321 and 600 give 435, and 601 gives 986.
			metrics.widthPixels = widths[i];
			ScreenUtil.getInstance().init(app);
			assertEquals(storyIcons[i], ScreenUtil.getInstance().getStoryBigIconSize());
		}
		// These calls use the last width set, 601: argument 5 gives 187 and argument 0 gives 55.
		assertEquals(187, ScreenUtil.getInstance().getLittleIconSize(5));
		assertEquals(55, ScreenUtil.getInstance().getLittleIconSize(0));
	}

	@Test
	public void storyDescriptionAndUrls() {
		Story story = new Story();
		story.storySlen = 120;
		story.storyAnc = "故事姐姐";
		// 1572864 bytes divided by 1048576 is 1.5, shown with two decimals as 1.50M; 120 seconds
		// shows as 02:00.
		story.storyHighResSize = 1572864;
		story.storyHighRes = "http://h/s.mp3?q=1";
		Spannable desc = Story.getItemDesc(story);
		assertEquals("02:00  |  故事姐姐  |  1.50M", desc.toString());
		ForegroundColorSpan[] spans = desc.getSpans(0, desc.length(), ForegroundColorSpan.class);
		// There are two colour spans: the first is grey, and the second covers exactly one
		// separator.
		assertEquals(2, spans.length);
		assertEquals(Color.GRAY, spans[0].getForegroundColor());
		assertEquals("  |  ", desc.subSequence(desc.getSpanStart(spans[1]), desc.getSpanEnd(spans[1])).toString());
		story.storyHighResSize = 0;
		// A zero size is still printed, as 0.00M.
		assertEquals("02:00  |  故事姐姐  |  0.00M", Story.getItemDesc(story).toString());
		// The resource URL is the high-res URL with &file=aa.mp3 added after its existing query.
		assertEquals("http://h/s.mp3?q=1&file=aa.mp3", story.getStoryResUrl());
	}

	@Test
	public void dataRules() {
		Album album = new Album();
		// Story types 0 and 100 count as audio; 1 and 2 do not.
		int[] types = { 0, 100, 1, 2 };
		boolean[] audio = { true, true, false, false };
		for (int i = 0; i < types.length; i++) {
			album.storyType = types[i];
			assertEquals(audio[i], album.isAudio());
		}
		// Main list types 0, 11 and 14 are known; 12, 13 and -1 are not.
		assertTrue(Mainlist.hasType(11) && Mainlist.hasType(14) && Mainlist.hasType(0));
		assertFalse(Mainlist.hasType(12) || Mainlist.hasType(13) || Mainlist.hasType(-1));

		UpdateHistory history = new UpdateHistory();
		history.albumId = 7;
		history.albumName = "n";
		history.storyCount = 3;
		history.storyType = 1;
		// An Album with type 1 is not audio, yet the album converted from a type 1 history is, so
		// toAlbum maps the type rather than copying it as is.
		Album converted = history.toAlbum();
		assertEquals(7, converted.albumId);
		assertEquals(3, converted.storyCount);
		assertTrue(converted.isAudio());
		history.albumName = "changed";
		// toAlbum returns the same cached album on later calls, so changes made to the history
		// after the first call do not reach it.
		assertSame(converted, history.toAlbum());
		assertEquals("n", history.toAlbum().albumName);
	}

	@Test
	public void jsonParserDefaults() throws Exception {
		JSONParser parser = new JSONParser();
		JSONObject json = parser.createJOSNObject("{\"s\":\" x \",\"n\":\"no\",\"a\":[{\"k\":1}]}");
		// Strings are trimmed, and a missing key returns the default.
		assertEquals("x", parser.getStringFromJSON(json, "s", "d"));
		assertEquals("d", parser.getStringFromJSON(json, "missing", "d"));
		// A value that is not a number returns the int default, 9.
		assertEquals(9, parser.getIntFromJSON(json, "n", 9));
		JSONArray array = parser.getJSONArrayFromJSON(json, "a", null);
		assertEquals(1, parser.getJOSNObjectFromJSONArray(array, 0, null).getInt("k"));
		// An index past the array's end returns the default, null.
		assertEquals(null, parser.getJOSNObjectFromJSONArray(array, 1, null));
		// Unparseable text gives null, while {} gives an empty object.
		assertEquals(null, parser.createJOSNObject("not json"));
		assertNotEquals(null, parser.createJOSNObject("{}"));
	}
}
