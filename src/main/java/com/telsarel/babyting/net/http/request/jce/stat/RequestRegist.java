/*
 * Builds the registration request for the "stat" servant and handles its reply. The constructor
 * fills an SRegistReq with the device and Android ids, model, OS version, screen size and stored
 * birthday, then queues it under "req". On success, the reply's "uDevice" value is written to
 * shared preferences and the raw packet goes to the listener. Errors are forwarded unchanged.
 */
package com.telsarel.babyting.net.http.request.jce.stat;

import KP.SRegistReq;

import android.os.Build;

import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.util.JceHttpRequest;
import com.telsarel.babyting.utils.ScreenUtil;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.qq.jce.wup.UniPacket;

/**
 * Sends device and screen details to the "stat" servant. The server's reply supplies the id stored
 * under KEY_JCE_DEVICE_ID.
 */
public class RequestRegist extends JceHttpRequest
{
	public static final int REQUEST_ID = 101;
	public static final String SERVANT_NAME = "stat";

	public static final String FUNC_NAME = "regist";

	public RequestRegist()
	{
		super(REQUEST_ID, SERVANT_NAME, FUNC_NAME);

		// 设置RegistReq
		SRegistReq rgist = new SRegistReq();

		// 设置deviceId
		rgist.strKey = HttpManager.getInstance().getDeviceID();
		// 设置androidId
		rgist.strKeyOld = HttpManager.getInstance().getAndroidID();
		// 设置机型
		rgist.strMachine = android.os.Build.MODEL;
		// 设置系统
		rgist.strOS = "Android";
		// 设置系统版本
		rgist.strOSVer = "Android" + Build.VERSION.RELEASE;
		// 设置屏幕高宽
		rgist.usHeight = ScreenUtil.getInstance().getHeightPixels();
		rgist.usWidth = ScreenUtil.getInstance().getWidthPixels();
		// 设置生日
		rgist.uBirthday = SharedPreferencesUtil.getLong(SharedPreferencesUtil.KEY_USER_BIRTHDAY, 0);
		// 设置性别(默认设为0)
		rgist.eGender = 0;

		// 添加到请求队列中
		addRequestParam("req", rgist);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		// 未返回uDevice时保存0
		long uDevice = 0;
		// "uDevice" may be missing from the reply. When it is present, it is unboxed as a Long.
		Object object = response.get("uDevice");
		if (object != null)
		{
			uDevice = (Long)object;
		}

		// 保存到SharedPreferences
		SharedPreferencesUtil.putLong(SharedPreferencesUtil.KEY_JCE_DEVICE_ID, uDevice);

		// 通知更新
		if (mListenerDispatcher != null)
		{
			// The listener receives the whole packet, not the parsed id.
			mListenerDispatcher.onResponse(response);
		}

		// The parsed id is not returned. Other code can read it from the preference written above
		// or from the packet given to the listener.
		return null;
	}

	@Override
	public Object[] onRequestError(int errorCode, String errorMessage, Object aRespnoseData)
	{
		// The error code and message are passed on as they are, unlike the story requests, which
		// replace the message with KidStoryRetException text.
		if(mListenerDispatcher != null)
			mListenerDispatcher.onResponseError(errorCode, errorMessage, aRespnoseData);
		return null;
		
	}
}
