/*
 * Drops the title bar in the constructor, since window features must be requested before content
 * is set.
 */
package com.ixdator.cbt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 无标题对话框，内容由调用者setContentView
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
