/*
 * Receives an HttpTask outcome: decoded body, or error code and message.
 */
package com.telsarel.babyting.net.http.base;

public interface HttpTaskListener {

	public void onRequestSuccess(String content);

	public void onRequestError(int errorCode, String errorMsg, Object data);
}
