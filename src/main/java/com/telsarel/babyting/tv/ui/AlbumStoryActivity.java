/*
 * Shows a navigation list of albums, loaded either as one album by id or as all albums of a
 * category, and lets the base class load the stories of the album picked. onCreate chooses the
 * request from the intent extras, and both requests report to one shared handler. That handler
 * replaces the albums list and sizes the nav list from it. The position-based overrides below all
 * index into that same list.
 */
package com.telsarel.babyting.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbum;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbums;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.report.UmengReport;

import java.util.ArrayList;

public class AlbumStoryActivity extends BaseAlbumStoryActivity implements UmengReport.UmengPage {
	private final String PAGE_NAME= "宝贝听听TV专辑故事";
	
	public static final String GATEGORY_ID = "categoryid";
	public static final String ALBUM_ID = "album_id";
	
	private ArrayList<Album> albums = new ArrayList<Album>();
	
	/**
	 * Starts the screen with only a category id; when this extra is absent, onCreate loads a
	 * single album by ALBUM_ID instead.
	 */
	public static void enterCategory(Context context, long categoryid) {
		Intent intent = new Intent(context, AlbumStoryActivity.class);
		intent.putExtra(GATEGORY_ID, categoryid);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showProgress();
		
		// The default of -1 means no category was given, which selects the single-album request;
		// albumId stays 0 when neither extra is present.
		long categoryId = -1;
		int albumId = 0;
		Intent intent = getIntent();
		if (intent != null) {
			categoryId = intent.getLongExtra(GATEGORY_ID, -1);
			albumId = intent.getIntExtra(ALBUM_ID, 0);
		}
		
		if (categoryId  == -1) {
			RequestGetAlbum request = new RequestGetAlbum(albumId);
	    	// Both branches share one listener, so its onResponse must accept either a single
	    	// Album or a list of albums.
	    	request.setOnResponseListener(mGetAlumsResponseListener);
	    	request.excuteAsync();
		} else {
	    	RequestGetAlbums request = new RequestGetAlbums(categoryId, 99, 0, 0);
	    	request.setOnResponseListener(mGetAlumsResponseListener);
	    	request.excuteAsync();
		}
	}
	
	private ResponseHandler mGetAlumsResponseListener = new ResponseHandler() {
		@Override
		@SuppressWarnings("unchecked")
		public void onResponse(Object... response) {
			// A single-album request returns an Album, which is wrapped into a one-element list so
			// the rest of the class only deals with lists; any other response is cast to a list
			// and may be null.
			if (response[0] instanceof Album) {
				albums = new ArrayList<Album>();
				albums.add((Album)response[0]);
			} else {
				albums = (ArrayList<Album>)response[0];
			}

			// On a null list the nav list is not resized, but the progress indicator is still
			// dismissed.
			if (albums != null)
				updateNavList(albums.size());
			
			dismissProgress();
		}
		@Override
		public void onResponseError(int errCode, String msg,
				Object responsePara) {
			dismissProgress();
			Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络" , Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * groupId is used directly as an index into albums, so it must be below the size passed to
	 * updateNavList.
	 */
	@Override
	protected Album onAlbumSelected(int groupId) {
		return albums.get(groupId);
	}

	@Override
	protected boolean isAudioItem(int position) {
		return albums.get(position).isAudio();
	}
	
	@Override
	protected void bindViewForNav(BaseNavActivity.NavListAdapter.ViewHolder holder, int position) {
		Album tempAlbum = albums.get(position);
		imageLoader.displayImage(tempAlbum.albumLogoUrl, holder.img);
		holder.title.setText(tempAlbum.albumName);
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}
}
