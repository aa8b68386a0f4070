package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.OrderBean;

import java.util.List;

/**
 * Push order callback. An isSince flag (true for a refresh, false for a load-more) comes with each delivered list of OrderBean.
 */
public interface LoadPushOrderListener {
	
	public void onPushOrderComplete(String error);
	
	public void onLoadPushOrder(boolean isSince, List<OrderBean> orderBeans);

}
