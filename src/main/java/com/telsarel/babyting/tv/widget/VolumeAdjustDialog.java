/*
 * A dialog whose seek bar mirrors the music stream volume. Its range is the stream maximum, and it
 * is refreshed from the system when its window gains focus or after a volume key. Moving it writes
 * the progress back as the stream volume.
 */
package com.telsarel.babyting.tv.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.telsarel.babyting.tv.R;

/**
 * 
 * @description 音量调节对话框
 */
public class VolumeAdjustDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private SeekBar mSeekBar;
	private AudioManager mAudioManager;

	private int mMaxVolume;
	private int mVolume;

	private Handler mHandler;

	public VolumeAdjustDialog(Context context) {
		super(context, R.style.styleableDialogTheme);
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The seek range equals the stream maximum, so each progress step is one volume step; with
		// a maximum of 15 there are 15 steps.
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mHandler = new Handler();

		setContentView(R.layout.volume_adjust_dialog);
		mSeekBar = (SeekBar) findViewById(R.id.progress_bar);
		mSeekBar.setMax(mMaxVolume);
		mSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			// The refresh is posted for later and the key is left unconsumed, so the volume is
			// read after the key has been passed on rather than before.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updateVolume();
				}
			});
			isConsumed = false;
			break;
		default:
			isConsumed = super.onKeyDown(keyCode, event);
			break;
		}
		return isConsumed;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void updateVolume() {
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// setProgress triggers onProgressChanged, which writes the same value back to the stream.
		mSeekBar.setProgress(mVolume);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			updateVolume();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so programmatic updates also write the volume; flag 0 means no
		// system volume UI is shown.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSeekBar.getProgress(), 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
