/*
 * Drop-down menu shown in a PopupWindow over menu_user's list. items is the same list the
 * MenuAdapter reads, so addItem only appends and redraws. A row click marks the row as current in
 * the adapter, calls the listener, redraws the highlight and closes the window.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdator.cbt.R;
import com.ixdator.cbt.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹出菜单
 */
public class PopMenu {
	private List<Item> items = new ArrayList<Item>();
	private MenuAdapter adapter;
	private PopupWindow popupWindow;
	private OnItemSelectedListener listener;

	public static class Item {
		public String text;
		/**
		 * Whatever the caller passed to addItem; this class only carries it back to the listener.
		 */
		public int id;
	}

	public interface OnItemSelectedListener {
		public void selected(View view, Item item, int position, MenuAdapter adapter);
	}

	public PopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.menu_user, null);
		ListView lv = (ListView) view.findViewById(R.id.menu_listview);
		adapter = new MenuAdapter(context, items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before the listener runs, so the adapter handed to the listener already has
				// the new row as current.
				adapter.curPosition = position;
				if (listener != null) {
					listener.selected(view, items.get(position), position, adapter);
				}
				adapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});
		// Width is 120 dp turned into pixels, e.g. 240 px at density 2; the last argument makes
		// the window focusable.
		popupWindow = new PopupWindow(view, (int) (120 * context.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景才能点击外部关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	public void addItem(String text, int id) {
		Item item = new Item();
		item.text = text;
		item.id = id;
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent);
	}
}
