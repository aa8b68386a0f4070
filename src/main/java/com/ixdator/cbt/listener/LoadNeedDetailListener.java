package com.ixdator.cbt.listener;

/**
 * A single callback that delivers an error string together with a json string.
 */
public interface LoadNeedDetailListener {
	
	public void onDetailComplete(String error, String json);

}
