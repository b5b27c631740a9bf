/*
 * Serializable holder for one story, plus helpers that build its playback URLs and a styled
 * one-line description for list items. getItemDesc joins the play time, storyAnc and the file size
 * with grey separators, and it takes the size from getResSize.
 */
package com.telsarel.babyting.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.telsarel.babyting.utils.FileUtils;
import com.telsarel.babyting.utils.TimeUtil;

import java.io.Serializable;

public class Story implements Serializable{
	public long storyId;
	public int storyType = 0;//1：视频故事， 0：音频故事
	public String storyName = "";//故事名字
	public int storySlen = 0;//故事单位秒
	public String storyAnc = "";
	public String storyLogoUrl = "";//故事logo url 自行扩充
	public String storyPicUrl = "";//故事主图 自行扩充
	public String storyLowRes = "";//资源url
	public long storyLowResVersion = 0;//资源版本
	public long storyLowResSize = 0;//资源大小
	public long storyResVersion = 10;//资源版本
	public String storyHighRes = "";//储存音频的资源url
	public long storyHighResVersion = 0;//音频资源版本
	public long storyHighResSize = 0;//音频资源大小
	public String storyAlbum = "";//所属专辑

	public long albumId = 0;//所属专辑id
	public int albumOrder = 0;//顺序
	public long lrcver = 0;//歌词文件版本号
	public String lrcurl = "";//歌词文件url
	public long storyDownloadTime = 0;//用户下载时间
	
	public boolean isAudio(){
		return storyType == 0 || storyType == 100;
	}
	
	/**
	 * Appends a fixed file query parameter to storyHighRes. If storyHighRes is empty, the result
	 * is just that parameter.
	 */
	public String getStoryResUrl(){
		StringBuilder url = new StringBuilder();
		url.append(storyHighRes).append("&file=aa.mp3");
		return url.toString();
	}
	
	/**
	 * Works like getStoryResUrl but builds the URL from storyLowRes with an mp4 file parameter.
	 */
	public String getStoryVideoUrl(){
		StringBuilder url = new StringBuilder();
		url.append(storyLowRes).append("&file=aa.mp4");
		return url.toString();
	}
	
	
	private static String getResSize(Story story)
	{
		// Prefers the high-res size; a size of zero or less falls back to the low-res size, so a
		// high size of 0 and a low size of 2048 gives 2048.
		long filesize = story.storyHighResSize > 0 ? story.storyHighResSize : story.storyLowResSize;
		return FileUtils.fileSize2StringM(filesize);
	}
	
	
	public static Spannable getItemDesc(Story story) {
		SpannableStringBuilder spanStr = new SpannableStringBuilder();
		spanStr.clear();

			spanStr.append(TimeUtil.getPlaytimeWithSec(story.storySlen));
			
			// Offsets around each separator are recorded so that only the separators are greyed,
			// not the text between them. For example, if the time text is 5 characters, the first
			// span covers 5 to 10.
			int askStart = spanStr.length();
			spanStr.append("  |  ");
			int askEnd = spanStr.length();
			
			spanStr.append(story.storyAnc);

			int sizeStart = spanStr.length();
			spanStr.append("  |  ");
			int sizeEnd = spanStr.length();
			
			ForegroundColorSpan foreSpan = new ForegroundColorSpan(
					Color.GRAY);
			spanStr.setSpan(foreSpan, askStart, askEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A new span object is needed for this range, because setting foreSpan a second time
			// would move it instead of adding a second grey range.
			spanStr.setSpan(new ForegroundColorSpan(Color.GRAY), sizeStart, sizeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			spanStr.append(getResSize(story));


		return spanStr;
	}
}
