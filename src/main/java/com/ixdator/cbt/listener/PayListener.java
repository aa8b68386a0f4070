package com.ixdator.cbt.listener;

/**
 * A single callback that delivers the result code together with the pay data.
 */
public interface PayListener {
	
	public void onPayDataComplete(String retcode, String payData);

}
