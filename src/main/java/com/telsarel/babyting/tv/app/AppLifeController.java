/*
 * Counts started activities so the first start and the last stop can be logged as the app entering
 * the foreground and the background.
 */
package com.telsarel.babyting.tv.app;

import android.app.Activity;
import android.util.Log;

public class AppLifeController
{
	private static final String TAG = "AppLifeController";
	byte mActiviyCount = 0;

	protected AppLifeController()
	{
	}

	public void onActivityStart(Activity act)
	{
		if (mActiviyCount++ == 0)
		{
			Log.d(TAG, "babyting go to foreground");
		}
	}

	public void onActivityStop(Activity act)
	{
		// Pre-decrement, so the message fires when this stop brings the count back to zero.
		if (--mActiviyCount == 0)
		{
			Log.d(TAG, "babyting go to background");
		}
	}
	
	public byte getVisibleActivityCount()
	{
		return mActiviyCount;
	}
}
