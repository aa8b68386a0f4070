/*
 * Shows one shop's plan for a wash request. Shop name, address, phone, image and price are filled
 * straight from the launching intent's extras. The main layout stays hidden behind a progress bar
 * until LoadPlanDetailTask, started with the solution_uuid extra and "1", calls onComplete. The
 * task's text, image and list callbacks do nothing here, so the visible content comes from the
 * extras alone. The commit button forwards the plan to CreateOrderAct, and the scan button
 * forwards the shop to ShopInfoAct.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadPlanDetailListener;
import com.ixdator.cbt.net.LoadPlanDetailTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class WashPlanDetailAct extends Activity implements View.OnClickListener,LoadPlanDetailListener{
	/**
	 * Set in onCreate and nulled in onDestroy, so it refers to this activity only while it is
	 * alive.
	 */
	public static WashPlanDetailAct INSTANCE=null;
	private LoadPlanDetailTask planDetailTask=null;
	private RelativeLayout imgLayout;
	
	private Button backBtn;
	private Button commitBtn;
	private Button scanBtn;
	private ProgressBar pb;
	private LinearLayout mainLayout;
	
	private TextView shopNameTv;
	private TextView shopAddrTv;
	private TextView shopTelTv;
	private TextView priceTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wash_plan_detail_main);
		mainLayout=(LinearLayout) findViewById(R.id.wash_plan_detail_main_mainLayout);
		pb=(ProgressBar) findViewById(R.id.wash_plan_detail_main_pb);
		INSTANCE=this;
		// The content is hidden until onComplete reports success; the spinner shows meanwhile.
		mainLayout.setVisibility(View.GONE);
		pb.setVisibility(View.VISIBLE);
		backBtn=(Button) findViewById(R.id.wash_plan_detail_main_backBtn);
		commitBtn=(Button) findViewById(R.id.wash_plan_detail_main_commitBtn);
		scanBtn=(Button) findViewById(R.id.wash_plan_detail_main_scanBtn);
		imgLayout=(RelativeLayout) findViewById(R.id.wash_plan_detail_main_shopImgLayout);
		shopNameTv=(TextView) findViewById(R.id.wash_plan_detail_main_shopNameTv);
		shopAddrTv=(TextView) findViewById(R.id.wash_plan_detail_main_addrTv);
		shopTelTv=(TextView) findViewById(R.id.wash_plan_detail_main_telTv);
		priceTv=(TextView) findViewById(R.id.wash_plan_detail_main_priceTv);
		priceTv.setText(getIntent().getStringExtra("price"));
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		scanBtn.setOnClickListener(this);
		initPartTextView();
		planDetailTask=new LoadPlanDetailTask(this);
		planDetailTask.setOnLoadPlanDetailListener(this);
		planDetailTask.execute(getIntent().getStringExtra("solution_uuid"),"1");
		
	}
	/**
	 * Null or empty extras are skipped, so those views keep their layout text. Address and phone
	 * get a label prefix before display.
	 */
	public void initPartTextView(){
		Intent intent=getIntent();
		String shopName=intent.getStringExtra("shopName");
		if(shopName!=null&&!shopName.equals("")){
			shopNameTv.setText(shopName);
		}
		
		String shopAddr=intent.getStringExtra("shopAddr");
		if(shopAddr!=null&&!shopAddr.equals("")){
			shopAddrTv.setText("地址:  "+shopAddr);
		}
		
		String shopTel=intent.getStringExtra("shopTel");
		if(shopTel!=null&&!shopTel.equals("")){
			shopTelTv.setText("电话:  "+shopTel);
		}
		
		String imgUrl=intent.getStringExtra("imgUrl");
		if(imgUrl!=null&&!imgUrl.equals("")){
			// Loads asynchronously through the application-wide loader and puts the result behind
			// imgLayout as its background; failure or cancellation falls back to gray_logo.
			AEALApplication.imageLoader.loadImage(imgUrl, new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					imgLayout.setBackgroundResource(R.drawable.gray_logo);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					imgLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					imgLayout.setBackgroundResource(R.drawable.gray_logo);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wash_plan_detail_main_backBtn:
			finish();
			break;
		case R.id.wash_plan_detail_main_commitBtn:
			Intent intent=new Intent(this,CreateOrderAct.class);
			// Shop name, address and phone come from the TextViews, so address and phone carry the
			// label prefixes added in initPartTextView. The scan branch passes the raw extras
			// instead.
			intent.putExtra("shopName", shopNameTv.getText());
			intent.putExtra("shopAddr", shopAddrTv.getText());
			intent.putExtra("shopTel", shopTelTv.getText());
			intent.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
			intent.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
			intent.putExtra("desc", getIntent().getStringExtra("desc"));
			// planType and title are fixed strings for the washing flow; the other values are
			// passed through from this activity's intent.
			intent.putExtra("planType", "清洗");
			intent.putExtra("price", getIntent().getStringExtra("price"));
			intent.putExtra("solution_uuid", getIntent().getStringExtra("solution_uuid"));
			intent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
			intent.putExtra("title", "洗车");
			intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
			startActivity(intent);
			break;
		case R.id.wash_plan_detail_main_scanBtn:
			Intent infoIntent=new Intent(this,ShopInfoAct.class);
			infoIntent.putExtra("shopUUID", getIntent().getStringExtra("shopUUID"));
			infoIntent.putExtra("shopName", getIntent().getStringExtra("shopName"));
			infoIntent.putExtra("shopAddr", getIntent().getStringExtra("shopAddr"));
			infoIntent.putExtra("shopTel", getIntent().getStringExtra("shopTel"));
			infoIntent.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
			// distance is read as a String extra, whatever type it was stored under by the sender.
			infoIntent.putExtra("distance", getIntent().getStringExtra("distance"));
			startActivity(infoIntent);
			break;
		}
	}
	/**
	 * Empty callback; text fields are already set from the intent in initPartTextView.
	 */
	@Override
	public void onLoadText(String key, String values) {
	}
	@Override
	public void onLoadImg(Bitmap bmp) {
	}
	@Override
	public void onLoadList(List<String> projects) {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE=null;
	}
	@Override
	public void onComplete(String msg) {
		// "0000" marks success and reveals the content. Any other message is shown as a toast, and
		// the content stays hidden with the spinner removed.
		if(msg.equals("0000")){
			mainLayout.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
		}else{
			pb.setVisibility(View.GONE);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
