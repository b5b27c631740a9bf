/*
 * Adds a helper that copies an SCourse's id, name, picture, icon and audio fields into a Course,
 * for story requests that return courses.
 */
package com.telsarel.babyting.net.http.request.jce.story;

import KP.SCourse;

import com.telsarel.babyting.data.Course;

public abstract class BaseRequestGetCourses extends BaseRequestGetStorys
{

	public BaseRequestGetCourses(int requestId, String funcName)
	{
		super(requestId, funcName);
	}

	/**
	 * Returns null when sCourse is null. The urlTime argument is not read.
	 */
	protected Course parseCourse(SCourse sCourse, long urlTime)
	{
		Course course = null;

		if (sCourse != null)
		{
			course = new Course();
			course.mCourseID = sCourse.uID;
			course.mCourseName = sCourse.strName;
			course.mCoursePic = sCourse.strPic;
			course.mCourseIcon = sCourse.strIcon;
			course.mCourseAudio = sCourse.strAudio;
		}

		return course;
	}
}
