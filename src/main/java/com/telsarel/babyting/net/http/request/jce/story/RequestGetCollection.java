/*
 * Fetches one collection's details by id for an age plan. The SCollection reply is copied into a
 * Collection, which goes to the listener and into the returned array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SCollection;
import KP.SComm;
import KP.SGetCollectionReq;

import com.telsarel.babyting.data.Collection;
import com.qq.jce.wup.UniPacket;

/**
 * 获取合辑信息
 * 
 */
public class RequestGetCollection extends AbsStoryServentRequest
{

	public static final int REQUEST_ID = 215;

	public static final String FUNC_NAME = "getCollection";

	private long mCollectionID;

	private SComm mSComm;

	public RequestGetCollection(long aCollectionID, long ageId)
	{
		super(REQUEST_ID, FUNC_NAME);

		mCollectionID = aCollectionID;

		mSComm = getSComm();
		mSComm.uAgeplanID = ageId;

		// The collection id and the SComm are passed to the SGetCollectionReq constructor by
		// position.
		SGetCollectionReq iRequest = new SGetCollectionReq(mCollectionID, mSComm);

		addRequestParam("req", iRequest);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SCollection iCollection = (SCollection) response.get("resp");

		Collection collection = null;

		// A missing "resp" leaves collection null, and that null is still delivered to the
		// listener and returned.
		if (iCollection != null)
		{
			collection = new Collection();

			collection.collectionId = iCollection.uID;

			collection.collectionName = iCollection.strName;

			collection.collectionDesc = iCollection.strIntro;

			// uStoryCount is narrowed to int.
			collection.storyCount = (int) iCollection.uStoryCount;

			collection.collectionLogoUrl = iCollection.sLogo.strUrl;

			collection.collectionPicUrl = iCollection.sPic.strUrl;

			collection.storyType = iCollection.eType;

		}

		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(collection);

		return new Object[] { collection };
	}
}
