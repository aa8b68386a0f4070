package com.ixdator.cbt.listener;

/**
 * Order detail callback. The store name and verifyPwd are delivered together as strings.
 */
public interface LoadOrderDetailListener {
	
	public void onComplete(String error);
	
	public void onLoadStr(String storeName, String verifyPwd);

}
