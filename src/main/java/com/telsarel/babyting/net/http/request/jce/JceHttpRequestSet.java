/*
 * Batches several JceHttpRequest objects into one POST: each request's UniPacket is encoded, and
 * the bytes are joined into one body that an anonymous HttpJceTask sends to
 * JceHttpRequest.SERVER_HOST. The reply is split into length-prefixed packets, decoded as
 * UniPackets, and matched to requests by request id. Each match goes to that request's
 * onRequestSuccess, and its result is collected as a JceHttpResponse for the ResponseDispatcher.
 * Transport errors and parse failures go to every request and then to the dispatcher.
 */
package com.telsarel.babyting.net.http.request.jce;

import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.base.HttpTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTaskListener;
import com.telsarel.babyting.net.http.util.JceHttpRequest;
import com.telsarel.babyting.net.http.util.ResponseDispatcher;
import com.telsarel.babyting.net.http.util.ResponseListener;
import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class JceHttpRequestSet {
	public static final int RESPONSE_CODE_NONE = -100;

	private HttpJceTask mHttpTask;
	/**
	 * The task's callbacks walk this same list object, not a copy, so its contents at response
	 * time decide which requests are called back.
	 */
	private ArrayList<JceHttpRequest> mRequestList = new ArrayList<JceHttpRequest>();
	private ResponseDispatcher mResponseDispatcher;
	
	public void addHttpRequest(JceHttpRequest request) {
		mRequestList.add(request);
	}
	
	public int getRequestSize() {
		return mRequestList != null ? mRequestList.size() : 0;
	}
	
	public void setOnResponseListener(ResponseListener listener) {
		// The callbacks read mResponseDispatcher when the response arrives, so a listener set
		// after execution starts still receives the result.
		mResponseDispatcher = new ResponseDispatcher(listener);
	}

	public void excuteAsync() {
		// When createRequestSetTask returns null (empty list or an encoding failure), nothing is
		// sent and no callback fires.
		cancelRequest();
		mHttpTask = createRequestSetTask(mRequestList);
		if (mHttpTask != null) {
			HttpManager.getInstance().sendHttpTask(mHttpTask);
		}
	}
	
	public void excuteSync() { 
		cancelRequest();
		mHttpTask = createRequestSetTask(mRequestList);
		if (mHttpTask != null) {
			// Runs on the calling thread, so all callbacks have completed when this returns.
			mHttpTask.run();
		}
	}
	
	public void cancelRequest() {
		if (mHttpTask != null) {
			mHttpTask.cancel();
		}
	}

	private HttpJceTask createRequestSetTask(final ArrayList<JceHttpRequest> requestList) {
		if (requestList != null && requestList.size() > 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				for (JceHttpRequest request : requestList) {
					baos.write(request.getRequestUniPacket().encode());
				}
				final byte[] requestData = baos.toByteArray();

				HttpJceTask httpTask = new HttpJceTask(JceHttpRequest.SERVER_HOST, HttpTask.RequestType.POST, new HttpJceTaskListener() {
					@Override
					public Object[] onRequestSuccess(byte[] responseData) {
						try {
							ArrayList<JceHttpResponse> responses = new ArrayList<JceHttpRequestSet.JceHttpResponse>();
							if (responseData != null) {
								// 开始分包
								ArrayList<UniPacket> uniPackets = new ArrayList<UniPacket>();
								int size = responseData.length;
								int cur = 0;
								while (cur < size) {
									// Example: the bytes 00 00 00 30 give len 48. The copy starts
									// at cur, so the 48 bytes include the 4-byte prefix, and cur
									// then advances by 48.
									int len = readInt(responseData, cur, size);
									// A non-positive or overrunning length aborts parsing, and
									// every request gets -200. An empty reply skips the loop, so
									// each request gets RESPONSE_CODE_NONE and the dispatcher gets
									// an empty list.
									if (len <= 0 || len > size - cur) {
										throw new Exception();
									}
									{
										byte[] buffer = new byte[len];
										System.arraycopy(responseData, cur, buffer, 0, len);
										UniPacket responsePacket = new UniPacket();
										responsePacket.setEncodeName("UTF-8");
										responsePacket.decode(buffer);
										uniPackets.add(responsePacket);
									}
									cur += len;
								}

								// 开始回包
								for (JceHttpRequest request : requestList) {
									int requestID = request.getRequestId();
									boolean jceResponseMatched = false;
									for (UniPacket uniPacket : uniPackets) {
										// The first packet with a matching id is used, and later
										// duplicates are ignored. A request with no match gets
										// RESPONSE_CODE_NONE. The packet goes to the request as bytes, so
										// it checks the return code as a request sent alone does.
										if (uniPacket.getRequestId() == requestID) {
											Object[] datas = request.onRequestSuccess(uniPacket.encode());
											JceHttpResponse httpResponse = new JceHttpResponse(requestID, datas);
											responses.add(httpResponse);
											jceResponseMatched = true;
											break;
										}
									}
									if (!jceResponseMatched) {
										// Unmatched requests are not added to responses, so the
										// dispatcher's list can be shorter than the request list.
										request.onRequestError(RESPONSE_CODE_NONE, "该请求没有返回", null);
									}
								}
							}

							if (mResponseDispatcher != null) {
								mResponseDispatcher.onResponse(responses);
							}

						} catch (Exception e) {
							// Requests already given a success callback before the exception also
							// receive this error.
							for (JceHttpRequest request : requestList) {
								request.onRequestError(-200, "数据解析失败", null);
							}

							if (mResponseDispatcher != null) {
								mResponseDispatcher.onResponseError(-200, "数据解析失败", null);
							}
						}
						// run ignores the return value.
						return null;
					}

					@Override
					public Object[] onRequestError(int errorCode, String errorMessage, Object responseData) {
						for (JceHttpRequest request : requestList) {
							request.onRequestError(errorCode, errorMessage, responseData);
						}

						if (mResponseDispatcher != null) {
							mResponseDispatcher.onResponseError(errorCode, errorMessage, responseData);
						}
						return null;
					}
				}) {
					@Override
					public byte[] getRequestData() {
						// The body is built once when the task is created, so it does not reflect
						// later changes to the request list.
						return requestData;
					}
				};
				return httpTask;
			} catch (IOException e) {
			} finally {
				if (baos != null) {
					try {
						baos.close();
						baos = null;
					} catch (IOException e) {

					}
				}
			}
		}
		// Also reached when encoding a packet throws IOException, which is dropped, so the caller
		// sends nothing.
		return null;
	}

	// 按大端序读取4字节长度，不足4字节时缺少的低位按0计
	private int readInt(byte[] data, int pos, int size) {
		if (pos + 3 < size) {
			// Example: 00 00 01 02 gives 258. A first byte of 0x80 or more gives a negative int,
			// which the len <= 0 check rejects.
			return ((data[pos + 3] & 0xFF) + ((data[pos + 2] & 0xFF) << 8) + ((data[pos + 1] & 0xFF) << 16) + ((data[pos] & 0xFF) << 24));
		} else if (pos + 2 < size) {
			return (((data[pos + 2] & 0xFF) << 8) + ((data[pos + 1] & 0xFF) << 16) + ((data[pos] & 0xFF) << 24));
		} else if (pos + 1 < size) {
			return (((data[pos + 1] & 0xFF) << 16) + ((data[pos] & 0xFF) << 24));
		} else if (pos < size) {
			return ((data[pos] & 0xFF) << 24);
		}
		// Not reached from the parse loop, which calls this only while cur < size.
		return 0;
	}

	/**
	 * Pairs a request id with the Object[] returned by that request's onRequestSuccess.
	 */
	public static class JceHttpResponse {
		public int requestId = 0;
		public Object[] responseDatas;

		public JceHttpResponse(int requestId, Object[] responseDatas) {
			this.requestId = requestId;
			this.responseDatas = responseDatas;
		}
	}
}
