/*
 * Argument-free callback signalling that sending a need has finished.
 */
package com.ixdator.cbt.listener;

public interface SendNeedListener {
	
	public void onComplete();

}
