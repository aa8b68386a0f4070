package com.ixdator.cbt.listener;

/**
 * Coupon detail callback. Title and price are both delivered as strings.
 */
public interface LoadCouponDetailListener {
	
	public void onComplete(String error);
	
	public void onLoadText(String title, String price);

}
