package com.ixdator.cbt.listener;

/**
 * Order creation callback. onCreateLoadText hands back both orderUUID and orderID as strings.
 */
public interface CreateOrderListener {
	
	public void onCreateOrderComplete(String error);
	
	public void onCreateLoadText(String orderUUID, String orderID);

}
