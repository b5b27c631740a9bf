/*
 * Click handler for WMUserActivity's grid that opens WMAblumStoryActivity for the user who was
 * clicked.
 */
package com.telsarel.babyting.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import KP.SUser;

/**
 * A click on a user opens that user's albums.
 */
public class WMUserClickListener implements AdapterView.OnItemClickListener {
	private WMUserActivity mActivity;

	public WMUserClickListener(WMUserActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's users list, which is the same list the adapter shows.
		SUser user = (SUser) mActivity.users.get(position);
		Intent intent = new Intent(mActivity, WMAblumStoryActivity.class);
		// The user's id and picture URL go as the extras "wmuser_id" and "wmuser_pic", and the
		// opened screen must read these keys.
		intent.putExtra("wmuser_id", user.uID);
		intent.putExtra("wmuser_pic", user.strPic);
		mActivity.startActivity(intent);
	}
}
