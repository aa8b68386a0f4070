package com.ixdator.cbt.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Plan detail arrives in parts: a list of item strings, texts as a key and its value, and a store
 * Bitmap.
 */
public interface LoadPlanDetailListener {

	public void onComplete(String error);
	
	public void onLoadList(List<String> items);
	
	public void onLoadText(String key, String value);
	
	public void onLoadImg(Bitmap storeImg);

}
