/*
 * Requests the category list for an age plan, sending the local timestamp, needMoney set to true
 * and a page size in SComm. Each SCategory is mapped to a Category with its id, name and logo URL.
 * Error handling is overridden so the server's message is passed through instead of the
 * KidStoryRetException text.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SCategory;
import KP.SComm;
import KP.SGetCategorysReq;
import KP.SGetCategorysResp;

import com.telsarel.babyting.data.Category;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetCategorys extends AbsStoryServentRequest
{
	public static final int REQUEST_ID = 210;

	public static final String FUNC_NAME = "getCategorys";
	// 年龄段ID
	private long mAgeId = -1;
	private SComm mSComm = null;

	public RequestGetCategorys(long ageId, long locTick)
	{
		// Uses the inherited PAGE_SIZE as the number of entries per page.
		this(ageId, locTick, PAGE_SIZE);
	}

	public RequestGetCategorys(long ageId, long locTick, int eachPageNum)
	{
		super(REQUEST_ID, FUNC_NAME);

		mAgeId = ageId;
		// 设置Comm
		mSComm = getSComm();
		// The age id is sent twice: in SComm and in the request's own uAgeID field.
		mSComm.uAgeplanID = mAgeId;
		mSComm.uStamp = locTick;
		mSComm.needMoney = true;

		// 每页加载条数
		mSComm.uCount = eachPageNum;	
		
		// 封装请求消息
		SGetCategorysReq categorysReq = new SGetCategorysReq();
		// 设置年龄段ID
		categorysReq.uAgeID = mAgeId;
		categorysReq.sComm = mSComm;

		// 添加到请求队列中
		addRequestParam("req", categorysReq);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		SGetCategorysResp categoryResp = (SGetCategorysResp) response.get("resp");

		// Null when "resp" is missing. An empty list when vecCategorys is missing or empty.
		ArrayList<Category> albumCategorys = null;
		if (categoryResp != null)
		{
			albumCategorys = new ArrayList<Category>();
			ArrayList<SCategory> sCategorys = categoryResp.vecCategorys;
			if (sCategorys != null && sCategorys.size() > 0)
			{
				for (int i = 0; i < sCategorys.size(); i++)
				{
					SCategory sCategory = sCategorys.get(i);
					Category category = new Category();
					category.categoryId = sCategory.uID;
					category.categoryName = sCategory.strName;
					category.categoryLogoUrl = sCategory.sLogo.strUrl;
					albumCategorys.add(category);
				}

			}
		}
		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(albumCategorys);

		return new Object[] { albumCategorys };
	}

	@Override
    public Object[] onRequestError(int errorCode, String errorMessage,
                                   Object aRespnoseData)
    {
		// errorMessage reaches the listener unchanged, replacing the code-to-text mapping of
		// AbsStoryServentRequest.
		if(mListenerDispatcher != null)
			mListenerDispatcher.onResponseError(errorCode, errorMessage, aRespnoseData);
		return null;
    }
}
