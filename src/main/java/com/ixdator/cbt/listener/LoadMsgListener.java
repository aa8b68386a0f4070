package com.ixdator.cbt.listener;

import com.ixdator.cbt.bean.MsgBean;

import java.util.List;

/**
 * Message list callback. An isSince flag (true for a refresh, false for a load-more) comes with each delivered list of MsgBean.
 */
public interface LoadMsgListener {
	
	public void onMsgComplete(String error);
	
	public void onLoadMsgList(boolean isSince, List<MsgBean> msgBeans);

}
