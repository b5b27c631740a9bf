/*
 * Stand-in for the analytics SDK's online-config listener (the SDK is not served): only the
 * member the app implements.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
