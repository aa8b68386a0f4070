/*
 * Behaves exactly as PopMenu and adds nothing but its own type.
 */
package com.ixdator.cbt.view;

import android.content.Context;

/**
 * 订单状态筛选菜单，条目由OrderAct添加
 */
public class OrderMenu extends PopMenu {

	public OrderMenu(Context context) {
		super(context);
	}
}
