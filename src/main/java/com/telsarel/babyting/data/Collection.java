/*
 * Plain holder for a collection record, with its text fields defaulting to empty strings and its
 * counters and versions defaulting to zero.
 */
package com.telsarel.babyting.data;

public class Collection {
	public long collectionId;
	public long mainlistId;
	public String collectionName = "";
	public String collectionDesc = "";
	public String collectionTitle = "";
	public String collectionTitleDesc = "";
	public String collectionLogoUrl = "";
	public long CollectionLogoVersion = 0;
	public String collectionPicUrl = "";
	public long CollectionPicVersion = 0;
	public String collectionDate = "";
	public int storyCount = 0;
	public long timestamp = 0;
	public int isNew = 0;
	public int sortId = 0;
	public int total = 0;
	public int flag = 0;
	public int storyType = 0;

	/**
	 * Returns collectionId as the key that identifies this record.
	 */
	public long getUnique()
	{
		return collectionId;
	}
	
	/**
	 * Treats storyType 0 and 100 as audio; any other value, such as 1, counts as not audio.
	 */
	public boolean isAudio(){
		return storyType == 0 || storyType == 100;
	}
}
