package com.ixdator.cbt.listener;

/**
 * Coupon detail callback. Each field is delivered as a key and its value.
 */
public interface LoadCouponDetailListener {
	
	public void onComplete(String error);
	
	public void onLoadText(String key, String value);

}
