package com.ixdator.cbt.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Plan detail arrives in parts: a list of item strings, the slogan and explain text, and a store
 * Bitmap.
 */
public interface LoadPlanDetailListener {

	public void onComplete(String error);
	
	public void onLoadList(List<String> items);
	
	public void onLoadText(String slogan, String explain);
	
	public void onLoadImg(Bitmap storeImg);

}
