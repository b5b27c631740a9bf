package com.telsarel.babyting.tv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of covers with the top one in front, centred, and its neighbours smaller on either side.
 * The covers wrap around at both ends.
 */
public class CoverFlowView extends View {

	public interface CoverFlowListener {
		/** The top cover and its bounds in the parent's coordinates, after layout and each draw. */
		void imageOnTop(CoverFlowView coverFlowView, int position, Rect bounds);

		void invalidationCompleted();

		void topImageClicked(CoverFlowView coverFlowView, int index);
	}

	/** Neighbours drawn on each side of the top cover. */
	private static final int SIDE_COUNT = 2;
	private static final float SIDE_SCALE = 0.75f;

	private CoverFlowAdapter mAdapter;
	private CoverFlowListener mListener;
	private int mTopIndex = 0;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mRect = new Rect();

	public CoverFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(CoverFlowAdapter adapter) {
		mAdapter = adapter;
		mTopIndex = 0;
		requestLayout();
		invalidate();
	}

	public void setCoverFlowListener(CoverFlowListener listener) {
		mListener = listener;
	}

	public int getTopImageIndex() {
		return mTopIndex;
	}

	/** true brings the previous cover to the top, false the next one. */
	public void scrollToNext(boolean previous) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		mTopIndex = (mTopIndex + (previous ? count - 1 : 1)) % count;
		invalidate();
		notifyTop();
	}

	private int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/** Bounds of the cover at the given distance from the top one, in this view's coordinates. */
	private Rect getCoverRect(int offset) {
		int[] size = mAdapter.getImageSize();
		// The top cover fits 60% of the width and 80% of the height, never enlarged.
		float base = Math.min(1f, Math.min(getWidth() * 0.6f / size[0], getHeight() * 0.8f / size[1]));
		float scale = base * (float) Math.pow(SIDE_SCALE, Math.abs(offset));
		int w = (int) (size[0] * scale);
		int h = (int) (size[1] * scale);
		int shift = (int) (offset * size[0] * base * 0.45f);
		int cx = getWidth() / 2 + shift;
		int cy = getHeight() / 2;
		mRect.set(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
		return mRect;
	}

	private void notifyTop() {
		if (mListener != null && getCount() > 0 && getWidth() > 0) {
			Rect bounds = new Rect(getCoverRect(0));
			bounds.offset(getLeft(), getTop());
			mListener.imageOnTop(this, mTopIndex, bounds);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		notifyTop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Outermost neighbours first, so each nearer cover is drawn over them.
		for (int d = Math.min(SIDE_COUNT, (count - 1) / 2); d >= 0; d--) {
			drawCover(canvas, -d, count);
			if (d > 0) {
				drawCover(canvas, d, count);
			}
		}
		notifyTop();
		if (mListener != null) {
			mListener.invalidationCompleted();
		}
	}

	private void drawCover(Canvas canvas, int offset, int count) {
		Bitmap image = mAdapter.getImage(((mTopIndex + offset) % count + count) % count);
		if (image != null) {
			canvas.drawBitmap(image, null, getCoverRect(offset), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCoverRect(0).contains((int) event.getX(), (int) event.getY())) {
			if (mListener != null) {
				mListener.topImageClicked(this, mTopIndex);
			}
		}
		return true;
	}
}
