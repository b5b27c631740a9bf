/*
 * Drives the audio and video player screens and the app's MediaPlayerManager through Robolectric.
 * Screens open with story lists built by TitleBarTest.storyList, and playback moves forward by
 * idling the main looper. The Android MediaPlayer under the manager is checked through its
 * Robolectric shadow, reached by reading the manager's private mPlayer field with reflection.
 * Video tests call createSurface before checking playback, because the host never creates the
 * SurfaceView's surface on its own.
 */
package com.telsarel.babyting.tv.app;

import static com.telsarel.babyting.tv.app.TitleBarTest.storyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.ui.AudioActivity;
import com.telsarel.babyting.tv.ui.CategoryActivity;
import com.telsarel.babyting.tv.ui.VideoActivity;
import com.telsarel.babyting.tv.widget.TMediaController;
import com.telsarel.babyting.tv.widget.VolumeAdjustDialog;
import com.telsarel.babyting.utils.TMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppCase {

	/**
	 * STORY_LIST and POSITION set the list and which story plays first; setup runs the activity
	 * through resume.
	 */
	private AudioActivity openAudio(ArrayList<Story> list, int position) {
		Intent intent = new Intent(app, AudioActivity.class)
				.putExtra(AudioActivity.STORY_LIST, list).putExtra(AudioActivity.POSITION, position);
		return Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
	}

	/** The manager's current player. */
	private TMediaPlayer tPlayer() {
		try {
			// The field is looked up on each call, so a test gets whichever player the manager
			// holds at that moment.
			Field field = MediaPlayerManager.class.getDeclaredField("mPlayer");
			field.setAccessible(true);
			return (TMediaPlayer) field.get(app.getMediaPlayerManger());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private ShadowMediaPlayer player() {
		// The ShadowMediaPlayer of the wrapped Android player, used for its data source.
		return shadowOf(tPlayer().getPlayer());
	}

	/** The host brings up the video player's surface. */
	private static void createSurface(VideoActivity activity) {
		// The host never creates the surface, so each registered callback is told it was created;
		// only after this does the video screen set its data source.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) activity.findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void audioPlayerPlaysStoryFromPosition() {
		ArrayList<Story> list = storyList(3, 0);
		AudioActivity activity = openAudio(list, 1);
		MediaPlayerManager mpm = app.getMediaPlayerManger();
		// Opening at position 1 loads the second story's resource URL.
		assertEquals(DataSource.toDataSource(list.get(1).getStoryResUrl()), player().getDataSource());
		assertEquals("story 2", text(activity, R.id.story_name));
		// Two seconds of main-looper time let the player prepare and start; the total shows 01:00
		// and the bar's max is 60000, so progress is in milliseconds and has moved at least a
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(mpm.isPlaying());
		assertEquals("01:00", text(activity, R.id.total_time));
		assertEquals(60000, ((SeekBar) activity.findViewById(R.id.progress_bar)).getMax());
		assertTrue(((SeekBar) activity.findViewById(R.id.progress_bar)).getProgress() >= 1000);
		assertTrue(activity.getWindow().getDecorView().getKeepScreenOn());

		CheckBox play = activity.findViewById(R.id.play);
		// A click while playing pauses and unchecks the box; a second click resumes and checks it
		// again.
		play.performClick();
		assertTrue(mpm.isPause());
		assertFalse(play.isChecked());
		play.performClick();
		assertTrue(mpm.isPlaying());
		assertTrue(play.isChecked());

		TMediaController controller = activity.findViewById(R.id.play_controller);
		SeekBar bar = activity.findViewById(R.id.progress_bar);
		// The controller is called directly as the bar's listener with fromUser true; idling lets
		// the seek complete before the position is read.
		bar.setProgress(30000);
		controller.onProgressChanged(bar, 30000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tPlayer().getCurrentPosition() >= 30000);
	}

	@Test
	public void nextAndPreviousWrapAtEnds() {
		ArrayList<Story> list = storyList(3, 0);
		AudioActivity activity = openAudio(list, 2);
		// From the last story, next wraps to the first; previous from there wraps back to the last
		// and loads its URL again.
		activity.findViewById(R.id.next).performClick();
		assertEquals("story 1", app.getMediaPlayerManger().getPlayingStory().storyName);
		activity.findViewById(R.id.pre).performClick();
		assertEquals("story 3", text(activity, R.id.story_name));
		assertEquals(DataSource.toDataSource(list.get(2).getStoryResUrl()), player().getDataSource());
	}

	@Test
	public void screenStaysOnWhileAStoryPlays() {
		AudioActivity activity = openAudio(storyList(3, 0), 0);
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// Keep-screen-on follows playback: pausing clears it, next starts playing and sets it, and
		// stop clears it.
		assertTrue(screen.getKeepScreenOn());
		activity.findViewById(R.id.play).performClick();
		assertFalse(screen.getKeepScreenOn());
		activity.findViewById(R.id.next).performClick();
		assertTrue(screen.getKeepScreenOn());
		app.getMediaPlayerManger().stop();
		assertFalse(screen.getKeepScreenOn());
	}

	@Test
	public void loopModeIsKeptInPreferences() {
		AudioActivity activity = openAudio(storyList(2, 0), 0);
		CheckBox mode = activity.findViewById(R.id.play_mode);
		assertFalse(mode.isChecked());
		// Checking the box sets looping on the current player, and a new manager reads the same
		// mode, so the mode is saved in preferences and not only in this manager.
		mode.performClick();
		assertTrue(mode.isChecked());
		assertTrue(tPlayer().getPlayer().isLooping());
		assertTrue(new MediaPlayerManager(app).isLooping());
		mode.performClick();
		assertFalse(new MediaPlayerManager(app).isLooping());
	}

	@Test
	public void menuOpensVolumeDialogThatSetsMusicVolume() {
		AudioActivity activity = openAudio(storyList(1, 0), 0);
		// The menu key opens the volume dialog; moving its bar to 3 sets the music stream volume
		// to 3.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		VolumeAdjustDialog dialog = (VolumeAdjustDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((SeekBar) dialog.findViewById(R.id.progress_bar)).setProgress(3);
		assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leavingWhilePausedStopsWhilePlayingGoesOn() {
		AudioActivity activity = openAudio(storyList(2, 0), 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Finishing while the story plays leaves the manager running.
		activity.finish();
		assertTrue(app.getMediaPlayerManger().isRunning());

		activity = openAudio(storyList(2, 0), 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing first and then finishing stops the manager.
		activity.findViewById(R.id.play).performClick();
		activity.finish();
		assertFalse(app.getMediaPlayerManger().isRunning());
	}

	@Test
	public void lastScreenStoppingPausesAndStartingResumes() {
		ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class).setup();
		MediaPlayerManager mpm = app.getMediaPlayerManger();
		mpm.start(storyList(2, 0), 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Stopping the only screen pauses playback; restarting and resuming it plays again with
		// the screen kept on.
		screen.pause().stop();
		assertTrue(mpm.isPause());
		screen.restart().resume();
		assertTrue(mpm.isPlaying());
		assertTrue(screen.get().getWindow().getDecorView().getKeepScreenOn());
	}

	@Test
	public void backHidesVideoControllerThenLeavesPlayer() {
		Intent intent = new Intent(app, VideoActivity.class).putExtra("storyList", storyList(2, 1)).putExtra("position", 0);
		VideoActivity activity = openOnTv(VideoActivity.class, intent);
		createSurface(activity);
		shadowOf(Looper.getMainLooper()).idle();
		View controller = activity.findViewById(R.id.play_controller);
		// The controller shows at start; the first back press hides it without leaving, and the
		// second finishes the screen and stops playback.
		assertEquals(View.VISIBLE, controller.getVisibility());
		press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, controller.getVisibility());
		assertFalse(activity.isFinishing());
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
		assertFalse(app.getMediaPlayerManger().isRunning());
	}

	@Test
	public void videoPlayerPlaysOnItsSurface() {
		ArrayList<Story> list = storyList(2, 1);
		Intent intent = new Intent(app, VideoActivity.class).putExtra("storyList", list).putExtra("position", 0);
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		// Full screen: no window title over the video.
		assertNull(activity.findViewById(android.R.id.title));
		View loading = activity.findViewById(R.id.llLoading);
		// Loading stays visible until the surface exists and the player has prepared.
		assertEquals(View.VISIBLE, loading.getVisibility());
		createSurface(activity);
		assertEquals(DataSource.toDataSource(list.get(0).getStoryVideoUrl()), player().getDataSource());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, loading.getVisibility());
		View controller = activity.findViewById(R.id.play_controller);
		// Four seconds without input hide the controller; DPAD_CENTER on the surface brings it
		// back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, controller.getVisibility());
		activity.findViewById(R.id.videoSurface).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(View.VISIBLE, controller.getVisibility());

		MediaPlayerManager mpm = app.getMediaPlayerManger();
		// A close-system-dialogs broadcast with reason homekey pauses the player.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mpm.isPause());
		// playPause resumes playback, so the screen-off broadcast below is seen pausing a playing
		// story.
		mpm.playPause();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mpm.isPause());
	}
}
