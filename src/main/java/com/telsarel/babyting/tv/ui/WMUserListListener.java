/*
 * Response handler for WMUserListRequest. A user list replaces WMUserActivity's users and tells
 * its adapter to redraw; an error shows a toast.
 */
package com.telsarel.babyting.tv.ui;

import android.widget.Toast;

import com.telsarel.babyting.net.http.util.ResponseHandler;

import java.util.ArrayList;

/**
 * Puts the users that WMUserListRequest brings into the user grid.
 */
public class WMUserListListener implements ResponseHandler {
	private WMUserActivity mActivity;

	public WMUserListListener(WMUserActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onResponse(Object... data) {
		if (data[0] != null) {
			// The adapter reads this field on each call, so assigning it before
			// notifyDataSetChanged is what makes the grid show the new users.
			mActivity.users = (ArrayList) data[0];
			mActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
		Toast.makeText(mActivity.getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
