/*
 * Shows a fixed remote page in a WebView, with a back button that closes the screen.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 阅读文本
 */
public class ReadTxtAct extends Activity {
	private WebView  wv = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_txt_main);
		findViewById(R.id.read_txt_main_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wv					= (WebView) findViewById(R.id.read_txt_main_wv);
		// The address is fixed; nothing from the intent changes which page loads.
		wv.loadUrl("http://cdn.example/terms/service.html");
	}
}
