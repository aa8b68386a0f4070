package com.ixdator.cbt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条
 */
public class SideBar extends View {
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener listener;

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setTextView(TextView textView) {
		mTextDialog = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight() / (float) letters.length;
		paint.setTextSize(h * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		setBackgroundColor(0x33000000);
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (c != choose && c >= 0 && c < letters.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
			invalidate();
		}
		return true;
	}
}
