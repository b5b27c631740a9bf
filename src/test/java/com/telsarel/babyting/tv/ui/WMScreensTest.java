/*
 * Tests the screens for users' own albums. WMUserActivity shows a grid of users, and
 * WMAblumStoryActivity takes a user id and picture URL through intent extras to list that user's
 * albums. Nav and grid helpers come from NavScreensTest, and each check waits for the server reply
 * before asserting.
 */
package com.telsarel.babyting.tv.ui;

import static com.telsarel.babyting.tv.ui.NavScreensTest.cellText;
import static com.telsarel.babyting.tv.ui.NavScreensTest.clickNav;
import static com.telsarel.babyting.tv.ui.NavScreensTest.grid;
import static com.telsarel.babyting.tv.ui.NavScreensTest.nav;
import static com.telsarel.babyting.tv.ui.NavScreensTest.pages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WMScreensTest extends AppCase {

	@Test
	public void userGridOpensUserAlbums() {
		WMUserActivity users = Robolectric.buildActivity(WMUserActivity.class).setup().get();
		GridView grid = users.findViewById(R.id.gridview);
		// Two users must arrive before a cell is built.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("唱儿歌的小红", ((TextView) cell.findViewById(R.id.text)).getText().toString());
		// Cell 1, the second user, opens with id 9002.
		grid.performItemClick(cell, 1, 0);
		Intent intent = shadowOf(users).getNextStartedActivity();
		assertEquals(WMAblumStoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9002L, intent.getLongExtra("wmuser_id", -1));
		// The user's picture URL, on the test server, is passed along with the id.
		assertEquals(server.getUrl() + "pic/user/9002.png", intent.getStringExtra("wmuser_pic"));
	}

	@Test
	public void userAlbumsShowOwnEntryFirstThenAlbumsWithStories() {
		Intent intent = new Intent(app, WMAblumStoryActivity.class)
				.putExtra("wmuser_id", 9001L).putExtra("wmuser_pic", server.getUrl() + "pic/user/9001.png");
		WMAblumStoryActivity activity = Robolectric.buildActivity(WMAblumStoryActivity.class, intent).setup().get();
		waitFor(() -> pages(activity) == 1);
		// Three nav rows: the user's own entry first, then the albums.
		assertEquals(3, nav(activity).getAdapter().getCount() - nav(activity).getHeaderViewsCount());
		View own = nav(activity).getAdapter().getView(nav(activity).getHeaderViewsCount(), null, nav(activity));
		assertEquals("我的故事", ((TextView) own.findViewById(R.id.txt)).getText().toString());
		// The own entry is selected at start, so its stories fill the first page.
		assertEquals("我的故事 第1集", cellText(grid(activity), 0));

		// Row 2 is the last album; waiting on its first story name proves the grid switched.
		clickNav(activity, 2);
		waitFor(() -> cellText(grid(activity), 0).startsWith("丑小鸭"));
		grid(activity).getChildAt(0).performClick();
		assertEquals(AudioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutUserItFinishes() {
		// Without the user extras the screen must finish itself during setup.
		WMAblumStoryActivity activity = Robolectric.buildActivity(WMAblumStoryActivity.class).setup().get();
		assertTrue(activity.isFinishing());
	}
}
