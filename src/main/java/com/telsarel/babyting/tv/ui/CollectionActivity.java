/*
 * Shows a list of story collections beside a grid of the stories in one collection, and starts a
 * player for the story picked. onCreate reads the intent extras and sends one of two async
 * requests, both answered by mGetCollectionResponseListener, which fills collections and calls
 * updateNavList. When onContentChanged is called with a collection index, a stories request is
 * sent and mGetCollectionStorysResponseListener replaces stories and calls updateContent. The
 * binding, audio check and click callbacks read these two lists by position, so each index must be
 * within the count last passed to the base class. The static starters only build intents carrying
 * one of the two extras.
 */
package com.telsarel.babyting.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.telsarel.babyting.data.Collection;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollection;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollectionStorys;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollections;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.report.UmengReport;

import java.util.ArrayList;

public class CollectionActivity extends BaseNavActivity implements UmengReport.UmengPage {
	// 根据类型获取文档集合列表的参数类型
	public static final String TYPE_ID = "typeForRequest";
	// 根据集合ID获取文档列表的集合ID
	public static final String COLLECTION_ID = "collection_id";
	
	private final String PAGE_NAME = "宝贝听听TV精选合集";
	/**
	 * Both lists are replaced as a whole by the response handlers rather than edited in place.
	 */
	ArrayList<Collection> collections = new ArrayList<Collection>();
	ArrayList<Story> stories = new ArrayList<Story>();
	
	private ResponseHandler mGetCollectionStorysResponseListener = new ResponseHandler() {
		
		@Override
		public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
			dismissProgress();
			Toast.makeText(CollectionActivity.this.getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onResponse(Object... response) {
			stories = (ArrayList<Story>)response[0];
			// A null payload skips updateContent, so the grid keeps the count it was last given,
			// but the progress indicator is still dismissed.
			if(stories != null) {
				updateContent(stories.size());
			}
			dismissProgress();
		}
	};
	
	private ResponseHandler mGetCollectionResponseListener = new ResponseHandler() {
		
		@Override
		public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {
			dismissProgress();
			Toast.makeText(CollectionActivity.this.getApplicationContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onResponse(Object... response) {
			// This handler serves both requests made in onCreate, so the payload may be a single
			// Collection, which is wrapped in a one-element list, or a list used as it is.
			if (response[0] instanceof Collection) {
				collections = new ArrayList<Collection>();
				collections.add((Collection)response[0]);
			} else {
				collections = (ArrayList<Collection>)response[0];
			}
			if(collections != null) {
				updateNavList(collections.size());
			}
			dismissProgress();
		}
	};
	
	public CollectionActivity() {
		super();
	}
	
	/**
	 * None of the list starters set COLLECTION_ID, so onCreate reads it as 0 and sends the list
	 * request for the given type.
	 */
	public static void startCollectionActivity(Context context) {
		Intent intent = new Intent(context, CollectionActivity.class);
		intent.putExtra(TYPE_ID, MAIN_LIST_ID.BEST);
		context.startActivity(intent);
	}
	
	public static void startSongActivity(Context context) {
		Intent intent = new Intent(context, CollectionActivity.class);
		intent.putExtra(TYPE_ID, MAIN_LIST_ID.SONG);
		context.startActivity(intent);
	}
	
	public static void startAnimActivity(Context context) {
		Intent intent = new Intent(context, CollectionActivity.class);
		intent.putExtra(TYPE_ID, MAIN_LIST_ID.ANIM);
		context.startActivity(intent);
	}
	
	public static void startRankActivity(Context context) {
		Intent intent = new Intent(context, CollectionActivity.class);
		intent.putExtra(TYPE_ID, MAIN_LIST_ID.RANK);
		context.startActivity(intent);
	}
	 
	/**
	 * A nonzero collection_id makes onCreate fetch that single collection; passing 0 falls into
	 * the list path with a type of 0.
	 */
	public static void startCollectionActivity(Context context, int collection_id) {
		Intent intent = new Intent(context, CollectionActivity.class);
		intent.putExtra(COLLECTION_ID, collection_id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取请求参数
		Intent intent = getIntent();
		// Both values stay 0 when there is no intent or the extra is absent, and a collectionId of
		// 0 selects the list request.
		int typeId = 0;
		int collectionId = 0;
		if(intent != null) {
			typeId = intent.getIntExtra(TYPE_ID, 0);
			collectionId = intent.getIntExtra(COLLECTION_ID, 0);
		}
		if(collectionId == 0) {
			RequestGetCollections requestGetCollections = new RequestGetCollections(typeId, 0L, 0L);
			requestGetCollections.setOnResponseListener(mGetCollectionResponseListener);
			requestGetCollections.excuteAsync();
		} else {
			RequestGetCollection requestGetCollection = new RequestGetCollection(collectionId, 99L);
			requestGetCollection.setOnResponseListener(mGetCollectionResponseListener);
			requestGetCollection.excuteAsync();
		}
		// Each handler dismisses the progress indicator on success and on error.
		showProgress();
	}
	
	

	@Override
	protected void onContentChanged(int groupId) {
		// groupId is a position in collections, the list whose size went to updateNavList.
		Collection tempCollection = collections.get(groupId);
		RequestGetCollectionStorys requestGetCollectionStorys = new RequestGetCollectionStorys(tempCollection.collectionId, 99L, 0L);
		requestGetCollectionStorys.setOnResponseListener(mGetCollectionStorysResponseListener);
		requestGetCollectionStorys.excuteAsync();
	}

	@Override
	protected void onContentItemClick(int itemId, int groupId) {
		super.onContentItemClick(itemId, groupId);
		
		// itemId is a position in stories; the player gets the whole list together with that
		// position, and isAudio chooses between the video and audio players.
		Story story = stories.get(itemId);
		if (story.isAudio() == false) {
			VideoActivity.startStoryPlayer(CollectionActivity.this, itemId, stories);
		} else {
			AudioActivity.startStoryPlayer(CollectionActivity.this, itemId, stories);
		}
	}

	@Override
	protected void bindViewForNav(NavListAdapter.ViewHolder viewHolder, int itemId) {
		Collection tempCollection = collections.get(itemId);
		imageLoader.displayImage(tempCollection.collectionLogoUrl, viewHolder.img);
		viewHolder.title.setText(tempCollection.collectionName);
	}

	@Override
	protected boolean isAudioItem(int groupId, int itemId) {
		Story story = stories.get(itemId);
		return story.isAudio();
	}
	
	@Override
	protected void bindViewForContent(GridAdapter.ViewHolder viewHolder,
			int itemId, int groupId) {
		Story story = stories.get(itemId);
		String url;
		// Audio stories show storyPicUrl and video stories show storyLogoUrl, both with the app's
		// default story display options.
		if(story.isAudio() == true) {
			url = story.storyPicUrl;
		} else {
			url = story.storyLogoUrl;
		}
		imageLoader.displayImage(url, viewHolder.img, app.getDefaultStoryDisplayOption());
		viewHolder.title.setText(story.storyName);
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

}
