/*
 * Requests one page of collections under a main list and maps each returned entry to a Collection.
 * The timestamp, last id and page size go into the shared SComm header. The main list id goes into
 * the request and is also copied from the constructor argument onto each result. The parsed list
 * is passed to any listener and returned together with a total.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SCollection;
import KP.SComm;
import KP.SGetCollectionsReq;
import KP.SGetCollectionsResp;

import com.telsarel.babyting.data.Collection;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetCollections extends AbsStoryServentRequest{

	public static final String FUNC_NAME = "getCollections";
	public static final int REQUEST_ID = 206;
	
	private SComm mSComm;
	private long mParamMainlistId;
	
	public RequestGetCollections(long mainlistId, long lastId, long timestamp, int pageSize) {
		super(REQUEST_ID, FUNC_NAME);
		mParamMainlistId = mainlistId;
		mSComm = getSComm();
		mSComm.uStamp = timestamp;
		mSComm.uLastID = lastId;
		mSComm.uCount = pageSize;
		
		SGetCollectionsReq request = new SGetCollectionsReq(mParamMainlistId, mSComm);
		addRequestParam("req", request);
	}

	public RequestGetCollections(long mainlistId, long lastId, long timestamp) {
		// Falls back to PAGE_SIZE as the page size.
		this(mainlistId, lastId, timestamp, PAGE_SIZE);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket aUniPacket) {
		SGetCollectionsResp resp = (SGetCollectionsResp)aUniPacket.get("resp");
		
		ArrayList<Collection> list = null;
		// No total is read from this reply, so the second value passed on is 0.
		int iTotal = 0;
		if(resp != null){
			// A null reply leaves list null, while a reply with no entries yields an empty list,
			// so callers can tell the two cases apart.
			list = new ArrayList<Collection>();
			ArrayList<SCollection> sCollections = resp.vecCollections;
			
			if(sCollections != null && sCollections.size()>0){
				for(int i = 0; i < sCollections.size(); i++){
					SCollection scollection = sCollections.get(i);
					Collection collection = new Collection();
					collection.collectionId = scollection.uID;
					collection.collectionName = scollection.strName;
					collection.collectionDesc = scollection.strIntro;
					collection.collectionLogoUrl = scollection.sLogo.strUrl;
					collection.CollectionLogoVersion = scollection.sLogo.uVer;
					collection.storyCount = (int) scollection.uStoryCount;
					collection.mainlistId = mParamMainlistId;
					collection.timestamp = scollection.uStamp;
					
					list.add(collection);
				}
			}
		}
		
		//返回数据
		if (mListenerDispatcher != null) {
			mListenerDispatcher.onResponse(list, iTotal);
		}
		
		return new Object[]{list, iTotal};
	}
	
	
}
