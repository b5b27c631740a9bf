/*
 * Keeps story lists in memory, keyed by album or collection id and type, so screens can reuse a
 * list that was stored earlier.
 */
package com.telsarel.babyting.tv.app;

import com.telsarel.babyting.data.Story;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class StoryListCache {

	public static final int TYPE_ALBUM = 0;
	public static final int TYPE_COLLECTION = 1;
	private ConcurrentHashMap<String, ArrayList<Story>> mStroysPool = new ConcurrentHashMap<String, ArrayList<Story>>();
	
	protected StoryListCache() {
	}
	
	public synchronized ArrayList<Story> getStoryList(long alumId, int type)
	{
		return mStroysPool.get(getKey(alumId, type));
	}
	
	public synchronized void addStoryList(long alumId, int type, ArrayList<Story> list)
	{
		mStroysPool.put(getKey(alumId, type), list);
	}


	private String getKey(long albumId, int collectionId)
	{
		// The key is the type, then the id; type 1 and id 42 give "1_42", so the same id under the
		// two types stays separate.
		StringBuilder sb = new StringBuilder().append(collectionId).append("_").append(albumId);
		return sb.toString();
	}
	
	
}
