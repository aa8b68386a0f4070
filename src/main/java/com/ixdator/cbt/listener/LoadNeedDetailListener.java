package com.ixdator.cbt.listener;

/**
 * A single callback that delivers each field of the need as a key and its value.
 */
public interface LoadNeedDetailListener {
	
	public void onDetailComplete(String key, String value);

}
