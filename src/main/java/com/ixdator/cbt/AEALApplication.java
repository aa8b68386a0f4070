package com.ixdator.cbt;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader once, when the app starts. Screens and adapters share the loader and
 * its display options through the two static fields.
 */
public class AEALApplication extends Application {

	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gray_logo)
				.showImageOnFail(R.drawable.gray_logo)
				.showImageForEmptyUri(R.drawable.gray_logo)
				.cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
