/*
 * Shows users in a grid. onCreate attaches the layout, a WMUserAdapter and a WMUserClickListener,
 * then starts an asynchronous user-list request whose response goes to WMUserListListener.
 */
package com.telsarel.babyting.tv.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.telsarel.babyting.net.request.wm.WMUserListRequest;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;

import java.util.ArrayList;

public class WMUserActivity extends BaseTitleBarActivity{

	ArrayList users ;
	WMUserAdapter adapter;
	private GridView gridView;
	
	private void loadUsers()
	{
		WMUserListRequest action = new WMUserListRequest(109);
		action.setOnResponseListener(new WMUserListListener(this));
		action.excuteAsync();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wmuser);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new WMUserAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new WMUserClickListener(this));
		// The request starts only after the adapter and click listener are attached to the grid.
		loadUsers();
	}
}
