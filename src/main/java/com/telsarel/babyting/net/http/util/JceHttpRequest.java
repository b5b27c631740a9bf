/*
 * Base for requests that send one encoded UniPacket by HTTP POST and decode the reply. The
 * constructor creates the packet with the request id, servant name and function name, and
 * subclasses add parameters with addRequestParam. A caller then runs excuteAsync or excuteSync,
 * and each of these cancels any earlier task first. The byte reply comes back through
 * onRequestSuccess(byte[]), which checks the return code and routes to the subclass's
 * onRequestSuccess(UniPacket) or to onRequestError. Results reach listeners through
 * mListenerDispatcher.
 */
package com.telsarel.babyting.net.http.util;

import KP.SComm;
import KP.SComm1;
import KP.SRComm;
import KP.SUCommon;

import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.base.HttpTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTaskListener;
import com.telsarel.babyting.tv.app.BabyTingApplication;
import com.qq.jce.wup.UniPacket;

/**
 * Jce Http请求基类
 */
public abstract class JceHttpRequest implements HttpJceTaskListener {
	
	/**
	 * Stays null until setOnResponseListener is called, so subclasses check it before dispatching.
	 */
	protected ResponseDispatcher mListenerDispatcher = null;

	/**请求的唯一码**/
	private int mRequestId;
	/**请求的站名**/
	private String mServantName;
	/**请求的函数名**/
	private String mFuncName;
	/**请求的Jce包**/
	private UniPacket mRequestUniPacket;
	/**请求的服务域名**/
	public static String SERVER_HOST;
	/**每页数据条数**/
	public static final int PAGE_SIZE = 50;
	
	private HttpJceTask mHttpTask;
	
	static {
		// The host is chosen once, when the class loads, from the application's debug mode, so
		// changing the mode later does not move requests to another host.
		if (BabyTingApplication.DEBUG_MODE == 2) {
			SERVER_HOST = "http://dev.kids-api.example/";
		} else  if(BabyTingApplication.DEBUG_MODE == 1){
			SERVER_HOST = "http://pre.kids-api.example/";
		} else {
			SERVER_HOST = "http://kids-api.example/";
		}
	}
	
	/**
	 * 构造函数
	 * @param aId
	 * @param servantName
	 * @param funcName
	 */
	public JceHttpRequest(int aId, String servantName, String funcName) {
		mRequestId = aId;
		mServantName = servantName;
		mFuncName = funcName;
		mRequestUniPacket = new UniPacket();
		// The names and request id are fixed here, and later parameters are added to this same
		// packet, so one instance always targets one function.
		mRequestUniPacket.setEncodeName("UTF-8");
		mRequestUniPacket.setRequestId(aId);
		mRequestUniPacket.setServantName(servantName);
		mRequestUniPacket.setFuncName(funcName);
	}
	
	/**
	 * 获取请求的ID
	 * @return
	 */
	public final int getRequestId() {
		return mRequestId;
	}
	
	/**
	 * 获取请求的站名
	 * @return
	 */
	public final String getServantName() {
		return mServantName;
	}
	
	/**
	 * 获取请求的函数名
	 * @return
	 */
	public final String getFuncName() {
		return mFuncName;
	}
	
	/**
	 * 获取请求的Jce包
	 */
	public UniPacket getRequestUniPacket() {
		return mRequestUniPacket;
	}
	
	/**
	 * 获取统一请求结构
	 * @return
	 */
	protected SComm getSComm() {
		// Each call returns a new header filled with device and login values from HttpManager plus
		// defaults; callers then overwrite the stamp, last id and count for their own paging.
		SComm iSComm = new SComm();
		iSComm.uLC = HttpManager.getInstance().getLC();
    	iSComm.uDevice = HttpManager.getInstance().getRegistDeviceID();
    	//以下参数每个接口自己不同，自己设置
    	{
    		iSComm.uStamp=0;
    		iSComm.uLastID=0;
    		iSComm.uCount=PAGE_SIZE;
    	}
    	iSComm.lUser = 0;
    	iSComm.strTicket = "";
    	iSComm.uDistrict = 0;
    	iSComm.uBirthday = 0;
    	iSComm.uGender = 0;
    	iSComm.needMoney = false;
    	return iSComm;
	}
	
	protected SComm1 getSComm1() {
		SComm1 iSComm = new SComm1();
		iSComm.uLC = HttpManager.getInstance().getLC();
    	iSComm.uDevice = HttpManager.getInstance().getRegistDeviceID();
    	//以下参数每个接口自己不同，自己设置
    	iSComm.lUser = 0;
    	iSComm.strTicket = "";
    	iSComm.uDistrict = 0;
    	iSComm.uBirthday = 0;
    	iSComm.uGender = 0;
    	return iSComm;
	}
	
	protected SUCommon getSUCommon() {
		SUCommon iSComm = new SUCommon();
		iSComm.lUser = 0;
    	iSComm.uDevice = HttpManager.getInstance().getRegistDeviceID();
    	iSComm.uLC = HttpManager.getInstance().getLC();
    	iSComm.strTicket = "";
    	return iSComm;
	}
	
	protected SRComm getSRComm() {
		SRComm iSComm = new SRComm();
		iSComm.lUser = 0;
    	iSComm.uDevice = HttpManager.getInstance().getRegistDeviceID();
    	iSComm.uLC = HttpManager.getInstance().getLC();
    	return iSComm;
	}
	
	/**
	 * 异步执行请求
	 */
	public final void excuteAsync() {
		// Cancels the task from any earlier run, so only the newest task stays active for this
		// request.
		cancelRequest();
		mHttpTask = new HttpJceTask(SERVER_HOST, HttpTask.RequestType.POST, this) {
			@Override
			public byte[] getRequestData() {
				// The packet is encoded when the task asks for its body, not when the task is
				// built.
				return mRequestUniPacket.encode();
			}
		};
		HttpManager.getInstance().sendHttpTask(mHttpTask);
	}
	
	/**
	 * 同步执行请求，耗时接口建议放在线程中调用
	 */
	public final void excuteSync() {
		cancelRequest();
		mHttpTask = new HttpJceTask(SERVER_HOST, HttpTask.RequestType.POST, this) {
			@Override
			public byte[] getRequestData() {
				return mRequestUniPacket.encode();
			}
		};
		// Runs the task directly on the calling thread instead of handing it to HttpManager.
		mHttpTask.run();
	}
	
	/**
	 * 请求参数
	 * @param aKey
	 * @param aData
	 */
	public final void addRequestParam(String aKey, Object aData) {
		// Null or empty keys and null values are dropped silently, with no error.
		if (aKey == null || aKey.equals("")) {
			return;
		}
		if (aData == null) {
			return;
		}
		mRequestUniPacket.put(aKey, aData);
	}
	
	/**
	 * 取消请求
	 */
	public void cancelRequest() {
		if (mHttpTask != null) {
			mHttpTask.cancel();
		}
	}
	
	/**
	 * 设置回调监听器
	 * @param listener
	 */
	public void setOnResponseListener(ResponseListener listener) {
		mListenerDispatcher = new ResponseDispatcher(listener);
	}
	
	@Override
	public final Object[] onRequestSuccess(byte[] aData) {
		Object[] iRt = null;
		UniPacket iUniPacket = mRequestUniPacket.createResponse();
		//查看是否解包成功，没有则视为无效数据包，不进行处理
		try {
			iUniPacket.decode(aData);
			//若失败则返回null，正常返回值为0
			Object retObj = iUniPacket.get("");
			if (retObj != null)
			{
				// Any return code other than 0 goes to onRequestError with that code. A missing
				// code gives -199. Any exception while decoding, casting or parsing gives -200,
				// and that includes an exception thrown by the subclass handler.
				int ret = (Integer)retObj;
				if(ret == 0){
					iRt = onRequestSuccess(iUniPacket);
				}
				else{
					iRt = onRequestError(ret, "网络请求失败！", null);
				}
			}
			else
			{
				iRt = onRequestError(-199, "网络请求失败！", null);
			}
		} catch (Exception e) {
			//解析数据转换出错,数据类型不匹配
			iRt = onRequestError(-200, "数据解析失败", null);
		}
		return iRt;
	}
	
	/**
	 * 数据请求成功
	 */
	public abstract Object[] onRequestSuccess(UniPacket aUniPacket);
	
}
