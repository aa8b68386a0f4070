/*
 * Reports an ad load: AdBean list, or general or network error strings.
 */
package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.AdBean;

import java.util.List;

public interface LoadAdListener {
	
	public void onComplete(List<AdBean> adBeans);
	
	public void onException(String error);
	
	public void onNetWorkException(String error);

}
