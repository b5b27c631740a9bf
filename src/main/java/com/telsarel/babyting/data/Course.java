/*
 * Serializable holder for a course record, keyed by mCourseID through getUnique.
 */
package com.telsarel.babyting.data;

import java.io.Serializable;

public class Course implements Serializable{
	public long mCourseID;
	
	public String mCourseName = "";
	
	public String mCourseIcon = "";
	
	public String mCoursePic = "";
	
	public String mCourseAudio = "";
	
	public long getUnique(){
		return mCourseID;
	}
}
