/*
 * Contract for an indicator bound to a ViewPager; because it extends OnPageChangeListener it
 * receives page events itself, and a separate listener can be supplied through
 * setOnPageChangeListener.
 */
package com.telsarel.babyting.tv.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面跳动指示器的接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定ViewPager并设置初始位置
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 显示第几页
	 */
	void setCurrentItem(int item);

	/**
	 * 设置ViewPager监听器
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知适配器已经更新
	 */
	void notifyDataSetChanged();

	/**
	 * Binds without the initial position that the two-argument overload takes.
	 */
	void setViewPager(ViewPager view);

}
