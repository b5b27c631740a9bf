/*
 * Wraps one app-private SharedPreferences file, babyting_shared, behind static getters and setters
 * keyed by the KEY_ constants declared here. initWithApplication must run first to set the shared
 * mPreference handle. Until then every put, remove and upgrade call does nothing, every get
 * returns its default, and contains returns false. Each write is committed synchronously, and maps
 * are stored as a single JSON object string under one key and parsed back entry by entry.
 * upgrade() uses reflection to collect the values of the constants tagged with
 * SharedPreferencesField and deletes every stored entry whose key is not among them.
 */
package com.telsarel.babyting.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * SharedPreferences 工具类
 */
public class SharedPreferencesUtil {
	
	/** 标记仍在使用的字段，upgrade() 时保留 **/
	@Retention(RetentionPolicy.RUNTIME)
	public @interface SharedPreferencesField {}
	
//	当前保存的用户信息
	@SharedPreferencesField
	public static final String KEY_SAVED_USER = "key_saved_user";
	
//	当前保存的背景ID
	@SharedPreferencesField
	public static final String KEY_SAVED_BACKDROP_ID = "key_saved_backdrop_id";

//	是否第一次启动
	@SharedPreferencesField
	public static final String KEY_IS_FIRST_BOOT = "key_is_first_boot";
	
//	历史版本号
	@SharedPreferencesField
	public static final String KEY_OLD_VERSION_CODE = "key_old_version_code";

	//文件名
	public static final String SHARED_NAME = "babyting_shared";

	/**
	 * A key keeps its stored value through upgrade() only because of this annotation; a new key
	 * constant declared without it would have its value erased on the next upgrade() call.
	 */
	@SharedPreferencesField
	public static final String KEY_UUID = "key_uuid";

	/**开机时间**/
	@SharedPreferencesField
	public static final String KEY_FIRST_BOOT_TIME = "key_first_boot_time";

	/**开启次数**/
	@SharedPreferencesField
	public static final String KEY_BEGIN_TIMES = "key_begin_times";

	/**退出次数**/
	@SharedPreferencesField
	public static final String KEY_END_TIMES = "key_end_times";

	/**使用时长**/
	@SharedPreferencesField
	public static final String KEY_DURATIONS = "key_durations";

	/**使用应用次数**/
	@SharedPreferencesField
	public static final String KEY_APPLICATION_USE_TIMES = "key_application_use_times";

	/**使用课程应用次数**/
	@SharedPreferencesField
	public static final String KEY_COURSE_USE_TIMES = "key_course_use_times";

	/**第一次使用课程表时间**/
	@SharedPreferencesField
	public static final String KEY_COURSE_FIRST_USE_TIME = "key_course_first_use_time";
	
	/**第二次使用课程表时间**/
	@SharedPreferencesField
	public static final String KEY_COURSE_SECOND_USE_TIME = "key_course_second_use_time";
	
	/**	请求间隔	**/
	@SharedPreferencesField
	public static final String KEY_REQUEST_INTERVAL = "key_request_interval";
	
	/**	不再显示更新的版本号	**/
	@SharedPreferencesField
	public static final String KEY_NOT_SHOW_UPGRADE_VERSION = "key_not_show_upgrade_version";

	/**	不再显示更新的日期	**/
	@SharedPreferencesField
	public static final String KEY_NOT_SHOW_UPGRADE_DAY = "key_not_show_upgrade_day";
	
	/**  喵喵动作标记 **/
	@SharedPreferencesField
	public static final String KEY_MIAOMIAO_ACTION_STAMP = "key_miaomiao_action_stamp";
	/** 喵喵是否更新**/
	@SharedPreferencesField
	public static final String KEY_MIAOMIAO_NEW_ACTION_FLG = "key_miaomiao_new_action_flg";
	/**  记录是否退出喵喵应用标识 **/
	@SharedPreferencesField
	public static final String KEY_IS_EXIT_FROM_MIAOMIAO = "key_is_exit_from_miaomiao";
	/**  搜索关键字 **/
	@SharedPreferencesField
	public static final String KEY_SEARCH_KEYWORDS = "key_search_keywords";

	// 新老用户界限
	@SharedPreferencesField
	public static final String KEY_USER_OLD_NEW_LIMIT = "key_user_old_new_limit";
	// 新用户推送时间间隔
	@SharedPreferencesField
	public static final String KEY_NEW_USER_PUSH_INTERVAL = "key_newuser_push_interval";
	// 老用户推送时间间隔
	@SharedPreferencesField
	public static final String KEY_OLD_USER_PUSH_INTERVAL = "key_olduser_push_interval";

	@SharedPreferencesField
	public static final String KEY_SYSTEM_MONTH = "key_system_month";
	@SharedPreferencesField
	public static final String KEY_SYSTEM_DAY = "key_system_day";
	@SharedPreferencesField
	public static final String KEY_SYSTEM_LAST_START_TIME = "key_system_last_start_time";
	@SharedPreferencesField
	public static final String KEY_SYSTEM_TOTALSTART_DAYS = "key_system_totalstart_days";
	@SharedPreferencesField
	public static final String KEY_NOTIFICATION_CRASH = "key_notification_crash";
	
	/** KP_REPORT_LASTDAY:上次通讯日 */
	@SharedPreferencesField
	public static final String KEY_KP_REPORT_LAST_DAY = "key_kp_report_last_day";
	
	/**  账号相关 **/
	//设备ID
	@SharedPreferencesField
	public static final String KEY_JCE_DEVICE_ID = "key_jce_device_id";
	//用户生日
	@SharedPreferencesField
	public static final String KEY_USER_BIRTHDAY = "key_user_birthday";
	//用户性别
	@SharedPreferencesField
	public static final String KEY_USER_GENDER = "key_user_gender";
	
	//宝宝信息
	@SharedPreferencesField
	public static final String KEY_BABY_INFO_JSON = "key_baby_info_json";	
	//user's tencent login json
	@SharedPreferencesField
	public static final String KEY_TENCENT_LOGIN_JSON = "key_tecent_login_json";
	
	//推荐分享下载URL
	@SharedPreferencesField
	public static final String KEY_SHARE_URL = "key_share_url";
	//推荐分享短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_APP = "key_share_app";	
	//分享故事内容
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_STORY = "key_share_story";
	//分享礼物短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_PRESENT = "key_share_present";
	//分享本地上传短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_LOCALSOUND = "key_share_localsound";
	//分享故事精品音频短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_GOODVOICE = "key_share_goodvoice";
	//分享购买短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_BUY = "key_share_buy";
	//分享券短语
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_TICKET = "key_share_ticket";	
	//分享特色栏目
	@SharedPreferencesField
	public static final String KEY_SHARE_MSG_SPECIALIST = "key_share_specialist";
	
	/** 新浪OAuth 相关 **/
	@SharedPreferencesField
	public static final String KEY_SINA_OAUTH_TOKEN ="key_sina_oauth_token";
	
	//记录日期
	@SharedPreferencesField
	public static final String KEY_LATEST_PLAY_LOCAL_RECORD_DAY = "key_latest_play_local_record_day";
	@SharedPreferencesField
	public static final String KEY_LATEST_PLAY_BABYVOICE_RECORD_DAY = "key_latest_play_babyvoice_record_day";
	
	//存放网络中交互域名
	@SharedPreferencesField
	public static final String KEY_DOMAIN = "key_domain";
	
	//onlywifi模式
	@SharedPreferencesField
	public static final String KEY_ONLYWIFI_SWITCH = "key_3g"; 
	
	//仅wifi下下载图片模式
	@SharedPreferencesField
	public static final String KEY_ONLY_DOWNLOAD_PICTURE_IN_WIFI = "key_only_download_picture_in_wifi"; 
	
	//推送
	@SharedPreferencesField	
	public static final String KEY_PUSH ="key_push";

	//是否进行过一次推送
	@SharedPreferencesField
	public static final String KEY_IS_PUSH_SHOWED ="key_is_push_showed";
	
	@SharedPreferencesField	
	public static final String KEY_PLAYCOUNT_DATE ="key_play_count_date";
	@SharedPreferencesField	
	public static final String KEY_PLAYCOUNT ="key_play_count";
	@SharedPreferencesField	
	public static final String KEY_SMASHAGG_DATE ="key_smash_age_date";
	@SharedPreferencesField	
	public static final String KEY_SMASHAGG_COUNT ="key_smash_age_count";
	
	//评测
	@SharedPreferencesField	
	public static final String KEY_SELECT_AGEID ="key_select_ageid";

	// 游戏默认选中一级tab_id
	@SharedPreferencesField
	public static final String KEY_GAME_DEFAULT_TAB = "key_game_default_tab";
	
	//视频开关
	@SharedPreferencesField
	public static final String KEY_VIDEO_SWITCH = "key_video_switch";	
	
	//视频防沉迷当前播放次数
	@SharedPreferencesField
	public static final String KEY_VIDEO_ANTI_ADDICTION_COUNT = "key_video_anti_addiction_count";	
	//视频播放历史日期
	@SharedPreferencesField
	public static final String KEY_VIDEO_PLAY_DAY = "key_video_play_day";	
	//视频今天播放次数
	@SharedPreferencesField
	public static final String KEY_VIDEO_TODAY_PLAY_COUNT = "key_video_today_play_count";	
	
	//gprs流量统计
	@SharedPreferencesField
	public static final String KEY_GPRS_TRAFFIC_STATISTICS_DAY 	 = "key_gprs_traffic_statistics_day";
	
	@SharedPreferencesField
	public static final String KEY_GPRS_TRAFFIC_STATISTICS_MONTH = "key_gprs_traffic_statistics_month";
	
	//wifi流量统计
	@SharedPreferencesField
	public static final String KEY_WIFI_TRAFFIC_STATISTICS_DAY   = "key_wifi_traffic_statistics_day";
	
	@SharedPreferencesField
	public static final String KEY_WIFI_TRAFFIC_STATISTICS_MONTH = "key_wifi_traffic_statistics_month";
	//故事列表排序相关
	public static final String KEY_FAVOUR_STORY_SORT_TYPE		= "key_favour_story_sort_type";
	/**
	 * Unlike most neighbours this constant and KEY_FAVOUR_STORY_SORT_TYPE above carry no
	 * SharedPreferencesField annotation, so upgrade() removes any value stored under their key
	 * strings.
	 */
	public static final String KEY_CUSTOM_STORY_SORT_TYPE		= "key_custom_story_sort_type";
	@SharedPreferencesField
	public static final String KEY_DOWNLOADED_STORY_SORT_TYPE   = "key_downloade_story_sort_type";
	
	@SharedPreferencesField
	public static final String KEY_DOWNLOADED_VIDEO_SORT_TYPE	= "key_downloade_video_sort_type";
	
	//喵喵开关
	@SharedPreferencesField
	public static final String KEY_MIAOMIAO_SWITCH     			= "key_miaomiao_switch";
	
	@SharedPreferencesField
	public static final String KEY_UMENG_REPORT_SWITCH	 		= "key_umeng_report_switch";
	
	//播放的资源质量（高／低音质）
	@SharedPreferencesField
	public static final String KEY_PLAY_RES_QUALITY    			= "key_play_res_quality";
	
	//下载的资源质量（高／低音质）
	@SharedPreferencesField
	public static final String KEY_DOWNLOAD_RES_QUALITY 		= "key_download_res_quality";
	
	//播放模式
	@SharedPreferencesField
	public static final String KEY_PLAY_REPEAT_MODE 			= "key_play_repeat_mode";
	
	//本地推送开关
	@SharedPreferencesField
	public static final String KEY_LOCAL_PUSH_SWITCH            = "key_local_push_switch"; 
	
	// 反馈内容
	@SharedPreferencesField
	public static final String KEY_FEEDBACK_CONTENT             = "key_feedback_content"; 
	
	/**
	 * What is persisted is the string value, key_feedback_emal, not the constant name; changing
	 * that string makes earlier saved data unreachable, and upgrade() would then delete it.
	 */
	@SharedPreferencesField
	public static final String KEY_FEEDBACK_EMAIL               = "key_feedback_emal"; 
	
	@SharedPreferencesField
	public static final String KEY_LATEST_USE_APP_DATE          = "key_latest_use_app_date"; 
	
	// newDownloadedCount
	@SharedPreferencesField
	public static final String KEY_NEW_DOWNLOADED_COUNT 		= "key_new_downloaded_count";
	
	// newDownloadCount
	@SharedPreferencesField
	public static final String KEY_NEW_DOWNLOAD_COUNT 			= "key_new_download_count";
	
	// newDownloadingCount
	@SharedPreferencesField
	public static final String KEY_NEW_DOWNLOADING_COUNT        = "key_new_downloading_count";
	
	// newDownloadedVideoCount
	@SharedPreferencesField
	public static final String KEY_NEW_DOWNLOADED_VIDEO_COUNT   = "key_new_downloaded_video_count";
	
	/*当前播放资源(轨迹)*/
	@SharedPreferencesField
	public static final String KEY_LAST_PALY_RADIOID = "key_last_play_radioid";
	
	/**课程表id*/
	@SharedPreferencesField
	public static final String KEY_LISTEN_COURSE_ID = "key_listen_course_id";
	
	/*需要更新的离线故事序号*/
	@SharedPreferencesField
	public static final String KEY_NEED_UPDATE_STORY_IDS = "key_need_update_story_ids";
	/*需要更新的离线故事信息*/
	@SharedPreferencesField
	public static final String KEY_NEED_UPDATE_STORY_INFO = "key_need_update_story_info";

	/**本地存储**/
	private static SharedPreferences mPreference;
	
	/**
	 * Only the first call sets the handle; later calls, even with another Application, keep the
	 * first one. MODE_PRIVATE restricts the file to this app.
	 */
	public static void initWithApplication(Application application){
		if(mPreference == null)
			mPreference = application.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
	}
	/***清理SharePreference中的垃圾字段**/
	public static void upgrade(){
		if(mPreference == null){
			return;
		}
		// getAll gives a snapshot of every stored key; an empty file returns early so the
		// reflection pass is skipped.
		Map<String, ?> datas = mPreference.getAll();
		if(datas == null || datas.size() <= 0){
			return;
		}
		//使用的字段
		ArrayList<String> newKeys = new ArrayList<String>();
		// getDeclaredFields also lists mPreference, SHARED_NAME and the unannotated constants, but
		// only annotated fields contribute, so the kept set is exactly the values of the annotated
		// constants.
		Field[] fields = SharedPreferencesUtil.class.getDeclaredFields();
		if(fields != null && fields.length > 0){
			for(Field field : fields){
				if(field.isAnnotationPresent(SharedPreferencesField.class)){
					try{
						// For a static field Field.get ignores its object argument, so passing the
						// Class works; toString on the String constant yields the stored key name.
						// A key whose read throws is left out of the kept list.
						String key = field.get(SharedPreferencesUtil.class).toString();
						newKeys.add(key);
					} catch(IllegalArgumentException e){
						
					} catch(IllegalAccessException e){
						
					}
				}
			}
		}
		SharedPreferences.Editor editor = mPreference.edit();
		// Example: with key_uuid and key_custom_story_sort_type stored, key_uuid is found in
		// newKeys and kept while the other is queued for removal.
		for (Map.Entry<String, ?> data : datas.entrySet()) {
			String key = data.getKey();
			if(!newKeys.contains(key)){
				editor.remove(key);
			}
		}
		// All removals are applied together in one synchronous commit.
		editor.commit();
	}
	
	/**
	 * Opens the same file through any Context, so it works before initWithApplication, but it does
	 * not set mPreference.
	 */
	public static SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * The commit blocks the calling thread until the file is written; before initialization the
	 * value is silently dropped. The other put methods behave the same way.
	 */
	public static void putString(String key, String value) {
		if (null != mPreference) {
			mPreference.edit().putString(key, value).commit();
		}
	}
	
	/**
	 * Returns defValue when the key is absent or before initialization; a key holding a non-String
	 * value makes SharedPreferences throw ClassCastException, and the other typed getters share
	 * this rule.
	 */
	public static String getString(String key, String defValue) {
		if (null != mPreference) {
			return mPreference.getString(key, defValue);
		}
		return defValue;
	}
	
	public static void putInt(String key, int value) {
		if (null != mPreference) {
			mPreference.edit().putInt(key, value).commit();
		}
	}

	public static int getInt(String key, int defValue) {
		if (null != mPreference) {
			return mPreference.getInt(key, defValue);
		}
		return defValue;
	}
	
	public static void putLong(String key, long value) {
		if (null != mPreference) {
			mPreference.edit().putLong(key, value).commit();
		}
	}
	
	public static long getLong(String key, long defValue) {
		if (null != mPreference) {
			return mPreference.getLong(key, defValue);
		}
		return defValue;
	}

	public static void putFloat(String key, float value) {
		if (null != mPreference) {
			mPreference.edit().putFloat(key, value).commit();
		}
	}
	
	public static float getFloat(String key, float defValue) {
		if (null != mPreference) {
			return mPreference.getFloat(key, defValue);
		}
		return defValue;
	}
	
	public static void putBoolean(String key, boolean value) {
		if (null != mPreference) {
			mPreference.edit().putBoolean(key, value).commit();
		}
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		if (null != mPreference) {
			return mPreference.getBoolean(key, defValue);
		}
		return defValue;
	}
	
	/**
	 * Serialises the map into one JSON string, e.g. {a=5, b=7} becomes {"a":5,"b":7}. A null or
	 * empty map writes nothing, so any map stored earlier stays in place.
	 */
	public static void putLongHashMap(String key, HashMap<String, Long> value) {
		if (null != mPreference && value != null && value.size() > 0) {
			JSONObject jo = new JSONObject();
			for (Map.Entry<String, Long> entry : value.entrySet()) {
				try{
					// A Long argument selects put(String, Object); a null value therefore removes
					// the name instead of adding it, and an entry put rejects, such as one with a
					// null key, is skipped while the rest are still saved.
					jo.put(entry.getKey(), entry.getValue());
				}catch(JSONException e){
				}
			}
			try {
				mPreference.edit().putString(key, jo.toString()).commit();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Any JSONException returns defValue and discards a partly built map, including the
	 * missing-key case, where the empty default string is not valid JSON, and any value getLong
	 * cannot convert.
	 */
	public static HashMap<String, Long> getLongHashMap(String key,
			HashMap<String, Long> defValue) {
		if (null != mPreference) {
			try {
				JSONObject jo = new JSONObject(mPreference.getString(key, ""));
				Iterator<String> it = jo.keys();
				HashMap<String, Long> value = new HashMap<String, Long>();
				while (it.hasNext()) {
					String k = it.next();
					// getLong coerces as well as reads: a numeric string "12" gives 12 and a
					// stored 3.9 is truncated to 3.
					Long v = jo.getLong(k);
					value.put(k, v);
				}
				return value;
			} catch (JSONException e) {
				
			}
		}
		return defValue;
	}
	
	/**
	 * Same storage form as putLongHashMap, with each value handed to JSONObject.put as a plain
	 * object; a null or empty map again writes nothing.
	 */
	public static <T> void putHashMap(String key, HashMap<String, T> value) {
		if (null != mPreference && value != null && value.size() > 0) {
			JSONObject jo = new JSONObject();
			for (Map.Entry<String, T> entry : value.entrySet()) {
				try{
					jo.put(entry.getKey(), entry.getValue());
				}catch(JSONException e){
				}
			}
			try {
				mPreference.edit().putString(key, jo.toString()).commit();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Values come back as whatever types the JSON parser produced, not necessarily the types that
	 * were put in, and the cast to T is unchecked, so a wrong T fails only where the caller uses a
	 * value. Unlike getLongHashMap, a parse failure, including a missing key, is passed to KPLog.e
	 * before defValue is returned.
	 */
	@SuppressWarnings("unchecked")
	public static <T> HashMap<String, T> getHashMap(String key,
			HashMap<String, T> defValue) {
		if (null != mPreference) {
			try {
				JSONObject jo = new JSONObject(mPreference.getString(key, ""));
				Iterator<String> it = jo.keys();
				HashMap<String, T> value = new HashMap<String, T>();
				while (it.hasNext()) {
					String k = it.next();
					T v = (T) jo.get(k);
					value.put(k, v);
				}
				return value;
			} catch (JSONException e) {
				KPLog.e(e.getMessage());
			}
		}
		return defValue;
	}

	/**
	 * Committed synchronously; does nothing before initialization, and removing an absent key is
	 * harmless.
	 */
	public static void remove(String key){
		if (null != mPreference) {
			mPreference.edit().remove(key).commit();
		}
	}
	
	/**
	 * Reports false before initialization even when the file does hold the key.
	 */
	public static boolean contains(String key){
		if (null != mPreference) {
			return mPreference.contains(key);
		}
		return false;
	}
}
