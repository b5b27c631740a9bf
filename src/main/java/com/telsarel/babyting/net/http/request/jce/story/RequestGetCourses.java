/*
 * Fetches one page of courses for a home id and converts each SCourse with parseCourse, stamping
 * each one with the current time. The constructor fills the shared SComm header with paging values
 * and a picture size taken from the screen. The reply is read under the key rsp, not resp as the
 * other requests here use.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SComm;
import KP.SCourse;
import KP.SGetCoursesReq;
import KP.SGetCoursesRsp;

import android.util.Log;

import com.telsarel.babyting.data.Course;
import com.telsarel.babyting.utils.ScreenUtil;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class RequestGetCourses extends BaseRequestGetCourses {
	public static final String FUNC_NAME = "getCourses";
	public static final int COMMANDID = 226;
	private static final int PAGE_SIZE = 20;
	private SComm mSComm;
	private long mHomeID;
	
	ArrayList<Course> tList = new ArrayList<Course>();

	public RequestGetCourses(long iHomeID,long lastId, long timestamp, int pageSize) {
		super(COMMANDID, FUNC_NAME);
		mHomeID=iHomeID;
		mSComm = getSComm();
		mSComm.uCount=PAGE_SIZE;
		mSComm.ePic=ScreenUtil.getInstance().getScommPicSizeParam();
		mSComm.uLastID = lastId;
		mSComm.uStamp = timestamp;
		// This overwrites the page size set a few lines above, so the caller's pageSize is the
		// value that gets sent.
		mSComm.uCount = pageSize;
		SGetCoursesReq iCoursesReq=new SGetCoursesReq();
		iCoursesReq.sComm=mSComm;
		iCoursesReq.uHomeID=mHomeID;
		addRequestParam("req", iCoursesReq);
	}

	public RequestGetCourses(long iHomeID, long lastId, long timestamp) {
		this(iHomeID,lastId, timestamp, PAGE_SIZE);
	}

	@Override
	public Object[] onRequestSuccess(UniPacket aUniPacket) {
		// When there is no packet, this returns an empty list rather than null, and the dispatcher
		// is called only when a packet exists.
		ArrayList<Course> tList = new ArrayList<Course>();
		if (aUniPacket != null) {
			SGetCoursesRsp iRsp=(SGetCoursesRsp)aUniPacket.get("rsp");
			ArrayList<SCourse> iList=iRsp.list;
			for (SCourse iSCourse : iList) {
				Course iCourse=parseCourse(iSCourse,System.currentTimeMillis());
				tList.add(iCourse);
			}
			if (mListenerDispatcher != null) {
				mListenerDispatcher.onResponse(tList);
			}
		}
		return new Object[] { tList };
	}

	@Override
	public Object[] onRequestError(int errorCode, String errorMessage, Object aRespnoseData) {
		Log.w("Corvin", "wrong for response");
		return super.onRequestError(errorCode, errorMessage, aRespnoseData);
	}

}
