/*
 * Lists pushed orders. onCreate publishes this activity through the static INSTANCE, binds an
 * empty list to PushOrderAdapter and starts LoadPushOrderTask with "0". The task delivers rows
 * through onLoadPushOrder and its result code through onPushOrderComplete. INSTANCE stays set
 * until onDestroy, which lets PayAct finish this screen from outside.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.PushOrderAdapter;
import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.listener.LoadPushOrderListener;
import com.ixdator.cbt.net.LoadPushOrderTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送订单页面
 */
public class PushOrderAct extends Activity implements LoadPushOrderListener {
	/**
	 * Set in onCreate and cleared in onDestroy; other screens check it for null before calling
	 * finish on it.
	 */
	public static PushOrderAct		INSTANCE	= null;
	private ListView				lv			= null;
	private List<OrderBean>			data		= null;
	private PushOrderAdapter		adapter		= null;
	private LoadPushOrderTask		task		= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_order_main);
		INSTANCE = this;
		findViewById(R.id.push_order_main_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv			= (ListView) findViewById(R.id.push_order_main_lv);
		data		= new ArrayList<OrderBean>();
		adapter		= new PushOrderAdapter(data);
		lv.setAdapter(adapter);
		
		task = new LoadPushOrderTask( this, true );
		task.setOnLoadPushOrderListener( this );
		task.execute("0");
	}
	@Override
	public void onLoadPushOrder(boolean isSince, List<OrderBean> data) {
		//下拉刷新，true，上拉加载更多，false
		if(isSince){
			adapter.refresh(data);
			if(data.size()==0){
				Toast.makeText(this, "亲，您还没有推送订单，等会儿来吧！", Toast.LENGTH_SHORT).show();
			}
		}else{
			adapter.addAll(data);
			if(data.size()==0){
				Toast.makeText(this, "没有更多推送订单", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE = null;
	}
	@Override
	public void onPushOrderComplete(String retcode) {
		// Any code other than "0000" is shown raw as a toast.
		if(!retcode.equals("0000")){
			Toast.makeText(this, retcode, Toast.LENGTH_SHORT).show();
		}
	}
}
