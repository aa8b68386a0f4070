/*
 * Data load callback: single entries, whole lists, then onComplete.
 */
package com.ixdator.cbt.listener;

import java.util.List;

public interface LoadDataListener {
	
	public void onComplete();

	public void onAdd(String place, String model, String uuid);
	
	public <T> void onSyncAddAll(List<T> datas);

}
