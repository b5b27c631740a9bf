/*
 * Response handler for WMUserAlbumRequest. A list reply replaces the activity's items and
 * refreshes its nav list with their count; an error only shows a toast.
 */
package com.telsarel.babyting.tv.ui;

import android.widget.Toast;

import com.telsarel.babyting.net.http.util.ResponseHandler;

import java.util.ArrayList;

/**
 * Puts the user's albums that WMUserAlbumRequest brings into the nav list.
 */
public class WMAlbumListListener implements ResponseHandler {
	private WMAblumStoryActivity mActivity;

	public WMAlbumListListener(WMAblumStoryActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onResponse(Object... data) {
		// A null reply, which is sent when the server returned no "resp", leaves the current items
		// and the nav list as they were.
		if (data[0] != null) {
			mActivity.items = (ArrayList) data[0];
			mActivity.updateNavList(mActivity.items.size());
		}
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
		Toast.makeText(mActivity.getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
