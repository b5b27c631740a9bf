package com.telsarel.babyting.tv.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.net.request.wm.WMUserAlbumRequest;

import java.util.ArrayList;

public class WMAblumStoryActivity extends BaseAlbumStoryActivity{

	private long userId = 0;
	private String userPic;
	
	/**
	 * Holds Album objects only; onAlbumSelected, isAudioItem and bindViewForNav cast every element.
	 */
	ArrayList items = new ArrayList();
	
	private void loadStories()
	{
		WMUserAlbumRequest action = new WMUserAlbumRequest(userId);
		action.setOnResponseListener(new WMAlbumListListener(this));
		action.excuteAsync();
	}
	
	/**
	 * The user entry (id -100) is shown as audio, an album by its own type.
	 */
	@Override
	protected boolean isAudioItem(int index)
	{
		Album info = (Album) items.get(index);
		if (info.albumId == -100)
			return true;
		else
			return info.isAudio();
	}

	@Override
	protected Album onAlbumSelected(int index)
	{
		// BaseAlbumStoryActivity loads the album's stories.
		return (Album) items.get(index);
	}

	@Override
	protected void bindViewForNav(BaseNavActivity.NavListAdapter.ViewHolder viewHolder, int index)
	{
		Album storyInfo = (Album) items.get(index);
		// The entry with id -100 stands for the user and shows the user's picture
		if (storyInfo.albumId == -100)
		{
			// Only the user picture uses the app's display options; covers use the loader
			// defaults.
			imageLoader.displayImage(userPic, viewHolder.img, app.getDefaultDisplayOption());
		}else
		{
			String cover = storyInfo.albumLogoUrl;
			imageLoader.displayImage(cover, viewHolder.img);
		}
	    viewHolder.title.setText(storyInfo.albumName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra yields -1, which closes the activity before any request is made.
		userId = intent.getLongExtra("wmuser_id", -1);
		userPic = intent.getStringExtra("wmuser_pic");
		if (userId == -1)
			finish();
		else{
			loadStories();
		}
	}
}
