/*
 * Tests the TV home screen against canned server replies. It covers the newest-albums cover flow,
 * the frame that holds focus around its top cover, the action buttons, and exit on a second back
 * press. Under TvDefaults shadows each test opens HomeActivity with openOnTv and waits until the
 * album name label has text, which is taken as the sign that albums arrived. press, lastRequest
 * and waitFor come from AppCase.
 */
package com.telsarel.babyting.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import KP.SGetHistoryReq;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.TvDefaults;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.widget.CoverFlowView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = TvDefaults.class)
public class HomeActivityTest extends AppCase {
	private HomeActivity home;
	private TextView name;
	private View frame;

	@Before
	public void openHome() {
		home = openOnTv(HomeActivity.class, null);
		name = home.findViewById(R.id.album_name);
		frame = home.findViewById(R.id.frame);
		// The name is filled only once albums load, so asserts made before this would see an empty
		// label.
		waitFor(() -> name.getText().length() > 0);
	}

	/**
	 * Pops the next started-activity intent from the shadow, so successive calls see the launches
	 * in order.
	 */
	private Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startShowsFiveNewestAlbumsWithFrameOverTopCover() {
		// The history request sent at start must carry list id 16 and a count of 5.
		SGetHistoryReq req = (SGetHistoryReq) lastRequest("getHistory");
		assertEquals(16, req.uMainlistID);
		assertEquals(5, req.sComm.uCount);
		assertEquals("小熊的一天", name.getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		// The frame stands 22 px around the top cover, the name along its bottom edge.
		assertTrue(name.getLayoutParams().width > 0);
		// 22 px on each side adds 2 × 22 = 44 to the name width.
		assertEquals(name.getLayoutParams().width + 44, frame.getLayoutParams().width);
	}

	@Test
	public void dpadChangesTopCoverAndWraps() {
		// The frame holds the focus from the start.
		assertTrue(frame.isFocused());
		press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("森林动画", name.getText().toString());
		press(home, KeyEvent.KEYCODE_DPAD_LEFT);
		// Starting from index 0, right then left returns to 0, and a second left wraps to index 4,
		// the last of five.
		press(home, KeyEvent.KEYCODE_DPAD_LEFT);
		CoverFlowView covers = home.findViewById(R.id.coverflow);
		assertEquals(4, covers.getTopImageIndex());
		assertEquals("快乐儿歌", name.getText().toString());
	}

	@Test
	public void frameAndTopCoverOpenNewestAlbumsOnTopAlbum() {
		press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(home, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent intent = next();
		assertEquals(UpdateHistoryActivity.class.getName(), intent.getComponent().getClassName());
		// After one right press the top album is id 105, and the centre key opens it.
		assertEquals(105, intent.getIntExtra(UpdateHistoryActivity.ALBUM_ID, -1));

		CoverFlowView covers = home.findViewById(R.id.coverflow);
		// A touch-up at the view centre lands on the top cover and must open the same album as the
		// centre key.
		covers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, covers.getWidth() / 2f, covers.getHeight() / 2f, 0));
		assertEquals(105, next().getIntExtra(UpdateHistoryActivity.ALBUM_ID, -1));
	}

	@Test
	public void actionButtonsOpenTheirScreens() {
		// The buttons are looked up by drawable resource ids, so their view ids are those values.
		home.findViewById(R.drawable.anim_theatre).performClick();
		Intent intent = next();
		assertEquals(AlbumStoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(12L, intent.getLongExtra(AlbumStoryActivity.GATEGORY_ID, -1));
		int[] buttons = { R.drawable.song, R.drawable.rank, R.drawable.collection };
		// Expected TYPE_ID for each button, matched by index with buttons.
		int[] types = { 32, 28, 4 };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			intent = next();
			assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getIntExtra(CollectionActivity.TYPE_ID, 0));
		}
		home.findViewById(R.drawable.category).performClick();
		assertEquals(CategoryActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		home.onBackPressed();
		// The first back press only shows the exit prompt.
		assertEquals(home.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// 2.1 s of looper time lets the first press expire, so the next press counts as a first
		// press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
