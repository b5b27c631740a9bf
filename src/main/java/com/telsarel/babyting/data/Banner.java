package com.telsarel.babyting.data;

public class Banner {
	
	public int bannerId;//标识
	public String bannerName = "";//标题
	public String bannerDesc = "";//介绍信息
	public String bannerPicUrl = "";//图片url
	public String bannerRunUrl = "";//跳转url
	public String endTime = "";//下线时间
	public String startTime = "";//上线时间
	public int showTimes = 0; //轮播时间
	public String bannerDownloadUrl = ""; //下载url
	public int order_ = 0;//banner顺序
	public int flag = 0;
	public int type;
	
	/**
	 * Returns bannerId widened to long, the same key type getUnique() has in the other data
	 * classes.
	 */
	public long getUnique() {
		return bannerId;
	}
	
	
}
