/*
 * Opens and closes a content child from a handle child. The constructor reads the styled
 * attributes. onFinishInflate finds both children by id, orders them by position, hides the
 * content and makes each handle click call setOpen with the opposite state. setOpen shows or hides
 * the content, swaps the handle background, slides the content in when opening and then tells the
 * listener.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.ixdator.cbt.R;

/**
 * 抽屉面板：点击把手(panelHandle)打开或关闭内容(panelContent)
 */
public class Panel extends LinearLayout {
	public static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;
	private int position, duration;
	/**
	 * Starts closed to match the content hidden in onFinishInflate.
	 */
	private boolean linearFlying, isOpen = false;
	private Drawable openedHandle, closedHandle;
	private View handle, content;
	private OnPanelListener panelListener;

	public interface OnPanelListener {
		public void onPanelOpened(Panel panel);

		public void onPanelClosed(Panel panel);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		// Defaults when unset: 300 ms, BOTTOM, an accelerating slide and no handle drawables.
		duration = a.getInteger(R.styleable.Panel_animationDuration, 300);
		position = a.getInteger(R.styleable.Panel_position, BOTTOM);
		linearFlying = a.getBoolean(R.styleable.Panel_linearFlying, false);
		openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		// TOP and BOTTOM stack handle and content vertically; LEFT and RIGHT place them side by
		// side.
		setOrientation(position == TOP || position == BOTTOM ? VERTICAL : HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.panelHandle);
		content = findViewById(R.id.panelContent);
		// 上、左位置时把手在内容之后
		if (position == TOP || position == LEFT) {
			removeView(handle);
			addView(handle);
		}
		handle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setOpen(!isOpen, true);
			}
		});
		content.setVisibility(View.GONE);
		if (closedHandle != null) {
			handle.setBackgroundDrawable(closedHandle);
		}
	}

	public void setOnPanelListener(OnPanelListener onPanelListener) {
		panelListener = onPanelListener;
	}

	/**
	 * @return false when the panel is already in that state
	 */
	public boolean setOpen(boolean open, boolean animate) {
		// The early return stops a repeated call from restarting the slide or notifying the
		// listener twice.
		if (isOpen == open) {
			return false;
		}
		isOpen = open;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		Drawable d = open ? openedHandle : closedHandle;
		if (d != null) {
			handle.setBackgroundDrawable(d);
		}
		if (open && animate) {
			// 内容从把手的另一侧滑入
			float from = (position == TOP || position == LEFT) ? -1 : 1;
			boolean horizontal = position == LEFT || position == RIGHT;
			Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, horizontal ? from : 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, horizontal ? 0 : from,
					Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(duration);
			anim.setInterpolator(linearFlying ? new LinearInterpolator() : new AccelerateInterpolator());
			content.startAnimation(anim);
		}
		// The listener is called at once, not when the slide ends; closing has no animation.
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
		return true;
	}
}
