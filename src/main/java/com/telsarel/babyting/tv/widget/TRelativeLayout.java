/*
 * A layout that zooms in when it gains focus or selection and zooms out when it loses them. Focus
 * changes, selection dispatch and specifyState all go through onSpecifyStateChanged. That method
 * acts only when the flag actually changes, loads each animation on its first use, and then
 * notifies the optional listener.
 */
package com.telsarel.babyting.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telsarel.babyting.tv.R;

public class TRelativeLayout extends RelativeLayout {

	public interface Listener {
		void onSpecifyStateChanged(TRelativeLayout layout, boolean isSpecifyState);
	}

	/**
	 * Public, but if it is written directly, the next change to the same value is skipped with no
	 * animation or listener call.
	 */
	public boolean isSpecifyState = false;
	private Animation mAinmZoomIn;
	private Animation mAinmZoomOut;

	private Listener mListener;

	public TRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		super.dispatchSetPressed(pressed);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		super.dispatchSetSelected(selected);
		// Selection dispatched from a parent counts the same as focus.
		onSpecifyStateChanged(selected);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		onSpecifyStateChanged(gainFocus);
	}

	public void specifyState(boolean flag) {
		onSpecifyStateChanged(flag);
	}

	private void onSpecifyStateChanged(boolean flag) {
		// Focus and selection often fire together; for example, focus gain followed by selected
		// true gives only one zoom-in.
		if (isSpecifyState == flag) {
			return;
		}
		isSpecifyState = flag;
		if (flag) {
			if (mAinmZoomIn == null) {
				mAinmZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_in);
			}
			startAnimation(mAinmZoomIn);
		} else {
			if (mAinmZoomOut == null) {
				mAinmZoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_out);
			}
			startAnimation(mAinmZoomOut);
		}
		if (mListener != null) {
			mListener.onSpecifyStateChanged(this, flag);
		}
	}

}
