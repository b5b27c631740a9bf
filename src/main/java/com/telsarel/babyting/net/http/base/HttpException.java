/*
 * Checked exception carrying a numeric error code and a message for HTTP failures; the
 * one-argument constructor keeps the default message.
 */
package com.telsarel.babyting.net.http.base;

public class HttpException extends Exception {
	protected int mErrorCode = -1;  //错误码 
	protected String mErrorMessage = "网络请求异常";  //错误信息
	
	/**
	 * @param erroCode  错误码
	 * @param message  错误信息
	 */
	public HttpException(int erroCode, String message) {
		super();
		mErrorCode = erroCode;
		mErrorMessage = message;
	}
	
	/**
	 * Only the code changes here; mErrorMessage keeps its field initializer.
	 */
	public HttpException(int erroCode) {
		super();
		mErrorCode = erroCode;
	}
	
	public int getErrorCode(){
		return mErrorCode;
	}
	
	/**
	 * getMessage() stays null because super() gets no text, so callers read the message through
	 * this method.
	 */
	public String getErrorMessage(){
		return mErrorMessage;
	}
	
	private static final long serialVersionUID = -8797791724927115L;
	
}
