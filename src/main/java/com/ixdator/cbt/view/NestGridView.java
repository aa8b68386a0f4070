/*
 * Measures the grid tall enough for every row and leaves scrolling to an enclosing scroll view.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在ScrollView中的GridView，显示全部高度
 */
public class NestGridView extends GridView {

	public NestGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size clear of the MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
