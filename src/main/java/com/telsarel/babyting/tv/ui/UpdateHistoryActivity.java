/*
 * Shows the update history list as albums and preselects the album whose id came in the intent.
 * onCreate reads ALBUM_ID and sends one async history request; the response stores
 * mUpdateHistoryList, finds the index of the matching album and passes it to updateNavList as the
 * starting group. The base class callbacks then read mUpdateHistoryList by position to bind rows,
 * test for audio and build the Album for a selection.
 */
package com.telsarel.babyting.tv.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.data.UpdateHistory;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetHistory;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.report.UmengReport;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首发列表界面
 */
public class UpdateHistoryActivity extends BaseAlbumStoryActivity implements UmengReport.UmengPage {
	
	/** 标识专辑ID*/
	public static final String ALBUM_ID = "album_id";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 统计使用*/
	private final String PAGE_NAME = "宝贝听听TV最新首发";
	private ArrayList<UpdateHistory> mUpdateHistoryList;
	/** 初始专辑ID*/
	private int mAlbumId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		// -1 when the extra is absent, which skips the search in the response and leaves the first
		// album selected.
		mAlbumId = getIntent().getIntExtra(ALBUM_ID, -1);
		RequestGetHistory requestGetHistory = new RequestGetHistory(MAIN_LIST_ID.HISTORY, 0L, 0L);
		requestGetHistory.setOnResponseListener(mGetHistoryResponseListener);
		requestGetHistory.excuteAsync();
	}

	@Override
	protected Album onAlbumSelected(int position) {
		// The base class receives an Album converted from the history entry at that position.
		return mUpdateHistoryList.get(position).toAlbum();
	}

	@Override
	protected boolean isAudioItem(int position) {
		return mUpdateHistoryList.get(position).isAudio();
	}
	
	@Override
	protected void bindViewForNav(NavListAdapter.ViewHolder viewHolder, int itemId) {
		UpdateHistory tempUpdate = mUpdateHistoryList.get(itemId);
		imageLoader.displayImage(tempUpdate.albumLogoUrl, viewHolder.img);
		viewHolder.title.setText(tempUpdate.albumName);
	}

	private ResponseHandler mGetHistoryResponseListener = new ResponseHandler() {
				
		@Override
		public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
			dismissProgress();
			Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络" , Toast.LENGTH_SHORT).show();
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Object... response) {
			mUpdateHistoryList = (ArrayList<UpdateHistory>)response[0];
			if(mUpdateHistoryList != null) {
				dismissProgress();
				// Example: with album ids 7, 12 and 30 and mAlbumId 12 the loop stops at index 1;
				// with no match, or a negative mAlbumId, groupId stays 0; null entries are
				// skipped.
				int groupId = 0;
				// 定位需要显示的专辑
				if (mAlbumId >= 0) {
					int count = mUpdateHistoryList.size();
					for (int i = 0; i < count; i++) {
						UpdateHistory uh = mUpdateHistoryList.get(i);
						if (uh != null && uh.albumId == mAlbumId) {
							groupId = i;
							break;
						}
					}
				}
				updateNavList(mUpdateHistoryList.size(), groupId);
			}
		}
	};

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}
}
