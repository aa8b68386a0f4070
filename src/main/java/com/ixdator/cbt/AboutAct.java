/*
 * Shows the static service introduction screen from its layout, whose back button simply finishes
 * the activity and returns to the previous screen.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 功能：服务介绍界面
 */
public class AboutAct extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		
		//设置返回按钮监听事件
		findViewById(R.id.about_main_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
