/*
 * Shows the car, need description, serial number and shop details of an order passed in the
 * intent, and lets the user send a refund request with a typed reason. The send button starts
 * RefundTask with the order_uuid extra and the reason text; no listener is attached to the task
 * here.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdator.cbt.net.RefundTask;

/**
 * 退款页面
 */
public class RefundAct extends Activity implements View.OnClickListener {
	private TextView						carInfoTv		= null;
	private TextView						contentTv		= null;
	private TextView						orderNumTv		= null;
	private TextView						shopNameTv		= null;
	private TextView						shopAddrTv		= null;
	private TextView						shopTelTv		= null;
	private Button							backBtn			= null;
	private Button							sendBtn			= null;
	private EditText						resonEt			= null;
	/**
	 * Read once from the intent in onCreate and sent unchanged with each refund request; it is
	 * null if the extra is absent.
	 */
	private String 							order_uuid		= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_main);
		backBtn				= (Button) findViewById(R.id.refund_main_backBtn);
		sendBtn				= (Button) findViewById(R.id.refund_main_sendBtn);
		carInfoTv			= (TextView) findViewById(R.id.refund_main_carInfoTv);
		contentTv			= (TextView) findViewById(R.id.refund_main_contentTv);
		orderNumTv			= (TextView) findViewById(R.id.refund_main_orderNumTv);
		shopNameTv			= (TextView) findViewById(R.id.refund_main_shopNameTv);
		shopAddrTv			= (TextView) findViewById(R.id.refund_main_shopAddrTv);
		shopTelTv			= (TextView) findViewById(R.id.refund_main_shopTelTv);
		resonEt				= (EditText) findViewById(R.id.refund_main_resonEt);
		
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//默认隐藏软键盘
		
		carInfoTv.setText(getIntent().getStringExtra("carInfo"));
		contentTv.setText(getIntent().getStringExtra("need_desc"));
		orderNumTv.setText(getIntent().getStringExtra("serialNum"));
		shopNameTv.setText(getIntent().getStringExtra("shopName"));
		// A missing shop extra shows as its label followed by "null".
		shopAddrTv.setText("地址: "+getIntent().getStringExtra("shopAddr"));
		shopTelTv.setText("电话: "+getIntent().getStringExtra("shopTel"));
		order_uuid = getIntent().getStringExtra("order_uuid");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.refund_main_backBtn:
			finish();
			break;
		case R.id.refund_main_sendBtn:
			// Each press starts a new RefundTask with the current text, which may be empty;
			// nothing here disables the button between presses.
			new RefundTask(this).execute(order_uuid,resonEt.getText().toString());
			break;
		default:
			break;
		}
	}
}
