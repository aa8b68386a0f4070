/*
 * Shows the plans offered for one wash request, identified by the need_uuid extra, along with that
 * request's details. onCreate starts two tasks side by side. One reports detail fields one key at
 * a time through onDetailComplete. The other fetches the first page of plans into a
 * pull-to-refresh list. Paging state lives in page and localTime: a refresh resets both, and
 * onComplete advances page after a successful response, so load-more asks for the next page
 * against the same timestamp. Tapping the title folds or unfolds the detail panel, and tapping a
 * plan opens WashPlanDetailAct with that plan's fields.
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

public class WashPlanAct extends Activity implements
		Animation.AnimationListener, View.OnClickListener, LoadNeedDetailListener,
		RefreshListView.RefreshListViewListener, LoadPlanShopListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set in onCreate and nulled in onDestroy, so it points at this activity only while it is
	 * alive.
	 */
	public static WashPlanAct INSTANCE=null;

	private RelativeLayout titleLayout;
	private ImageView arrowIV;
	private TextView carInfoTv;
	private LinearLayout detailLayout;
	private TextView addMoneyTv;
	private TextView descTv;
	private TextView statusTv;
	private TextView dateTv;
	private Button backBtn;
	
	/**
	 * The arrow rotations and panel scales run in pairs; each pair has opposite start and end
	 * values and is set up in initAnim.
	 */
	private RotateAnimation r2bAnim;
	private RotateAnimation b2rAnim;
	
	private ScaleAnimation g2vAnim;
	private ScaleAnimation v2gAnim;
	
	private RefreshListView lv;
	private List<PlanShopBean> data;
	private PlanAdapter lvAdapter=null;
	
	private LoadNeedDetailTask task=null;
	
	private LoadPlanShopTask shopTask=null;
	/**
	 * Snapshot time in milliseconds, sent with every page request. It is renewed only on creation
	 * and on refresh, so all pages of one listing share it.
	 */
	private String localTime="";
	/**
	 * Zero-based page index of the next request. It advances in onComplete and is reset in
	 * onRefresh.
	 */
	private int page=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wash_plan_main);
		INSTANCE=this;
		localTime=System.currentTimeMillis()+"";
		initAnim();
		titleLayout=(RelativeLayout) findViewById(R.id.wash_plan_main_titleLayout);
		arrowIV=(ImageView) findViewById(R.id.wash_plan_main_titleArrowIv);
		detailLayout=(LinearLayout) findViewById(R.id.wash_plan_main_detailLayout);
		carInfoTv=(TextView) findViewById(R.id.wash_plan_main_carInfoTv);
		addMoneyTv=(TextView) findViewById(R.id.wash_plan_main_addMoneyTv);
		descTv=(TextView) findViewById(R.id.wash_plan_main_descTv);
		statusTv=(TextView) findViewById(R.id.wash_plan_main_statusTv);
		dateTv=(TextView) findViewById(R.id.wash_plan_main_dateTv);
		lv=(RefreshListView) findViewById(R.id.wash_plan_main_lv);
		backBtn=(Button) findViewById(R.id.wash_plan_main_backBtn);
		titleLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		data=new ArrayList<PlanShopBean>();
		lvAdapter=new PlanAdapter(data);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		lv.setAdapter(lvAdapter);
		lv.setOnRefreshListViewListener(this);
		
		task=new LoadNeedDetailTask(this);
		task.setOnLoadNeedDetailListener(this);
		// Detail fields arrive asynchronously through onDetailComplete, independent of the plan
		// list load below.
		task.execute(getIntent().getStringExtra("need_uuid"));
		
		shopTask=new LoadPlanShopTask(this, true);
		shopTask.setOnLoadPlanShopListener(this);
		// Initial load uses the refresh flavour of the task (true) with page 0.
		shopTask.execute(getIntent().getStringExtra("need_uuid"),page+"",localTime);
		lv.setOnItemClickListener(this);
		
		statusTv.setText(getIntent().getStringExtra("status"));
		
		// Hides the plan list for the expired status string; the details panel stays usable.
		if(getIntent().getStringExtra("status").equals("已过期")){
			lv.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE=null;
	}
	
	public void initAnim(){
		// Rotates 0 to 90 degrees about the view's centre; b2rAnim undoes it.
		r2bAnim=new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		b2rAnim=new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		r2bAnim.setDuration(100);
		b2rAnim.setDuration(100);
		
		// Fill-after keeps the arrow at its end angle, since the view itself is never rotated.
		r2bAnim.setFillAfter(true);
		b2rAnim.setFillAfter(true);

		
		
		// Scales height only, from 1 to 0, pivoting on the top edge, so the panel folds upward;
		// g2vAnim grows it back from 0 to 1.
		v2gAnim=new ScaleAnimation(1, 1, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
		g2vAnim=new ScaleAnimation(1, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f);

		v2gAnim.setDuration(100);
		g2vAnim.setDuration(100);
		
		v2gAnim.setFillAfter(true);
		g2vAnim.setFillAfter(true);

		
		// Listening to both scales lets onAnimationEnd fix the real visibility once each finishes.
		g2vAnim.setAnimationListener(this);
		v2gAnim.setAnimationListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wash_plan_main_titleLayout:
			// The panel is set GONE only after the collapse ends. In any state other than VISIBLE
			// or GONE, a tap does nothing.
			if(detailLayout.getVisibility()==View.VISIBLE){
				detailLayout.startAnimation(v2gAnim);
				arrowIV.startAnimation(b2rAnim);
			}else if(detailLayout.getVisibility()==View.GONE){
				// Made VISIBLE before starting, because a GONE view does not draw its animation.
				detailLayout.setVisibility(View.VISIBLE);
				detailLayout.startAnimation(g2vAnim);
				arrowIV.startAnimation(r2bAnim);
			}
			break;
		case R.id.wash_plan_main_backBtn:
			finish();
			break;
		}
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		if(anim==g2vAnim){
			detailLayout.setVisibility(View.VISIBLE);
		}else if(anim==v2gAnim){
			// Removing the panel after the collapse frees its space in the layout; fill-after
			// alone would leave an empty gap.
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
		if(key.equals("carInfo")){
			// The car info arrives as four pipe-separated parts; any other count leaves the view
			// unchanged. Example: "a|b|c|d" displays as "b c d a".
			String[] carInfos=values.split("\\|");
			if(carInfos!=null&&carInfos.length==4){
				carInfoTv.setText(carInfos[1]+" "+carInfos[2]+" "+carInfos[3]+" "+carInfos[0]);
			}
		}else if(key.equals("desc")){
			descTv.setText(values);
		}else if(key.equals("date")){
			// Drops the last five characters, so a 19-character value shows its first 14.
			dateTv.setText(values.subSequence(0, values.length()-5));
		}else if(key.equals("addMoney")){
			addMoneyTv.setText(values);
		}
	}
	/**
	 * Ends both list spinners and labels the list with the time elapsed since the stored
	 * timestamp, or blank if none is stored. Each call then stores now, so the next label measures
	 * from this call.
	 */
	private void onLoad(){
		lv.stopRefresh();
		lv.stopLoadMore();
		if(AppInfoUtils.getMyNeedTime(this)!=0){
			lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils.getMyNeedTime(this)));
		}else{
			lv.setRefreshTime("");
		}
		AppInfoUtils.setMyNeedTime(this, System.currentTimeMillis());
	}
	@Override
	public void onRefresh() {
		// Cancels an in-flight load so its result cannot land after the new one.
		if(shopTask!=null&&shopTask.getStatus()==AsyncTask.Status.RUNNING){
			shopTask.cancel(true);
		}
		// A new snapshot time and page 0 start the listing over.
		localTime=System.currentTimeMillis()+"";
		page=0;
		shopTask=new LoadPlanShopTask(this, true);
		shopTask.setOnLoadPlanShopListener(this);
		shopTask.execute(getIntent().getStringExtra("need_uuid"),page+"",localTime);
	}
	@Override
	public void onLoadMore() {
		if(shopTask!=null&&shopTask.getStatus()==AsyncTask.Status.RUNNING){
			shopTask.cancel(true);
		}
		// Load-more keeps localTime and the current page, so it requests the page after the last
		// successful one.
		shopTask=new LoadPlanShopTask(this, false);
		shopTask.setOnLoadPlanShopListener(this);
		if(lvAdapter.getCount()!=0){
			shopTask.execute(getIntent().getStringExtra("need_uuid"),page+"",localTime);
		}else{
			shopTask.execute(getIntent().getStringExtra("need_uuid"),page+"",localTime);
		}
	}
	@Override
	public void onLoadNetData(List<PlanShopBean> netData) {
		onLoad();
		// An empty result keeps the current rows and only shows a toast; otherwise the adapter's
		// rows are replaced.
		if(netData.size()==0){
			Toast.makeText(this, "暂时没有方案，请稍后再试", Toast.LENGTH_SHORT).show();
		}else{
			lvAdapter.changeData(netData);
		}
	}
	@Override
	public void onLoadMoreData(List<PlanShopBean> moreData) {
		onLoad();
		if(moreData.size()==0){
			Toast.makeText(this, "没有更多方案了", Toast.LENGTH_SHORT).show();
		}else{
			// Appends to the existing rows, unlike onLoadNetData, which replaces them.
			lvAdapter.addAll(moreData);
		}
	}
	@Override
	public void onComplete(String msg) {
		// Advances only after a page loaded, so a failed page is asked for again.
		if(msg.equals("0000")){
			page++;
		}
		onLoad();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(WashPlanAct.this,WashPlanDetailAct.class);
		// Row positions run one ahead of adapter indices here: tapping position 3 reads adapter
		// item 2.
		intent.putExtra("shopUUID", lvAdapter.getItem(position-1).getShopUUID());
		intent.putExtra("solution_uuid", lvAdapter.getItem(position-1).getSolution_uuid());
		intent.putExtra("shopName", lvAdapter.getItem(position-1).getShopName());
		intent.putExtra("shopAddr", lvAdapter.getItem(position-1).getShopAddr());
		intent.putExtra("shopTel", lvAdapter.getItem(position-1).getShopTel());
		intent.putExtra("imgUrl", lvAdapter.getItem(position-1).getShopUrl());
		intent.putExtra("distance", lvAdapter.getItem(position-1).getDistance());
		// Car info and description are taken from the on-screen text, so they are whatever
		// onDetailComplete has filled in by now.
		intent.putExtra("carInfo", carInfoTv.getText());
		intent.putExtra("desc", descTv.getText());
		intent.putExtra("price", lvAdapter.getItem(position-1).getMoney());
		intent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
		intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
		startActivity(intent);
	}

}
