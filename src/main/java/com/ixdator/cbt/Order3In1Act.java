/*
 * Shows the detail of one order. onCreate reads the order id and car text from the launching
 * intent and starts LoadOrderDetailTask, which hands values back through onLoadStr and a result
 * code through onComplete. onLoadStr stores each value and fills or hides its row. onComplete then
 * uses the stored price, coupon, comment and status to set the total, the pay and order status
 * labels and the bottom button. That button opens the pay screen or the comment screen depending
 * on commitBtnFlag, and a comment result fills the comment area in place.
 */
package com.ixdator.cbt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadOrderDetailListener;
import com.ixdator.cbt.net.LoadOrderDetailTask;
import com.ixdator.cbt.view.NestGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Order3In1Act extends FragmentActivity implements View.OnClickListener,LoadOrderDetailListener {
	/**
	 * Points at the live activity from onCreate until onDestroy clears it; being static, it is
	 * shared across instances and the most recently created one wins.
	 */
	public static Order3In1Act INSTANCE = null;
	
	/**
	 * Button modes stored in commitBtnFlag; onClick compares against both, so only their
	 * distinctness matters.
	 */
	private static final int PAY_STATE = 291;
	private static final int COMMENT_STATE = 292;
	/**
	 * Pay-state label colours, parsed with Color.parseColor in onComplete: red for unpaid statuses
	 * and green otherwise.
	 */
	private String greenColor = "#50de49";
	private String redColor = "#fb8f71";
	
	private Button backBtn;
	private LinearLayout mainLayout;
	private LinearLayout commentLayout;
	private TextView shopNameTv;
	private TextView shopTelTv;
	private TextView shopAddrTv;
	private TextView descTv;
	private TextView solutionTv;
	private TableRow descLayout;
	private TableRow solutionLayout;
	private TableRow couponLayout;
	private TextView merchantPriceTv;
	private TextView couponPriceTv;
	private TextView carInfoTv;
	private TextView serialNumTv;
	private TextView commentTv;
	private TextView totalPriceTv;
	private TextView orderDateTv;
	private TextView payStateTv;
	private TableRow qualityLayout;
	private TextView qualityTimeTv;
	private TextView addServiceTv;
	private TableRow addServiceLayout;
	private TableRow projectLayout;
	private TextView projectTv;
	private NestGridView projectGV;
	private TextView moneyTv;
	private TextView orderStateTv;
	
	/**
	 * Raw status code from the detail load; onComplete compares it with the strings "1" to "9" and
	 * skips all status handling while it is null.
	 */
	private String order_status;
	private String order_uuid;
	
	/**
	 * Star images in the same order as starIDs; showing the first n of them renders an n-star
	 * rating, both for a loaded rating and for a new comment.
	 */
	private ImageView[] starIvs;
	private int[] starIDs = {R.id.order_3in1_main_start1,R.id.order_3in1_main_start2,
			R.id.order_3in1_main_start3,R.id.order_3in1_main_start4,R.id.order_3in1_main_start5};
	
	private Button commitBtn;
	/**
	 * Chooses what the bottom button opens; it starts in pay mode and only onComplete switches it.
	 */
	private int commitBtnFlag = PAY_STATE;
	
	private LoadOrderDetailTask task = null;
	private ProgressBar pb;
	
	
	/**
	 * Values cached by onLoadStr; onComplete and onClick later read solution_price, coupon_price,
	 * commentContent and order_price, so they only see what was delivered before those calls.
	 */
	private String merchant_name;
	private String merchant_address;
	private String merchant_phone;
	private String need_description;
	private String solution_content;
	private String solution_price;
	private String coupon_price;
	private String serialNum;
	private String commentContent;
	private String tradeStarComment;
	private String create_time;
	/**
	 * Filled from the "part_name" key, not from "solution_part", which only feeds the grid.
	 */
	private String solution_part;
	private String solution_guarantee_time;
	private String solution_service;
	private String order_price;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_3in1_main);
		INSTANCE = this;
		pb = (ProgressBar) findViewById(R.id.order_3in1_main_pb);
		backBtn = (Button) findViewById(R.id.order_3in1_main_backBtn);
		mainLayout = (LinearLayout) findViewById(R.id.order_3in1_main_mainLayout);
		commitBtn = (Button) findViewById(R.id.order_3in1_main_commitBtn);
		commentLayout = (LinearLayout) findViewById(R.id.order_3in1_main_complete_layout);
		shopNameTv = (TextView) findViewById(R.id.order_3in1_main_shopNameTv);
		shopTelTv = (TextView) findViewById(R.id.order_3in1_main_telTv);
		shopAddrTv = (TextView) findViewById(R.id.order_3in1_main_addrTv);
		descTv = (TextView) findViewById(R.id.order_3in1_main_descTv);
		solutionTv = (TextView) findViewById(R.id.order_3in1_main_solutionDescTv);
		descLayout = (TableRow) findViewById(R.id.order_3in1_main_descLayout);
		solutionLayout = (TableRow) findViewById(R.id.order_3in1_main_solutionDescLayout);
		couponLayout = (TableRow) findViewById(R.id.order_3in1_main_couponPriceLayout);
		merchantPriceTv = (TextView) findViewById(R.id.order_3in1_main_servicePriceTv);
		couponPriceTv = (TextView) findViewById(R.id.order_3in1_main_couponPriceTv);
		carInfoTv = (TextView) findViewById(R.id.order_3in1_main_carInfoTv);
		serialNumTv = (TextView) findViewById(R.id.order_3in1_main_serialTv);
		commentTv = (TextView) findViewById(R.id.order_3in1_main_commentTv);
		totalPriceTv = (TextView) findViewById(R.id.order_3in1_main_totalPriceTv);
		orderDateTv = (TextView) findViewById(R.id.order_3in1_main_dateTv);
		payStateTv = (TextView) findViewById(R.id.order_3in1_main_payStateTv);
		qualityLayout = (TableRow) findViewById(R.id.order_3in1_main_qualityLayout);
		qualityTimeTv = (TextView) findViewById(R.id.order_3in1_main_qualityTv);
		addServiceTv = (TextView) findViewById(R.id.order_3in1_main_servicePlusTv);
		addServiceLayout = (TableRow) findViewById(R.id.order_3in1_main_servicePlusLayout);
		projectLayout = (TableRow) findViewById(R.id.order_3in1_main_projectLayout);
		projectTv = (TextView) findViewById(R.id.order_3in1_main_projectTv);
		projectGV = (NestGridView) findViewById(R.id.order_3in1_main_projectGv);
		moneyTv = (TextView) findViewById(R.id.order_3in1_main_moneyTv);
		orderStateTv = (TextView) findViewById(R.id.order_3in1_main_orderStateTv);
		
		// Sized to match the five ids in starIDs, which are looked up in the same order.
		starIvs = new ImageView[5];
		for (int i = 0; i < starIDs.length; i++) {
			starIvs[i] = (ImageView) findViewById(starIDs[i]);
		}
		
		// The car text comes from the caller rather than from the detail load, so it appears
		// before any network result.
		carInfoTv.setText(getIntent().getStringExtra("carInfo"));
		backBtn.setOnClickListener(this);
		order_uuid = getIntent().getStringExtra("order_uuid");
		commitBtn.setOnClickListener(this);
		// The listener is attached before execute so that values from the background load reach
		// onLoadStr and onComplete.
		task = new LoadOrderDetailTask(this);
		task.setOnLoadOrderDetailListener(this);
		task.execute(order_uuid);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.order_3in1_main_backBtn:
			finish();
			break;
		case R.id.order_3in1_main_commitBtn:
			// Pay mode passes the id, the price stored from "order_price" and the serial number as
			// currently displayed. Comment mode waits for a result so onActivityResult can update
			// this screen without reloading.
			if (commitBtnFlag == PAY_STATE) {
				Intent intent = new Intent(this,PayAct.class);
				intent.putExtra("order_uuid", order_uuid);
				intent.putExtra("price", order_price);
				intent.putExtra("serialNum", serialNumTv.getText().toString());
				startActivity(intent);
			} else if (commitBtnFlag == COMMENT_STATE) {
				Intent intent = new Intent(this,CommentAct.class);
				intent.putExtra("order_uuid", order_uuid);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}
	
	/**
	 * Any request that returns RESULT_OK is treated as a finished comment: the button is hidden,
	 * the comment text is shown, and the first comment_star stars become visible, with one star
	 * when that extra is absent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			commitBtn.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			commentTv.setText(data.getStringExtra("comment_content"));
			for (int i = 0; i < data.getIntExtra("comment_star", 1); i++) {
				starIvs[i].setVisibility(View.VISIBLE);
			}
		}
	}



	/**
	 * The total is computed first regardless of msg. Then "0000" means success and any other
	 * message is shown as a toast; the main layout becomes visible only on success with
	 * order_status set.
	 */
	@Override
	public void onComplete(String msg) {
		pb.setVisibility(View.GONE);
		// With no solution price the total is left untouched, even when a coupon exists.
		if (solution_price != null && !solution_price.equals("")) {
			float solutionAmount = Float.valueOf(solution_price);
			if (coupon_price != null && !coupon_price.equals("")) {
				float couponAmount = Float.valueOf(coupon_price);
				// Decimal subtraction of the two floats turns "120" minus "20" into "¥ 100.0" and
				// "35.8" minus "20" into "¥ 15.8", while the no-coupon branch shows the raw string
				// "¥ 120".
				totalPriceTv.setText("\u00A5 " + new BigDecimal(String.valueOf(solutionAmount)).subtract(new BigDecimal(String.valueOf(couponAmount))));
			} else {
				totalPriceTv.setText("\u00A5 " + solution_price);
			}
		}
		if (msg.equals("0000")) {
			if (order_status != null) {
				mainLayout.setVisibility(View.VISIBLE);
				// An existing comment takes priority and leaves the button hidden whatever the
				// status. Otherwise status "5" offers the comment flow and "1" the pay flow, and
				// other statuses show no button.
				if (commentContent != null && !commentContent.equals("")) {
					commentLayout.setVisibility(View.VISIBLE);
				} else if (order_status.equals("5")) {
					commitBtn.setText("服务评价");
					commitBtn.setVisibility(View.VISIBLE);
					commitBtnFlag = COMMENT_STATE;
				} else if (order_status.equals("1")) {
					commitBtn.setText("支付");
					commitBtn.setVisibility(View.VISIBLE);
					commitBtnFlag = PAY_STATE;
				}
				// Statuses 1, 6 and 7 count as unpaid and get the red colour; every other value,
				// including unknown ones, is shown as paid in green.
				if (order_status.equals("1") || order_status.equals("6") || order_status.equals("7")) {
					payStateTv.setText("未支付");
					payStateTv.setTextColor(Color.parseColor(redColor));
				} else {
					payStateTv.setText("已支付");
					payStateTv.setTextColor(Color.parseColor(greenColor));
				}
				// Statuses 5, 6 and 7 share the completed label; a value outside 1 to 9 leaves the
				// order state text unchanged.
				if (order_status.equals("1")) {
					orderStateTv.setText("未支付");
				} else if (order_status.equals("2")) {
					orderStateTv.setText("已支付");
				} else if (order_status.equals("3")) {
					orderStateTv.setText("服务中");
				} else if (order_status.equals("4")) {
					orderStateTv.setText("已服务");
				} else if (order_status.equals("5") || order_status.equals("6") || order_status.equals("7")) {
					orderStateTv.setText("已完成");
				} else if (order_status.equals("8")) {
					orderStateTv.setText("退款中");
				} else if (order_status.equals("9")) {
					orderStateTv.setText("已退款");
				}
			}
			
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Called once per field name. Each branch caches the value and either fills its view or
	 * collapses its row when the value is null or empty, and unknown keys are ignored. Rows with
	 * both a visible and a gone branch follow the latest value if a key is reported again.
	 */
	@Override
	public void onLoadStr(String key, String value) {
		// Only stored here; onComplete acts on it once loading ends.
		if (key.equals("order_status")) {
			order_status = value;
		} else if (key.equals("merchant_name")) {
			merchant_name = value;
			shopNameTv.setText(merchant_name);
		} else if (key.equals("merchant_address")) {
			merchant_address = value;
			shopAddrTv.setText(merchant_address);
		} else if (key.equals("merchant_phone")) {
			merchant_phone = value;
			shopTelTv.setText(merchant_phone);
		} else if (key.equals("need_description")) {
			need_description = value;
			if (need_description != null && !need_description.equals("")) {
				descTv.setText(need_description);
			} else {
				descLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("solution_content")) {
			solution_content = value;
			if (solution_content != null && !solution_content.equals("")) {
				solutionTv.setText(solution_content);
			} else {
				solutionLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("solution_price")) {
			// Shows the unit price; the total after any coupon is derived later in onComplete.
			solution_price = value;
			if (solution_price != null && !solution_price.equals("")) {
				merchantPriceTv.setText("\u00A5 " + solution_price);
			}
		} else if (key.equals("coupon_price")) {
			coupon_price = value;
			if (coupon_price != null && !coupon_price.equals("")) {
				couponPriceTv.setText("- \u00A5 " + coupon_price);
				couponLayout.setVisibility(View.VISIBLE);
			} else {
				couponLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("serialNum")) {
			serialNum = value;
			if (serialNum != null && !serialNum.equals("")) {
				serialNumTv.setText(serialNum);
			}
		} else if (key.equals("commentContent")) {
			commentContent = value;
			if (commentContent != null && !commentContent.equals("")) {
				commentLayout.setVisibility(View.VISIBLE);
				commentTv.setText(commentContent);
			}
		} else if (key.equals("tradeStarComment")) {
			tradeStarComment= value;
			if (tradeStarComment != null && !tradeStarComment.equals("")) {
				// The rating string is parsed as an integer, so "3" makes the first three star
				// images visible.
				int starCount = Integer.valueOf(tradeStarComment);
				for (int i = 0; i < starCount; i++) {
					starIvs[i].setVisibility(View.VISIBLE);
				}
			}
		} else if (key.equals("create_time")) {
			create_time = value;
			if (create_time != null && !create_time.equals("")) {
				orderDateTv.setText(create_time);
			}
		} else if (key.equals("solution_guarantee_time")) {
			solution_guarantee_time = value;
			if (solution_guarantee_time != null && !solution_guarantee_time.equals("")) {
				qualityTimeTv.setText(solution_guarantee_time);
				qualityLayout.setVisibility(View.VISIBLE);
			} else {
				qualityLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("solution_service")) {
			solution_service = value;
			if (solution_service != null && !solution_service.equals("")) {
				addServiceTv.setText(solution_service);
				addServiceLayout.setVisibility(View.VISIBLE);
			} else {
				addServiceLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("part_name")) {
			// Pipe-separated names are joined with "、", so "A|B|C" shows as "A、B、C".
			solution_part = value;
			if (solution_part != null && !solution_part.equals("")) {
				String[] solution_partS = solution_part.split("\\|");
				// split drops trailing empty strings, so a value made only of pipes such as "||"
				// yields an empty array and hides the row.
				if (solution_partS != null && solution_partS.length != 0) {
					for (int i = 0; i < solution_partS.length; i++) {
						if (i == 0) {
							projectTv.setText(solution_partS[i]);
						} else {
							projectTv.append("、" + solution_partS[i]);
						}
					}
				} else {
					projectLayout.setVisibility(View.GONE);
				}
			} else {
				projectLayout.setVisibility(View.GONE);
			}
		} else if (key.equals("solution_part")) {
			// Builds the grid cells as three header labels followed by each pipe-separated value
			// in order, so "x|y|z" produces six cells; an empty or null value hides the grid.
			String project = value;
			if (project != null && !project.equals("")) {
				String[] projects = project.split("\\|");
				if (projects != null && projects.length != 0) {
					List<String> projectList = new ArrayList<String>();
					projectList.add("配件");
					projectList.add("品牌");
					projectList.add("规格");
					for (int i = 0; i < projects.length; i++) {
						projectList.add(projects[i]);
					}
					projectGV.setAdapter(new ArrayAdapter<String>(this,R.layout.nestgv_cell,projectList));
				} else {
					projectGV.setVisibility(View.GONE);
				}
			} else {
				projectGV.setVisibility(View.GONE);
			}
		} else if (key.equals("order_price")) {
			// Stored for the pay screen as well as displayed; unlike the other fields it is shown
			// without an emptiness check.
			order_price = value;
			moneyTv.setText("\u00A5 " + order_price);
		}
	}
	

	@Override
	protected void onDestroy() {
		// Clears INSTANCE so the static field no longer refers to a destroyed activity.
		super.onDestroy();
		INSTANCE = null;
	}

}
