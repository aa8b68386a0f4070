/*
 * Shows one insurance need and a pull-to-refresh, paged list of shop plans for it, keyed by the
 * need_uuid extra. onCreate fills the header from intent extras, then starts LoadNeedDetailTask,
 * whose onDetailComplete callbacks overwrite those fields, and a first LoadPlanShopTask for page
 * 0. Refresh and load-more each cancel any running shop task and start a new one. Fresh results
 * replace the list through onLoadNetData, extra pages are appended through onLoadMoreData, and
 * onComplete advances the page counter on success. Tapping the title folds or unfolds the detail
 * block with a scale animation while the arrow rotates, and tapping a shop opens its detail
 * screen.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.PlanAdapter;
import com.ixdator.cbt.bean.PlanShopBean;
import com.ixdator.cbt.listener.LoadNeedDetailListener;
import com.ixdator.cbt.listener.LoadPlanShopListener;
import com.ixdator.cbt.net.LoadNeedDetailTask;
import com.ixdator.cbt.net.LoadPlanShopTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InsurancePlanAct extends Activity implements Animation.AnimationListener,
		View.OnClickListener, LoadNeedDetailListener, RefreshListView.RefreshListViewListener,
		LoadPlanShopListener,AdapterView.OnItemClickListener {
	/**
	 * Points at the live instance from onCreate until onDestroy clears it, giving static access to
	 * the current screen while it exists.
	 */
	public static InsurancePlanAct INSTANCE = null;
	private RelativeLayout titleLayout;
	private ImageView arrowIV;
	private LinearLayout detailLayout;
	private RotateAnimation r2bAnim;
	private RotateAnimation b2rAnim;
	private ScaleAnimation v2gAnim;
	private ScaleAnimation g2vAnim;
	private TextView carInfoTv;
	private TextView descTv;
	private TextView statusTv;
	private TextView dateTv;
	private RefreshListView lv;
	private List<PlanShopBean> data;
	private PlanAdapter lvAdapter = null;
	private Button backBtn;
	private LoadNeedDetailTask task = null;
	private LoadPlanShopTask shopTask;
	/**
	 * Millisecond timestamp sent with every shop page request; it stays fixed while more pages
	 * load and is renewed only on create and refresh.
	 */
	private String localTime = "";
	/**
	 * Page number for the next shop request; it starts at 0 and is advanced by onComplete.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_plan_main);
		INSTANCE = this;
		initAnim();
		localTime = System.currentTimeMillis() + "";
		titleLayout = (RelativeLayout) findViewById(R.id.insurance_plan_main_titleLayout);
		arrowIV = (ImageView) findViewById(R.id.insurance_plan_main_titleArrowIv);
		detailLayout = (LinearLayout) findViewById(R.id.insurance_plan_main_detailLayout);
		carInfoTv = (TextView) findViewById(R.id.insurance_plan_main_carInfoTv);
		descTv = (TextView) findViewById(R.id.insurance_plan_main_descTv);
		statusTv = (TextView) findViewById(R.id.insurance_plan_main_statusTv);
		dateTv = (TextView) findViewById(R.id.insurance_plan_main_dateTv);
		lv = (RefreshListView) findViewById(R.id.insurance_plan_main_lv);
		backBtn = (Button) findViewById(R.id.insurance_plan_main_backBtn);
		initTextView();
		titleLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		data = new ArrayList<PlanShopBean>();
		lvAdapter = new PlanAdapter(data);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		lv.setAdapter(lvAdapter);
		lv.setOnRefreshListViewListener(this);
		task = new LoadNeedDetailTask(this);
		task.setOnLoadNeedDetailListener(this);
		task.execute(getIntent().getStringExtra("need_uuid"));
		// Created with true, as onRefresh does, whereas onLoadMore passes false.
		shopTask = new LoadPlanShopTask(this, true);
		shopTask.setOnLoadPlanShopListener(this);
		shopTask.execute(getIntent().getStringExtra("need_uuid"),
				page + "", localTime);
		//点击事件
		lv.setOnItemClickListener(this);
		statusTv.setText(getIntent().getStringExtra("status"));
		//获取传过来的状态判断是否显示ListView
		if (getIntent().getStringExtra("status").equals("已过期")) {
			lv.setVisibility(View.GONE);
		}
	}

	//初始化文本
	public void initTextView() {
		// Empty or missing extras leave the layout's own text in place.
		Intent intent = getIntent();
		if (intent != null) {
			String carInfo = intent.getStringExtra("carInfo");
			String desc = intent.getStringExtra("desc");
			String status = intent.getStringExtra("status");
			String date = intent.getStringExtra("date");
			if (carInfo != null && !carInfo.equals("")) {
				carInfoTv.setText(carInfo);
			}

			if (desc != null && !desc.equals("")) {
				descTv.setText(desc);
			}

			if (status != null && !status.equals("")) {
				statusTv.setText(status);
			}

			if (date != null && !date.equals("")) {
				dateTv.setText(date);
			}
		}

	}

	/**
	 * 初始定义动画
	 */
	public void initAnim() {
		// 旋转动画
		r2bAnim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// The arrow turns between 0 and 90 degrees around its centre over 100 ms. Fill-after keeps
		// it at the end angle, since the animation does not change the view itself.
		b2rAnim = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		r2bAnim.setDuration(100);
		b2rAnim.setDuration(100);
		r2bAnim.setFillAfter(true);
		b2rAnim.setFillAfter(true);

		// 缩放动画
		v2gAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		// Both scales change only height and pivot at the top edge, so the detail block collapses
		// upward from full height to zero and grows back down.
		g2vAnim = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		v2gAnim.setDuration(100);
		g2vAnim.setDuration(100);
		v2gAnim.setFillAfter(true);
		g2vAnim.setFillAfter(true);

		// 监听
		g2vAnim.setAnimationListener(this);
		// Both scale animations report to onAnimationEnd, which sets the final visibility.
		v2gAnim.setAnimationListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.insurance_plan_main_backBtn:
			finish();
			break;
		case R.id.insurance_plan_main_titleLayout:
			// Collapsing leaves the block visible until the animation ends. Expanding must make it
			// visible first, or the growing animation would not be seen.
			if (detailLayout.getVisibility() == View.VISIBLE) {
				detailLayout.startAnimation(v2gAnim);
				arrowIV.startAnimation(b2rAnim);
			} else if (detailLayout.getVisibility() == View.GONE) {
				detailLayout.setVisibility(View.VISIBLE);
				detailLayout.startAnimation(g2vAnim);
				arrowIV.startAnimation(r2bAnim);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE = null;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		if (anim == g2vAnim) {
			detailLayout.setVisibility(View.VISIBLE);
		} else if (anim == v2gAnim) {
			detailLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) {

	}

	@Override
	public void onAnimationStart(Animation anim) {

	}

	@Override
	public void onDetailComplete(String key, String values) {
		if (key.equals("carInfo")) {
			// split takes a regex, so the pipe is escaped. Exactly four parts are shown, with the
			// first moved to the end; for example, a|b|c|d becomes b c d a. Any other count leaves
			// the text unchanged.
			String[] carInfos = values.split("\\|");
			if (carInfos != null && carInfos.length == 4) {
				carInfoTv.setText(carInfos[1] + " " + carInfos[2] + " "
						+ carInfos[3] + " " + carInfos[0]);
			}
		} else if (key.equals("desc")) {
			descTv.setText(values);
		} else if (key.equals("date")) {
			// The last five characters are dropped; for example, a 16-character value shows its
			// first 11.
			dateTv.setText(values.subSequence(0, values.length() - 5));
		}
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		// The stored last-load time, if any, is shown as the refresh label before being replaced
		// by the current time. Zero means no earlier load and gives an empty label.
		if (AppInfoUtils.getMyNeedTime(this) != 0) {
			lv.setRefreshTime(Tools
					.calculatorTime(AppInfoUtils.getMyNeedTime(this)));
		} else {
			lv.setRefreshTime("");
		}
		AppInfoUtils.setMyNeedTime(this, System.currentTimeMillis());
	}

	@Override
	public void onRefresh() {
		// A still-running shop task is cancelled so that its results do not land alongside the new
		// request's results.
		if (shopTask != null && shopTask.getStatus() == AsyncTask.Status.RUNNING) {
			shopTask.cancel(true);
		}
		localTime = System.currentTimeMillis() + "";
		// Restart from page 0. onComplete advances page after each page loaded.
		page = 0;
		shopTask = new LoadPlanShopTask(this, true);
		shopTask.setOnLoadPlanShopListener(this);
		shopTask.execute(getIntent().getStringExtra("need_uuid"),
				page + "", localTime);
	}

	@Override
	public void onLoadMore() {
		if (shopTask != null && shopTask.getStatus() == AsyncTask.Status.RUNNING) {
			shopTask.cancel(true);
		}
		// Load-more reuses the current page and localTime, so it continues the listing started by
		// the last create or refresh.
		shopTask = new LoadPlanShopTask(this, false);
		shopTask.setOnLoadPlanShopListener(this);
		if (lvAdapter.getCount() != 0) {
			shopTask.execute(getIntent().getStringExtra("need_uuid"),
					page + "", localTime);
		} else {
			shopTask.execute(getIntent().getStringExtra("need_uuid"),
					page + "", localTime);
		}

	}

	@Override
	public void onLoadNetData(List<PlanShopBean> netData) {
		onLoad();
		// An empty first page keeps whatever the list already showed and only shows a toast.
		if (netData.size() == 0) {
			Toast.makeText(this, "暂时没有方案，请稍后再试", Toast.LENGTH_SHORT).show();

		} else {
			lvAdapter.changeData(netData);
		}
	}

	@Override
	public void onLoadMoreData(List<PlanShopBean> moreData) {
		onLoad();
		// An empty extra page means the listing is exhausted, and the existing rows stay as they
		// are.
		if (moreData.size() == 0) {
			Toast.makeText(this, "没有更多方案了", Toast.LENGTH_SHORT).show();

		} else {
			lvAdapter.addAll(moreData);
		}
	}

	@Override
	public void onComplete(String msg) {
		// page advances only after a page loaded, so the next onLoadMore asks for the following
		// page, or again for a page that failed.
		if (msg.equals("0000")) {
			page++;
		}
		onLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, InsurancePlanDetailAct.class);
		// Row positions are shifted by one before indexing the adapter, so list position 1 maps to
		// adapter item 0.
		intent.putExtra("shopUUID", lvAdapter.getItem(position - 1)
				.getShopUUID());
		intent.putExtra("solution_uuid", lvAdapter.getItem(position - 1)
				.getSolution_uuid());
		intent.putExtra("shopName", lvAdapter.getItem(position - 1)
				.getShopName());
		intent.putExtra("shopAddr", lvAdapter.getItem(position - 1)
				.getShopAddr());
		intent.putExtra("shopTel", lvAdapter.getItem(position - 1)
				.getShopTel());
		intent.putExtra("imgUrl", lvAdapter.getItem(position - 1)
				.getShopUrl());
		intent.putExtra("distance", lvAdapter.getItem(position - 1)
				.getDistance());
		// The header texts as currently shown, including any values from the detail task, are
		// passed along with the shop's fields.
		intent.putExtra("carInfo", carInfoTv.getText());
		intent.putExtra("desc", descTv.getText());
		intent.putExtra("price", lvAdapter.getItem(position - 1).getMoney());
		intent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
		intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
		startActivity(intent);
	}
}
