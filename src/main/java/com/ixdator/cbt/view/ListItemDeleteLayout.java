/*
 * Lays out two children in a row: the first is measured to the row's full width, the second at its
 * own width past the right edge, so it comes into view only when the layout is scrolled left. It
 * expects exactly two children.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可左滑的列表行：第一个子View占满整行，第二个子View(删除按钮)在其右侧，滑动后露出
 */
public class ListItemDeleteLayout extends LinearLayout {

	public ListItemDeleteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// 子控件不抢焦点，行点击仍交给ListView
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), height);
		View delete = getChildAt(1);
		// An unspecified parent spec lets the button keep its requested width; both children get
		// the row's measured height exactly.
		delete.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
				delete.getLayoutParams().width), height);
	}

	/**
	 * 删除按钮宽度，即最大滑动距离
	 */
	int getDeleteWidth() {
		return getChildAt(1).getMeasuredWidth();
	}

	/**
	 * 回弹，隐藏删除按钮
	 */
	public void reSet() {
		scrollTo(0, 0);
	}
}
