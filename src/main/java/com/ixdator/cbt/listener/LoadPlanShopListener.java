/*
 * Plan shop callback: PlanShopBean lists via onLoadNetData or onLoadMoreData; onComplete carries
 * an error.
 */
package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.PlanShopBean;

import java.util.List;

public interface LoadPlanShopListener {
	
	public void onComplete(String error);
	
	public void onLoadMoreData(List<PlanShopBean> planShopBeans);
	
	public void onLoadNetData(List<PlanShopBean> planShopBeans);
}
