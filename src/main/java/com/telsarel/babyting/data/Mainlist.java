/*
 * Serializable holder for one home-page list entry, with string constants for the kinds of entry
 * and a static check of which numeric home-page types are supported. Fields default to empty
 * strings and zero counts, to shown (isShow 1, isOn true) and to no focus colour (onlinecolor -1).
 * getUnique exposes mainlistId as the key.
 */
package com.telsarel.babyting.data;

import java.io.Serializable;

public class Mainlist implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Inner class used only to group the type strings; because they are compile-time constants
	 * they can be read as Mainlist.MainlistType.NAME without any instance.
	 */
	public class MainlistType
	{
		public static final String NEWSTORY = "newstory";  //最新推荐 ：完整的故事信息
		public static final String NEWVIDEO = "newvideo";  //最新视听 ：完整的视频故事信息
		public static final String RADIO = "radio";  //网络电台 ：完整的电台分类信息
		public static final String ALBUM = "album";  //专辑故事 ：完整的专辑分类信息
		public static final String RANKSTORY = "rankstory";  //排行榜信息 ：完整的排行榜分类信息（完整的故事列表）
		public static final String COLLECTION = "collection";  //精彩集合 ：完整的合集的基本信息
		public static final String UPDATEHISTORY = "history"; //新故事播放列表
		public static final String ACTIVITY = "activity";  //跳转至指定的页面，不可以用做banner分类
		public static final String WEB = "web";  //打开网页，不可以用做banner分类
		public static final String WEBVIEW = "web_view";  //打开网页，可以用做banner分类
		public static final String CATEGORY = "category";  //选择分类标签项
		public static final String OPERATE = "operate";  //点击分类，不可以用做banner分类
	}
	
	public long mainlistId;

	public String mainlistName = "";
	public String mainlistDesc = "";

	public String mainlistTitle = "";// 标题化描述，比如热门故事
	public String mainlistTitleDesc = "";// 出现在标题后面
	public int order_;// 专辑分类显示顺序

	public String mainlistLogoUrl = "";
	public long mainlistLogoVer = 0;

	public String mainlistPicUrl = "";
	public long mainlistPicVer = 0;

	public String mainlistDate = "";// 首页时间
	public int isShow = 1;// 0: 不可显示，1：可以显示

	public int isNew;

	public int storyCount = 0;
	public long timeStamp;// 当前专辑更新时间戳
	public int flag = 0;
	public int homepageType;
	public int storyType = 0;
	public boolean isOn = true;
	public String mainlistInfo = "";

	public Object Tag = null;

	private StringBuilder StringBuilder = new StringBuilder();
	public int onlinecolor = -1;	//focus下的颜色,-1代表无设置
	
	
	public Mainlist() {
	}

	public long getUnique() {
		return mainlistId;
	}

	// 是否为支持的首页类型
	public static boolean hasType(int type) {
		// Returns true for 0 through 11 and for 14. Values such as 12, 13, 15 or a negative number
		// fall through to false.
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 14:
			return true;
		}
		return false;
	}
}
