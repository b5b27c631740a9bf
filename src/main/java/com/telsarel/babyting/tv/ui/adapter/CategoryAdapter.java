/*
 * Grid adapter over a list of Category that it holds itself. setData swaps the list but does not
 * refresh the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.telsarel.babyting.tv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsarel.babyting.data.Category;
import com.telsarel.babyting.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells of categories: the category's logo above its name.
 */
public class CategoryAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Category> mList;

	public CategoryAdapter(Context context, ArrayList<Category> list) {
		mContext = context;
		mList = list;
	}

	public void setData(ArrayList<Category> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each Category's getUnique, not from the position.
		return mList.get(position).getUnique();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and the logo and name are set again for each position so no
		// old value stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.category_item, parent, false);
		}
		Category category = mList.get(position);
		// ImageLoader loads the logo by URL into the cell's image view, and the name goes into the
		// text view below it.
		ImageLoader.getInstance().displayImage(category.categoryLogoUrl, (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.text)).setText(category.categoryName);
		return convertView;
	}
}
