/*
 * Holds event identifiers as public string constants, grouped by screen or feature under headed
 * blocks. Most values are five-digit numeric strings, and the channel, banner and category click
 * identifiers are readable words. The class has no methods. Because each field is a compile-time
 * String constant, Java copies the value into every class that references it, so changing a value
 * means rebuilding those callers too.
 */
package com.telsarel.babyting.report;

/**
 * Only static final String fields; each value appears under a single name, so a reported
 * identifier traces back to exactly one constant.
 */
public class UmengReportID {


    /**
     * 开机后的启动相关
     */
    public static final String SPLASH_SHOW_TIMES = "44001";// 开机页面显示次数
    /**
     * SPLASH_SHARE and SPLASH_OPERATE take 51042 and 51043, outside the 44xxx run of the splash
     * counter above. SPLASH_EXCEPTION sits in the 000xx range shared with the DEV_ constants; as a
     * string, "00011" keeps its leading zeros, which an integer field would drop.
     */
    public static final String SPLASH_SHARE = "51042";
    public static final String SPLASH_OPERATE = "51043";
    public static final String SPLASH_EXCEPTION = "00011";

    /**
     * 首页bar相关统计
     */
    public static final String TAB_HOMEPAGE = "44002";// tab首页
    /**
     * The tab values skip 44004: the home page, category and my tabs use 44002, 44003 and 44005,
     * and TAB_MIAOMIAO further down uses 59002.
     */
    public static final String TAB_CATEGORY = "44003";// tab分类
    public static final String TAB_MY = "44005";// tab我的宝贝听

    /**
     * 首页上面搜索相关统计
     */
    public static final String HOMEPAGE_SEARCH = "44006";// 首页上面的搜索
    public static final String SEARCH_KEYWORD_CLICK = "44007";// 输入关键字搜索
    public static final String SEARCH_STORY_PLAY = "44009";// 搜索故事播放

    /**
     * 首页专辑列表相关统计
     */
    public static final String HOMEPAGE_BANNER = "44010";// 首页 banner
    /**
     * The values in this block are not in numeric order (44024, 44033, 44022, 44020, 44096), so
     * the group is defined by placement, not by range; search for a value instead of guessing its
     * block.
     */
    public static final String OPERATION_CLICK = "44024";
    public static final String RECOMMEND_STORY_PLAY = "44033";// 播放推荐列表故事
    public static final String NEW_STORY_PLAY = "44022";// 播放最新列表故事
    public static final String COLLECTION_STORY_PLAY = "44020";// 播放收藏列表故事
    public static final String CUSTOM_PLAYLIST_STORY_PLAY = "44096";// 播放自定义播放列表故事
    /**
     * 51018 sits directly before the 51019 to 51036 run of WM_RADIO_LISTEN_PEOPLE constants
     * declared further down.
     */
    public static final String WM_HOME_RADIO = "51018";// 听广播

    /**
     * 分类->专辑列表相关统计
     */
    public static final String CATEGORY_CLICK = "54020";// 点击分类故事

    /***
     * 我的宝贝听相关统计
     */
    public static final String MY_BABY_COINS = "47010";// 我的宝贝币
    public static final String MY_BOUGHT_CARGOS = "47012";// 我购买的货单

    //我的宝贝币去赚取
    public static final String MY_BABY_COINS_CHANGE = "47011";// 我的宝贝币去赚取

    /**
     * 付费专辑
     */
    public static final String PAY_ALBUM = "47002";
    /**
     * The paid album constants run 47002 through 47007 in declaration order; PAY_ALBUM_INFO_TAB,
     * declared much later, uses 48009 instead.
     */
    public static final String PAY_ALBUM_LISTEN = "47003";
    public static final String PAY_ALBUM_STORY_TAB = "47004";
    public static final String PAY_ALBUM_STORY_BUY_CLICK = "47005";
    public static final String PAY_ALBUM_STORY_BUY_DIALOG_OK = "47006";
    public static final String PAY_ALBUM_STORY_BUY_SUCCESS = "47007";

    /**
     * 专辑详情页的统计
     */
    public static final String ALBUM = "44032";// 专辑相关统计
    /**
     * The three bulk album actions count down as declared: PLAY_ALL 44036, ADD_ALL 44035,
     * DOWNLOAD_ALL 44034; single play then continues upward with 44037.
     */
    public static final String ALBUM_STORY_PLAY_ALL = "44036";// 播放全部
    public static final String ALBUM_STORY_ADD_ALL = "44035";// 全部缓存
    public static final String ALBUM_STORY_DOWNLOAD_ALL = "44034";// 全部下载
    public static final String ALBUM_STORY_PLAY = "44037";// 单独播放

    /**
     * 播放页面相关的故事播放统计
     */
    public static final String PLAY_CURRENT_PLAYING = "44038";// 当前播放故事
    public static final String PLAY_HISTORY = "45001";// 历史记录播放
    /**
     * It shares its trailing comment with PLAY_HISTORY, but the values differ (45001 and 45002),
     * so the two are separate events.
     */
    public static final String HISTORY_STORY_PLAY = "45002";// 历史记录播放
    public static final String PLAY_BOTTOM_BUTTON_CLICK = "44039";// 播放页面下面的按钮操作

    /**
     * 频道
     */
    public static final String CHANNEL_CLICK_COUNT = "Channel_Click";
    /**
     * The channel, banner and category identifiers are word strings, and their totals use
     * different suffixes: Channel_Album_Vedio_TotalClick, Banner_Click_TotalCount and
     * Category_TotalClick. Each string has to match character for character.
     */
    public static final String CHANNEL_ALBUM_VEDIO_CLICK_COUNT = "Channel_Album_Vedio_Click";
    public static final String CHANNEL_ALBUM_VEDIO_CLICK_COUNT_SUM = "Channel_Album_Vedio_TotalClick";
    public static final String CHANNEL_ALBUM_CLICK_COUNT = "Channel_Album_Click";
    public static final String CHANNEL_MORE_CLICK_COUNT = "Channel_More_Click";
    /**
     * A numeric value placed among the word-string channel identifiers; 59001 opens the 59xxx run
     * that continues with TAB_MIAOMIAO at 59002.
     */
    public static final String HOMEPAGE_BLOCK_SMALL = "59001";// 首页导航块

    /**
     * wmHomepage Banner
     */
    public static final String BANNER_CLICK_COUNT = "Banner_Click";
    public static final String BANNER_CLICK_COUNT_SUM = "Banner_Click_TotalCount";

    /**
     * wmHomepage Category
     */
    public static final String CATEGORY_CLICK_COUNT = "Category_Click";
    public static final String CATEGORY_CLICK_COUNT_SUM = "Category_TotalClick";

    /**
     * 录音
     */
    public static final String RECORD = "44041";
    /**
     * The recording flow takes 44041 through 44052 in declaration order;
     * RECORD_LOCAL_RECORD_LENGTH breaks the run at 44120.
     */
    public static final String RECORD_BEGIN = "44042";
    public static final String RECORD_COMPLETE = "44043";
    public static final String RECORD_PREVIEW_RECORD_AGAIN = "44044";
    public static final String RECORD_PREVIEW_SET_BACKGROUND_MUSIC = "44045";
    public static final String RECORD_PREVIEW_SET_PIC = "44046";
    public static final String RECORD_COMPLETE_WITH_BG_MUSIC = "44047";
    public static final String RECORD_SAVE = "44048";
    public static final String RECORD_COMPLETE_BUTTON_CLICK = "44049";
    public static final String RECORD_COMPLETE_SHARE = "44050";
    public static final String RECORD_COMPLETE_JOIN_GAME = "44051";
    public static final String RECORD_COMPLETE_UPLOAD = "44052";

    public static final String RECORD_LOCAL_RECORD_LENGTH = "44120";// 录音长度

    /**
     * 游戏
     */
    public static final String BABYVOICE_RECORD = "44040";
    public static final String BABYVOICE_GAME = "44053";// 游戏首页
    public static final String BABYVOICE_GAME_INTRO = "44054";
    public static final String GAME_RECOMMEND_STORY_PLAY = "44056";
    public static final String BABYVOICE_GAME_JOIN = "44057";
    public static final String BABYVOICE_MY_HOMEPAGE = "44058";
    public static final String BABYVOICE_BABY_STAR = "44065";
    public static final String BABYVOICE_GAME_AUDIO_PLAY = "44055";
    /**
     * pm_游戏相关
     */
    public static final String MY_STORY_MESSAGE_CENTER = "44063";
    public static final String NEW_BABYVOICE_RECORD_UPLOAD = "44064";

    /**
     * 44066 through 44072 follow on consecutively in declaration order after BABYVOICE_BABY_STAR
     * at 44065.
     */
    public static final String BABYVOICE_BABY_STAR_PHOTO_WALL = "44066";
    public static final String BABYVOICE_BABY_STAR_RECORD_PLAY = "44067";
    public static final String BABYVOICE_RANK_MORE_RECOMMEND = "44068";
    public static final String BABYVOICE_RANK_RECOMMEND_RECORD_PLAY = "44069";
    public static final String BABYVOICE_RANK_MORE_HOTEST = "44070";
    public static final String BABYVOICE_RANK_HOTEST_RECORD_PLAY = "44071";
    public static final String BABYVOICE_RANK_MORE_NEWEST = "44072";

    /**
     * 44059 through 44062 fill the gap between BABYVOICE_MY_HOMEPAGE (44058) and
     * MY_STORY_MESSAGE_CENTER (44063).
     */
    public static final String PERSONAL_HOMEPAGE_PHOTO_WALL = "44059";
    public static final String PERSONAL_HOMEPAGE_PHOTO_WALL_ADD = "44060";
    public static final String PERSONAL_HOMEPAGE_RECORD = "44061";
    public static final String PERSONAL_HOMEPAGE_RECORD_PLAY = "44062";

    /**
     * 宝宝信息
     */
    public static final String BABY_INFO_AGE = "44074";
    public static final String BABY_INFO_GENDER = "44075";
    public static final String BABY_INFO_DISTRICT = "44076";

    /*****
     * 播放页面->录音操作分析
     */

    public static final String NET_RECORD_PLAYVIEW_PRAISE = "44080";
    public static final String NET_RECORD_PLAYVIEW_COMMENT = "44081";
    public static final String NET_RECORD_PLAYVIEW_COMMENT_SENT = "44082";
    public static final String NET_RECORD_PLAYVIEW_RECORD = "44083";
    /**
     * NET_RECORD_PLAYVIEW_SHARE is 44078, below the 44080 to 44083 run declared before it.
     */
    public static final String NET_RECORD_PLAYVIEW_SHARE = "44078";


    /*****
     * 本地与网络录音相关分析
     */
    public static final String LOCAL_RECORD_PLAY = "44086";// 本地录音播放

    public static final String MY_LOCAL_RECORD = "44084";// 本地录音进入
    /**
     * The local record constants use 44084, 44085 and 44086; the participation count jumps to
     * 44119.
     */
    public static final String MY_RECORD_LOCAL_RECORD_COUNT = "44085";
    public static final String MY_RECORD_PARTICIPATE_RECORD_COUNT = "44119";// 本地录音 录音参与

    /**
     * 我的宝贝听中 下载管理相关统计
     */
    public static final String DOWNLOAD_VIDEO_COUNT = "44091";// 下载管理中故事下载
    public static final String LOCAL_VIDEO_STORY_PLAY = "44092";// 本地故事为视频下载的播放
    public static final String DOWNLOAD_STORY_COUNT = "44093";// 下载管理中点击“删除”，统计故事删除的次数
    /**
     * It shares its trailing comment with DOWNLOAD_VIDEO_COUNT but is a separate value: the video
     * pair is 44091/44092, the audio pair 44088/44089, and 44093 counts deletions.
     */
    public static final String DOWNLOAD_AUDIO_COUNT = "44088";// 下载管理中故事下载
    public static final String LOCAL_AUDIO_STORY_PLAY = "44089";// 本地故事为音频下载的播放

    /**
     * 我的宝贝听中 播放列表的各项管理统计
     */
    public static final String CUSTOM_PLAYLIST_COUNT = "44095";// 自定义播放列表次数统计
    /**
     * The playlist constants take 44095 and 44097; 44096 is CUSTOM_PLAYLIST_STORY_PLAY in the home
     * page block above.
     */
    public static final String CUSTOM_PLAYLIST_ADD = "44097";// 自定义播放列表添加操作次数统计

    /**
     * 我的收藏统计
     */
    public static final String MY_FAVOUR = "44098";// 我的收藏
    public static final String FAVOUR_STORY_PLAY = "44099";// 收藏的故事播放
    public static final String FAVOUR_STORY_COUNT = "44100";// 收藏的故事数量

    /*****
     *  播放页面——播放时间统计
     */
    public static final String PLAY_TIME = "44118";


    /**
     * 线上问题监控
     */
    public static final String DEV_UPGRADE_54_ERROR = "00005";
    /**
     * The DEV_ monitoring values 00004 through 00008 are declared out of order. Together with
     * 00009 through 00016 further down, they make up the zero-prefixed range.
     */
    public static final String DEV_URL_ENCODE = "00004";
    public static final String DEV_HTTPS = "00010";
    public static final String DEV_UPGRADE_ERROR = "00006";
    public static final String DEV_UPGRADE_COLUMNNAMES_ERROR = "00007";
    public static final String DEV_SQLEXCEPTION = "00008";

    /*****
     * 课程统计
     */
    public static final String COURSE_DETAILS = "44128";//课程详情界面点击
    public static final String COURSE_AUDIO_PLAY = "44130";//课程单曲的播放
    /**
     * The course constants span 44122 to 44134 with gaps, and COURSE_LECTURER_INFO (44122) is
     * declared in the middle of the run.
     */
    public static final String COURSE_LECTURER_INFO = "44122";
    public static final String COURSE_NOW_PLAY = "44124";//当前课程播放
    public static final String COURSE_PREVIOUS_PLAY = "44125";//历史课程播放
    public static final String COURSE_PLAY = "44126";//主动播放课程
    public static final String COURSE_PLAY_BUTTON_CLICK = "44127";//具体课程播放的
    public static final String COURSE_SHARE = "44129";//我要分享
    public static final String COURSE_LISTEN_COUNT_ONE_DAY = "44134";


    /*****
     * 音乐播放界面
     */
    public static final String VIDEO_PLAY_TOTAL_TIMES = "44110";
    /**
     * 44110 through 44115 form one consecutive run; OTHER_APP continues it with 44116.
     */
    public static final String PLAY_STORY = "44111";//播放页面数据量
    public static final String PLAY_TIME_UNDER_MIAOMIAO_MODE = "44112";//接设备播放统计
    public static final String PLAY_TIME_UNDER_NORMAL_MODE = "44113";//手机本身播放统计
    public static final String NET_STATE = "44114";//网络状态
    public static final String TOTAL_TIME = "44115";


    /*****
     * APP统计
     */
    public static final String OTHER_APP = "44116";
    public static final String MAMAQUAN_BUTTON_CLICK = "44025";//妈妈圈按钮点击
    /**
     * The mamaquan button and its download and start follow-ups take 44025, 44026 and 44027.
     */
    public static final String MAMAQUAN_BUTTON_CLICK_DOWNLOAD = "44026";
    public static final String MAMAQUAN_BUTTON_CLICK_START = "44027";


    /***
     * miaomiao统计
     */

    public static final String MIAOMIAO_PLAY_MODE_CHANGE = "44105";//切换播放方式（手机播放方式/喵喵设备播放方式）

    /*******
     * 广播统计
     */
    public static final String RADIO_OLD_PLAY_TIMES = "45006";//广播历史播放
    public static final String RADIO_NEW_PLAY_TIMES = "45007";//广播新地址播放
    /**
     * COURSE_SHARE_DIALOG_SHOW (45003) and COURSE_DETAILS_SHARE (45008) sit in the 45xxx broadcast
     * block, not among the 441xx course constants.
     */
    public static final String COURSE_SHARE_DIALOG_SHOW = "45003";
    public static final String COURSE_DETAILS_SHARE = "45008";

    public static final String CATEGORY_OPTIMIZER_VALID_COUNT = "00016";


    /**
     * The sharing and gifting constants take 48010 through 48013 in order, with PAY_ALBUM_INFO_TAB
     * at 48009 just before them.
     */
    public static final String SHARE_FOR_UNLOCAK = "48010";//分享解锁
    public static final String AFTER_BUY_GIVE_TO_FRIENT = "48011";
    public static final String MY_BUY_GIVE_TO_FRIENT = "48012";
    public static final String MY_BUY_INPUT_ACTIVATION_CODE = "48013";
    public static final String PAY_ALBUM_INFO_TAB = "48009";

	//首页
	public static final String HOME_MORE = "53001";
	/**
	 * The home page values 53001 to 53003 and 53004, 53007 leave 53005 and 53006 to the app
	 * download and open constants below.
	 */
	public static final String HOME_AUDIO_QUICK_PLAY = "53002";
	public static final String HOME_AUDIO_PLAY = "53003";
	public static final String HOME_ALBUM = "53004";
	public static final String HOME_VIDEO_PLAY = "53007";

	//APP相关
	public static final String  HOME_APP_DOWNLOAD = "53005";
	public static final String  HOME_APP_OPEN = "53006";

	//直接下载的APP相关度量标
	public static final String OTHER_APP_DOWNLOAD = "53009";
	public static final String OTHER_APP_OPEN = "53010";


    /****
     * 故事机
     */
    public static final String  HOMEPAGE_TO_STORYMACHINE_WEBSITE = "58002";
    public static final String  HOMEPAGE_TO_STORYMACHINE_HOME = "58003";//我的故事机 点击去网站首页
    public static final String  STORYMACHINE_WEBSITE_TO_HOME = "58004";//故事机网站导航栏返回首页

	public static final String  MM_GAME_RADISH = "58005";// MM-游戏-拔萝卜
	/**
	 * Each game or guide entry in 58005 to 58009 has a 59xxx counterpart declared beside it:
	 * RADISH pairs with 59007, WOOD with 59008 and GOOD_HABIT_GUIDE with 59009.
	 */
	public static final String  MM_GAME_RADISH_START = "59007";// MM-游戏-拔萝卜
	public static final String  MM_GAME_WOOD = "58006";// MM-游戏- 看谁面多
	public static final String  MM_GAME_WOOD_START = "59008";// MM-游戏- 看谁面多
	public static final String  MM_GOOD_NIGHT = "58007";// MM-模式切换-晚安模式
	public static final String  MM_GOOD_HABIT_GUIDE = "58008";
	public static final String  MM_GOOD_HABIT_GUIDE_PLAY = "59009";
	public static final String  MM_BIG_TRANS = "58009";// MM-切换大图模式
	/**
	 * 59010 through 59014 continue the 59xxx run after the paired game constants above.
	 */
	public static final String  MIAOMIAO_MORE_FEATURE = "59010";
	public static final String  MIAOMIAO_GAME_BUY_DIALOG = "59011";
	public static final String  MIAOMIAO_MORE_BUY = "59012";
	public static final String  STORY_PLAY_WITH_MIAOMIAO = "59013";
	public static final String  STORY_PLAY_WITH_PHONE = "59014";



    /*******
     * 首页
     ******/
    public static final String WM_HOME_STORY = "51041";//最新故事
    public static final String WM_HOME_AUTHOR = "51016";//作者

	public static final String WM_HOME_ALBUM = "51039";//专辑

	//广播统计
	public static final String WM_HOME_RADIO_SUPPORT = "51037";//广播支持
	public static final String WM_HOME_BANNER = "51038";
	/**
	 * Eighteen constants, 51019 through 51036, assigned in the same order as their names are
	 * declared; the last one, 23_TO_6, takes the highest value.
	 */
	public static final String WM_RADIO_LISTEN_PEOPLE_6_TO_7 = "51019";
	public static final String WM_RADIO_LISTEN_PEOPLE_7_TO_8 = "51020";
	public static final String WM_RADIO_LISTEN_PEOPLE_8_TO_9 = "51021";
	public static final String WM_RADIO_LISTEN_PEOPLE_9_TO_10 = "51022";
	public static final String WM_RADIO_LISTEN_PEOPLE_10_TO_11 = "51023";
	public static final String WM_RADIO_LISTEN_PEOPLE_11_TO_12 = "51024";
	public static final String WM_RADIO_LISTEN_PEOPLE_12_TO_13 = "51025";
	public static final String WM_RADIO_LISTEN_PEOPLE_13_TO_14 = "51026";
	public static final String WM_RADIO_LISTEN_PEOPLE_14_TO_15 = "51027";
	public static final String WM_RADIO_LISTEN_PEOPLE_15_TO_16 = "51028";
	public static final String WM_RADIO_LISTEN_PEOPLE_16_TO_17 = "51029";
	public static final String WM_RADIO_LISTEN_PEOPLE_17_TO_18 = "51030";
	public static final String WM_RADIO_LISTEN_PEOPLE_18_TO_19 = "51031";
	public static final String WM_RADIO_LISTEN_PEOPLE_19_TO_20 = "51032";
	public static final String WM_RADIO_LISTEN_PEOPLE_20_TO_21 = "51033";
	public static final String WM_RADIO_LISTEN_PEOPLE_21_TO_22 = "51034";
	public static final String WM_RADIO_LISTEN_PEOPLE_22_TO_23 = "51035";
	public static final String WM_RADIO_LISTEN_PEOPLE_23_TO_6 = "51036";


	/****
	 * 专辑页
	 *
	 */
	public static final String ALBUM_DOEXCHANGE = "51002";
	public static final String ALBUM_DOEXCHANGE_CANCEL = "51003";

	/**
	 * Uses 52003, in the same 52xxx range as VIDEO_SHOWLOCK (52007).
	 */
	public static final String     WM_ALBUM_DOWNLOAD_ALL = "52003";


	/*****
	 * 我的
	 ***/
	//我的宝贝币
	public static final String MYWALLET_SCORE_TAB = "51010";
	/**
	 * The wallet tab and its recharge and share outcomes take 51010 through 51014 consecutively.
	 */
	public static final String MYWALLET_SCORE_GO_RECHARGE = "51011";
	public static final String MYWALLET_SCORE_GO_RECHARGE_SUCCESS = "51012";
	public static final String MYWALLET_SCORE_GO_SHARE = "51013";
	public static final String MYWALLET_SCORE_GO_SHARE_SUCCESS = "51014";
	//我的收藏
	public static final String MYFAVOUR_OUT_OF_DATE_CLICK = "51009";

	//播放历史
	public static final String HISTORY_OUT_OF_DATE_CLICK = "51007";

	//已下载
	public static final String DOWNLOADED_VIDEO_OUT_OF_DATE_CLICK = "51006";
	/**
	 * The out-of-date click constants are spread over several blocks: 51004 cargos, 51005 audio,
	 * 51006 video, 51007 history, 51008 custom at the end of the class, and 51009 favourites.
	 */
	public static final String DOWNLOADED_AUDIO_OUT_OF_DATE_CLICK = "51005";

	//购物车
	public static final String MYCARGOS_OUT_OF_DATE_CLICK = "51004";


	/*****
	 * vip视频
	 ***/
	public static final String VIDEO_SHOWLOCK = "52007";


	/******
	 * 第三方APP数据监控
	 *  66xxx
	 */
	public static final String HARDWARE_MEME = "66001";//硬件设备迷米
	/**
	 * The device constants take 66001 through 66004 in declaration order.
	 */
	public static final String MEME_CONNECT = "66002";
	public static final String MEME_CONNECT_SUCCESS = "66003";
	public static final String MEME_PUSH_SUCCESS = "66004";


	/*
	 视频播放错误
	 */
	public static final String VIDEO_PLAY_PROXY_ERROR = "53031";
	/**
	 * The two video play errors use 53031 and 53032; VIDEO_PLAY_ERROR further down is a separate
	 * value, 63001.
	 */
	public static final String VIDEO_PLAY_MEDIA_ERROR =  "53032";


	/****
	 * 下载与播放错误统计
	 */
	public static final String PARENT_APP_DOWNLOAD_COMPLETE= "64001";
	/**
	 * The download and play error constants take 64001 through 64006 consecutively; the extra
	 * spaces before the values do not change them.
	 */
	public static final String SILENCE_DOWNLOAD_START =          "64002";
	public static final String SILENCE_DOWNLOAD_COMPLETE =          "64003";
	public static final String SILENCE_DOWNLOAD_SHORTCUT_CLICK =          "64004";
	public static final String AUDIO_PLAY_ERROR =               "64005";
	public static final String AUDIO_DECODE_ERROR =               "64006";

	public static final String STORY_OPERATE_CLICK = "61006";

	/****
	 * Umeng友盟数据
	 */
	public static final String DEV_SPLASH_UPGRADE = "00009";
	/**
	 * DEV_SPLASH_UPGRADE, DEV_APP_EXIT and DEV_LOGIN_ERROR use 00009, 00012 and 00013; 00010 and
	 * 00011 belong to DEV_HTTPS and SPLASH_EXCEPTION.
	 */
	public static final String DEV_APP_EXIT = "00012";
	public static final String DEV_LOGIN_ERROR = "00013";


	//baidu
	public static final String DEV_BAIDU_PLAYER_DOWNLOAD = "00014";
	public static final String DEV_BAIDU_PLAYER_USE = "00015";
	/**
	 * 61007 and 61008 continue the 610xx run after STORY_OPERATE_CLICK (61006) and the advertising
	 * constants (61001 to 61005).
	 */
	public static final String VIDEO_VIEW_DOWNLOAD = "61007";

	public static final String MIAOMIAO_STORY = "61008";//喵喵播放故事的数量统计
	public static final String MIAOMIAO_CONN_BUY_DIALOG = "60001";//喵喵连接弹出购买，形成弹出次数
	public static final String THEME_CATEGORY_CLICK = "60002";

    /**
     * 广告数据
     */
    public static final String ADV_AUDIO_PLAY = "61001";
    /**
     * The audio and video advertising constants take 61001 through 61005 in declaration order.
     */
    public static final String ADV_AUDIO_CLICK = "61002";
    public static final String ADV_AUDIO_CLICK_TIME = "61003";
    public static final String ADV_VIDEO_PLAY = "61004";
    public static final String ADV_VIDEO_CLICK = "61005";


    /******
     * 喵喵播放机
     *      */
    public static final String MIAOMIAO_CONNECT = "59003";//喵喵连接弹出
    /**
     * The connect dialog constants take 59003 through 59006, and TAB_MIAOMIAO, declared last,
     * takes 59002.
     */
    public static final String MIAOMIAO_CONNECT_SUCCESS = "59004";
    public static final String MIAOMIAO_INTRODUCTIONS = "59005";//喵喵连接弹出，介绍喵喵点击
    public static final String MIAOMIAO_HOW_TO_GET = "59006";//喵喵连接弹出，去哪取点击
    public static final String TAB_MIAOMIAO = "59002";

	public static final String VIDEO_PLAY_ERROR = "63001";

	/**
	 *  虚拟货币广告
	 *
	 */
	public static final String HOMEPAGE_PRESENT_SHOW = "63002";//展示数量
	/**
	 * The home page and play page blocks follow the same order (show, click, receive, close):
	 * 63002 to 63005, then 63006 to 63009.
	 */
	public static final String HOMEPAGE_PRESENT_CLICK = "63003";//点击式样
	public static final String HOMEPAGE_PRESENT_RECEIVE = "63004";//点击领取式样
	public static final String HOMEPAGE_PRESENT_CLOSE = "63005";//点击关闭式样

	public static final String PLAY_PRESENT_SHOW = "63006";//展示数量
	public static final String PLAY_PRESENT_CLICK = "63007";//点击式样
	public static final String PLAY_PRESENT_RECEIVE = "63008";//点击领取式样
	public static final String PLAY_PRESENT_CLOSE = "63009";//点击关闭式样

	/*****
	 * 用户列表统计
	 */
	public static final String HOMEPAGE_USERLIST = "62001";//用户列表统计
	/**
	 * It shares its trailing comment with HOMEPAGE_USERLIST but has its own value, 62002.
	 */
	public static final String USERLIST_FOCUS_CLICK = "62002";//用户列表统计

	public static final String AGE_SET_IN_CATEGORY = "67001";//年龄设置
	/**
	 * The two age-setting constants share a comment but use different values, 67001 and 67002.
	 */
	public static final String AGE_SET_IN_ALBUMLIST = "67002";//年龄设置
	public static final String AUDIO_PLAY = "44109"; //音频资源播放统计
	public static final String CATEGORY_TAB_CLICK = "70002";//分类专题

	public static final String VIDEO_QUALITY_SWITCH = "71001";// 视频画质切换
	/**
	 * The 70xxx and 71xxx values are declared out of order: 70001 follows 71001, and
	 * CATEGORY_TAB_CLICK above holds 70002.
	 */
	public static final String HOME_PAGE_MAX_DEPTH = "70001";// 首页运营位曝光深度
	public static final String TO_LISTEN_CLICK = "71002"; //转为竖听的点击数

    /***********
     * 作者页面
     ********/
    public static final String AUTHOR_PAGE_TAB_CLICK = "59303";
    /**
     * The author page constants cover 59301 to 59303, with the tab click (59303) declared first.
     */
    public static final String ATTENTION_AUTHOR = "59301";
    public static final String AUTHOR_STORY_PLAY = "59302";

    /**
     * 51008 completes the 51004 to 51009 run of out-of-date click constants spread through the
     * class.
     */
    public static final String CUSTOM_OUT_OF_DATE_CLICK = "51008";
}
