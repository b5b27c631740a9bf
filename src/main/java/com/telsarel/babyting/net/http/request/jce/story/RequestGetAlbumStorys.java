/*
 * Requests one page of an album's stories, filtered by age plan and starting from a last record
 * id. Each SStory is parsed into a Story and stamped with the album id and name saved by the
 * constructor. The listener receives the list together with the album id.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SGetAlbumStorysReq;
import KP.SGetAlbumStorysResp;
import KP.SStory;

import com.telsarel.babyting.data.Story;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetAlbumStorys extends BaseRequestGetStorys
{
	public static final int REQUEST_ID = 212;

	public static final String FUNC_NAME = "getAlbumStorys";
	// 专辑ID
	private long mAlbumId = -1;
	/**
	 * The album id and this name are kept so that onRequestSuccess can stamp them onto every
	 * parsed story.
	 */
	private String mAlbumName;
	private SComm mSComm = null;

	/**
	 * @param albumId专辑ID
	 * @param ageId年龄段ID
	 * @param lastId最后的记录ID
	 */
	public RequestGetAlbumStorys(long albumId, String albumName, long ageId, long lastId)
	{
		super(REQUEST_ID, FUNC_NAME);
		this.mAlbumId = albumId;
		this.mAlbumName = albumName;
		
		// 设置Comm
		mSComm = getSComm();
		mSComm.uAgeplanID = ageId;
		// The age plan and the last record id travel in SComm, not in the request body.
		mSComm.uLastID = lastId;

		SGetAlbumStorysReq albumStoryReq = new SGetAlbumStorysReq();
		// 设置专辑ID
		albumStoryReq.uAlbumID = mAlbumId;
		albumStoryReq.sComm = mSComm;

		// 添加到请求中
		addRequestParam("req", albumStoryReq);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetAlbumStorysResp storysResp = (SGetAlbumStorysResp) response.get("resp");

		// A missing "resp" leaves the list null. A missing or empty vecStorys gives an empty list,
		// so the listener can tell the two cases apart.
		ArrayList<Story> storyList = null;
		if (storysResp != null)
		{
			storyList = new ArrayList<Story>();
			ArrayList<SStory> sStorys = storysResp.vecStorys;
			if (sStorys != null && sStorys.size() > 0)
			{
				for (int i = 0; i < sStorys.size(); i++)
				{
					SStory sStory = sStorys.get(i);
					Story story = parseSStory(sStory);
					story.albumId = mAlbumId;
					story.storyAlbum = this.mAlbumName;
					storyList.add(story);
				}
			}
		}

		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(storyList, mAlbumId);

		// Results go out through the listener only; this method returns null.
		return null;
	}
}
