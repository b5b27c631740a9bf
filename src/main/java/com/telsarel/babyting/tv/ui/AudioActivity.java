/*
 * Audio player screen that shows the current story's picture above a media controller, both driven
 * by the app-wide media player manager. Launched with a story list and position, it starts
 * playback of that list. Launched without them, it reattaches to the story already playing, or
 * closes if nothing is running. The menu key opens a volume dialog, and finishing while paused
 * stops playback.
 */
package com.telsarel.babyting.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;
import com.telsarel.babyting.tv.widget.TMediaController;
import com.telsarel.babyting.tv.widget.VolumeAdjustDialog;

import java.util.ArrayList;

public class AudioActivity extends BaseTitleBarActivity implements UmengReport.UmengPage {
	private final String PAGE_NAME= "宝贝听听TV动画";
	
	private static final String TAG = "MediaPlayerActivity";

	private ImageView mStoryPic;
	
	private TMediaController mMediaController;
	private VolumeAdjustDialog mVolumeDialog;
	
	public static final String STORY_LIST = "storyList";
	public static final String POSITION = "position";
	
	/**
	 * Variant without extras: onCreate then reads position as -1 and shows the currently playing
	 * story instead of starting a new one.
	 */
	public static void startStoryPlayer(Context context) {
		Intent storyPlay = new Intent(context, AudioActivity.class);
		storyPlay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(storyPlay);
	}
	
	public static void startStoryPlayer(Context context, int position ,ArrayList<Story> storyArray) {
		Intent storyPlay = new Intent(context, AudioActivity.class);
		
		storyPlay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The list travels as a serializable extra and is read back with getSerializableExtra in
		// onCreate, so the stories must be serializable.
		storyPlay.putExtra(STORY_LIST, storyArray);
		storyPlay.putExtra(POSITION, position);
		context.startActivity(storyPlay);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_player);

		hideTitleBarBackground();
		
		mStoryPic = (ImageView)findViewById(R.id.story_pic);
		mMediaController = (TMediaController) findViewById(R.id.play_controller);
		
		mVolumeDialog = new VolumeAdjustDialog(this);
		/*
		 * 获取PM并注册回调，然后调用start进行播放
		 */
		mpm = app.getMediaPlayerManger();
		// The activity registers itself so it receives onPlayStart. The controller both gets the
		// manager, so it can drive playback, and is registered, so it reacts to playback events.
		mpm.addCallback(this);
		mMediaController.setMediaPlayerManger(mpm);
		mpm.addCallback(mMediaController);
		
		int position;
		Intent intent = this.getIntent();
		
		// A missing or negative position means no new list was passed. If the manager is not
		// running there is nothing to show, so the screen closes; otherwise the views sync to the
		// playing story.
		if ((position = intent.getIntExtra(POSITION, -1)) < 0) {
			if (!mpm.isRunning()) {
				finish();
			} else {
				updateStoryInfoView(mpm.getPlayingStory());
				mMediaController.updateStoryInfo(mpm.getPlayingStory());
			}
		} else {
			ArrayList<Story> storyArray = (ArrayList<Story>) intent.getSerializableExtra(STORY_LIST);
			mpm.start(storyArray, position);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The menu key is consumed here by returning true; every other key goes to the base class.
    	boolean ret = true;
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		mVolumeDialog.show();
    	} else {
    		ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }
	
	@Override
	protected boolean isFloatTitle() {
		return true;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Only a paused player is stopped, so a story that is still playing keeps going after this
		// screen closes.
		if (mpm.isPause()) {
			mpm.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters the controller so the manager stops pushing events to a controller whose
		// screen is gone.
		mpm.removeCallback(mMediaController);
	}
	
	private void updateStoryInfoView(final Story story) {
		if (story != null) {
			imageLoader.displayImage(story.storyPicUrl, mStoryPic, app.getDefaultStoryDisplayOption());
		}
	}

	public void onPlayStart(Story from, Story to) {
		super.onPlayStart(from, to);
		// On top of the base handling, shows the picture of the story passed as from.
		updateStoryInfoView(from);
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

}
