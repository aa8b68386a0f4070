package com.ixdator.cbt.listener;

/**
 * A single callback that delivers an error string together with storeInfo as a string.
 */
public interface PayListener {
	
	public void onPayDataComplete(String error, String storeInfo);

}
