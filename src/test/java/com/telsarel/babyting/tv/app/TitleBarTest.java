/*
 * Checks the title bar on the category screen through Robolectric. It covers the clock, the prompt
 * shown while the shared media player manager plays, the logo that opens the about screen, and a
 * mark shown only under one channel value. Each test builds a fresh CategoryActivity through
 * openScreen and drives the main looper by hand, so timed updates and posted layout run only when
 * a test idles it. The app, server and setStatic come from AppCase.
 */
package com.telsarel.babyting.tv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.ui.AboutActivity;
import com.telsarel.babyting.tv.ui.AudioActivity;
import com.telsarel.babyting.tv.ui.CategoryActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TitleBarTest extends AppCase {

	/**
	 * Builds count stories numbered from 1, each of length 60, with high-res, low-res and picture
	 * URLs on the test server. For count 2 the ids are 1 and 2 and the names are "story 1" and
	 * "story 2". It is package-visible and static so other tests can reuse it.
	 */
	static ArrayList<Story> storyList(int count, int type) {
		ArrayList<Story> list = new ArrayList<Story>();
		for (int i = 0; i < count; i++) {
			Story story = new Story();
			story.storyId = i + 1;
			story.storyType = type;
			story.storyName = "story " + (i + 1);
			story.storySlen = 60;
			story.storyHighRes = server.getUrl() + "res/" + (i + 1) + ".mp3?q=high";
			story.storyLowRes = server.getUrl() + "res/" + (i + 1) + ".mp4?q=low";
			story.storyPicUrl = server.getUrl() + "pic/story/" + (i + 1) + ".png";
			list.add(story);
		}
		return list;
	}

	private CategoryActivity openScreen() {
		return Robolectric.buildActivity(CategoryActivity.class).setup().get();
	}

	@Test
	public void clockShowsTimeAndRefreshesEachMinute() {
		TextView clock = openScreen().findViewById(R.id.clock);
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.getText().toString());
		// Blanking the clock proves the second check reads text written by the periodic refresh,
		// not the text set at start.
		clock.setText("");
		// 61 seconds of looper time always cross at least one minute boundary, so a per-minute
		// refresh must have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.getText().toString());
	}

	@Test
	public void playingPromptFollowsPlaybackAndOpensPlayer() {
		CategoryActivity screen = openScreen();
		View prompt = screen.findViewById(R.id.playing_prompt);
		assertEquals(View.GONE, prompt.getVisibility());
		// Starting at index 1 of two stories makes "story 2" the one playing, which the player
		// screen must later name.
		app.getMediaPlayerManger().start(storyList(2, 0), 1);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertTrue(((AnimationDrawable) screen.findViewById(R.id.anim_view).getBackground()).isRunning());
		// The window's title is high enough for the logo, the prompt and the clock, whole.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.logo, R.id.playing_prompt, R.id.clock }) {
			View part = screen.findViewById(id);
			int height = part.getHeight();
			// Measuring with UNSPECIFIED gives each view's natural height, so equality with the
			// laid-out height means the title bar did not clip it.
			part.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertEquals(part.getMeasuredHeight(), height);
		}

		// A click on the prompt must start AudioActivity with an intent that, when used to build
		// the player, shows the story now playing.
		prompt.performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
		AudioActivity player = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
		assertEquals("story 2", ((TextView) player.findViewById(R.id.story_name)).getText().toString());

		// Stopping playback must hide the prompt again with no looper run in between.
		app.getMediaPlayerManger().stop();
		assertEquals(View.GONE, prompt.getVisibility());
	}

	@Test
	public void logoOpensAbout() {
		CategoryActivity screen = openScreen();
		screen.findViewById(R.id.logo).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// The about screen is started with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(View.VISIBLE, about.findViewById(R.id.title_bar).getVisibility());
	}

	@Test
	public void miTvMarkOnlyForItsChannel() throws Exception {
		assertEquals(View.GONE, openScreen().findViewById(R.id.mi_tv).getVisibility());
		// The CHANNEL meta-data is changed on the shadow package info, which HttpManager reads on
		// init.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("CHANNEL", "99021021");
		// Clearing the static instance and initialising again builds a new HttpManager from the
		// changed meta-data, as getChannel then confirms before a fresh screen is opened.
		setStatic(HttpManager.class, "instance", null);
		HttpManager.getInstance().initWithApplication(app);
		assertEquals(99021021, HttpManager.getInstance().getChannel());
		assertEquals(View.VISIBLE, openScreen().findViewById(R.id.mi_tv).getVisibility());
	}
}
