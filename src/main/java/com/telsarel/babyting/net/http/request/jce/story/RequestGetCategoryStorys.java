/*
 * Requests every story in a category for an age plan, across albums. Each SStoryx wrapper is
 * parsed by running its inner SStory through parseSStory and adding the album id, album name and
 * ordering value the wrapper carries. The list goes to the listener and into the returned array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SGetCategoryStorysReq;
import KP.SGetCategoryStorysResp;
import KP.SStory;
import KP.SStoryx;

import com.telsarel.babyting.data.Story;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

/**
 * 展开到所有集
 */
public class RequestGetCategoryStorys extends BaseRequestGetStorys
{

	public static final int REQUEST_ID = 216;

	public static final String FUNC_NAME = "getCategoryStorys";

	private long mCategoryID = -1;

	private SComm mSComm = null;

	public RequestGetCategoryStorys(long aCategoryID, long ageId)
	{
		super(REQUEST_ID, FUNC_NAME);

		mCategoryID = aCategoryID;

		mSComm = getSComm();
		mSComm.uAgeplanID = ageId;

		SGetCategoryStorysReq iRequest = new SGetCategoryStorysReq();

		iRequest.uCategoryID = mCategoryID;

		iRequest.sComm = mSComm;

		addRequestParam("req", iRequest);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetCategoryStorysResp iResponse = (SGetCategoryStorysResp) response.get("resp");

		// The list is always created, so the listener gets an empty list rather than null when
		// vecStorys is missing or empty.
		ArrayList<Story> list = new ArrayList<Story>();

		ArrayList<SStoryx> iStoryxList = iResponse.vecStorys;

		if (iStoryxList != null && iStoryxList.size() > 0)
		{
			for (SStoryx iStoryx : iStoryxList)
			{
				SStory iSStory = iStoryx.sStory;

				Story iStory = parseSStory(iSStory);

				iStory.albumId = iStoryx.uAlbumID;

				iStory.storyAlbum = iStoryx.strAlbumName;

				// uOrderby is narrowed to int.
				iStory.albumOrder = (int) iStoryx.uOrderby;

				list.add(iStory);
			}

		}

		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(list);

		return new Object[] { list };
	}

}
