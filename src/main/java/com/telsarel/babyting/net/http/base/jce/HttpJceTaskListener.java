package com.telsarel.babyting.net.http.base.jce;

/**
 * HTTP请求服务器回调接口类
 * 无论成功失败，都会返回的回调对象
 */
public interface HttpJceTaskListener {
	/**
	 * 标志请求成功
	 * 
	 * @param responseData  服务器返回的包
	 */
	public Object[] onRequestSuccess(final byte[] responseData);
	
	/**
	 * 标志请求失败
	 * 
	 * @param errorCode 错误代码
	 * @param errorMessage 错误信息
	 * @param aRespnoseData 服务器返回的包
	 */
	public Object[]  onRequestError(int errorCode, String errorMessage, Object aRespnoseData);
}
