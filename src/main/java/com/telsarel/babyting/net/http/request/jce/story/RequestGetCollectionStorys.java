/*
 * Builds a paged request for the stories of one collection and turns the reply into Story objects.
 * The constructor packs the collection id and the paging cursor into the request packet.
 * onRequestSuccess unpacks the story list and the total, hands both to any registered dispatcher
 * and returns them as a two-element array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SGetStoryxsReq;
import KP.SGetStoryxsResp;
import KP.SStoryx;

import com.telsarel.babyting.data.Story;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetCollectionStorys extends BaseRequestGetStorys{
	
	public static final String FUNC_NAME = "getCollectionStorys";
	public static final int REQUEST_ID = 207;
	
	private SComm mSComm;
	private long mCollectionId = -1;
	private long mAgeID = -1;
	
	public RequestGetCollectionStorys(long collectionId, long aAgeID, long aLastID) {
		super(REQUEST_ID, FUNC_NAME);
		mCollectionId = collectionId;
		//TODO: ageID咱接口用不到
		mAgeID = aAgeID;
		mSComm = getSComm();
		// The last id from the previous page is the paging cursor; the page size and timestamp
		// stay whatever getSComm set.
		mSComm.uLastID = aLastID;
		SGetStoryxsReq request = new SGetStoryxsReq();
		request.uID=mCollectionId;
		request.sComm=mSComm;
		addRequestParam("req", request);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket aUniPacket) {
		SGetStoryxsResp resp = (SGetStoryxsResp)aUniPacket.get("resp");
		ArrayList<Story> list = null;
		int iTotal = 0;
		if(resp != null)
		{
			iTotal = (int)resp.uTotal;
			list = new ArrayList<Story>();
			ArrayList<SStoryx> sstorys = resp.vecStorys;
			
			 //解析得到的数据
			 
			if(sstorys != null && sstorys.size()>0) {
			    for(int i = 0;i<sstorys.size();i++){
			    	SStoryx sstory = sstorys.get(i);
			    	// The album fields come from the wrapper, not from the inner story, so they
			    	// are copied onto the story after parsing.
			    	Story story = parseSStory(sstory.sStory);
			    	story.albumId = sstory.uAlbumID;
			    	story.storyAlbum = sstory.strAlbumName;	
			    	story.albumOrder = (int) sstory.uOrderby;
			        list.add(story);
			    }
			}
		}
		
		 //返回数据
		if(mListenerDispatcher != null){
			mListenerDispatcher.onResponse(list, iTotal);
		}
		
		return new Object[]{list, iTotal};
	}
}
