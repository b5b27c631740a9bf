/*
 * Fetches one album's details by id from the story servant. The SAlbum reply is converted into an
 * Album, which goes to the listener and into the returned array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SAlbum;
import KP.SComm;
import KP.SGetAlbumReq;

import com.telsarel.babyting.data.Album;
import com.qq.jce.wup.UniPacket;

public class RequestGetAlbum extends AbsStoryServentRequest
{
	public static final int REQUEST_ID = 213;

	public static final String FUNC_NAME = "getAlbum";

	public static final String SERVANT_NAME = "story";

	/**
	 * @param AlbumID:专辑ID
	 */
	public RequestGetAlbum(long AlbumID)
	{
		super(REQUEST_ID, FUNC_NAME);

		SComm sComm = getSComm();
		// The SComm from getSComm() is sent without setting any age-plan or paging fields.
		SGetAlbumReq SGetAlbumRequest = new SGetAlbumReq(AlbumID, sComm);
		addRequestParam("req", SGetAlbumRequest);

	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SAlbum sAlbum = (SAlbum) response.get("resp");

		Album album = null;

		// A missing "resp" leaves album null, and that null is still delivered to the listener and
		// returned.
		if (sAlbum != null)
		{
			album = new Album();
			album.albumId = sAlbum.uID;
			album.albumName = sAlbum.strName;
			album.albumDesc = sAlbum.strIntro;
			album.storyType = sAlbum.eType;
			album.albumLogoUrl = sAlbum.sLogo.strUrl;
			album.albumPicUrl = sAlbum.sPic.strUrl;
			album.storyCount = (int) sAlbum.uStoryCount;
		}

		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(album);

		return new Object[] { album };
	}
}
