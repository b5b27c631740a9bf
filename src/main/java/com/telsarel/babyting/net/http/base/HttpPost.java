/*
 * Base for POST requests. A subclass supplies the URL and the body, then calls one of the send
 * methods. Each send method cancels the previous HttpTask and creates a new one with this object
 * as its listener. The sendRequest variants and sendChangePhotoRequest hand the task to
 * HttpManager's pool, while doRequest runs it on the calling thread. The boolean overload and
 * sendChangePhotoRequest turn off the task's cryptor, URL-encoding or GZIP step before queueing.
 */
package com.telsarel.babyting.net.http.base;

/**
 *  http发送请求抽象类
 */
public abstract class HttpPost implements HttpTaskListener {
	
	private HttpTask mHttpTask;   //网络任务
	private String mRequestUrl;  //发送请求的url
	private byte[] mRequestData;  //请求的body数据
	
	protected final String Fail_Message = "拉取数据失败";
	protected final String Null_Message = "返回数据为空";
	protected final String Error_Analyzing = "数据解析错误";
	protected final String Error_Data = "返回数据异常";
	
	
	
	/**
	 * 构造方法
	 * @param requestUrl  请求的url
	 */
	public HttpPost(String requestUrl)
	{
		mRequestUrl = requestUrl;
	}
	
	/**
	 *  设置请求的body数据
	 * @param requestData  请求的body数据
	 */
	public void setRequestData(byte[] requestData)
	{
		// The stored array is handed to each task created by a later send call, so it must be set
		// before sending.
		mRequestData = requestData;
	}
	
	/**
	 * 发送http请求
	 */
	protected void sendRequest()
	{
		// Only one task per object is live; starting a new one cancels the old one first.
		if(null != mHttpTask)
		{
			mHttpTask.cancel();
		}
		mHttpTask = new HttpTask(mRequestUrl,HttpTask.RequestType.POST,mRequestData,this);
		HttpManager.getInstance().sendHttpTask(mHttpTask);
	}
	
	
	/**
	 * 发送http请求
	 */
	protected void doRequest()
	{
		if(null != mHttpTask)
		{
			mHttpTask.cancel();
		}
		mHttpTask = new HttpTask(mRequestUrl,HttpTask.RequestType.POST,mRequestData,this);
		// Runs synchronously, so the calling thread blocks until the task finishes.
		mHttpTask.run();
	}
	
	/**
	 * 是否进行各种加密的发送请求
	 * @param isUrlEncode
	 * @param isTeacrypt
	 * @param isGZIP
	 */
	public void sendRequest(boolean isUrlEncode,boolean isTeacrypt,boolean isGZIP)
	{
		if(null != mHttpTask)
		{
			mHttpTask.cancel();
		}
		mHttpTask = new HttpTask(mRequestUrl,HttpTask.RequestType.POST,mRequestData,this);
		// Each flag that is false turns off that step, and each flag that is true keeps the task's
		// default.
		if(!isTeacrypt)
			mHttpTask.closeTCryptor();
		if(!isUrlEncode)
			mHttpTask.closeURlEncode();
		if(!isGZIP)
			mHttpTask.closeGZIP();
		HttpManager.getInstance().sendHttpTask(mHttpTask);
	}
	
	/**
	 * 发送实时头像更新的请求
	 */
	public void sendChangePhotoRequest()
	{
		if(null != mHttpTask)
		{
			mHttpTask.cancel();
		}
		mHttpTask = new HttpTask(mRequestUrl,HttpTask.RequestType.POST,mRequestData,this);
		// Unlike the plain sendRequest, the cryptor and URL encoding are off here, while GZIP
		// keeps the task default.
		mHttpTask.closeTCryptor();
		mHttpTask.closeURlEncode();
		HttpManager.getInstance().sendHttpTask(mHttpTask);
	}
	
	
	/**
	 *  取消当前的网络请求
	 */
	public void cancelRequest()
	{
		if(null != mHttpTask)
		{
			mHttpTask.cancel();
		}
	}

}
