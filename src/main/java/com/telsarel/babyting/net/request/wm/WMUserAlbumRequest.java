/*
 * Asks the story server for one user's albums. It then turns the SAlbum records of the reply into
 * Album objects, in the reply's order, and hands the list both to the listener and to the caller.
 */
package com.telsarel.babyting.net.request.wm;

import KP.SAlbum;
import KP.SGetAlbumsResp;
import KP.SGetUserAlbumsReq;

import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.net.http.request.jce.story.AbsStoryServentRequest;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

/**
 * 获取用户的专辑：the user's own entry (id -100) first, then the user's albums; null without "resp".
 */
public class WMUserAlbumRequest extends AbsStoryServentRequest
{
	public static final int REQUEST_ID = 242;

	public static final String FUNC_NAME = "getUserAlbums";

	public WMUserAlbumRequest(long userId)
	{
		super(REQUEST_ID, FUNC_NAME);
		// The request goes out under the key "req", and the reply is read back from "resp".
		addRequestParam("req", new SGetUserAlbumsReq(userId, getSComm()));
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetAlbumsResp resp = (SGetAlbumsResp) response.get("resp");
		// albums stays null when the reply has no "resp", so the listener and the returned array
		// both get null rather than an empty list.
		ArrayList<Album> albums = null;
		if (resp != null)
		{
			albums = new ArrayList<Album>();
			for (SAlbum sAlbum : resp.vecAlbums)
			{
				Album album = new Album();
				album.albumId = sAlbum.uID;
				album.albumName = sAlbum.strName;
				// Only the id, name, logo URL and type are copied; the intro, picture and story
				// count are dropped.
				album.albumLogoUrl = sAlbum.sLogo.strUrl;
				album.storyType = sAlbum.eType;
				albums.add(album);
			}
		}
		// The listener is called before the result is returned; with no dispatcher, the result is
		// only returned.
		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(albums);
		return new Object[] { albums };
	}
}
