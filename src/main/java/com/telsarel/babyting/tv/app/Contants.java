/*
 * Constants shared by the activities that implement this interface: analytics event ids, ids of
 * the main list entries and the video category id.
 */
package com.telsarel.babyting.tv.app;

public interface Contants {

	interface UMENG_EVENT_ID {
		String UPDATE_CLICK = "10101";
		String ANIM_THEATRE_CLICK = "10102";
		String HOT_SONG_CLICK = "10103";
		String RANK_CLICK = "10104";
		String BEST_COLLECTION_CLICK = "10105";
		String CATEGORY_CLICK = "10106";
	}

	interface MAIN_LIST_ID {
		int BEST = 4;
		int HISTORY = 16;

		int RANK = 28;
		int ANIM = 30;
		int SONG = 32;
	}

	interface CATEGORY {
		int VIDEO = 12;
	}

}
