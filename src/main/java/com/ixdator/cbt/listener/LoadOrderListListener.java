/*
 * Order list callback: OrderBean lists via onLoadSince or onLoadMore; error via onComplete.
 */
package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.OrderBean;

import java.util.List;

public interface LoadOrderListListener {
	
	public void onComplete(String error);
	
	public void onLoadMore(List<OrderBean> orderBeans);
	
	public void onLoadSince(List<OrderBean> orderBeans);

}
