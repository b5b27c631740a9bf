package com.telsarel.babyting.tv.widget;

import android.graphics.Bitmap;

/**
 * Covers for a CoverFlowView: how many, their size in pixels ({width, height}) and each image.
 */
public abstract class CoverFlowAdapter {

	public abstract int[] getImageSize();

	public abstract int getCount();

	public abstract Bitmap getImage(int position);
}
