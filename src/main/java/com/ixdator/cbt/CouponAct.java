/*
 * Shows the user's coupons for three service types, repair, wash and insurance, split into a
 * usable list and an unusable list. Each LoadCouponTask is tagged with a row layout id and reports
 * back through onLoadList, which stores its lists by that tag and then redisplays whichever type
 * the field flag selects. Opened with a title extra, the screen hides the type tabs, loads only
 * the type named in the title for the need_uuid extra, and returns the tapped coupon to its
 * caller; otherwise it loads all three types and opens CouponDetailAct on a tap.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.CouponAdapter;
import com.ixdator.cbt.bean.CouponBean;
import com.ixdator.cbt.listener.CouponListener;
import com.ixdator.cbt.net.LoadCouponTask;
import com.ixdator.cbt.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：优惠券界面，点击列表项条目跳转至优惠券详情界面
 */
public class CouponAct extends Activity implements View.OnClickListener,
		CouponListener, AdapterView.OnItemClickListener {
	private Button backBtn;
	private RadioButton leftBtn, midBtn, rightBtn;
	private ListView useLv, unusedLv;

	/**
	 * Service type codes sent to LoadCouponTask; CouponDetailAct maps the same 1, 3 and 4 back to
	 * labels.
	 */
	private static final String REPAIR_TYPE = "1";
	private static final String WASH_TYPE = "3";
	private static final String INSURANCE_TYPE = "4";

	private LoadCouponTask repairTask;
	private LoadCouponTask washTask;
	private LoadCouponTask insuranceTask;

	/**
	 * Usable coupons per type; onLoadList replaces these references with the lists a task returns,
	 * so once data arrives they are no longer the lists created in initUseLv.
	 */
	private List<CouponBean> repairData;
	private List<CouponBean> washData;
	private List<CouponBean> insuranceData;

	/**
	 * Unusable coupons per type, shown in unusedLv and replaced the same way.
	 */
	private List<CouponBean> unRepairData;
	private List<CouponBean> unWashData;
	private List<CouponBean> unInsuranceData;

	private TextView titleTv;
	private RadioGroup rbtGroup;
	private TableRow midLine;

	private CouponAdapter useAdapter = null;
	private CouponAdapter unuseAdapter = null;

	/**
	 * Selected type, stored as the row layout id that also tags each task's results; it starts on
	 * repair and is what onItemClick uses to pick the list a position indexes.
	 */
	private int flag = R.layout.coupon_repair_item;
	/**
	 * Set only when a title extra is present; switches item taps from opening details to returning
	 * a result.
	 */
	private boolean isFromPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_main);

		backBtn = (Button) findViewById(R.id.coupon_main_backBtn);
		leftBtn = (RadioButton) findViewById(R.id.coupon_main_leftTitleBtn);
		midBtn = (RadioButton) findViewById(R.id.coupon_main_midTitleBtn);
		rightBtn = (RadioButton) findViewById(R.id.coupon_main_rightTitleBtn);

		useLv = (ListView) findViewById(R.id.coupon_main_useLv);
		unusedLv = (ListView) findViewById(R.id.coupon_main_unusedLv);
		titleTv = (TextView) findViewById(R.id.coupon_main_titleTv);
		rbtGroup = (RadioGroup) findViewById(R.id.coupon_main_rbtGroup);
		midLine = (TableRow) findViewById(R.id.coupon_main_midLine);

		if (getIntent().getStringExtra("title") != null
				&& !getIntent().getStringExtra("title").equals("")) {
			// A title of 清洗 yields 我的清洗优惠券, which the keyword checks below match to pick the wash
			// task.
			titleTv.setText("我的" + getIntent().getStringExtra("title") + "优惠券");
			rbtGroup.setVisibility(View.GONE);
			midLine.setVisibility(View.GONE);
			isFromPay = true;
		}

		backBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		midBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		// Adapters must exist before any task runs, because onLoadList calls changeData on them.
		initUseLv();
		initUnuseLv();
		calculateLvHeight();
		// 判断是来自于个人优惠券界面还是从支付界面跳转过来的
		if (titleTv.getText().toString().contains("养修")) {
			repairTask = new LoadCouponTask(this, R.layout.coupon_repair_item);
			repairTask.setOnCouponListener(this);
			// Only the keyword branches pass need_uuid as a second task argument.
			repairTask.execute(REPAIR_TYPE, getIntent().getStringExtra(
					"need_uuid"));
			useLv.setOnItemClickListener(this);
		} else if (titleTv.getText().toString().contains("清洗")) {
			washTask = new LoadCouponTask(this, R.layout.coupon_wash_item);
			washTask.setOnCouponListener(this);
			washTask.execute(WASH_TYPE,
					getIntent().getStringExtra("need_uuid"));
			flag = R.layout.coupon_wash_item;
			useLv.setOnItemClickListener(this);
		} else if (titleTv.getText().toString().contains("保险")) {
			insuranceTask = new LoadCouponTask(this,
					R.layout.coupon_insurance_item);
			insuranceTask.setOnCouponListener(this);
			insuranceTask.execute(INSURANCE_TYPE,
					getIntent().getStringExtra("need_uuid"));
			flag = R.layout.coupon_insurance_item;
			useLv.setOnItemClickListener(this);
		} else {
			repairTask = new LoadCouponTask(this, R.layout.coupon_repair_item);
			washTask = new LoadCouponTask(this, R.layout.coupon_wash_item);
			insuranceTask = new LoadCouponTask(this,
					R.layout.coupon_insurance_item);

			washTask.setOnCouponListener(this);
			repairTask.setOnCouponListener(this);
			insuranceTask.setOnCouponListener(this);

			repairTask.execute(REPAIR_TYPE);
			washTask.execute(WASH_TYPE);
			insuranceTask.execute(INSURANCE_TYPE);
			useLv.setOnItemClickListener(this);
		}

	}

	/**
	 * 初始化可用优惠券列表
	 */
	public void initUseLv() {
		repairData = new ArrayList<CouponBean>();
		washData = new ArrayList<CouponBean>();
		insuranceData = new ArrayList<CouponBean>();
		// Both adapters start on the repair lists, matching the initial flag value.
		useAdapter = new CouponAdapter(repairData);
		useLv.setAdapter(useAdapter);
	}

	/**
	 * 初始化不可用优惠券列表
	 */
	public void initUnuseLv() {
		unRepairData = new ArrayList<CouponBean>();
		unWashData = new ArrayList<CouponBean>();
		unInsuranceData = new ArrayList<CouponBean>();
		unuseAdapter = new CouponAdapter(unRepairData);
		unusedLv.setAdapter(unuseAdapter);
	}

	public void calculateLvHeight() {
		Tools.setListViewHeightBasedOnChildren(useLv);
		Tools.setListViewHeightBasedOnChildren(unusedLv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_main_backBtn:
			finish();
			break;
		case R.id.coupon_main_leftTitleBtn:
			flag = R.layout.coupon_repair_item;
			// Each tab swaps the adapters onto that type's stored lists and resizes both lists;
			// nothing is reloaded, so a type whose task has not answered shows its empty initial
			// lists.
			useAdapter.changeData(repairData);
			unuseAdapter.changeData(unRepairData);
			calculateLvHeight();
			break;
		case R.id.coupon_main_midTitleBtn:
			flag = R.layout.coupon_wash_item;
			useAdapter.changeData(washData);
			unuseAdapter.changeData(unWashData);
			calculateLvHeight();
			break;
		case R.id.coupon_main_rightTitleBtn:
			flag = R.layout.coupon_insurance_item;
			useAdapter.changeData(insuranceData);
			unuseAdapter.changeData(unInsuranceData);
			calculateLvHeight();
			break;
		}
	}

	@Override
	public void onComplete(String msg) {
		// "0000" is the success code and stays silent; any other message is shown to the user as
		// it is.
		if (!msg.equals("0000")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadList(List<CouponBean> data,
			List<CouponBean> usedData, int flag) {
		//从交易界面调用优惠券界面的时候如果没有优惠券则提示
		if (isFromPay && data.size() == 0) {
			Toast.makeText(this, "您暂未获得优惠券", Toast.LENGTH_SHORT).show();
		}
		// The parameter flag is the task's tag and shadows the field; this switch stores the
		// results, while the one below reads this.flag to refresh the shown type.
		switch (flag) {
		case R.layout.coupon_insurance_item:
			insuranceData = data;
			unInsuranceData = usedData;
			break;
		case R.layout.coupon_repair_item:
			repairData = data;
			unRepairData = usedData;
			break;
		case R.layout.coupon_wash_item:
			washData = data;
			unWashData = usedData;
			break;
		default:
			break;
		}

		// If the wash tab is shown when the repair results arrive, the repair lists are stored but
		// the adapters are re-set to the wash lists.
		switch (this.flag) {
		case R.layout.coupon_insurance_item:
			useAdapter.changeData(insuranceData);
			unuseAdapter.changeData(unInsuranceData);
			calculateLvHeight();
			break;
		case R.layout.coupon_repair_item:
			useAdapter.changeData(repairData);
			unuseAdapter.changeData(unRepairData);
			calculateLvHeight();
			break;
		case R.layout.coupon_wash_item:
			useAdapter.changeData(washData);
			unuseAdapter.changeData(unWashData);
			calculateLvHeight();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		// Only useLv has this listener, so position always indexes the usable list of the selected
		// type.
		if (isFromPay) {
			Intent intent = new Intent();
			switch (flag) {
			case R.layout.coupon_insurance_item:
				intent.putExtra("couponTitle", insuranceData.get(position)
						.getTitle());
				intent.putExtra("couponPrice", insuranceData.get(position)
						.getPrice());
				intent.putExtra("coupon_uuid", insuranceData.get(position)
						.getCouponUUID());
				break;
			case R.layout.coupon_repair_item:
				intent.putExtra("couponTitle", repairData.get(position)
						.getTitle());
				intent.putExtra("couponPrice", repairData.get(position)
						.getPrice());
				intent.putExtra("coupon_uuid", repairData.get(position)
						.getCouponUUID());
				break;
			case R.layout.coupon_wash_item:
				intent.putExtra("couponTitle", washData.get(position)
						.getTitle());
				intent.putExtra("couponPrice", washData.get(position)
						.getPrice());
				intent.putExtra("coupon_uuid", washData.get(position)
						.getCouponUUID());
				break;
			}
			// Hands couponTitle, couponPrice and coupon_uuid back to the caller with RESULT_OK and
			// closes the screen.
			CouponAct.this.setResult(Activity.RESULT_OK, intent);
			CouponAct.this.finish();
		} else {
			// CouponDetailAct reads these price and coupon_uuid extras.
			Intent intent = new Intent(this, CouponDetailAct.class);
			switch (flag) {
			case R.layout.coupon_insurance_item:
				intent.putExtra("price", insuranceData.get(position).getPrice());
				intent.putExtra("coupon_uuid", insuranceData.get(position)
						.getCouponUUID());
				break;
			case R.layout.coupon_repair_item:
				intent.putExtra("price", repairData.get(position).getPrice());
				intent.putExtra("coupon_uuid", repairData.get(position)
						.getCouponUUID());
				break;
			case R.layout.coupon_wash_item:
				intent.putExtra("price", washData.get(position).getPrice());
				intent.putExtra("coupon_uuid", washData.get(position)
						.getCouponUUID());
				break;
			}
			startActivity(intent);
		}
	}

}
