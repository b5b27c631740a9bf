/*
 * Loads a native library, then initialises HTTP, preferences, screen metrics, image loading and
 * analytics once in onCreate, and hands out lazily created shared objects. Activities reach the
 * single MediaPlayerManager, AppLifeController and StoryListCache through its getters, so every
 * screen shares one playback state and one visible-activity count. The static ThisContext is set
 * in onCreate and is what getApplicationContext returns.
 */
package com.telsarel.babyting.tv.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.utils.ScreenUtil;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class BabyTingApplication extends Application
{
	static {
		// Runs once when the class is loaded, before onCreate, so native code is available to
		// everything initialised below.
		System.loadLibrary("babytingutil");
	}
	public static final int DEBUG_MODE_RELEASE = 0;
	public static final int DEBUG_MODE_PRERELEASE = 1;
	public static final int DEBUG_MODE_DEVELOP = 2;
	/**
	 * Any value other than DEBUG_MODE_RELEASE makes isDebug return true.
	 */
	public static int DEBUG_MODE = DEBUG_MODE_RELEASE;

	private MediaPlayerManager mMediaPlayerController;
	private StoryListCache mStoryListCache = null;
	private AppLifeController mLifeController = null;

	private static final DisplayImageOptions DEFAULT_DISPLAY_OPTION = new 
	DisplayImageOptions.Builder()
	.showStubImage(R.drawable.image_story_icon).showImageForEmptyUri(R.drawable.image_story_icon)
	.showImageOnFail(R.drawable.image_story_icon).cacheInMemory(true)
	.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Copies every setting of the default option and swaps only the three placeholder images.
	 */
	private static final DisplayImageOptions DEFAULT_STORY_DISPLAY_OPTION = new 
	DisplayImageOptions.Builder().cloneFrom(DEFAULT_DISPLAY_OPTION)
	.showStubImage(R.drawable.default_storypic).showImageForEmptyUri(R.drawable.default_storypic)
	.showImageOnFail(R.drawable.default_storypic).build();

	public static Context ThisContext;

	@Override  
	public void onCreate() {    
		super.onCreate();    
		// Set first so that the helpers initialised below, and any later getApplicationContext
		// call, see this instance.
		ThisContext = this;
		HttpManager.getInstance().initWithApplication(this);
		SharedPreferencesUtil.initWithApplication(this);
		ScreenUtil.getInstance().init(this);
		initImageLoader(this);
		UmengReport.updateOnlineConfig(this);
		String MI_APPID = "YOUR_MI_APP_ID";
		String MI_APPKEY = "YOUR_MI_APP_KEY";
		// Appending an empty string turns the numeric channel into text for the statistics SDK;
		// this relies on HttpManager having been initialised above.
		String CHANNEL = HttpManager.getInstance().getChannel() + "";
		MiStatInterface.initialize(this, MI_APPID, MI_APPKEY, CHANNEL);
		MiStatInterface.setUploadPolicy(0, 0);
	}
	
	public static boolean isDebug(){
		return DEBUG_MODE != DEBUG_MODE_RELEASE;
	}

	/**
	 * Created on first use and then reused, so every activity updates the same counter.
	 */
	public AppLifeController getAppLifeController() {
		if (mLifeController == null)
		{
			mLifeController = new AppLifeController();
		}
		return mLifeController;
	}

	@Override
	public Context getApplicationContext() {
		// Returns the instance stored in onCreate; BaseActivity casts this result to
		// BabyTingApplication.
		return ThisContext;
	}

	public MediaPlayerManager getMediaPlayerManger()
	{
		if (mMediaPlayerController == null)
		{
			mMediaPlayerController = new MediaPlayerManager(this);
		}
		return mMediaPlayerController;
	}

	public StoryListCache getAlumStroyCache(){
		if (mStoryListCache == null)
			mStoryListCache = new StoryListCache();
		return mStoryListCache;
	}

	public DisplayImageOptions getDefaultDisplayOption(){
		return DEFAULT_DISPLAY_OPTION;
	}

	public DisplayImageOptions getDefaultStoryDisplayOption(){
		return DEFAULT_STORY_DISPLAY_OPTION;
	}

	public static void initImageLoader(Context context) {
		// Loads images last-in-first-out so the most recent requests fill first, names disk cache
		// files by MD5 hash, keeps one size per image in memory, and falls back to
		// DEFAULT_DISPLAY_OPTION when a caller passes no options.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.defaultDisplayImageOptions(DEFAULT_DISPLAY_OPTION)
		.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
