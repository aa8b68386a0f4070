/*
 * Builds its own frame from custom_screen and places itself in main_content, so a screen adds
 * getLayout(), not the WebView. Full-screen web video goes through the chrome client: the video
 * view goes into fullscreen_custom_content while the normal content is hidden, and hiding reverses
 * this. customView and customViewCallback hold the one full-screen view at a time.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixdator.cbt.R;

/**
 * 放在custom_screen布局中的WebView，支持网页视频全屏
 */
public class HTML5WebView extends WebView {
	private FrameLayout layout, contentView, customViewContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

	public HTML5WebView(Context context) {
		super(context);
		layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		contentView = (FrameLayout) layout.findViewById(R.id.main_content);
		customViewContainer = (FrameLayout) layout.findViewById(R.id.fullscreen_custom_content);
		contentView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// JavaScript and DOM storage are switched on for pages that use scripts or local storage.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		// 链接在本控件内打开
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// A second full-screen request while one is showing is refused at once by telling
				// its callback it is hidden.
				if (customView != null) {
					callback.onCustomViewHidden();
					return;
				}
				customView = view;
				customViewCallback = callback;
				customViewContainer.addView(view);
				customViewContainer.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				if (customView == null) {
					return;
				}
				customViewContainer.removeView(customView);
				customViewContainer.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
				customView = null;
				// The page is told last, after the normal content is visible again.
				customViewCallback.onCustomViewHidden();
			}

			@Override
			public View getVideoLoadingProgressView() {
				return LayoutInflater.from(getContext()).inflate(R.layout.video_loading_progress, null);
			}
		});
	}

	public FrameLayout getLayout() {
		return layout;
	}
}
