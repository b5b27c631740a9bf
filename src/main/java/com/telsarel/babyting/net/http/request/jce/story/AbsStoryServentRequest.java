/*
 * Base class for requests to the "story" servant. It fixes the servant name and, on error,
 * replaces the incoming message with the text that KidStoryRetException gives for the code.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import com.telsarel.babyting.net.http.util.JceHttpRequest;

public abstract class AbsStoryServentRequest extends JceHttpRequest
{
	public static final String SERVANT_NAME = "story";

	public AbsStoryServentRequest(int requestID, String funcName)
	{
		super(requestID, SERVANT_NAME, funcName);

	}

	@Override
	public Object[] onRequestError(int errorCode, String errorMessage, Object aRespnoseData)
	{
		// The incoming errorMessage is not used. An unmapped code becomes "请求失败   error code:"
		// followed by the code.
		KidStoryRetException ambRetException = new KidStoryRetException(errorCode);
		if(mListenerDispatcher != null)
			mListenerDispatcher.onResponseError(errorCode, ambRetException.getErrorMessage(), aRespnoseData);
		return null;
	}
}
