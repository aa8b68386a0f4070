package com.ixdator.cbt.listener;

/**
 * Order detail callback. Each field is delivered as a key and its value.
 */
public interface LoadOrderDetailListener {
	
	public void onComplete(String error);
	
	public void onLoadStr(String key, String value);

}
