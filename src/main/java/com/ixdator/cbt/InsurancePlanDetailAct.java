/*
 * Shows one insurance plan. Shop name, address, phone, image and price come from the launching
 * intent and are shown at once, while LoadPlanDetailTask fetches the plan content by
 * "solution_uuid". The task reports back through the LoadPlanDetailListener callbacks: onLoadText
 * fills the content text, and onComplete either reveals the page or shows its message as a toast.
 * The back button finishes the screen. The scan button opens ShopInfoAct with the shop extras. The
 * commit button opens CreateOrderAct with a mix of intent extras and the text now on screen.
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

/**
 * 保险方案详情界面
 */
public class InsurancePlanDetailAct extends Activity implements View.OnClickListener ,LoadPlanDetailListener{ 
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a live instance
	 * exists and other classes can reach it.
	 */
	public static InsurancePlanDetailAct INSTANCE=null;
	
	private LinearLayout mainLayout;
	
	private ProgressBar pb;
	
	private Button backBtn;
	
	private Button commitBtn;
	
	private Button scanBtn;
	
	private RelativeLayout imgLayout;
	
	private TextView priceTv;  
	
	private TextView shopNameTv;//商家名称
	
	private TextView shopAddrTv;//商家地址
	
	private TextView shopTelTv; //电话号码
	
	private TextView solutionContentTv;//方案内容
	
	private LoadPlanDetailTask planDetailTask=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.insurance_plan_detail_main);
		INSTANCE=this;
		mainLayout=(LinearLayout)this.findViewById(R.id.insurance_plan_detail_main_mainLayout);
		pb=(ProgressBar)this.findViewById(R.id.insurance_plan_detail_main_pb);
		// The page stays hidden behind the progress bar until onComplete gets "0000"; on any other
		// code the bar is hidden but the page stays gone.
		mainLayout.setVisibility(View.GONE);
		pb.setVisibility(View.VISIBLE);
		backBtn=(Button)this.findViewById(R.id.insurance_plan_detail_main_backBtn);
		commitBtn=(Button)this.findViewById(R.id.insurance_plan_detail_main_commitBtn);
		scanBtn=(Button)this.findViewById(R.id.insurance_plan_detail_main_scanBtn);
		imgLayout=(RelativeLayout)this.findViewById(R.id.insurance_plan_detail_main_shopImgLayout); 
		shopNameTv=(TextView)this.findViewById(R.id.insurance_plan_detail_main_shopNameTv);
		shopAddrTv=(TextView)this.findViewById(R.id.insurance_plan_detail_main_addrTv);
		shopTelTv=(TextView)this.findViewById(R.id.insurance_plan_detail_main_telTv);
		solutionContentTv=(TextView)this.findViewById(R.id.insurance_plan_detail_main_contentTv);
		priceTv=(TextView)this.findViewById(R.id.insurance_plan_detail_main_priceTv);
		// getStringExtra returns null for a missing extra, and string concatenation then shows
		// "价格:null".
		priceTv.setText("价格:"+this.getIntent().getStringExtra("price"));
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		scanBtn.setOnClickListener(this);
		// Must run after the text views are looked up, since it writes into them.
		this.initPartTextView();
		planDetailTask=new LoadPlanDetailTask(this);
		planDetailTask.setOnLoadPlanDetailListener(this);
		// The listener has to be set before execute so the task's callbacks reach this screen; "1"
		// is passed through as the second argument.
		planDetailTask.execute(getIntent().getStringExtra("solution_uuid"),"1");
	}
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        INSTANCE=null;
	    }
	 /**
	  * 初始化一些信息 
	  */
	public void initPartTextView(){
		// Each extra is applied only when it is non-null and non-empty; otherwise the layout's
		// default text stays in place.
		Intent i=getIntent();
		String shopName=i.getStringExtra("shopName");
		if(shopName!=null && !shopName.equals("")){
			shopNameTv.setText(shopName);
		}
		String shopAddr=i.getStringExtra("shopAddr");
		if(shopAddr!=null && !shopAddr.equals("")){
			shopAddrTv.setText("地址:  "+shopAddr);
		}
		String shopTel=i.getStringExtra("shopTel");
		if(shopTel!=null && !shopTel.equals("")){
			shopTelTv.setText("电话:  "+shopTel);
		}
		String imgUrl=i.getStringExtra("imgUrl");
		if (imgUrl!=null && !imgUrl.equals("")) {
			
			  // The image loads asynchronously into the layout background; onLoadingStarted does
			  // nothing, so the previous background shows until the load ends.
			  AEALApplication.imageLoader.loadImage(imgUrl,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// Failure and cancellation both fall back to the same gray_logo
						// background.
						imgLayout.setBackgroundResource(R.drawable.gray_logo);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
		switch(v.getId()){
		case R.id.insurance_plan_detail_main_backBtn:
			finish();
			break;
		case R.id.insurance_plan_detail_main_scanBtn:
			//查看商家信息
			Intent infoIntent=new Intent(this,ShopInfoAct.class);
			// The scan path forwards the original intent extras unchanged, including "distance",
			// which this screen never displays.
			infoIntent.putExtra("shopUUID", getIntent().getStringExtra("shopUUID"));
			infoIntent.putExtra("shopName", getIntent().getStringExtra("shopName"));
			infoIntent.putExtra("shopAddr",getIntent().getStringExtra("shopAddr"));
			infoIntent.putExtra("shopTel", getIntent().getStringExtra("shopTel"));
			infoIntent.putExtra("imgUrl",getIntent().getStringExtra("imgUrl"));
			infoIntent.putExtra("distance", getIntent().getStringExtra("distance"));
			this.startActivity(infoIntent);
			break;
		case R.id.insurance_plan_detail_main_commitBtn:
			//创建订单
			Intent i=new Intent(this,CreateOrderAct.class);
			// Name, address and phone are read from the TextViews, not the intent. Address and
			// phone therefore carry the "地址:  " and "电话:  " prefixes, or the layout default when
			// the extra was empty.
			i.putExtra("shopName", shopNameTv.getText());
			i.putExtra("shopAddr", shopAddrTv.getText());
			i.putExtra("shopTel", shopTelTv.getText());
			i.putExtra("imgUrl",getIntent().getStringExtra("imgUrl"));
			i.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
			i.putExtra("desc", getIntent().getStringExtra("desc"));
			// "content" is whatever onLoadText last set; if the task has not delivered it yet, the
			// layout's default text is sent.
			i.putExtra("content", solutionContentTv.getText());
			// Both "planType" and "title" are fixed to "保险" on this screen.
			i.putExtra("planType", "保险");
			i.putExtra("price",getIntent().getStringExtra("price"));
			i.putExtra("solution_uuid",getIntent().getStringExtra("solution_uuid"));
			i.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
			i.putExtra("title", "保险");
			i.putExtra("activityId",getIntent().getStringExtra("activityId"));
			this.startActivity(i);
			break;
		}
	}
	@Override
	public void onLoadText(String key, String values) {
		// Only the "content" key is used; text for any other key is ignored.
		if(key.equals("content")){
			solutionContentTv.setText(values);
		}
	}
	@Override
	public void onLoadImg(Bitmap bmp) {
	}
	@Override
	public void onLoadList(List<String> projects) {
	}
	
	@Override
	public void onComplete(String msg) {
		// "0000" means success; any other message is shown to the user verbatim.
		if (msg.equals("0000")) {
			mainLayout.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
		} else {
			pb.setVisibility(View.GONE);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
