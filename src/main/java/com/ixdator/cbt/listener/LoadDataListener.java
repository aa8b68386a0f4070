package com.ixdator.cbt.listener;

import java.util.List;

/**
 * Items may arrive one at a time through onAdd, or together through onSyncAddAll.
 */
public interface LoadDataListener {
	
	public void onComplete();

	public void onAdd(String name, String uuid, String location);
	
	public <T> void onSyncAddAll(List<T> datas);

}
