package com.telsarel.babyting.net.http.util;

/**
 * 请求监听
 */
public interface ResponseListener {
	
	/**
	 * 响应成功
	 * @param data 接口返回的数据 
	 */
	public void onResponse(Object...data);
	
	/**
	 * 响应失败
	 * @param errorCode
	 * @param errorMessage
	 * @param aRespnoseData
	 */
	public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData);
}
