/*
 * Provides parseSStory to story-list requests. It copies an SStory's id, type, name, length,
 * announcer, image URLs, audio files and lyric data into a Story, and callers then set the album
 * fields themselves.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SRFile;
import KP.SStory;

import com.telsarel.babyting.data.Story;

import java.util.ArrayList;

public abstract class BaseRequestGetStorys extends AbsStoryServentRequest
{
	public BaseRequestGetStorys(int requestId, String funcName)
	{
		super(requestId, funcName);
	}

	/**
	 * Precondition: story must be non-null, and so must its sLogo, sPic, sLrc and vecRes, because
	 * each is dereferenced directly.
	 */
	protected Story parseSStory(SStory story)
	{
		ArrayList<SRFile> storyResList = null;
		//解析剧情
		
		Story storyItem = new Story();
		storyItem.storyId = story.uID; 
		storyItem.storyType = story.eType; 
		storyItem.storyName = story.strName;
		// uSeconds is narrowed to int.
		storyItem.storySlen = (int) story.uSeconds;
		storyItem.storyAnc = story.strAnnouncer;
		storyItem.storyLogoUrl = story.sLogo.strUrl; /// 剧情Logo
		storyItem.storyPicUrl = story.sPic.strUrl; /// 剧情图片

		storyResList = story.vecRes;
		// vecRes is read by position: index 0 fills the low-bitrate fields and index 1 the
		// high-bitrate ones. Any further entries are ignored. With a single entry, the
		// high-bitrate fields keep their defaults.
		if (storyResList.size() > 0)
		{
			SRFile storyRes0 = storyResList.get(0);
			storyItem.storyLowRes = storyRes0.strUrl; /// 剧情文件 地址 (低码率)
			storyItem.storyLowResVersion = storyRes0.uVer; /// 版本号
			storyItem.storyLowResSize = storyRes0.uSize; /// 文件大小 KB
		}
		if (storyResList.size() > 1)
		{
			SRFile storyRes1 = storyResList.get(1);
			storyItem.storyHighRes = storyRes1.strUrl;
			storyItem.storyHighResVersion = storyRes1.uVer; /// 版本号
			storyItem.storyHighResSize = storyRes1.uSize; /// 文件大小 KB
		}

		storyItem.lrcurl = story.sLrc.strUrl;
		storyItem.lrcver = story.sLrc.uVer;
		
		return storyItem;
	}
}
