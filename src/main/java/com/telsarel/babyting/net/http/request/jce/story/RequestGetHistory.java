/*
 * Requests a page of album update history under a main list and flattens the nested album of each
 * SHAlbum into an UpdateHistory record. The paging values go into the shared SComm header. The
 * parsed list, or null when the reply is missing, goes to any dispatcher and is also returned as a
 * one-element array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SGetHistoryReq;
import KP.SGetHistorysResp;
import KP.SHAlbum;

import com.telsarel.babyting.data.UpdateHistory;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetHistory extends AbsStoryServentRequest{
	public static final String FUNC_NAME = "getHistory";
	public static final int COMMANDID = 205;
	
	private SComm mSComm;
	private long mParamMainlistId;
	
	public RequestGetHistory(long mainlistId, long lastId, long timestamp, int pageSize) {
		super(COMMANDID, FUNC_NAME);
		mParamMainlistId = mainlistId;
		mSComm = getSComm();
		mSComm.uStamp = timestamp;
		mSComm.uLastID = lastId;
		mSComm.uCount = pageSize;
		
		SGetHistoryReq request = new SGetHistoryReq(mParamMainlistId, mSComm);
		addRequestParam("req", request);
	}

	public RequestGetHistory(long mainlistId, long lastId, long timestamp) {
		// Uses PAGE_SIZE as the page size.
		this(mainlistId, lastId, timestamp, PAGE_SIZE);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket aUniPacket) {
		SGetHistorysResp resp = (SGetHistorysResp)aUniPacket.get("resp");
		
		 ArrayList<UpdateHistory> list = null;
		if(resp != null){
			list = new ArrayList<UpdateHistory>();
			 //解析得到的数据
			ArrayList<SHAlbum> ssHAlbum = resp.vecAlbums;
			
			if(ssHAlbum != null && ssHAlbum.size()>0){
				for(int i = 0; i < ssHAlbum.size(); i++){
					SHAlbum sHAlbum = ssHAlbum.get(i);
					UpdateHistory history = new UpdateHistory();
					// Every field comes from the nested sAlbum, including its logo and picture
					// objects, so each of these must be present in the reply.
					history.albumId = sHAlbum.sAlbum.uID;
					history.albumName = sHAlbum.sAlbum.strName;
					history.storyCount = (int)sHAlbum.sAlbum.uStoryCount;
					history.albumLogoUrl = sHAlbum.sAlbum.sLogo.strUrl;
					history.albumPicUrl = sHAlbum.sAlbum.sPic.strUrl;
					// The album type is passed on unchanged as the story type.
					history.storyType = sHAlbum.sAlbum.eType;
					list.add(history);
				}
			}
		}
		
		 //返回数据
		if(mListenerDispatcher != null){
			mListenerDispatcher.onResponse(list);
		}
		return new Object[]{list};
	}
}
