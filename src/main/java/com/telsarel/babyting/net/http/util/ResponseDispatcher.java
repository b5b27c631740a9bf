/*
 * Wraps one ResponseListener and forwards success and error callbacks to it. Listeners that
 * implement ResponseHandler are called later on the main thread, through a Handler bound to the
 * main looper. Any other listener is called at once, on whichever thread delivers the result. A
 * null listener turns every callback into a no-op.
 */
package com.telsarel.babyting.net.http.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 消息分发
 */
public class ResponseDispatcher {
	
	private ResponseListener mOnResponseListener;
	private Handler mHandler = null;

	public ResponseDispatcher(ResponseListener listener) {
		mOnResponseListener = listener;
		// 放到主线程中处理
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 获取回调监听器
	 * @return
	 */
	public ResponseListener getResponseListener() {
		return mOnResponseListener;
	}
	
	/**
	 * 成功回调
	 */
	public void onResponse(final Object...response) {
		if (mOnResponseListener != null) {
			if (mOnResponseListener instanceof ResponseHandler) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The varargs array is captured as it is, so the posted call sees the same
						// objects that the request produced.
						mOnResponseListener.onResponse(response);
					}
				});
			} else {
				mOnResponseListener.onResponse(response);
			}
		}
	}

	/**
	 * 失败回调
	 */
	public void onResponseError(final int errorCode, final String errorMessage, final Object aRespnoseData) {
		if (mOnResponseListener != null) {
			// 在主线程中回调
			if (mOnResponseListener instanceof ResponseHandler) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mOnResponseListener.onResponseError(errorCode, errorMessage, aRespnoseData);
					}
				});
			} else {
				mOnResponseListener.onResponseError(errorCode, errorMessage, aRespnoseData);
			}
		}
	}
	
	/**
	 * 扔回主线程中处理
	 * @param runnable
	 */
	public void post(Runnable runnable) {
		if (mHandler != null) {
			mHandler.post(runnable);
		}
	}
}
