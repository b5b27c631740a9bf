/*
 * Asks the story server for the users of one list. The reply's SUser list goes unconverted to the
 * listener and to the caller, or null when the reply has no "resp".
 */
package com.telsarel.babyting.net.request.wm;

import KP.SGetUsersReq;
import KP.SGetUsersResp;

import com.telsarel.babyting.net.http.request.jce.story.AbsStoryServentRequest;
import com.qq.jce.wup.UniPacket;

/**
 * 获取用户列表：listener gets the list's users (ArrayList of SUser), or null without "resp".
 */
public class WMUserListRequest extends AbsStoryServentRequest
{
	public static final int REQUEST_ID = 241;

	public static final String FUNC_NAME = "getUsers";

	public WMUserListRequest(long listId)
	{
		super(REQUEST_ID, FUNC_NAME);
		addRequestParam("req", new SGetUsersReq(listId, getSComm()));
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetUsersResp resp = (SGetUsersResp) response.get("resp");
		// The reply's own list is passed on rather than a copy, so any change made by a receiver
		// reaches the response object too.
		Object users = resp == null ? null : resp.vecUsers;
		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(users);
		return new Object[] { users };
	}
}
