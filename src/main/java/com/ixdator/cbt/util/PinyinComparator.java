package com.ixdator.cbt.util;

import com.ixdator.cbt.bean.SortModel;

import java.util.Comparator;

/**
 * Orders brands by their sort letter A-Z. Rows without a letter go last.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters() == null) {
			return o2.getSortLetters() == null ? 0 : 1;
		}
		if (o2.getSortLetters() == null) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
