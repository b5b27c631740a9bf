/*
 * Wraps one Android MediaPlayer that streams a URL on the music stream, tracking a PlayState plus
 * a separate isPause flag and forwarding player callbacks to an optional Listener. playUrl resets
 * the player and prepares it asynchronously, and onPrepared then starts playback, marks it playing
 * and only then attaches the completion callback. playPause and seekTo toggle between playing and
 * paused, and stop releases the player.
 */
package com.telsarel.babyting.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

public class TMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
	private static final String TAG = "TMediaPlayer";
	private MediaPlayer mediaPlayer;
	private int bufferProgress;
	/**
	 * Flips on every playPause call, even when playState does not allow the player itself to
	 * change.
	 */
	private boolean isPause = false;

	public enum PlayState
	{
		S_NotUsed,
		S_Prepare,
		S_Playing,
		S_Stop,
		S_Pause
	}

	public interface Listener
	{
		void onPrepared();
		void onCompletion();
		void onPlayPause(boolean isPause);
		void onBufferingUpdate(int percent);
	}
	
	private Listener mListener = null;

	/**
	 * volatile so other threads calling getPlayState see the latest value written here or in a
	 * callback.
	 */
	protected volatile PlayState playState = PlayState.S_NotUsed;


	/**
	 * Instantiates a new t media player.
	 */
	public TMediaPlayer()
	{
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}
	
	public void setDisplay(SurfaceHolder holder){
		mediaPlayer.setDisplay(holder);
	}
	
	public void setListener(Listener listener){
		mListener = listener;
	}
	
	public void setLooping(boolean looping){
		mediaPlayer.setLooping(looping);
	}

	public PlayState getPlayState(){
		return playState;
	}

	public int getBufferProgress(){
		return bufferProgress;
	}

	public int getCurrentPosition(){
		return mediaPlayer.getCurrentPosition();
	}
	
	public int getDuration(){
		return mediaPlayer.getDuration();
	}

	public MediaPlayer getPlayer(){
		return mediaPlayer;
	}

	public void playUrl(String url){
		Log.d(TAG, "playUrl");
		try{
			// 重新准备前取消完成回调，准备完成后再设置
			mediaPlayer.setOnCompletionListener(null);
			// reset returns the player to idle so setDataSource is allowed; prepareAsync returns
			// at once and playback begins in onPrepared. A failure such as a bad URL is swallowed
			// and leaves playState unchanged.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		}
		catch (Exception ex){
		}
	}

	public void playPause(){
		Log.d(TAG, "playPause");
		
		// Example: S_Playing with isPause false pauses the player and sets S_Pause; under S_Stop
		// the flag still flips but the player is untouched, and the listener is told in both
		// cases.
		if(isPause){
			isPause = false;
			if(PlayState.S_Pause == playState){
				synchronized(mediaPlayer){
					playState = PlayState.S_Playing;
					mediaPlayer.start();
				}
			}
		}else{
			isPause = true;
			if(PlayState.S_Playing == playState){
				synchronized(mediaPlayer){
					playState = PlayState.S_Pause;
					mediaPlayer.pause();
				}
			}
		}
		
		if(mListener != null)
			mListener.onPlayPause(isPause);
	}

	public void seekTo(int msec){
		Log.d(TAG, "seek to");
		mediaPlayer.seekTo(msec);
		if(isPause){// 暂停状态下拖动进度后恢复播放
			playPause();
		}
	}

	public void stop(){
		Log.d(TAG, "stop");
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.setDisplay(null);
			// release frees the underlying player, so this instance cannot play again; isPause is
			// set so a later playPause takes the resume branch.
			mediaPlayer.release();
			playState = PlayState.S_Stop;
			isPause = true;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		this.bufferProgress = percent;
		if(mListener != null)
			mListener.onBufferingUpdate(percent);
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		Log.d(TAG, "onPrepared:" + mp.isLooping());
		playState = PlayState.S_Playing;
		// Clears any earlier pause so the next playPause pauses rather than resumes.
		isPause = false;
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(this);
		if(mListener != null)
			mListener.onPrepared();
		
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		Log.d(TAG, "onCompletion");
		if(mListener != null)
			mListener.onCompletion();
	}
}
