/*
 * Adds a shared title bar to each screen: a logo that opens the about screen, a clock refreshed on
 * each minute boundary, and an animated prompt that is shown while a story plays and opens the
 * player. The bar is attached in setContentView, either as a custom window title or, when
 * isFloatTitle is overridden to return true, inflated over the decor view, so the window feature
 * requested in onCreate must match that choice. The clock loop runs through the base Handler from
 * onStart until onStop removes its pending message.
 */
package com.telsarel.babyting.tv.app;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.ui.AboutActivity;
import com.telsarel.babyting.tv.ui.AudioActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseTitleBarActivity extends BaseActivity {

	private final static String TAG = "BaseActivity";

	/**
	 * Sent through the base Handler that subclasses also use, so their message codes must not
	 * equal this value.
	 */
	private static final int MSG_UPDATE_CLOCK = 0x10000000;

	private TextView mClockView;
	private View mPlayingView;
	private View mTitleBar;
	private View mLogo;
	private AnimationDrawable mPlayingAinm;

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.logo:
				{
						Intent intent = new Intent(BaseTitleBarActivity.this, AboutActivity.class);
						// CLEAR_TOP returns to an about screen already in the back stack,
						// finishing the screens above it, instead of stacking another copy.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
				}

				break;
			case R.id.playing_prompt:
				enterAudioPlayActivity();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		if (isFloatTitle())
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else
		{
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (isFloatTitle())
		{
			ViewGroup subView = (ViewGroup)getWindow().getDecorView();
			// Attaches the title layout on top of the decor view so the content extends underneath
			// it.
			LayoutInflater.from(this).inflate(R.layout.custom_commen_title, subView, true);			
		}
		else
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_commen_title);
		}

		// These lookups run after the title is attached, because the ids come from
		// custom_commen_title.
		mTitleBar = findViewById(R.id.title_bar);
		mClockView = (TextView) findViewById(R.id.clock);
		mPlayingView = findViewById(R.id.playing_prompt);
		mLogo = findViewById(R.id.logo);
		mLogo.setOnClickListener(mClickListener);
		mPlayingView.setOnClickListener(mClickListener);
		// Stays hidden until onStart or onPlayStart finds a playing story.
		mPlayingView.setVisibility(View.GONE);
		View animView = findViewById(R.id.anim_view);
		// The anim_view background must be an AnimationDrawable, or this cast throws.
		mPlayingAinm = (AnimationDrawable) animView.getBackground();
		
		View miTv = findViewById(R.id.mi_tv);
		if( HttpManager.getInstance().getChannel() == 99021021){
			miTv.setVisibility(View.VISIBLE);
		}else{
			miTv.setVisibility(View.GONE);
		}
	}

	protected boolean isFloatTitle()
	{
		return false;
	}

	public void hideTitleBarBackground()
	{
		if (mTitleBar != null)
		{
			mTitleBar.setBackgroundDrawable(null);
			mLogo.setVisibility(View.GONE);
			mPlayingView.setVisibility(View.GONE);
			// With the view nulled, later updatePlayingView and onPlayStop calls skip the prompt.
			mPlayingView = null;
		}
	}

	private void enterAudioPlayActivity()
	{
		AudioActivity.startStoryPlayer(BaseTitleBarActivity.this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what)
		{
		case MSG_UPDATE_CLOCK:
		{
			updateClock();
		}
		break;
		}
		return false;
	}

	private void updateClock()
	{
		if (mClockView != null)
		{
			mClockView.setText(getCurrentTime());
			// schedule the next refresh at the start of the next minute
			long delay = getNextMinDelay();
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_UPDATE_CLOCK;
			mHandler.sendMessageDelayed(msg, delay);
		}
	}

	private static String getCurrentTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String text = sdf.format(new Date());
		return text;
	}

	/**
	 * If the clock is 45300 ms into the current minute, the delay is 60000 - 45300 = 14700 ms, so
	 * the refresh lands on the minute boundary.
	 */
	private static long getNextMinDelay()
	{
		long current = System.currentTimeMillis();
		long min = 60 * 1000;
		current = current % min;
		return min - current;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarts the clock loop that onStop cancelled, then shows the prompt if a story is
		// already playing.
		updateClock();
		Story item = mpm.getPlayingStory();
		if (item != null)
		{
			updatePlayingView(item);
		}
	}

	private void updatePlayingView(Story item)
	{
		if (mPlayingView != null)
		{
			mPlayingView.setVisibility(View.VISIBLE);
			mPlayingAinm.start();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Stops the self-rescheduling clock so no update fires while the screen is hidden.
		mHandler.removeMessages(MSG_UPDATE_CLOCK);

	}

	@Override
	public void onPlayStart(Story item, Story next) {
		super.onPlayStart(item, next);
		updatePlayingView(item);
	}

	@Override
	public void onPlayStop() {
		super.onPlayStop();
		if (mPlayingView != null)
		{
			mPlayingView.setVisibility(View.GONE);
			mPlayingAinm.stop();
		}
	}
}
