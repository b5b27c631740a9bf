/*
 * On-screen playback controls that send button and seek-bar actions to a MediaPlayerManager and
 * mirror its callbacks back into the seek bar, time labels and buttons. Child views are looked up
 * in onFinishInflate, so inflation must finish before setMediaPlayerManger, which touches the
 * checkboxes. Each show() replaces any pending FADE_OUT message with a new delayed one, so the
 * panel hides three seconds after the last interaction. Hiding, and the key handling that hides,
 * only take effect once setCanHide(true) has been called.
 */
package com.telsarel.babyting.tv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.MediaPlayerManager;
import com.telsarel.babyting.utils.TimeUtil;

/**
 * 
 * @description MediaController
 * 
 */
public class TMediaController extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		MediaPlayerManager.Callback {

	/**
	 * Message id that mHandler turns into hide().
	 */
	private final static int FADE_OUT = 1;
	/**
	 * Delay in milliseconds before the panel hides after show().
	 */
	private final static int sDefaultTimeout = 3000;

	private CheckBox mPlayBtn;
	private CheckBox mPlayMode;
	private View nextBtn;
	private View preBtn;
	private SeekBar mSeekBar;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private TextView mStoryName;

	private boolean mShowing;
	private View mCtrlBtnLayout;
	private MediaPlayerManager mpm;
	private boolean mCanHide = false;

	/**
	 * Created with the no-argument constructor, so FADE_OUT runs on the looper of the thread that
	 * builds this view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			}
		}
	};

	public TMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	public void setMediaPlayerManger(MediaPlayerManager mpm) {
		this.mpm = mpm;
		// Checked means the playing state is shown.
		mPlayBtn.setChecked(true);
		mPlayMode.setChecked(mpm.isLooping());
	}

	public void setCanHide(boolean canHide) {
		mCanHide = canHide;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initControllerView();
	}

	private void initControllerView() {
		nextBtn = findViewById(R.id.next);
		preBtn = findViewById(R.id.pre);
		mPlayBtn = (CheckBox) findViewById(R.id.play);
		mStoryName = (TextView) findViewById(R.id.story_name);
		mSeekBar = (SeekBar) findViewById(R.id.progress_bar);
		mCurrentTime = (TextView) findViewById(R.id.current_time);
		mTotalTime = (TextView) findViewById(R.id.total_time);
		mPlayMode = (CheckBox) findViewById(R.id.play_mode);
		mCtrlBtnLayout = findViewById(R.id.ctrl_btn_layout);

		nextBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		mPlayBtn.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		mPlayMode.setOnClickListener(this);
		// Initial focus goes to the play button so a remote's centre key acts on it first.
		mPlayBtn.requestFocus();
	}

	public void updateStoryInfo(Story story) {
		if (story != null) {
			mPlayBtn.setChecked(true);
			mStoryName.setText(story.storyName);
			mStoryName.setSelected(true);
			// storySlen is treated as seconds, and the seek bar works in milliseconds: for example
			// 125 becomes 125000. onPrepared later replaces this with the player's own duration.
			mSeekBar.setMax(story.storySlen * 1000);
			mCurrentTime.setText(TimeUtil.getPlaytimeWithSec(0));
			mTotalTime.setText(TimeUtil.getPlaytimeWithSec(story.storySlen));
			// Only video stories get the control-panel background.
			if (!story.isAudio()) {
				mCtrlBtnLayout.setBackgroundResource(R.color.play_ctrl_bg);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (mpm != null) {
			switch (v.getId()) {
			case R.id.play_mode:
				boolean isLooping;
				// Flips looping and keeps the checkbox matching the new value.
				if (mpm.isLooping()) {
					isLooping = false;
				} else {
					isLooping = true;
				}
				mpm.setLooping(isLooping);
				mPlayMode.setChecked(isLooping);
				break;

			case R.id.pre:
				mpm.playPre();
				break;

			case R.id.play:
				mpm.playPause();
				break;

			case R.id.next:
				mpm.playNext();
				break;

			default:
				break;
			}
			// Every click made while mpm is set keeps the panel visible and restarts the hide
			// timer.
			show();
		}
	}

	public void show() {
		show(sDefaultTimeout);
	}

	public void show(int timeout) {
		if (!mShowing) {
			setVisibility(View.VISIBLE);
			mPlayBtn.requestFocus();
			mShowing = true;
		}
		// Dropping the pending message first means only the latest timeout counts.
		mHandler.removeMessages(FADE_OUT);
		mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void hide() {
		// When hiding is off, FADE_OUT arrives but leaves the panel visible.
		if (mCanHide) {
			mShowing = false;
			setVisibility(View.GONE);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mCanHide) {
			int keyCode = event.getKeyCode();
			// Only the first down event counts, so holding back or menu hides the panel once and
			// does not toggle it.
			final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
				if (uniqueDown) {
					hide();
				}
				// Both the down and up events of back and menu are consumed here and never reach
				// super.
				return true;
			} else {
				// Any other key keeps the panel up and restarts the timer before normal dispatch.
				show(sDefaultTimeout);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; setProgress from onPositionChanged arrives with fromUser false, so
		// position updates do not cause seeks.
		if (fromUser) {
			mpm.seekTo(seekBar.getProgress());
			show();
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onPlayStart(Story story, Story next) {
		updateStoryInfo(story);
	}

	@Override
	public void onPrepared(int duration) {
		mSeekBar.setMax(duration);
		// The duration is in milliseconds and the label takes seconds, so 90500 shows as 90.
		mTotalTime.setText(TimeUtil.getPlaytimeWithSec(duration / 1000));
	}

	@Override
	public void onPlayPause(boolean isPause) {
		// Checked means playing, so a pause clears the box.
		mPlayBtn.setChecked(!isPause);
	}

	@Override
	public void onPlayStop() {
	}

	@Override
	public void onPositionChanged(int position, int duration) {
		mSeekBar.setProgress(position);
		mCurrentTime.setText(TimeUtil.getPlaytimeWithSec(position / 1000));
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// Converts the buffered percent into seek-bar units: with a max of 200000 and 40 percent,
		// the secondary progress is 80000.
		int progress = mSeekBar.getMax() * percent / 100;
		mSeekBar.setSecondaryProgress(progress);
	}

}
