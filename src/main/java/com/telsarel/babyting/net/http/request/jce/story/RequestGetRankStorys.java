/*
 * Sends a ranked-story request for a main list and rank id, starting after the given last id. The
 * reply is only logged, one entry at a time. onRequestSuccess returns null and never calls the
 * dispatcher, so a registered listener gets no success callback.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SGetRankStorysReq;
import KP.SGetStoryxsResp;
import KP.SStoryx;

import com.telsarel.babyting.utils.KPLog;
import com.qq.jce.wup.UniPacket;

public class RequestGetRankStorys extends BaseRequestGetStorys{
	public static final String FUNC_NAME = "getRankStorys";
	public static final int REQUEST_ID = 208;
	
	private SComm mSComm;
	private long mParamMainlistId;
	private int mRankId;
	
	public RequestGetRankStorys(long mainlistId, int rankId, long lastId) {
		super(REQUEST_ID, FUNC_NAME);
		mParamMainlistId = mainlistId;
		mRankId = rankId;
		mSComm = getSComm();
		// Only the cursor is set here; the page size and timestamp keep the values from getSComm.
		mSComm.uLastID = lastId;
		SGetRankStorysReq request = new SGetRankStorysReq(mParamMainlistId, mRankId, mSComm);
		addRequestParam("req", request);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket aUniPacket) {
		SGetStoryxsResp resp = (SGetStoryxsResp)aUniPacket.get("resp");
		// 仅输出日志，不返回数据
		if(resp != null && resp.vecStorys != null){
			for(SStoryx ssx:resp.vecStorys){
				KPLog.d(ssx.toString());
			}
		}
		return null;
	}

}
