/*
 * Screen showing the app version: onCreate fills the version view with the version string
 * resource, formatted with HttpManager's app version.
 */
package com.telsarel.babyting.tv.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView version = (TextView) findViewById(R.id.version);
		// HttpManager.getInstance() must already be usable by the time this screen is created.
		version.setText(getString(R.string.version, HttpManager.getInstance().getAppVersion()));
	}
}
