/*
 * Asks the story servant for banners sized to the screen, using getSComm1() rather than
 * getSComm(). Each SBANResource becomes a Banner numbered in reply order. Only banners whose start
 * and end times enclose the current time are kept, and the result goes to the listener and into
 * the returned array.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SBANRequest;
import KP.SBANResource;
import KP.SBANResponse;

import com.telsarel.babyting.data.Banner;
import com.telsarel.babyting.utils.ScreenUtil;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetBanner extends AbsStoryServentRequest
{

	public static final int REQUEST_ID = 232;

	public static final String FUNC_NAME = "getBanner";



	public RequestGetBanner()
	{
		super(REQUEST_ID, FUNC_NAME);

		// 设置请求信息
		SBANRequest iRequest = new SBANRequest(getSComm1(), ScreenUtil.getInstance().getHeightPixels(), ScreenUtil.getInstance().getWidthPixels());

		// 添加到请求列表
		addRequestParam("req", iRequest);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket response)
	{
		// Stays null when the packet, "rsp" or vRes is missing, or when vRes is empty. It becomes
		// an empty list when every banner falls outside its time window.
		ArrayList<Banner> iBanners = null;

		// 解析成Banner数组
		if (response != null)
		{
			SBANResponse iResponse = (SBANResponse) response.get("rsp");
			if (iResponse != null)
			{
				ArrayList<SBANResource> iList = iResponse.vRes;

				if (iList != null && iList.size() > 0)
				{
					iBanners = new ArrayList<Banner>();

					// The current time in whole seconds, compared below with uStartTime and
					// uEndTime.
					long currentTime = (System.currentTimeMillis() / 1000);

					int order = 1;

					for (SBANResource iResource : iList)
					{
						Banner iBanner = new Banner();

						iBanner.bannerId = (int) iResource.lID;

						iBanner.type = (int) iResource.uType;

						iBanner.bannerPicUrl = iResource.sImgUrl;

						iBanner.bannerName = iResource.sDescMsg;

						iBanner.bannerDownloadUrl = iResource.sDownloadUrl;

						iBanner.bannerRunUrl = iResource.sRunUrl;

						iBanner.showTimes = (int) iResource.uShowTimes;

						iBanner.startTime = String.valueOf(iResource.uStartTime);

						iBanner.endTime = String.valueOf(iResource.uEndTime);

						// order_ counts every reply entry, including those filtered out, so the
						// kept banners can have gaps. For example, if the second of three has
						// expired, the kept banners get 1 and 3.
						iBanner.order_ = order++;

						/** 验证活动时间，将有效活动添加到返回结果中 */
						if ((iResource.uStartTime < currentTime) && (iResource.uEndTime > currentTime))
						{
							// Reached only when both strict comparisons hold, so a banner whose
							// start or end equals currentTime is skipped.
							iBanners.add(iBanner);
						}

					}
				}
			}
		}
		if (mListenerDispatcher != null)
			mListenerDispatcher.onResponse(iBanners);

		return new Object[] { iBanners };
	}

}
