package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.QuesBean;

import java.util.List;

/**
 * Network loads, load-more and the completion report the flag the task was given.
 */
public interface LoadQuesListener {
	
	public void onQuesLoadNetData(List<QuesBean> beans, int flag);
	
	public void onQuesLoadMoreNetData(List<QuesBean> beans, int flag);
	
	public void onQuesComplete(String error, int flag);

}
