/*
 * Lays out a TV screen in two parts: a list of groups on the left and, on the right, a paged grid
 * of the chosen group's items, six to a page in two rows, with a focus box drawn around the chosen
 * picture. A subclass gives the group count through updateNavList, which clears the grid and then
 * calls onContentChanged with the chosen group. The grid stays empty until updateContent gives the
 * item count. The page count, item count and group index are activity fields that every page
 * fragment's adapter reads, and each live fragment learns of changes through
 * ContentListenerHolder.
 */
package com.telsarel.babyting.tv.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.app.BaseTitleBarActivity;
import com.telsarel.babyting.tv.widget.CirclePageIndicator;
import com.telsarel.babyting.tv.widget.TRelativeLayout;

import java.util.HashSet;
import java.util.Iterator;

public abstract class BaseNavActivity extends BaseTitleBarActivity {
    private static final String TAG = "BaseNavActivity";
    private static final int ITEM_TYPE_AUDIO = 0;
    private static final int ITEM_TYPE_VIDEO = 1;
    private static final int ITEM_TYPE_COUNT = 2;
    /**
     * Set in addEmptyHeader to the px50 dimension less the border width. It is also the top offset
     * used when the list selects a row, so that row lands just under the header.
     */
    private static int NAV_HEADER_HEIGHT;
    /**
     * Rows and their frames grow by twice this width on each axis.
     */
    private static int NAV_ITEM_BORDER_WIDTH;
    /**
     * Items per page; with two rows this gives three grid columns (6 / 2).
     */
    private static int CONTENT_PAGE_ITEM_NUM = 6;
    private static int CONTENT_PAGE_ROW_NUM = 2;
    /**
     * Called on every grid cell bind. The position is the item's index across all pages, so page
     * 1, cell 2 arrives as 8, and groupId is the current group.
     */
    protected abstract void bindViewForContent(GridAdapter.ViewHolder holder, int position, int groupId);
    /**
     * Called on every list row bind with the row's index, header excluded, just after the row's
     * frame has been made visible.
     */
    protected abstract void bindViewForNav(NavListAdapter.ViewHolder holder, int position);

    private ListView mNavList;
    private ViewPager mContentPager;
    private NavListAdapter mNavListAdapter;
    private PagerAdapter mPagerAdapter;
    private CirclePageIndicator mPageIndicator;
    private View mArrow;
    private View mFocusView;

    private int mNavListSize = 0;
    private int mContentSize = 0;
    /**
     * Zero whenever the grid is cleared; PagerAdapter returns it as the page count, and
     * GridAdapter sizes each page from it and mContentSize.
     */
    private int mContentPageNum = 0;
    /**
     * Index of the current group, passed to every content bind and click; a row click or
     * updateNavList sets it.
     */
    private int mGroupId = 0;
    /**
     * Holds each page fragment from its onCreate to its onDestroy, so content changes reach the
     * fragments the pager keeps.
     */
    private ContentListenerHolder mContentListenerHolder = new ContentListenerHolder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_base);
        // Must be read before addEmptyHeader, which subtracts it from the header height.
        NAV_ITEM_BORDER_WIDTH = (int)getResources().getDimension(R.dimen.nav_list_border_width);
        mNavList = (ListView) findViewById(R.id.nav_list);
        mContentPager = (ViewPager) findViewById(R.id.content_pager);
        mPageIndicator = ((CirclePageIndicator) findViewById(R.id.indicator));
        mArrow = findViewById(R.id.arrow);
        mFocusView = findViewById(R.id.focus);
        // The header is added before the adapter is set, and it is added as not selectable, so
        // focus and clicks land only on real rows.
        addEmptyHeader();
        mNavListAdapter = new NavListAdapter();
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mNavList.setAdapter(mNavListAdapter);
        mContentPager.setAdapter(mPagerAdapter);
        mPageIndicator.setViewPager(mContentPager);
        // Page changes are reported through the indicator once it is bound to the pager.
        mPageIndicator.setOnPageChangeListener(mOnPageChangeListener);
        initNavList();
    }

    private void addEmptyHeader() {
        // If px50 resolves to 50 and the border to 5, the header is 45 pixels high.
        int height = (int)getResources().getDimension(R.dimen.px50);
        height -= NAV_ITEM_BORDER_WIDTH;
        NAV_HEADER_HEIGHT = height;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        View emptyHeader = new View(this);
        emptyHeader.setLayoutParams(params);
        mNavList.addHeaderView(emptyHeader,null,false);
    }

    private void initNavList() {
        mNavList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header, so the first real row arrives as 1 and becomes
                // group 0.
                int i = position - mNavList.getHeaderViewsCount();
                view.setSelected(true);
                mGroupId = i;
                // The grid is emptied first, so the old group's items do not stay on screen while
                // the subclass loads the new group.
                invalidateContent();
                onContentChanged(i);
            }
        });
        mNavList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Rebinding every row makes each row's frame visible again; on focus loss only the
                // selected row's frame is hidden and its layout leaves the specified state.
                if (hasFocus) {
                    mNavListAdapter.notifyDataSetChanged();
                } else {
                    mNavListAdapter.invalidateSelection();
                }
            }
        });
    }

    protected final void updateNavList(int navSize, int selectedItem) {
        // A selection out of range falls back to the first row: selecting 5 of 3 groups, or -1,
        // picks 0.
        if (selectedItem >= navSize || selectedItem < 0) {
            selectedItem = 0;
        }
        mNavListSize = navSize;
        mNavListAdapter.notifyDataSetChanged();
        // The header count is added because list positions include the header; the offset keeps
        // the row below it.
        mNavList.setSelectionFromTop(mNavList.getHeaderViewsCount() + selectedItem, NAV_HEADER_HEIGHT);
        mNavListAdapter.invalidateSelection();
        invalidateContent();
        // Content is cleared even with zero groups; in that case the hook is not called and
        // mGroupId keeps its old value.
        if (navSize > 0) {
            mGroupId = selectedItem;
            onContentChanged(mGroupId);
        }
    }

    protected final void updateNavList(int navSize) {
        updateNavList(navSize, 0);
    }

    protected final void updateContent(int contentSize) {
        mContentSize = contentSize;
        // Ceiling division: 14 items give (14 + 5) / 6 = 3 pages, 12 items give 2, and 0 items
        // give 0.
        mContentPageNum = (contentSize + CONTENT_PAGE_ITEM_NUM - 1) / CONTENT_PAGE_ITEM_NUM;
        mPagerAdapter.notifyDataSetChanged();
        // The pager adapter keeps existing fragments on a data change, because the default item
        // position is unchanged. Live pages therefore refresh their grids through the listener
        // set.
        mContentListenerHolder.onContentChanged();
        // Skipped when there are no pages, since the pager then has nothing to show.
        if (mContentPageNum > 0) {
            mContentPager.setCurrentItem(0);
        }
        // Indicator and arrow show only when there is a second page to move to.
        if (mContentPageNum < 2) {
            mPageIndicator.setVisibility(View.GONE);
            mArrow.setVisibility(View.GONE);
        } else {
            mPageIndicator.setVisibility(View.VISIBLE);
            mArrow.setVisibility(View.VISIBLE);
        }
        mPageIndicator.invalidate();
    }

    private void invalidateContent() {
        // Sends the same notifications as updateContent with zero items, which leaves the pager
        // with no pages.
        mContentSize = 0;
        mContentPageNum = 0;
        mPagerAdapter.notifyDataSetChanged();
        mContentListenerHolder.onContentChanged();
    }

    private int getContentPageSize(int index) {
        // Full pages hold six items; the last page holds the remainder unless it is zero. For 14
        // items, pages 0 and 1 give 6, page 2 gives 14 % 6 = 2 and page 3 gives 0. For 12 items
        // the last page gives 6.
        return index >= mContentPageNum ? 0 :
                index == mContentPageNum - 1 && mContentSize % CONTENT_PAGE_ITEM_NUM != 0 ?
                        mContentSize % CONTENT_PAGE_ITEM_NUM : CONTENT_PAGE_ITEM_NUM;
    }

    private int getPosition(int pageIndex, int gridIndex) {
        // Maps a cell to its index across all pages: page 2, cell 4 gives 6 * 2 + 4 = 16.
        return CONTENT_PAGE_ITEM_NUM * pageIndex + gridIndex;
    }

    private int getColumnNum() {
        return CONTENT_PAGE_ITEM_NUM / CONTENT_PAGE_ROW_NUM;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The arrow hides on the last page: with 3 pages, page 2 hides it and pages 0 and 1
            // show it.
            if (position >= mContentPageNum - 1) {
                mArrow.setVisibility(View.GONE);
            } else {
                mArrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private AdapterView.OnItemClickListener mOnGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cell's holder carries its index across all pages, set during bind, so both click
            // paths report the same index.
            GridAdapter.ViewHolder holder = (GridAdapter.ViewHolder) view.getTag();
            onContentItemClick(holder.pos, mGroupId);
        }
    };

    /**
     * Attached directly to every cell view; like the grid's item listener, it reports the cell's
     * index across pages together with the current group.
     */
    private View.OnClickListener mGridItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GridAdapter.ViewHolder holder = (GridAdapter.ViewHolder) v.getTag();
            onContentItemClick(holder.pos, mGroupId);
        }
    };

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the grid that has focus moves the box: a neighbour page or a grid left by the
            // focus keeps its selection without one.
            if (!parent.hasFocus()) {
                return;
            }
            // A null view means no cell is selected, and a zero-size box is the hidden state.
            if (view == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                mFocusView.setLayoutParams(params);
            } else {
                ImageView iv = (ImageView)view.findViewById(R.id.img);
                Rect rect = new Rect();
                // Skipped when the picture cannot be mapped, which leaves the box where it was.
                if (!getRectOnCurrentPage(iv, rect)) {
                    return;
                }
                // The space around the picture grows with its size: a 200 by 100 picture gives
                // gaps of 30 and 23, so a 260 by 146 box.
                int gapH = (int)(20 + rect.width() * 0.05);
                int gapV = (int)(18 + rect.height() * 0.05);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                params.width = rect.width() + (gapH << 1);
                params.height = rect.height() + (gapV << 1);
                // Margins come from the picture's place in the box's parent.
                params.leftMargin = rect.left - gapH;
                params.topMargin = rect.top - gapV;
                mFocusView.setLayoutParams(params);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // A grid that loses the focus to another page's grid leaves the box to that grid.
            if (!parent.hasFocus() && mContentPager.hasFocus()) {
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            mFocusView.setLayoutParams(params);
        }
    };

    private TRelativeLayout.Listener mTLayoutListener = new TRelativeLayout.Listener() {
        @Override
        public void onSpecifyStateChanged(TRelativeLayout tRelativeLayout, boolean specify) {
            // Only a change into the specified state moves the box; leaving that state does
            // nothing here.
            if (specify) {
                ImageView iv = (ImageView)tRelativeLayout.findViewById(R.id.img);
                Rect rect = new Rect();
                if (!getRectOnCurrentPage(iv, rect)) {
                    return;
                }
                // Fixed gaps, unlike the selection path: a 200 by 100 picture gets a 240 by 136
                // box.
                int gapH = 20;
                int gapV = 18;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                params.width = rect.width() + (gapH << 1);
                params.height = rect.height() + gapV * 2;
                params.leftMargin = rect.left - gapH;
                params.topMargin = rect.top - gapV;
                mFocusView.setLayoutParams(params);
            }
        }
    };


    /**
     * The picture's place in the focus box's parent when its page is the current one, so that the
     * box stands below the title bar and where a page that is still scrolling in will rest. False
     * while the grid has taken the picture's cell out for layout.
     */
    private boolean getRectOnCurrentPage(View iv, Rect rect) {
        View page = iv;
        // Climbs to the view whose parent is the pager, which is the page that holds the picture.
        // A break in the chain before the pager means the cell is not attached.
        while (page.getParent() != mContentPager) {
            if (!(page.getParent() instanceof View)) {
                return false;
            }
            page = (View) page.getParent();
        }
        // Starts from the picture's own bounds and maps them into the page, then into the pager's
        // current page, then into the box's parent.
        rect.set(0, 0, iv.getWidth(), iv.getHeight());
        ((ViewGroup) page).offsetDescendantRectToMyCoords(iv, rect);
        // The pager has no padding, and its current page starts where its scroll does.
        rect.offset(mContentPager.getScrollX(), 0);
        ((ViewGroup) mFocusView.getParent()).offsetDescendantRectToMyCoords(mContentPager, rect);
        return true;
    }

    /**
     * Does nothing by default; a row click calls it, and so does updateNavList when there is at
     * least one group.
     */
    protected void onContentChanged(int Id) {}

    /**
     * Receives the item's index across all pages and the current group; does nothing by default.
     */
    protected void onContentItemClick(int position, int groupId) {}

    /**
     * Chooses each list row's view type; by default every row is of the audio type.
     */
    protected boolean isAudioItem(int position) { return true; }

    /**
     * The default of true gives every cell the audio styling: no padding, no background, and the
     * picture stretched to fit.
     */
    protected boolean isAudioItem(int groupId, int position) { return true; }


    /**
     * The row count comes from mNavListSize. Rows carry no items or ids, so a subclass binds them
     * by position alone.
     */
    class NavListAdapter extends BaseAdapter{

        public NavListAdapter() {
        }

        @Override
        public int getCount() {
            return mNavListSize;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount(){
            // Two types keep recycled audio rows and video rows apart, though both use one layout.
            return ITEM_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return isAudioItem(position) ? ITEM_TYPE_AUDIO : ITEM_TYPE_VIDEO;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            getItemViewType(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Both item types share the video layout
                int layout = R.layout.nav_list_item_video;
                convertView = LayoutInflater.from(BaseNavActivity.this).inflate(layout, parent, false);
                View frame = convertView.findViewById(R.id.frame);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frame.getLayoutParams());
                // The frame grows by twice the border on each axis (a border of 3 adds 6) and is
                // centred across the row.
                params.width += NAV_ITEM_BORDER_WIDTH << 1;
                params.height += NAV_ITEM_BORDER_WIDTH << 1;
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                frame.setLayoutParams(params);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.txt);
                holder.frame = frame;
                holder.tLayout = (TRelativeLayout) convertView.findViewById(R.id.t_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind shows the frame; only invalidateSelection hides it.
            holder.frame.setVisibility(View.VISIBLE);
            bindViewForNav(holder, position);
            return convertView;
        }

        public void invalidateSelection() {
            // Acts only on the row the list has selected; with no selection nothing changes.
            final View convertView = mNavList.getSelectedView();
            if (convertView != null) {
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.frame.setVisibility(View.GONE);
                holder.tLayout.specifyState(false);
            }
        }

        class ViewHolder {
            ImageView img;
            TextView title;
            private View frame;
            private TRelativeLayout tLayout;
        }

    }

    /**
     * Static, so it holds the activity explicitly and reads the page count, group and item styling
     * through that reference.
     */
    static class GridAdapter extends BaseAdapter {
        private BaseNavActivity mActivity;
        /**
         * Index of the page this adapter fills; it fixes both the cell count and each cell's index
         * across pages.
         */
        private int mPage = 0;
        private int BORDER_WIDTH = 0;
        private int VIDEO_FRAME = 0;

        public GridAdapter(int  mPage, BaseNavActivity activity) {
            this.mActivity = activity;
            this.mPage = mPage;
            BORDER_WIDTH = (int)mActivity.getResources().getDimension(R.dimen.content_border_width);
            VIDEO_FRAME = (int)mActivity.getResources().getDimension(R.dimen.px48);
        }

        /**
         * Applied only when a cell view is first inflated, so it must be set before the adapter
         * hands out views.
         */
        private View.OnClickListener mItemClickListener;

        public void setItemClickListener(View.OnClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public int getCount() {
            // Gives 0 for a page past the current page count, so a page that outlives a shrink
            // shows no cells.
            return mActivity.getContentPageSize(mPage);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.nav_grid_item, parent, false);
                View frame = convertView.findViewById(R.id.frame);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frame.getLayoutParams());
                // Same growth as the list rows: twice the content border on each axis.
                params.width += BORDER_WIDTH << 1;
                params.height += BORDER_WIDTH << 1;
                frame.setLayoutParams(params);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.text);
                holder.frame = convertView.findViewById(R.id.frame);
                holder.tLayout  = (TRelativeLayout)convertView.findViewById(R.id.t_layout);
                // Every cell reports its specified state to the activity, which moves the focus
                // box.
                holder.tLayout.setListener(mActivity.mTLayoutListener);
                convertView.setClickable(true);
                convertView.setOnClickListener(mItemClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Styling is set on every bind because a recycled cell may have shown the other kind
            // of item.
            if (mActivity.isAudioItem(mActivity.mGroupId, mActivity.getPosition(mPage, position))) {
                holder.img.setPadding(0, 0, 0, 0);
                holder.img.setBackgroundDrawable(null);
                holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Video pictures get side padding of the px48 dimension and the video frame as
                // background, and they are cropped to fill.
                holder.img.setPadding(VIDEO_FRAME, 0, VIDEO_FRAME, 0);
                holder.img.setBackgroundResource(R.drawable.video_story_frame);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Stored in the holder so the click listeners can report the index without working it
            // out again.
            holder.pos = mActivity.getPosition(mPage, position);
            mActivity.bindViewForContent(holder, holder.pos,mActivity.mGroupId);
            return convertView;
        }

        class ViewHolder {
            ImageView img;
            TextView title;
            int pos;
            private View frame;
            private TRelativeLayout tLayout;
        }

    }

    /**
     * One pager page: a grid of up to six cells for its page index, bound to the host activity's
     * shared state. The host must be a BaseNavActivity, and the activity reference is set only
     * between onAttach and onDetach.
     */
    public static class PagerFragment extends Fragment implements ContentListener{
        private BaseNavActivity mActivity;
        GridView mGridView;
        private GridAdapter mAdapter;
        private int mPager = 0;

        /**
         * The page index travels in the arguments, so a fragment that the state adapter recreates
         * still knows its page.
         */
        public static PagerFragment newInstance(int page) {
            PagerFragment f = new PagerFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast fails for any other host; onCreate and onCreateView both need this
            // reference.
            this.mActivity = (BaseNavActivity)activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mPager = getArguments().getInt("page", 0);
            // Registered here and removed in onDestroy, so only existing fragments receive content
            // changes.
            mActivity.mContentListenerHolder.listeners.add(this);
            Log.d(TAG, "PagerFragment:onCreate,page:" + mPager);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Log.d(TAG, "PagerFragment:onCreateView,page:" + mPager);
            View view = inflater.inflate(R.layout.nav_page, container, false);
            mGridView = (GridView) view.findViewById(R.id.gridview);
            mGridView.setOnItemClickListener(mActivity.mOnGridItemClickListener);
            mGridView.setOnFocusChangeListener(mOnGridFocusChangeListener);
            mGridView.setOnItemSelectedListener(mActivity.mOnItemSelectedListener);
            // The click listener is set before setAdapter, since cells take it only when they are
            // inflated.
            mAdapter = new GridAdapter(mPager, mActivity);
            mAdapter.setItemClickListener(mActivity.mGridItemClickListener);
            mGridView.setAdapter(mAdapter);
            // Three columns, for six items in two rows.
            mGridView.setNumColumns(mActivity.getColumnNum());
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            Log.d(TAG, "PagerFragment:onStart,page:" + mPager);
        }

        @Override
        public void onStop() {
            super.onStop();
            Log.d(TAG, "PagerFragment:onStop,page:" + mPager);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mActivity.mContentListenerHolder.listeners.remove(this);
            Log.d(TAG, "PagerFragment:onDestroy,page:" + mPager);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // onDestroy runs first and uses this reference to unregister; only after that is it
            // cleared here.
            mActivity = null;
        }

        private View.OnFocusChangeListener mOnGridFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus entering the grid always starts at the first cell.
                    mGridView.setSelection(0);
                    // A grid keeps the cell it selected while it had no focus, and then no
                    // selection change places the box.
                    mGridView.getOnItemSelectedListener().onItemSelected(mGridView, mGridView.getSelectedView(), 0, 0);
                } else {
                    mGridView.setSelection(-1);
                }
            }
        };

        @Override
        public void onContentChanged() {
            // Null until onCreateView has run; a fragment that has been created but has no view
            // yet has nothing to refresh.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Always a new fragment for the position; the state adapter calls this only for pages
            // it holds no fragment for.
            return PagerFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Zero after invalidateContent, so the pager shows no pages until updateContent runs.
            return mContentPageNum;
        }
    }

    interface ContentListener {
        void onContentChanged();
    }

    class ContentListenerHolder implements ContentListener {
        /**
         * A set, so a fragment registered twice is held once; the order of notification is not
         * fixed.
         */
        HashSet<ContentListener> listeners = new HashSet<ContentListener>();

        @Override
        public void onContentChanged() {
            Iterator<ContentListener> i = listeners.iterator();
            while (i.hasNext()) {
                i.next().onContentChanged();
            }
        }
    }

}
