package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.CouponBean;

import java.util.List;

/**
 * Coupon results arrive as separate unused and used lists, plus the item layout the task was given.
 */
public interface CouponListener {
	
	public void onComplete(String error);
	
	public void onLoadList(List<CouponBean> unusedList, List<CouponBean> usedList, int layout);

}
