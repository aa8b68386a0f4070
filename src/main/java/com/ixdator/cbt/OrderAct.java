/*
 * Lists orders in a pull-to-refresh list with a dropdown status filter. A full reload passes "0"
 * to LoadOrderListTask with the flag true, and its results come back through onLoadSince, which
 * replaces the data. Load-more passes the time_id of the last loaded order with the flag false,
 * and its results come back through onLoadMore, which appends. Both pass the current filter label
 * to the adapter. A running task is cancelled before another starts.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.MenuAdapter;
import com.ixdator.cbt.adapter.OrderAdapter;
import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.listener.LoadOrderListListener;
import com.ixdator.cbt.net.LoadOrderListTask;
import com.ixdator.cbt.view.OrderMenu;
import com.ixdator.cbt.view.PopMenu;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderAct extends Activity implements View.OnClickListener,RefreshListView.RefreshListViewListener,LoadOrderListListener {
	private Button backBtn;
	private LinearLayout allBtn;
	private TextView allTv;
	private RefreshListView lv;
	
	private OrderMenu orderMenu;
	/**
	 * Filter labels; each menu item's position equals its index here, and the chosen label is kept
	 * in allTv, which later loads read back as the active filter.
	 */
	private String[] allStrs = {"全部","待支付","已支付","服务中","已服务","已完成","退款中","已退款"};
	
	private OrderAdapter adapter = null;
	private List<OrderBean> data = null;
	
	private LoadOrderListTask task = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main);
		backBtn = (Button) findViewById(R.id.order_main_backBtn);
		allBtn = (LinearLayout) findViewById(R.id.order_main_allLayout);
		lv = (RefreshListView) findViewById(R.id.order_main_lv);
		allTv = (TextView) findViewById(R.id.order_main_allTv);
		
		backBtn.setOnClickListener(this);
		allBtn.setOnClickListener(this);
		
		data = new ArrayList<OrderBean>();
		adapter = new OrderAdapter(data);
		lv.setAdapter(adapter);
		lv.setOnRefreshListViewListener(this);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		task = new LoadOrderListTask(this,true);
		task.setOnLoadOrderListListener(this);
		task.execute("0");
		
		initMenu();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_main_backBtn:
			finish();
			break;
		case R.id.order_main_allLayout:
			orderMenu.showAsDropDown(v);
			break;
		}
	}
	
	private void initMenu() {
		orderMenu = new OrderMenu(this);
		orderMenu.addItem(allStrs[0], 0);
		orderMenu.addItem(allStrs[1], 1);
		orderMenu.addItem(allStrs[2], 2);
		orderMenu.addItem(allStrs[3], 3);
		orderMenu.addItem(allStrs[4], 4);
		orderMenu.addItem(allStrs[5], 5);
		orderMenu.addItem(allStrs[6], 6);
		orderMenu.addItem(allStrs[7], 7);
		
		orderMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
			
			@Override
			public void selected(View view, PopMenu.Item item, int position, MenuAdapter adapter) {
				adapter.curPosition = position;
				if (!allTv.getText().toString().equals(allStrs[position])) {
					OrderAct.this.adapter.changeData(allStrs[position]);
					allTv.setText(allStrs[position]);
					lv.setSelection(0);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Cancelling with interruption stops a stale load from delivering its results after the
		// fresh one.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		task = new LoadOrderListTask(this,true);
		task.setOnLoadOrderListListener(this);
		task.execute("0");
	}

	@Override
	public void onLoadMore() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		task = new LoadOrderListTask(this,false);
		task.setOnLoadOrderListListener(this);
		// Pages from the time_id of the last item in the adapter's data; with nothing loaded it
		// falls back to a full load from "0".
		if (adapter.getCount() != 0) {
			task.execute(adapter.data.get(adapter.data.size() - 1).getTime_id());
		} else {
			task.execute("0");
		}
	}

	@Override
	public void onLoadSince(List<OrderBean> data) {
		onLoad();
		adapter.refresh(data, allTv.getText().toString());
	}

	@Override
	public void onLoadMore(List<OrderBean> data) {
		onLoad();
		adapter.addAll(data, allTv.getText().toString());
		// An empty page means no older orders, so the user is told instead of the list silently
		// staying the same.
		if (data.size() == 0) {
			Toast.makeText(this, "您没有更多订单了!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Reloads from the start each time the activity comes back to the foreground, so the list
	 * reflects changes made in other screens.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		task = new LoadOrderListTask(this,true);
		task.setOnLoadOrderListListener(this);
		task.execute("0");
	}
	
	/**
	 * Ends both the refresh and load-more indicators, whichever one started the load.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}



	/**
	 * Only "0000" counts as success; any other message is shown as a toast.
	 */
	@Override
	public void onComplete(String msg) {
		onLoad();
		if (!msg.equals("0000")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
}
