package com.telsarel.babyting.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface for video playback. It tells its Callback when the surface exists, and once it has a
 * media controller a touch or a key other than Back shows it.
 */
public class TVideoView extends SurfaceView implements SurfaceHolder.Callback {

	public interface Callback {
		void onSurfaceCreated(SurfaceHolder holder);
	}

	private Callback mCallback;
	private TMediaController mMediaController;

	public TVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void setMediaController(TMediaController controller) {
		mMediaController = controller;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMediaController != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			mMediaController.show();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the player: the controller, when shown, hides itself on Back.
		if (mMediaController != null && keyCode != KeyEvent.KEYCODE_BACK) {
			mMediaController.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCallback != null) {
			mCallback.onSurfaceCreated(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
