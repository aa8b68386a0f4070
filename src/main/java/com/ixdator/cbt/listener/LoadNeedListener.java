package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.NeedBean;

import java.util.List;

/**
 * Local, partial and full network loads report totalSum, while load-more reports restSum.
 * Completion reports an error and moreNum.
 */
public interface LoadNeedListener {
	
	public void onNeedLoadLocalData(List<NeedBean> beans, int totalSum);
	
	public void onNeedLoadPartNetData(List<NeedBean> beans, int totalSum);
	
	public void onNeedLoadNetData(List<NeedBean> beans, int totalSum);
	
	public void onNeedLoadMoreNetData(List<NeedBean> beans, int restSum);
	
	public void onNeedComplete(String error, int moreNum);

}
