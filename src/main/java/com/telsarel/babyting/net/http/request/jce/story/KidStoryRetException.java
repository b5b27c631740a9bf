/*
 * Exception that maps a story-servant error code to a Chinese message for display.
 * AbsStoryServentRequest creates one for each error only to read the message, and never throws it.
 */
package com.telsarel.babyting.net.http.request.jce.story;

public class KidStoryRetException extends Exception
{
	private static final long serialVersionUID = 9107841717986569900L;
	/**
	 * The -1 default is always overwritten by the constructor.
	 */
	private int mErrorCode = -1;

	private String mErrorMessage = null;

	public KidStoryRetException(int errorCode)
	{
		mErrorCode = errorCode;
		// Codes 8 and 9, anything below 1 and anything above 23 fall to the default branch. For
		// example, code 9 yields "请求失败   error code:9".
		switch (mErrorCode)
		{
		case 1: // 返回错误
			mErrorMessage = "返回错误";
			break;
		case 2: // 服务器异常
			mErrorMessage = "服务器异常";
			break;
		case 3: // lastId错误
			mErrorMessage = "LastId错误";
			break;
		case 4:// ID未找到
			mErrorMessage = "ID未找到";
			break;
		case 5:// url错误
			mErrorMessage = "Url错误";
			break;
		case 6: // 授权失败
			mErrorMessage = "授权失败";
			break;
		case 7: // 无效的LC
			mErrorMessage = "无效的LC";
			break;
		case 10: // 余额不足
			mErrorMessage = "宝贝豆不足";
			break;
		case 11: // 没有对应购买的商品
			mErrorMessage = "没有商品";
			break;
		case 12: // 无效的商品(已下架)
			mErrorMessage = "无效商品，可能已下架";
			break;
		case 13: // 已经拥有商品
			mErrorMessage = "已经拥有";
			break;
		case 14: // 支付请求无反馈
			mErrorMessage = "支付服务器忙";
			break;
		case 15: // 无效的礼包
			mErrorMessage = "无效的礼包";
			break;
		case 16: // 已领取该礼包
			mErrorMessage = "已领取该礼包";
			break;
		case 17: // 无效的用户
			mErrorMessage = "无效的用户";
			break;
		case 18: // 支付服务器异常
			mErrorMessage = "支付服务器异常";
			break;
		case 19:
			mErrorMessage = "你来晚了，商品已经被抢光了";
			break;
		case 20:
			mErrorMessage = "无效的激活码";
			break;
		case 21:
			mErrorMessage = "无效的抵用券";
			break;
		case 22:
			mErrorMessage = "无效的类型";
			break;
		case 23:
			mErrorMessage = "已经使用过";
			break;
		default:
			mErrorMessage = "请求失败   error code:" + errorCode;
		}
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}

	/**
	 * Never null after construction, because every switch branch, including the default, assigns
	 * the message.
	 */
	public String getErrorMessage()
	{
		return mErrorMessage;
	}

}
