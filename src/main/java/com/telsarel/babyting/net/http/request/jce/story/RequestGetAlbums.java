/*
 * Requests a page of albums in one category for an age plan. SComm carries the local timestamp and
 * last record id, with needMoney cleared. Each SAlbum entry is converted into an Album. The list
 * and the server's total count go to the listener and into the returned array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SAlbum;
import KP.SComm;
import KP.SGetAlbumsReq;
import KP.SGetAlbumsResp;

import com.telsarel.babyting.data.Album;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetAlbums extends AbsStoryServentRequest
{
	public static final int REQUEST_ID = 211;

	public static final String FUNC_NAME = "getAlbums";
	// 分类ID
	private long mCategoryId = -1;
	private SComm mSComm = null;

	public RequestGetAlbums(long categoryId, long ageId, long lastId, long locTick)
	{
		super(REQUEST_ID, FUNC_NAME);

		mCategoryId = categoryId;

		// 设置Comm
		mSComm = getSComm();
		mSComm.uAgeplanID = ageId;
		mSComm.uStamp = locTick;

		// 设置最后记录ID
		mSComm.uLastID = lastId;
		// needMoney is false here, whereas RequestGetCategorys sets it to true.
		mSComm.needMoney=false;

		SGetAlbumsReq alumbsReq = new SGetAlbumsReq();
		// 设置分类ID
		alumbsReq.uCategoryID = mCategoryId;
		alumbsReq.sComm = mSComm;

		// 添加到请求中
		addRequestParam("req", alumbsReq);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetAlbumsResp albumsResp = (SGetAlbumsResp) response.get("resp");
		ArrayList<Album> storyAlbums = null;
		// When "resp" is missing, the total stays 0 and the list stays null. When "resp" is
		// present but vecAlbums is missing or empty, the result is an empty list with the server's
		// total.
		int uTotal = 0;
		if (albumsResp != null)
		{
			// uTotal is narrowed to int.
			uTotal = (int) albumsResp.uTotal;
			storyAlbums = new ArrayList<Album>();
			ArrayList<SAlbum> albumResps = albumsResp.vecAlbums;
			if (albumResps != null && albumResps.size() > 0)
			{
				for (int i = 0; i < albumResps.size(); i++)
				{
					SAlbum sAlbum = albumResps.get(i);

					Album album = new Album();
					album.albumId = sAlbum.uID;
					album.albumName = sAlbum.strName;
					album.albumDesc = sAlbum.strIntro;
					album.albumLogoUrl = sAlbum.sLogo.strUrl;
					album.albumPicUrl = sAlbum.sPic.strUrl;
					album.storyCount = (int) sAlbum.uStoryCount;
					album.storyType = sAlbum.eType;

					storyAlbums.add(album);
				}
			}
		}

		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(storyAlbums, uTotal);

		return new Object[] { storyAlbums, uTotal };
	}
}
