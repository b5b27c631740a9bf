/*
 * Builds the home screen: a cover flow of recommended albums, a focusable frame drawn over the top
 * cover, an album name label, and a row of buttons that open other screens. onCreate wires the
 * views, adds the buttons and sends one async history request; its response stores
 * mRecommendAlbums, redraws the cover flow and shows the label. The cover flow reports its top
 * cover through imageOnTop, which moves the frame and label onto that cover's bounds and sets the
 * name. RecommendAlbumAdapter supplies a bitmap for each of the fixed slots, loading them on
 * demand through ImageLoader with a weak-reference cache and one in-flight marker per slot.
 * Leaving by Back needs two presses within two seconds.
 */
package com.telsarel.babyting.tv.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsarel.babyting.data.UpdateHistory;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetHistory;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;
import com.telsarel.babyting.tv.widget.CoverFlowAdapter;
import com.telsarel.babyting.tv.widget.CoverFlowView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeActivity extends BaseTitleBarActivity implements View.OnClickListener, CoverFlowView.CoverFlowListener, UmengReport.UmengPage {
	
	/**
	 * Fixes the number of slots: the history request asks for this many entries, the adapter
	 * reports this count, and the cache and task lists are sized to it.
	 */
	private static final int RECOMMEND_ALBUM_COUNT = 5;
	
	/**
	 * Each drawable id is also set as its button's view id, so onClick can tell the buttons apart
	 * by switching on it; array order is the order the buttons are added.
	 */
	private final int[] ACTION_DRAWABLE = {
			R.drawable.anim_theatre, 
			R.drawable.song, 
			R.drawable.rank, 
			R.drawable.collection, 
			R.drawable.category 
		};
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private final String PAGE_NAME = "宝贝听听TV首页";
	private CoverFlowView mCoverFlow;
	private LinearLayout mActionBar;
	/** 张显专辑名*/
	private TextView mTopAlbumName;
	private View mTopAlbumFrame;
	private Rect mFrameRect;
	private ArrayList<UpdateHistory> mRecommendAlbums;
	private RecommendAlbumAdapter mCoverFlowAdapter;
	/**
	 * Both parameter objects are reused and mutated by imageOnTop instead of being allocated on
	 * every call.
	 */
	private FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(0, 0);
	private FrameLayout.LayoutParams mAlbumNameParams = new FrameLayout.LayoutParams(0, 0);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mCoverFlow = (CoverFlowView)findViewById(R.id.coverflow);
        mTopAlbumFrame = findViewById(R.id.frame);
        // The frame is the focused view, so its click listener and key listener make OK open the
        // top album and left or right scroll the cover flow.
        mTopAlbumFrame.setOnClickListener(this);
        mTopAlbumFrame.setOnKeyListener(mTopImageKeyListener);
        mTopAlbumFrame.requestFocus();
        
        mCoverFlowAdapter = new RecommendAlbumAdapter();
        mCoverFlow.setAdapter(mCoverFlowAdapter);
        mActionBar = (LinearLayout)findViewById(R.id.actionbar);
        mCoverFlow.setCoverFlowListener(this);
        mTopAlbumName = (TextView)findViewById(R.id.album_name);
        // Hidden until the first history response arrives and supplies names.
        mTopAlbumName.setVisibility(View.GONE);
        initActionBar();
        handleRequest();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if (mCoverFlowAdapter != null) {
    		// Clearing the in-flight markers lets covers that have not arrived yet be requested
    		// again when the screen comes back into view.
    		mCoverFlowAdapter.resetTask();
    	}
    }
    
    /**
     * Set by the first Back press and cleared by a runnable posted for two seconds later.
     */
    boolean exitConfirm = false;
    private void exit() {
    	mpm.stop();
		finish();
    }
    
    @Override
    public void onBackPressed() {
    	if (exitConfirm) {
			exit();
		} else {
			Toast.makeText(this, R.string.exit_prompt, Toast.LENGTH_SHORT).show();
			exitConfirm = true;
			// Example: a press at 0 s shows the toast, a second press at 1.5 s exits, while a
			// second press at 2.5 s finds the flag cleared and shows the toast again.
			mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								exitConfirm = false;
							}
						}, 2000L
			);
		}
    }
    
    private void handleRequest() {
    	// Asks for RECOMMEND_ALBUM_COUNT entries, which matches the slot count of the adapter.
    	RequestGetHistory requestGetRecommendAlbums = new RequestGetHistory(
				MAIN_LIST_ID.HISTORY,
				0L,
				0L,
				RECOMMEND_ALBUM_COUNT);
    	requestGetRecommendAlbums.setOnResponseListener(mGetHistoryResponseListener);
		requestGetRecommendAlbums.excuteAsync();
    }
    
    private void initActionBar() {
    	for (int i = 0; i < ACTION_DRAWABLE.length; i++) {
    		// Inflating with the parent but without attaching uses the parent's layout params, and
    		// addView then attaches each button once in array order.
    		View v = LayoutInflater.from(this).inflate(R.layout.home_action_item, mActionBar, false);
    		v.setBackgroundResource(ACTION_DRAWABLE[i]);
    		v.setId(ACTION_DRAWABLE[i]);
    		v.setOnClickListener(this);
			mActionBar.addView(v);
		}
    }

	@Override
	public void imageOnTop(CoverFlowView coverFlowView, int position, Rect bounds) {
		
		// Created lazily, so the first call always repositions unless the bounds are empty.
		if (mFrameRect == null) {
			mFrameRect = new Rect();
		}
		
		// 重新定位选中框和标签位置
		if (!mFrameRect.equals(bounds)) {
			// The frame is the cover bounds grown by 22 on each side, e.g. bounds 100,50 to
			// 500,275 (400 by 225) give a 444 by 269 frame with margins 78 and 28.
			int gapH = 22;
			int gapV = 22;
			mFrameParams.width = bounds.width() + gapH * 2;
			mFrameParams.height = bounds.height() + gapV * 2;
			mFrameParams.leftMargin = bounds.left - gapH;
			mFrameParams.topMargin = bounds.top - gapV;
			mTopAlbumFrame.setLayoutParams(mFrameParams);
			
			// The label matches the cover's width and sits on its bottom edge: with top 50, height
			// 225 and a label height of 40 its top margin is 235.
			int height = getResources().getDimensionPixelSize(R.dimen.top_album_name_height);
			mAlbumNameParams.width = bounds.width();
			mAlbumNameParams.height = height;
			mAlbumNameParams.leftMargin = bounds.left;
			mAlbumNameParams.topMargin = bounds.top + bounds.height() - height;
			mTopAlbumName.setLayoutParams(mAlbumNameParams);
			// Remembering the bounds lets later calls with the same bounds skip the relayout,
			// while the name is still updated every time.
			mFrameRect.set(bounds);
		}
		
		// 更新当前专辑名称
		updateTopAlbum(position);
	}
	
	private void updateTopAlbum(int position) {
		// Before the response arrives, or when fewer albums than slots came back, the label keeps
		// its current text.
		if (mRecommendAlbums != null && position < mRecommendAlbums.size()) {
			mTopAlbumName.setText(mRecommendAlbums.get(position).albumName);
		}
	}

	@Override
	public void invalidationCompleted() {
		
	}

	@Override
	public void topImageClicked(CoverFlowView coverFlowView, int index) {
		enterAlbumStoryActivity();
	}
	
	private void enterAlbumStoryActivity() {
		// 统计
		MobclickAgent.onEvent(this, UMENG_EVENT_ID.UPDATE_CLICK);
		
		// 进入专辑
		int position = mCoverFlow.getTopImageIndex();
		// The top index can exceed the list when fewer albums than slots were returned, and then
		// nothing opens; the id is narrowed to int because UpdateHistoryActivity reads it with
		// getIntExtra.
		if (mRecommendAlbums != null && mRecommendAlbums.size() > position) {
			int albumId = (int)mRecommendAlbums.get(position).albumId;
			Intent intent = new Intent(HomeActivity.this, UpdateHistoryActivity.class);
			intent.putExtra(UpdateHistoryActivity.ALBUM_ID, albumId);
			startActivity(intent);
		}
	}
	
	private View.OnKeyListener mTopImageKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only key-down events are handled; returning true consumes left and right, and every
			// other key returns false and is left to default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				// 显示上一张封面
				case KeyEvent.KEYCODE_DPAD_LEFT:
					mCoverFlow.scrollToNext(true);
					return true;

				// 显示下一张封面
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					mCoverFlow.scrollToNext(false);
					return true;

				default:
					break;
				}
			}
			return false;
		}
	};
	
	private ResponseHandler mGetHistoryResponseListener = new ResponseHandler() {

		@Override
		public void onResponseError(int errorCode, String errorMessage, Object aRespnoseData) {}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Object... response) {
			ArrayList<UpdateHistory> values = (ArrayList<UpdateHistory>)response[0];
			if (values != null) {
				mRecommendAlbums = values;
				// The redraw is what picks up the new albums; the label is then filled for
				// whichever cover is on top and made visible.
				mCoverFlow.invalidate();
				
				updateTopAlbum(mCoverFlow.getTopImageIndex());
				mTopAlbumName.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// Button ids come from ACTION_DRAWABLE through setId in initActionBar, and R.id.frame is
		// the overlay frame.
		switch (v.getId()) {
		
		// 演剧场
		case R.drawable.anim_theatre:
			AlbumStoryActivity.enterCategory(HomeActivity.this, CATEGORY.VIDEO);
			MobclickAgent.onEvent(this, UMENG_EVENT_ID.ANIM_THEATRE_CLICK);
			break;
			
		// 儿歌
		case R.drawable.song:
			CollectionActivity.startSongActivity(HomeActivity.this);
			MobclickAgent.onEvent(this, UMENG_EVENT_ID.HOT_SONG_CLICK);
			break;
			
		// 排行榜
		case R.drawable.rank:
			CollectionActivity.startRankActivity(HomeActivity.this);
			MobclickAgent.onEvent(this, UMENG_EVENT_ID.RANK_CLICK);
			break;
			
		// 合集
		case R.drawable.collection:
			CollectionActivity.startCollectionActivity(HomeActivity.this);
			MobclickAgent.onEvent(this, UMENG_EVENT_ID.BEST_COLLECTION_CLICK);
			break;
			
		// 分类
		case R.drawable.category:
			Intent listIntent = new Intent(HomeActivity.this, CategoryActivity.class);
			MobclickAgent.onEvent(this, UMENG_EVENT_ID.CATEGORY_CLICK);
			startActivity(listIntent);
			break;
			
		case R.id.frame:
			enterAlbumStoryActivity();		
			break;

		default:
			break;
		}
	}
	
	@Override
	public String getPageName() {
		return PAGE_NAME;
	}
	
	class RecommendAlbumAdapter extends CoverFlowAdapter {
		
		/**
		 * Read from dimension resources once; the same pixel size is the decode target for every
		 * load and is what getImageSize reports.
		 */
		private int[] IMAGE_SIZE = new int[2];
		private Bitmap mDefaultImage = null;
		private DisplayImageOptions mDisplayOption = null;
		private ImageSize mImageSize = null;
		/** 已加载到的图片缓存*/
		private ArrayList<WeakReference<Bitmap>> mImageCache = new ArrayList<WeakReference<Bitmap>>(RECOMMEND_ALBUM_COUNT);
		/** 图片加载，用于记录是否正在加载相应图片*/
		private ArrayList<ImageLoadingTask> mTasks = new ArrayList<ImageLoadingTask>(RECOMMEND_ALBUM_COUNT);
		
		public RecommendAlbumAdapter() {
			IMAGE_SIZE[0] = getResources().getDimensionPixelSize(R.dimen.px812);
			IMAGE_SIZE[1] = getResources().getDimensionPixelSize(R.dimen.px452);
			mImageSize = new ImageSize(IMAGE_SIZE[0], IMAGE_SIZE[1]);
			mDefaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.album_story_default_bg);
			// One empty reference and one null marker per slot, so get and set by any position
			// from 0 to RECOMMEND_ALBUM_COUNT - 1 stay in range.
			for (int i = 0; i < RECOMMEND_ALBUM_COUNT; i++) {
				mImageCache.add(new WeakReference<Bitmap>(null));
				mTasks.add(null);
			}
			// Loads go straight to listeners without a view, so while a cover is missing, getImage
			// itself returns mDefaultImage.
			mDisplayOption = new DisplayImageOptions.Builder()
					.cloneFrom(app.getDefaultDisplayOption())
					.showStubImage(0)
					.showImageOnFail(0)
					.build();
		}
		
		@Override
		public int[] getImageSize() {
			return IMAGE_SIZE;
		}

		@Override
		public int getCount() {
			return RECOMMEND_ALBUM_COUNT;
		}

		@Override
		public Bitmap getImage(int position) {
			
			// 先检测缓存是否存在
			Bitmap image = mImageCache.get(position).get();
			// The weak reference may have been cleared or the bitmap recycled; either way a load
			// is requested when the album is known, and the default image is drawn for now.
			if (image == null || image.isRecycled()) {
				if (mRecommendAlbums != null && position < mRecommendAlbums.size()) {
					UpdateHistory story = mRecommendAlbums.get(position);
					String url = story.albumPicUrl;
					loadImage(url, position);
				}
				
				image = mDefaultImage;
			}
			
			return image;
		}
		
		/** 重置图片加载任务*/
		public void resetTask() {
			// Only the markers are cleared; cached bitmaps are kept.
			for (int i = 0; i < RECOMMEND_ALBUM_COUNT; i++) {
				mTasks.set(i, null);
			}
		}
		
		private void loadImage(String url, int position) {
			// A non-null task marks a load as already issued, which stops repeated redraws from
			// requesting the same URL. resetTask clears it, and a failed load clears its own.
			if (mTasks.get(position) == null) {
				
				ImageLoadingTask task = new ImageLoadingTask(position);
				imageLoader.loadImage(url, mImageSize, mDisplayOption, task);
			}
		}
		
		class ImageLoadingTask implements ImageLoadingListener {
			
			private int position;
			
			/**
			 * Registering in mTasks here marks the slot as in flight before ImageLoader is even
			 * called.
			 */
			public ImageLoadingTask(int position) {
				this.position = position;
				mTasks.set(position, this);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// The marker is left in place, so if this weak reference is later cleared the slot
				// shows the default image until resetTask runs; the redraw calls getImage again,
				// which now finds the bitmap.
				if (loadedImage != null && !loadedImage.isRecycled()) {
					mImageCache.set(position, new WeakReference<Bitmap>(loadedImage));
					mCoverFlow.invalidate();
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// Clearing the marker lets the next getImage for this slot retry the load.
				mTasks.set(position, null);
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {}
		}
	}
}
