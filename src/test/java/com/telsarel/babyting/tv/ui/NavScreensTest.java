/*
 * Tests the screens built on BaseNavActivity: a nav list of albums or collections, and a ViewPager
 * of grid pages. Page p starts at story 6p, so 13 stories make three pages with one cell on the
 * last. Screens fetch from the test server, so each check first uses waitFor on a page count, a
 * cell or a toast. WMScreensTest shares the package-visible static helpers.
 */
package com.telsarel.babyting.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.TvDefaults;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.tv.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NavScreensTest extends AppCase {

	/**
	 * Builds an activity with the given intent and runs it through setup before returning it.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ListView nav(Activity activity) {
		return activity.findViewById(R.id.nav_list);
	}

	static ViewPager pager(Activity activity) {
		return activity.findViewById(R.id.content_pager);
	}

	/**
	 * Page count of the pager adapter; tests wait on it as the sign that the story list has
	 * loaded.
	 */
	static int pages(Activity activity) {
		return pager(activity).getAdapter().getCount();
	}

	/** The grid of the pager's current page, once it holds cells. */
	static GridView grid(Activity activity) {
		ViewPager pager = pager(activity);
		// The single-slot array lets the lambda hand the matching grid out.
		GridView[] found = new GridView[1];
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView grid = pager.getChildAt(i).findViewById(R.id.gridview);
				// The pager keeps neighbouring pages as children, so the grid is picked by its
				// first cell's position. For current page 2 that position is 6 × 2 = 12.
				if (grid.getChildCount() > 0
						&& ((BaseNavActivity.GridAdapter.ViewHolder) grid.getChildAt(0).getTag()).pos == 6 * pager.getCurrentItem()) {
					found[0] = grid;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static String cellText(GridView grid, int index) {
		return ((TextView) grid.getChildAt(index).findViewById(R.id.text)).getText().toString();
	}

	static void clickNav(Activity activity, int row) {
		ListView nav = nav(activity);
		// row counts from the first item after the header views, so headers are skipped.
		int position = nav.getHeaderViewsCount() + row;
		// Clicking through performItemClick with a freshly built row fires the list's item click
		// listener without the row needing to be on screen.
		nav.performItemClick(nav.getAdapter().getView(position, null, nav), position, 0);
	}

	/** The story list that the player was started with. */
	@SuppressWarnings("unchecked")
	static ArrayList<Story> stories(Intent intent) {
		return (ArrayList<Story>) intent.getSerializableExtra(AudioActivity.STORY_LIST);
	}

	@Test
	public void newestAlbumsPreselectAlbumAndPageItsStories() {
		Intent intent = new Intent(app, UpdateHistoryActivity.class).putExtra(UpdateHistoryActivity.ALBUM_ID, 102);
		UpdateHistoryActivity activity = open(UpdateHistoryActivity.class, intent);
		waitFor(() -> pages(activity) == 1);
		// Six albums in the nav list, headers excluded.
		assertEquals(6, nav(activity).getAdapter().getCount() - nav(activity).getHeaderViewsCount());
		// Album 102 sits at row 2, after the headers, and opens already selected.
		assertEquals(nav(activity).getHeaderViewsCount() + 2, nav(activity).getSelectedItemPosition());
		assertEquals("月亮船 第1集", cellText(grid(activity), 0));
		// With a single page, both the page indicator and the arrow stay hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.arrow).getVisibility());

		// 13 stories make three pages, with the indicator, and the arrow up to the last page.
		clickNav(activity, 0);
		waitFor(() -> pages(activity) == 3);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.arrow).getVisibility());
		// A cell takes the look of its own story: the 13th, made a video, is framed on the last page.
		app.getAlumStroyCache().getStoryList(101, 0).get(12).storyType = 1;
		pager(activity).setCurrentItem(2, false);
		// The arrow hides once the last page is current.
		waitFor(() -> activity.findViewById(R.id.arrow).getVisibility() == View.GONE);
		assertEquals(1, grid(activity).getCount());
		assertEquals("小熊的一天 第13集", cellText(grid(activity), 0));
		// A px48 left padding on the picture is the frame checked for a video cell.
		assertEquals((int) activity.getResources().getDimension(R.dimen.px48),
				grid(activity).getChildAt(0).findViewById(R.id.img).getPaddingLeft());
	}

	@Test
	public void storyClickOpensAudioOrVideoPlayer() {
		Intent intent = new Intent(app, UpdateHistoryActivity.class).putExtra(UpdateHistoryActivity.ALBUM_ID, 101);
		UpdateHistoryActivity activity = open(UpdateHistoryActivity.class, intent);
		waitFor(() -> pages(activity) == 3);
		// Cell 1 starts the player at position 1 with the whole album's 13 stories, not only the
		// page.
		grid(activity).getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AudioActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra(AudioActivity.POSITION, -1));
		assertEquals(13, stories(started).size());

		clickNav(activity, 1);
		// Row 1 holds a one-page album whose first cell is a video, as the player chosen below
		// confirms.
		waitFor(() -> pages(activity) == 1 && cellText(grid(activity), 0).startsWith("森林动画"));
		grid(activity).getChildAt(0).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(stories(started).get(0).isAudio());
	}

	/** Lets a page that the keys turned scroll in, then checks the box stands around the focused cell. */
	static void assertBoxAroundFocusedCell(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// One second lets the page scroll settle before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Drawing the decor view into a bitmap forces a draw pass. The idle after it lets anything
		// posted during that pass run.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		GridView grid = (GridView) root.findFocus();
		Rect box = new Rect();
		Rect picture = new Rect();
		activity.findViewById(R.id.focus).getGlobalVisibleRect(box);
		assertTrue(grid.getSelectedView().findViewById(R.id.img).getGlobalVisibleRect(picture));
		// The box must contain the picture yet stay under twice its width, so a box spread over
		// two or more cells fails.
		assertTrue(box + " around " + picture, box.contains(picture) && box.width() < picture.width() * 2);
	}

	@Test
	public void focusBoxFramesOnlyTheFocusedCell() {
		Intent intent = new Intent(app, UpdateHistoryActivity.class).putExtra(UpdateHistoryActivity.ALBUM_ID, 101);
		UpdateHistoryActivity activity = openOnTv(UpdateHistoryActivity.class, intent);
		waitFor(() -> pages(activity) == 3);
		View focus = activity.findViewById(R.id.focus);
		// Down from the start puts focus in the nav list, and there the box must be zero width.
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(nav(activity).hasFocus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, focus.getWidth());

		// Right moves focus from the nav list into the grid's first cell.
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertBoxAroundFocusedCell(activity);
		// Right past the third column turns the page; left past the first turns it back.
		for (int i = 0; i < 3; i++) {
			press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(1, pager(activity).getCurrentItem());
		assertBoxAroundFocusedCell(activity);
		press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, pager(activity).getCurrentItem());
		assertBoxAroundFocusedCell(activity);

		// The last of these lefts leaves the grid for the nav list, and the box drops back to zero
		// width.
		for (int i = 0; i < 3; i++) {
			press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		}
		assertTrue(nav(activity).hasFocus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, focus.getWidth());
	}

	@Test
	public void albumScreenListsCategoryAlbumsOrOneAlbum() {
		// Category 12 lists three albums, the first opening on its first story.
		Intent intent = new Intent(app, AlbumStoryActivity.class).putExtra(AlbumStoryActivity.GATEGORY_ID, 12L);
		AlbumStoryActivity activity = open(AlbumStoryActivity.class, intent);
		waitFor(() -> pages(activity) == 1);
		assertEquals(3, nav(activity).getAdapter().getCount() - nav(activity).getHeaderViewsCount());
		assertEquals("森林动画 第1集", cellText(grid(activity), 0));

		// ALBUM_ID instead of a category lists that one album alone.
		intent = new Intent(app, AlbumStoryActivity.class).putExtra(AlbumStoryActivity.ALBUM_ID, 103);
		AlbumStoryActivity single = open(AlbumStoryActivity.class, intent);
		waitFor(() -> pages(single) == 1);
		assertEquals(1, nav(single).getAdapter().getCount() - nav(single).getHeaderViewsCount());
		assertEquals("丑小鸭 第1集", cellText(grid(single), 0));
	}

	@Test
	public void albumErrorDismissesProgressAndToasts() throws Exception {
		Intent intent = new Intent(app, AlbumStoryActivity.class).putExtra(AlbumStoryActivity.ALBUM_ID, 999);
		AlbumStoryActivity activity = open(AlbumStoryActivity.class, intent);
		assertEquals(View.GONE, activity.findViewById(R.id.arrow).getVisibility());
		// A progress dialog shows while the request is out. On failure it must be dismissed and
		// the error toast shown.
		assertNotNull(ShadowDialog.getLatestDialog());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The newest-albums screen, with no server to answer, does the same.
		ShadowToast.reset();
		pointAtNoServer();
		open(UpdateHistoryActivity.class, new Intent(app, UpdateHistoryActivity.class));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void collectionScreenListsTypeOrOneCollection() {
		// Each type is expected to open on the album story named at the same index in first.
		int[] types = { 4, 28, 30, 32 };
		String[] first = { "小熊的一天 第1集", "小熊的一天 第1集", "森林动画 第1集", "快乐儿歌 第1集" };
		for (int i = 0; i < types.length; i++) {
			Intent intent = new Intent(app, CollectionActivity.class).putExtra(CollectionActivity.TYPE_ID, types[i]);
			CollectionActivity activity = open(CollectionActivity.class, intent);
			waitFor(() -> pages(activity) == 1);
			assertEquals(first[i], cellText(grid(activity), 0));
		}
		Intent intent = new Intent(app, CollectionActivity.class).putExtra(CollectionActivity.COLLECTION_ID, 402);
		CollectionActivity activity = open(CollectionActivity.class, intent);
		waitFor(() -> pages(activity) == 1);
		assertEquals(1, nav(activity).getAdapter().getCount() - nav(activity).getHeaderViewsCount());
		// Collection 402 alone in the nav list holds two stories on one page.
		assertEquals(2, grid(activity).getCount());
		grid(activity).getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AudioActivity.class.getName(), started.getComponent().getClassName());
		// The full story list is passed to the player, so index 1 is the second story of the
		// collection.
		assertEquals("白雪公主 第2集", stories(started).get(1).storyName);
	}

	@Test
	public void categoryGridOpensCategoryAlbums() {
		CategoryActivity activity = open(CategoryActivity.class, new Intent(app, CategoryActivity.class));
		GridView grid = activity.findViewById(R.id.gridview);
		// Six categories must arrive before cell 2 is built.
		waitFor(() -> grid.getAdapter().getCount() == 6);
		View cell = grid.getAdapter().getView(2, null, grid);
		assertEquals("动画剧场", ((TextView) cell.findViewById(R.id.text)).getText().toString());
		// Cell 2 must open the album screen for category 12.
		grid.performItemClick(cell, 2, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlbumStoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(12L, started.getLongExtra(AlbumStoryActivity.GATEGORY_ID, -1));
	}
}
