/*
 * Grid adapter that reads WMUserActivity's users list on every call. Replacing that list and then
 * calling notifyDataSetChanged is therefore enough to refresh the grid.
 */
package com.telsarel.babyting.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import KP.SUser;

import com.telsarel.babyting.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Cells of WMUserActivity's grid: each user's picture above the name.
 */
public class WMUserAdapter extends BaseAdapter {
	private WMUserActivity mActivity;

	public WMUserAdapter(WMUserActivity activity) {
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null users list, as before the first reply arrives, shows an empty grid.
		return mActivity.users == null ? 0 : mActivity.users.size();
	}

	@Override
	public Object getItem(int position) {
		return mActivity.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the user ids, so every item in the list must be an SUser.
		return ((SUser) getItem(position)).uID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only its picture and its name are set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.category_item, parent, false);
		}
		SUser user = (SUser) getItem(position);
		// The cell uses the same category_item layout as CategoryAdapter, and ImageLoader loads
		// the picture by its URL.
		ImageLoader.getInstance().displayImage(user.strPic, (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.text)).setText(user.strName);
		return convertView;
	}
}
