/*
 * Base for album screens that fill a content grid with the stories of the album selected in the
 * nav list. A subclass maps a nav index to an Album. onContentChanged looks up that album's
 * stories in the app-wide story cache and, on a miss, fetches them and stores them there. Grid
 * binding, the audio check and clicks all read the cached list for mCurrentAlbumId.
 */
package com.telsarel.babyting.tv.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbumStorys;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.tv.app.StoryListCache;

import java.util.ArrayList;

public abstract class BaseAlbumStoryActivity extends BaseNavActivity {
	/**
	 * Obtained in onCreate, so none of the content callbacks may run before it.
	 */
	private StoryListCache mCache = null;
	/**
	 * Stays -1 until an album is selected; it decides whether an arriving response is still the
	 * one on screen.
	 */
	private long mCurrentAlbumId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = app.getAlumStroyCache();
	}
	
	/**
	 * The default returns null, which onContentChanged dereferences, so subclasses must override
	 * this.
	 */
	protected Album onAlbumSelected(int groupId) {
		return null;
	}

	@Override
	protected final void onContentChanged(int groupId) {
		Album album = onAlbumSelected(groupId);
		mCurrentAlbumId = album.albumId;
		// On a cache hit the grid is sized at once. On a miss the grid waits for the request to
		// store the list.
		ArrayList<Story> storys = mCache.getStoryList(mCurrentAlbumId, 0);
		if (storys != null) {
			updateContent(storys.size());
		} else {
			RequestGetAlbumStorys request = new RequestGetAlbumStorys(mCurrentAlbumId, album.albumName, 99, 0);
			request.setOnResponseListener(mGetStorysResponseListener);
			request.excuteAsync();
		}
	}

	private ResponseHandler mGetStorysResponseListener = new ResponseHandler() {
		@SuppressWarnings("unchecked")
		public void onResponse(Object... response) {
			// response[1] is the album id the request was for, and the list is cached under it
			// every time. The grid updates only if that album is still current. Example: select
			// album 5, then 7 before 5 replies; 5's stories are cached, but the grid keeps waiting
			// for 7.
			ArrayList<Story> storys = (ArrayList<Story>)response[0];
			if (storys != null) {
				mCache.addStoryList((Long)response[1], 0, storys);
				if(mCurrentAlbumId == (Long)response[1])
					updateContent(storys.size());
			}
		}
		
		public void onResponseError(int errCode, String msg, Object responsePara) {
			dismissProgress();
			Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络" , Toast.LENGTH_SHORT).show();
		}
	};

	protected final void onContentItemClick(int position, int groupId) {
		ArrayList<Story> storys = mCache.getStoryList(mCurrentAlbumId, 0);
		// Both players receive the whole album list plus the clicked position, so playback starts
		// at that story within the album.
		if (!storys.get(position).isAudio()) {
			VideoActivity.startStoryPlayer(this, position, storys);
		} else {
			AudioActivity.startStoryPlayer(this, position, storys);
		}
	}
	
	@Override
	protected boolean isAudioItem(int groupId, int position) {
		ArrayList<Story> list = mCache.getStoryList(mCurrentAlbumId, 0);
		Story story = list.get(position);
		return story.isAudio();
	}
	
	@Override
	protected void bindViewForContent(BaseNavActivity.GridAdapter.ViewHolder holder, int position, int groupId) {
		ArrayList<Story> list = mCache.getStoryList(mCurrentAlbumId, 0);

		Story story = list.get(position);
		
		String url;
		// Audio stories show storyPicUrl, while video stories show storyLogoUrl.
		if (story.isAudio()) {
			url = story.storyPicUrl;
		} else {
			url = story.storyLogoUrl;
		}
		
		imageLoader.displayImage(url, holder.img, app.getDefaultStoryDisplayOption());
		holder.title.setText(story.storyName);
	}
}
