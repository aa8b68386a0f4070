package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.QuesBean;

import java.util.List;

/**
 * Network loads report totalSum, load-more reports restSum, and completion reports an error with
 * moreNum.
 */
public interface LoadQuesListener {
	
	public void onQuesLoadNetData(List<QuesBean> beans, int totalSum);
	
	public void onQuesLoadMoreNetData(List<QuesBean> beans, int restSum);
	
	public void onQuesComplete(String error, int moreNum);

}
