package com.ixdator.cbt.listener;

/**
 * Order creation callback. onCreateLoadText hands back each field as a key and its value.
 */
public interface CreateOrderListener {
	
	public void onCreateOrderComplete(String error);
	
	public void onCreateLoadText(String key, String value);

}
