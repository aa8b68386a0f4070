package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.NeedBean;

import java.util.List;

/**
 * Every load and the completion report the flag the task was given.
 */
public interface LoadNeedListener {
	
	public void onNeedLoadLocalData(List<NeedBean> beans, int flag);
	
	public void onNeedLoadPartNetData(List<NeedBean> beans, int flag);
	
	public void onNeedLoadNetData(List<NeedBean> beans, int flag);
	
	public void onNeedLoadMoreNetData(List<NeedBean> beans, int flag);
	
	public void onNeedComplete(String error, int flag);

}
