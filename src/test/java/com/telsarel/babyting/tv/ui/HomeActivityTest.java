package com.telsarel.babyting.tv.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.tv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppCase {

	@Test
	public void startShowsNewestAlbums() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView name = home.findViewById(R.id.album_name);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("小熊的一天", name.getText().toString());
	}
}
