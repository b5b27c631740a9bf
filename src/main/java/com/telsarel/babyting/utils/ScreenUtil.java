/*
 * Holds the display metrics for the whole app in one shared instance and picks icon sizes from the
 * screen width. init must run first: it reads density and pixel sizes, derives the dp sizes, and
 * sets tarIndex to the first width bucket that the screen width does not exceed. Each icon-size
 * array is indexed by that bucket, so before init every getter returns the smallest size.
 * initPictH records a player height that is subtracted from the screen height.
 */
package com.telsarel.babyting.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	private static ScreenUtil mInstance = null;

	private float scale = 1.0f;

	private int widthPixels;

	private int heightPixels;

	private int densityDpi;

	private float widthDp;

	private float heightDp;

	private boolean isLargeScreen = false;

	private String resolution;

	private int pictH = 0;// 播放器等高度尺寸
	
	private int tarIndex = 0;
	/**
	 * Upper pixel bounds of the width buckets; the last entry makes every wider screen fall into
	 * the third bucket.
	 */
	private int[] baseSize = {320, 600, Integer.MAX_VALUE};
	private int[] storyBigIconSize = {290, 435, 986};  //故事大图标
	private int[] albumBigIconSize =  {320, 480, 1088}; //专辑大图标
	private int[] littleIconSize = {55, 83, 187}; //播放条图标
	private int[] categoryIconSize = {90, 135, 306};
	private int[] homepageIconSize = {151, 227, 514};
	
	private int[] scommPicSizeParam = {1, 2, 4}; //相框图标
	
	public static synchronized ScreenUtil getInstance() {
		if (mInstance == null) {
			mInstance = new ScreenUtil();
		}
		return mInstance;
	}

	public void init(Context aty) {
		DisplayMetrics mDisplayMetrics = aty.getResources()
				.getDisplayMetrics();
		scale = mDisplayMetrics.density;

		widthPixels = mDisplayMetrics.widthPixels;
		heightPixels = mDisplayMetrics.heightPixels;
		densityDpi = mDisplayMetrics.densityDpi;

		widthDp = widthPixels / scale;
		heightDp = heightPixels / scale;

		// Large is decided on raw pixels, not dp: 640 pixels or more.
		isLargeScreen = widthPixels >= 640 ? true : false;
		// Written as height*width, e.g. "1280*720".
		resolution = "" + heightPixels + "*" + widthPixels;
		
		// Width 480: 480 > 320 moves to index 1, and 480 > 600 fails, so the index is 1. Width 320
		// stays at 0 because the test is strict.
		tarIndex = 0;
		while (tarIndex < 3) {
			if (widthPixels > baseSize[tarIndex])
				tarIndex ++;
			else
				break;
		}
		
		// Keeps the index inside the three-element size arrays.
		if (tarIndex > 2)
			tarIndex = 2;
	}
	
	public int getStoryBigIconSize () {
		return storyBigIconSize[tarIndex];
	}
	
	public int getAlbumBigIconSize () {
		return albumBigIconSize[tarIndex];
	}
	
	public int getLittleIconSize () {
		return littleIconSize[tarIndex];
	}
	
	/**
	 * An index outside 0..2 falls back to the bucket chosen by init.
	 */
	public int getLittleIconSize (int index) {
		if (index >= 0 && index < 3)
			return littleIconSize[index];
		else
			return littleIconSize[tarIndex];
	}
	
	public int getCategoryIconSize () {
		return categoryIconSize[tarIndex];
	}
	
	public int getHomepageIconSize () {
		return homepageIconSize[tarIndex];
	}
	
	public int getScommPicSizeParam () {
		return scommPicSizeParam[tarIndex];
	}
	
	public void initPictH (int h) {
		pictH = h;
		// Negative heights are clamped to zero, so the remaining height never exceeds the screen
		// height.
		if (pictH < 0)
			pictH = 0;
	}
	
	public int getHeightPixelsWithoutPict () {
		return heightPixels - pictH;
	}

	public int pxTodip(float px) {
		float dpValue = px / scale;
		// Adding 0.5 before truncating rounds to nearest, e.g. 100 px at scale 1.5 is 66.67, which
		// becomes 67 dp.
		return (int) (dpValue + 0.5f);
	}

	public int dipTopx(float dip) {
		float pxValue = dip * scale;
		// Same rounding, e.g. 3 dp at scale 1.5 is 4.5, which becomes 5 px.
		return (int) (pxValue + 0.5f);
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public float getScale() {
		return scale;
	}

	public boolean needMiaoMiaoAnimCache() {
		// 低密度屏幕上，需要对静态图片缓存后播放
		return (scale < 1.0);
	}

	public float getWidthDp() {
		return widthDp;
	}

	public float getHeightDp() {
		return heightDp;
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public boolean isLargeScreen() {
		return isLargeScreen;
	}

	public String getResolution() {
		return resolution;
	}

	public boolean isHightDpi() {
		// A screen of exactly 480 dp height and 320 dp width counts as not high density; otherwise
		// any scale above 1 counts.
		if (heightPixels / scale == 480 && widthPixels / scale == 320) {
			return false;
		} else if (scale > 1) {
			return true;
		} else
			return false;
	}
}
