/*
 * Single app-wide player that plays a list of stories in order through TMediaPlayer and forwards
 * its events to every registered callback. start builds a new player for each list and picks video
 * or audio URLs depending on whether a surface is given; next, previous and completion move
 * through the list with wrap-around. A main-thread Handler polls the position once a second while
 * a list is running, and release stops both the player and the poll. The looping choice is
 * persisted in shared preferences, and the background and foreground hooks resume only playback
 * they paused themselves.
 */
package com.telsarel.babyting.tv.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.telsarel.babyting.utils.TMediaPlayer;
import com.telsarel.babyting.utils.TMediaPlayer.PlayState;

import java.util.ArrayList;
import java.util.HashSet;

public class MediaPlayerManager implements TMediaPlayer.Listener, Handler.Callback {

	private static final String TAG = "MediaPlayerManger";
	private static final int MSG_UPDATE_PROGRESS = 1;
	/**
	 * True from start until release; the methods that touch the player or the list check it first.
	 */
	private boolean isRunning;

	private ArrayList<Story> mStoryList  = null;
	private int mPlayingIndex; 
	private CallbackHolder mCallbackHolder;

	private Handler mHandler;

	private TMediaPlayer mPlayer;

	/**
	 * Records whether playback was active when the app went to the background, so returning to the
	 * foreground resumes only what was paused then.
	 */
	private boolean mSavedPlayState = false;


	public interface Callback {
		void onPlayStart(Story item, Story next);

		void onPrepared(int duration);

		void onPositionChanged(int played, int duration);

		void onBufferingUpdate(int percent);

		void onPlayStop();

		void onPlayPause(boolean startOrPause);
	}

	private BabyTingApplication mApp;

	protected MediaPlayerManager(BabyTingApplication app) {
		mApp = app;
		mCallbackHolder = new CallbackHolder();
		// Uses the main looper, so progress callbacks reach listeners on the UI thread.
		mHandler = new Handler(Looper.getMainLooper(), this);
		sp = app.getSharedPreferences(SharedPreferencesUtil.SHARED_NAME,Context.MODE_PRIVATE);
		isLooping = sp.getBoolean(LOOPING, false);
	}		


	public void start(ArrayList<Story> list, int index) {
		start(list, index, null);
	}

	public void start(ArrayList<Story> list, int index, SurfaceHolder holder) {
		// Any previous list is stopped first so that one player plays at a time.
		if (isRunning)
		{
			release();
		}

		mPlayer = new TMediaPlayer();
		mPlayer.setListener(this);	
		if (holder != null) {
			mPlayer.setDisplay(holder);
			isVideo = true;
		}
		else
			isVideo = false;
		// Starts the once-a-second progress poll, which handleMessage keeps rescheduling.
		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);

		isRunning = true;
		mStoryList = list;

		mPlayingIndex = index;
		playInner(index);
	}

	public void onRunningBackground() {
		// If a story is playing when the last screen stops, isPause is false, so the state is
		// saved as true and playback is toggled to pause; onRunningForeground toggles it back.
		boolean isPausing = isPause();
		if (isPausing) {
			mSavedPlayState = false;
		} else {
			mSavedPlayState = true;
			playPause();
		}
	}

	public void onRunningForeground() {
		if (mSavedPlayState) {
			if (isPause()) {
				playPause();
			}
		}
	}

	private static final String LOOPING = "is_looping";
	private boolean isLooping;
	private SharedPreferences sp;
	private boolean isVideo;

	public boolean isLooping(){
		return isLooping;
	}

	/**
	 * Saved at once with commit and applied to the current player; later lists pick up isLooping
	 * in playInner.
	 */
	public void setLooping(boolean loop){
		isLooping = loop;
		sp.edit().putBoolean(LOOPING, loop).commit();
		if(isRunning){
			mPlayer.setLooping(loop);	
		}
	}

	public void addCallback(Callback callback) {
		// Backed by a HashSet, so adding the same callback twice keeps one entry.
		mCallbackHolder.set.add(callback);
	}

	public void removeCallback(Callback callback) {
		// The removed callback always gets onPlayStop, even when nothing is playing, so its
		// playback UI resets.
		mCallbackHolder.set.remove(callback);
		if (callback != null) {
			callback.onPlayStop();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE_PROGRESS: {
			// The position is clamped to the range 0 to duration before it is reported; a reading
			// of -5 becomes 0.
			if(mPlayer.getPlayState() == PlayState.S_Playing)
			{
				int current = mPlayer.getCurrentPosition();
				
				int duration = mPlayer.getDuration();
				
				if(current < 0){
					current = 0;
				}
				
				if(current > duration){
					current = duration;
				}
				
				mCallbackHolder.onPositionChanged(current, duration);
			}

			// Rescheduled even when not playing, so the poll keeps running until release removes
			// it.
			mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);

		}
		break;
		}
		return false;
	}

	public void playNext() {
		playInner(mPlayingIndex + 1);
		
	}

	public void playPre() {
		playInner(mPlayingIndex - 1);
	}

	private void playInner(int index)
	{
		if (isRunning)
		{
			// Wraps around: with 5 stories, index 5 becomes 0 and -1 becomes 4.
			mPlayingIndex = checkIndex(index);
			Story current = mStoryList.get(mPlayingIndex);

			if (isVideo)
			{
				mPlayer.playUrl(current.getStoryVideoUrl());
			}
			else
			{
				mPlayer.playUrl(current.getStoryResUrl());
			}
			mPlayer.setLooping(isLooping);
			// The next story uses the same wrap, so on the last item it is the first one.
			Story next = mStoryList.get(checkIndex(mPlayingIndex + 1));
			mCallbackHolder.onPlayStart(current, next);
		}
	}

	// wraps the index around both ends of the list
	private int checkIndex(int index) {
		int size = mStoryList.size();
		if (index >= size ){
			index = 0;
		}
		
		if(index < 0 )
		{
			index = size - 1;
		}
		return index;
	}


	public void seekTo(int msec)
	{
		if(isRunning)
		{
			mPlayer.seekTo(msec);
		}
	}


	public boolean isRunning()
	{
		return isRunning;
	}

	public boolean isPlaying()
	{
		return !isPause();
	}

	public boolean isPause()
	{
		boolean isPause = true;
		if (isRunning)
		{
			PlayState state = mPlayer.getPlayState();
			isPause = (state == PlayState.S_Pause) || (state == PlayState.S_Stop); 
		}
		return isPause;
	}
	
	public Story getPlayingStory()
	{
		// Returns null when no list is loaded, since release clears the list.
		return mStoryList == null ? null:mStoryList.get(mPlayingIndex);
	}

	public void playPause() {
		if (isRunning)
		{
			mPlayer.playPause();
		}
	}
	
	public void stop()
	{
		if (isRunning)
		{
			// release only clears state; stop also tells callbacks that playback ended.
			release();
			mCallbackHolder.onPlayStop();
		}
	}

	private void release()
	{
		if(isRunning)
		{
			if(mPlayer != null){
				mPlayer.stop();	
			}
			mStoryList = null;
			isRunning = false;
			mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
	}

	/**
	 * Fans each player event out to every registered callback, in the iteration order of the set.
	 */
	private class CallbackHolder implements Callback {
		HashSet<Callback> set = new HashSet<Callback>();

		@Override
		public void onPlayStart(Story item, Story next) {
			Log.d(TAG, "onPlayStart " + item.storyName);
			for (Callback callback : set) {
				callback.onPlayStart(item, next);
			}
		}

		@Override
		public void onPrepared(int duration) {
			Log.d(TAG, "onPrepared");
			for (Callback callback : set) {
				callback.onPrepared(duration);
			}
		}

		@Override
		public void onPositionChanged(int played, int duration) {
			for (Callback callback : set) {
				callback.onPositionChanged(played, duration);
			}
		}

		@Override
		public void onBufferingUpdate(int percent) {
			for (Callback callback : set) {
				callback.onBufferingUpdate(percent);
			}
		}

		@Override
		public void onPlayStop() {
			Log.d(TAG, "onPlayStop");
			for (Callback callback : set) {
				callback.onPlayStop();
			}
		}

		@Override
		public void onPlayPause(boolean startOrPause) {
			Log.d(TAG, "onPlayPause:" + startOrPause);
			for (Callback callback : set) {
				callback.onPlayPause(startOrPause);
			}
		}
	}

	@Override
	public void onBufferingUpdate(int percent) {
		mCallbackHolder.onBufferingUpdate(percent);
	}


	@Override
	public void onCompletion() {
		// With looping on, the player repeats the current story itself, so the list does not
		// advance.
		if (!isLooping)
		{
			playNext();
		}
	}


	@Override
	public void onPrepared()
	{
		mCallbackHolder.onPrepared(mPlayer.getDuration());
	}


	@Override
	public void onPlayPause(boolean startOrPause)
	{
		mCallbackHolder.onPlayPause(startOrPause);
	}
}
