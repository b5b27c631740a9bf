package com.telsarel.babyting.tv.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telsarel.babyting.data.AlbumInfo;
import com.telsarel.babyting.net.request.wm.WMAlbumStoryRequest;
import com.telsarel.babyting.net.request.wm.WMUserAlbumRequest;

import java.util.ArrayList;

public class WMAblumStoryActivity extends BaseAlbumStoryActivity{

	private long userId = 0;
	private String userPic;
	
	/**
	 * Holds AlbumInfo objects only; getItem, getItemViewType and bindView cast every element.
	 */
	ArrayList items = new ArrayList();
	
	private void loadStories()
	{
		WMUserAlbumRequest action = new WMUserAlbumRequest(userId);
		action.setListener(new WMAlbumListListener(this));
		action.execute();
	}
	
	/**
	 * View types: 2 for the user entry (id -100), 0 for an album, 1 for anything else.
	 */
	@Override
	protected int getItemViewType(int index)
	{
		AlbumInfo info = (AlbumInfo) items.get(index);
		if (info.id == -100)
			return 2;
		else
			return info.isAlbum() ? 0:1;
	}

	@Override
	protected AlbumInfo getItem(int index)
	{
		return (AlbumInfo) items.get(index);
	}
	
	@Override
	protected void loadAlbum(AlbumInfo info)
	{
		// The album's stories come back through WMAlbumStoryListener.
		WMAlbumStoryRequest action = new WMAlbumStoryRequest(info.id);
		action.setListener(new WMAlbumStoryListener(this));
		action.execute();
	}

	@Override
	protected void bindView(AlbumItemHolder viewHolder, int index)
	{
		AlbumInfo storyInfo = (AlbumInfo) items.get(index);
		// The entry with id -100 stands for the user and shows the user's picture
		if (storyInfo.id == -100)
		{
			// Only the user picture uses AlbumInfo's display options; covers use the loader
			// defaults.
			imageLoader.displayImage(userPic, viewHolder.image, AlbumInfo.getDisplayOptions());
		}else
		{
			String cover = storyInfo.getCoverUrl();
			imageLoader.displayImage(cover, viewHolder.image);
		}
	    viewHolder.title.setText(storyInfo.name);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitleBar();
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
