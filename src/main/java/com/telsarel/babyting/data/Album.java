package com.telsarel.babyting.data;

public class Album {

	public long albumId;//专辑id，唯一标识符
	public String albumName = "";//专辑名字
	public String albumDesc = "";//描述出现在专辑页
	public String albumTitle = "";//标题化描述，比如热门故事
	public String albumTitleDesc = "";//出现在标题后面
	public String albumLogoUrl = "";//专辑logo 图片url 
	public String albumPicUrl = "";//专辑主图 自行扩充
	public int storyCount = 0;//故事个数
	public int storyType = 0;//1：视频故事， 0：音频故事
	
	/**
	 * Both 0 and 100 count as audio; any other storyType, including 1, is not audio.
	 */
	public boolean isAudio(){
		return storyType == 0 || storyType == 100;
	}
}
