/*
 * Plays a list of stories full screen, driven through the inherited mpm player manager. The static
 * starter puts the list and a start index into the intent, and onCreate wires the controller to
 * mpm and shows the loading view. Playback only begins once the video surface reports it exists,
 * and then the list and index are read back out of the intent. The loading view is shown at each
 * story start and hidden on prepare. A receiver pauses playing audio when the home key is pressed
 * or the screen turns off.
 */
package com.telsarel.babyting.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseActivity;
import com.telsarel.babyting.tv.widget.TMediaController;
import com.telsarel.babyting.tv.widget.TVideoView;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity implements TVideoView.Callback, UmengReport.UmengPage {

	private View mLoadingView;

	private TVideoView mVideoView;

	private TMediaController mMediaController;

	private Animatable mLoadingAnim = null;

	private final String PAGE_NAME = "宝贝听听TV音频播放";

	/**
	 * 启动故事播放器
	 * 
	 * @param context
	 * @param position
	 * @param storys
	 */
	public static void startStoryPlayer(Context context, int position, ArrayList<Story> storys) {
		Intent intent = new Intent(context, VideoActivity.class);
		// The key strings "storyList" and "position" must match the ones read in onSurfaceCreated;
		// the list travels as a Serializable extra.
		intent.putExtra("storyList", storys);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy, so the pause-on-home and
		// pause-on-screen-off behaviour lasts for the whole activity.
		registerReceiver(mBroadcastReceiver, intentFilter);

		mLoadingView = findViewById(R.id.llLoading);

		ImageView aminView = (ImageView) findViewById(R.id.ivAnim);
		mLoadingAnim = (Animatable) aminView.getDrawable();

		mMediaController = (TMediaController) findViewById(R.id.play_controller);
		// setMediaPlayerManger also checks the play button and sets the play-mode box from mpm's
		// looping flag before the controller starts receiving mpm callbacks.
		mMediaController.setMediaPlayerManger(mpm);
		mMediaController.setCanHide(true);
		mpm.addCallback(mMediaController);

		mVideoView = (TVideoView) findViewById(R.id.videoSurface);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setCallback(this);
		// Stops whatever mpm was playing, so nothing keeps sounding while the new surface is being
		// created and the list is started in onSurfaceCreated.
		mpm.stop();
		showLoadingView();

	}

	@Override
	public void finish() {
		super.finish();
		// Stopping in finish ends playback as soon as the activity is leaving rather than waiting
		// for onDestroy.
		mpm.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			// Any exception or error from unregistering is ignored so that removeCallback below
			// still runs.
			try {
				unregisterReceiver(mBroadcastReceiver);
			} catch (Exception | Error e) {

			}
		}
		// Pairs with addCallback in onCreate so mpm stops calling into this activity's controller.
		mpm.removeCallback(mMediaController);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		Intent intent = getIntent();
		// A missing index arrives as -1 and is passed to mpm.start unchanged.
		int index = intent.getIntExtra("position", -1);
		@SuppressWarnings("unchecked")
		ArrayList<Story> list = (ArrayList<Story>) intent.getSerializableExtra("storyList");
		// The holder is handed to mpm so video frames render into this surface.
		mpm.start(list, index, holder);

	}

	@Override
	public void onPrepared(int duration) {
		super.onPrepared(duration);
		hideLoadingView();
	}

	@Override
	public void onPlayStart(Story story, Story next) {
		super.onPlayStart(story, next);
		showLoadingView();
		// show() also restarts the controller's three-second hide timer.
		mMediaController.show();
	}

	private void hideLoadingView() {
		mLoadingAnim.stop();
		mLoadingView.setVisibility(View.GONE);
	}

	private void showLoadingView() {
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingAnim.start();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String iAction = intent.getAction();
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(iAction)) {
				String reason = intent.getStringExtra("reason");
				// playPause toggles, so it is called only while playing; calling it while paused
				// would resume playback instead.
				if (reason != null && reason.equals("homekey")) {
					// 按home键
					if (mpm.isPlaying()) {
						mpm.playPause();
					}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (mpm.isPlaying()) {
					mpm.playPause();
				}
			}

		}
	};

	@Override
	public String getPageName() {
		// Supplies the fixed page name required by the page-reporting interface.
		return PAGE_NAME;
	}
}
