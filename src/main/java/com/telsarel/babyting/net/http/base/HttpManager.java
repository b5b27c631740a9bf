/*
 * Process-wide holder for HTTP plumbing: a fixed two-thread pool that runs request tasks, plus
 * lazily cached device and app details. initWithApplication must be called before any method that
 * reads mContext, such as getNetworkInfo, getAppVersion, getAndroidID, getDeviceID or getChannel.
 * Most getters are synchronized, compute their value once and cache it in a field.
 * getRegistDeviceID reads a stored registration id; when none exists it starts an asynchronous
 * RequestRegist and returns 0. destory shuts the pool down, after which sendHttpTask has no pool
 * to run on.
 */
package com.telsarel.babyting.net.http.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.telsarel.babyting.net.http.request.jce.stat.RequestRegist;
import com.telsarel.babyting.net.http.util.ResponseListener;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BabyTingApplication;
import com.telsarel.babyting.utils.ScreenUtil;
import com.telsarel.babyting.utils.SharedPreferencesUtil;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 *   http管理类（单例模式）
 */
public class HttpManager {
	
	private static HttpManager instance;  //单例对象
	/**
	 * Filled once from a string resource by the first constructor call; an empty value means it
	 * has not been loaded yet.
	 */
	public static String STR_ERROR = "";
	private Context mContext;  //applicationContext

	private final int POOL_SIZE = 2;  //线程池的大小
	private ThreadPoolExecutor mHttpTaskThreadPool = null;   //网络任务线程池
	
	private ConnectivityManager mConnectivityManager = null;
	
	private String mAppVersion = null;		// app version name
	private JSONObject deviceInfo = null;
	private String mDeviceIdentifier = null;
	private String mDeviceID = null;
	private int mChannel = 0;
	private int lc = -1;  //LC号
	
	private HttpManager()
	{
		if("".equals(STR_ERROR)){
			STR_ERROR = BabyTingApplication.ThisContext.getResources().getString(R.string.weaknet_promote_network);
		}
		// Core and maximum size are both two, so at most two tasks run at once. The unbounded
		// LinkedBlockingQueue holds the rest, so DiscardOldestPolicy only comes into play after
		// shutdown, when it drops the task.
		mHttpTaskThreadPool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	
	/**
	 * 初始化对象（单例）
	 * @return
	 */
	public static HttpManager getInstance()
	{
		if(null == instance)
			instance = new HttpManager();
		return instance;
	}
	
	/**
	 * 设置context上下文
	 * @param application
	 */
	public synchronized void initWithApplication(Application application){
		mContext = application;
	}
	
	public synchronized NetworkInfo getNetworkInfo()
	{
		if(null == mConnectivityManager)
		{
			// The manager is looked up on the first call and reused after that.
			mConnectivityManager  = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  //获取网络连接管理器
		}
		if(null != mConnectivityManager)
		{
			// A NullPointerException from the system call is treated as no network, and the method
			// returns null.
			try {
				return mConnectivityManager.getActiveNetworkInfo();  //获取当前的连接状况
			} catch (NullPointerException e) {
				return null;
			}
		}
		return null;
	}
	
	public synchronized String getAppVersion()
	{
		if(null == mAppVersion)
		{
			 try {
				mAppVersion = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
				// Falls back to a fixed version name if the package cannot be found; that value is
				// cached like a real one.
				mAppVersion = "4.0";
			}
		}
		return mAppVersion;
	}
	public JSONObject getDeviceInfo() throws Exception
	{
		// Builds the JSON once and reuses it, so the screen size is the one ScreenUtil reported on
		// the first call.
		if(null == deviceInfo)
		{
			deviceInfo = new JSONObject();
			
			deviceInfo.put("model", Build.MODEL);
			deviceInfo.put("system_name", "Android");
			deviceInfo.put("system_version", "Android"+Build.VERSION.RELEASE);
			deviceInfo.put("screen_width", ScreenUtil.getInstance().getWidthPixels());
			deviceInfo.put("screen_height", ScreenUtil.getInstance().getHeightPixels());
			deviceInfo.put("localized_model", "");	
		}
		return deviceInfo;
	}
	
	public synchronized String getAndroidID() {

		// Setting the field to empty before computing ensures the result is non-null even if no
		// Android ID is found.
		if (null == mDeviceIdentifier) {
			mDeviceIdentifier = "";
			String m_szDevIDShort = null;
			String m_szAndroidID = null;

			m_szAndroidID = Secure.getString(mContext.getContentResolver(),
					Secure.ANDROID_ID);
			// Builds a 15-character string: the prefix 35 plus 13 digits, each the length of a
			// Build field mod 10. For example, a BRAND 12 characters long contributes 2.
			m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
					+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
					+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
					+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
					+ (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
					+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
					+ (Build.USER.length() % 10); // 13 位

			// The identifier is the Android ID, if any, followed by the 15-character string.
			if (m_szAndroidID != null) {
				mDeviceIdentifier += m_szAndroidID;
			}
			mDeviceIdentifier += m_szDevIDShort;
		}
		if (null != mDeviceIdentifier) {
			return mDeviceIdentifier;
		} else {
			return "";
		}
	}
	
	/**
	 * 获取DeviceID
	 */
	public synchronized String getDeviceID()
	{
		// Tries sources in order and stops at the first non-empty one: telephony device id, Wi-Fi
		// MAC address, Android ID, then a stored or new random UUID. An exception from getDeviceId
		// is logged, and the next source is tried.
		if (null == mDeviceID || "".equals(mDeviceID)) {
			TelephonyManager iTMManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				mDeviceID = iTMManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (null == mDeviceID || "".equals(mDeviceID)) {
			WifiManager iWifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo iWifiInfo = iWifiManager.getConnectionInfo();
			mDeviceID = iWifiInfo.getMacAddress();
		}
		
		if (null == mDeviceID || "".equals(mDeviceID)) {
			mDeviceID = Secure.getString(mContext.getContentResolver(),
					Secure.ANDROID_ID);
		}
		
		if (null == mDeviceID || "".equals(mDeviceID)) {
			// The UUID is saved under KEY_UUID, so the same id is reused after restarts when the
			// other sources give nothing.
			mDeviceID = SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_UUID, "");
			if (null == mDeviceID || mDeviceID.equals("")) {
				UUID uuid = UUID.randomUUID();
				if (uuid != null) {
					mDeviceID = uuid.toString();
					SharedPreferencesUtil.putString(SharedPreferencesUtil.KEY_UUID, mDeviceID);
				}
			}
		}

		if (null != mDeviceID) {
			return mDeviceID;
		} else {
			return "";
		}
	}
	
	public synchronized int getChannel()
	{
		// 0 doubles as not read yet, so a missing or unparsable CHANNEL key leaves 0, and the
		// lookup is retried on every call.
		if (0 == mChannel) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				// The meta-data value is converted to text and trimmed before parsing, so both
				// numeric and string entries are accepted.
				mChannel = Integer.parseInt(appInfo.metaData.get("CHANNEL").toString().trim());
			} catch (Exception e) {
				e.printStackTrace(); // ignore
			}
		}
		return mChannel;
	}
	
	/**
	 * 取LC号
	 * @return
	 */
	public synchronized int getLC() {
		// -1 means not loaded. This reads the package through BabyTingApplication.ThisContext
		// rather than mContext. Any failure stores 103, so the lookup happens at most once.
		if (-1 == lc) {
			try {
				ApplicationInfo appInfo = BabyTingApplication.ThisContext
						.getPackageManager().getApplicationInfo(
								BabyTingApplication.ThisContext.getPackageName(),
								PackageManager.GET_META_DATA);
				lc = Integer.parseInt(appInfo.metaData.get("LC").toString().trim());
			} catch (Exception e) {
				lc = 103;
			}
		}
		return lc;
	}
	
	/**
	 * Stops a second registration from starting while one is in flight; either callback clears it.
	 */
	private boolean isRequesting = false;

	/**
	 * Returns the stored registration id, or 0 when none is stored or a registration is already
	 * running. A 0 read from storage starts a registration, but this call never waits for its
	 * result.
	 */
	public synchronized long getRegistDeviceID() {
		if(isRequesting){
			return 0;
		}
		
		long m_nRegistDeviceID = SharedPreferencesUtil.getLong(SharedPreferencesUtil.KEY_JCE_DEVICE_ID, 0);
		
		if (m_nRegistDeviceID == 0) {
			// 先请求注册
			isRequesting = true;
			RequestRegist iRequestRigist = new RequestRegist();
			iRequestRigist.setOnResponseListener(new ResponseListener() {

				@Override
				public void onResponseError(int type, String errorMes,
						Object aRespnoseData) {
					// Clearing the flag on error as well lets a later call try registering again.
					isRequesting = false;
				}

				@Override
				public void onResponse(Object... params) {
					isRequesting = false;	
				}		
			});
			iRequestRigist.excuteAsync();
		}
		return m_nRegistDeviceID;
	}
	
	/**
	 * 发送http请求
	 * @param task
	 */
	public void sendHttpTask(Runnable task)
	{
		// Tasks queue behind the two worker threads; this method returns without waiting for them.
		mHttpTaskThreadPool.execute(task);
	}
	
	/** 
	 * 销毁
	 */
	public void destory()
	{
		// shutdown lets queued tasks finish but accepts no new ones. The field is nulled, so a
		// second call does nothing.
		if(null != mHttpTaskThreadPool)
		{
			mHttpTaskThreadPool.shutdown();
			mHttpTaskThreadPool = null;
		}
	}
	
}
