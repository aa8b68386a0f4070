/*
 * Shows an order confirmation screen for a chosen plan and hands the order to PayAct. onCreate
 * finds the views and fills them from the launching Intent's extras via initPartView, then starts
 * LoadPlanDetailTask with this activity as its listener while a progress bar hides the page. The
 * task's callbacks, onLoadText and onComplete, fill the part names and reveal the page. Coupon
 * choice goes through CouponAct and comes back in onActivityResult, which rewrites the total. The
 * commit button reads that total back from its TextView. coupon_uuid is shared state between the
 * coupon handlers and the commit handler.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadPlanDetailListener;
import com.ixdator.cbt.net.LoadPlanDetailTask;
import com.ixdator.cbt.view.NestGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单
 * 
 */
public class CreateOrderAct extends Activity implements OnClickListener,LoadPlanDetailListener{

	/**
	 * Static handle to the live screen, set in onCreate and reset to null in onDestroy, so it is
	 * null whenever no instance has been created or the last one was destroyed.
	 */
	public static CreateOrderAct INSTANCE=null;
	private Button commitBtn, backBtn;
	private TextView shopNameTv,shopAddrTv,shopTelTv,addServiceTv,qualityTimeTv,solutionContentTv,carInfoTv,descTv,projectTv,couponInfoTv,projectTypeTv,priceTv,couponPriceTv,totalPriceTv;
	private ImageView shopImgIV;
	private NestGridView projectGv;
	private TableRow projectLayout,addServiceLayout,qualityLayout,subPriceLayout;
	private ImageButton delCouponBtn;
	private ProgressBar pb;
	private LinearLayout mainLayout,contentLayout;
	private TableRow useCouponLayout,unuseCouponLayout;
	private LinearLayout projectLine;
	
	/**
	 * Backs the grid adapter built in initPartView, so the adapter shows this list's contents.
	 */
	private List<String> projectData=null;
	
	/**
	 * Empty means no coupon is applied; it is set from CouponAct's result, cleared by the delete
	 * button, and always sent to PayAct, possibly empty.
	 */
	private String coupon_uuid="";
	
	private LoadPlanDetailTask planDetailTask=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_order_main);
		
		pb=(ProgressBar)findViewById(R.id.create_order_main_pb);
		mainLayout=(LinearLayout)findViewById(R.id.create_order_main_mainLayout);
		backBtn = (Button) findViewById(R.id.create_order_main_backBtn);
		commitBtn = (Button) findViewById(R.id.create_order_main_commitBtn);
		delCouponBtn=(ImageButton)findViewById(R.id.create_order_main_useCouponLayout_delCouponBtn);
		useCouponLayout=(TableRow)findViewById(R.id.create_order_main_useCouponLayout);
		unuseCouponLayout=(TableRow)findViewById(R.id.create_order_main_unuseCouponLayout);
		shopImgIV=(ImageView)findViewById(R.id.create_order_main_shopImgIV);
		shopNameTv=(TextView)findViewById(R.id.create_order_main_shopNameTv);
		shopAddrTv=(TextView)findViewById(R.id.create_order_main_addrTv);
		shopTelTv=(TextView)findViewById(R.id.create_order_main_telTv);
		addServiceTv=(TextView)findViewById(R.id.create_order_main_addServiceTv);
		qualityTimeTv=(TextView)findViewById(R.id.create_order_main_qualityTimeTv);
		solutionContentTv=(TextView)findViewById(R.id.create_order_main_contentTv);
		descTv=(TextView)findViewById(R.id.create_order_main_descTv);
		carInfoTv=(TextView)findViewById(R.id.create_order_main_carInfoTv);
		projectTv=(TextView)findViewById(R.id.create_order_main_projectTv);
		couponInfoTv=(TextView)findViewById(R.id.create_order_main_useCouponLayout_couponDescTv);
		projectTypeTv=(TextView)findViewById(R.id.create_order_main_priceTypeTv);
		priceTv=(TextView)findViewById(R.id.create_order_main_priceTv);
		couponPriceTv=(TextView)findViewById(R.id.create_order_main_subPriceTv);
		totalPriceTv=(TextView)findViewById(R.id.create_order_main_totalPriceTv);
		projectGv=(NestGridView)findViewById(R.id.create_order_main_projectGv);
		projectLayout=(TableRow)findViewById(R.id.create_order_main_projectLayout);
		addServiceLayout=(TableRow)findViewById(R.id.create_order_main_addServiceLayout);
		qualityLayout=(TableRow)findViewById(R.id.create_order_main_qualityLayout);
		projectLine=(LinearLayout)findViewById(R.id.create_order_main_projectLine);
		contentLayout=(LinearLayout)findViewById(R.id.create_order_main_contentLayout);
		subPriceLayout=(TableRow)findViewById(R.id.create_order_main_subPriceLayout);
		
		// Must run after every findViewById above, since it writes into those views; the
		// visibility it sets for the content sections is later read by onComplete.
		initPartView();
		
		INSTANCE=this;
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		delCouponBtn.setOnClickListener(this);
		useCouponLayout.setOnClickListener(this);
		unuseCouponLayout.setOnClickListener(this);
		
		// The main layout stays hidden until onComplete reports success; on failure it stays
		// hidden and only a toast appears.
		pb.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
		planDetailTask=new LoadPlanDetailTask(this);
		// The listener is registered before execute so the task's callbacks reach this activity.
		planDetailTask.setOnLoadPlanDetailListener(this);
		// Arguments are the solution uuid from the Intent and the constant "2", passed as given.
		planDetailTask.execute(getIntent().getStringExtra("solution_uuid"),"2");
	}
	
	/**
	 * Each text extra only replaces the layout's default text when it is non-null and non-empty;
	 * empty optional sections are hidden instead, which onComplete relies on to decide whether to
	 * hide the whole content block.
	 */
	public void initPartView(){
		Intent intent=getIntent();
		
		String shopName=intent.getStringExtra("shopName");
		if(shopName!=null && !shopName.equals("")){
			shopNameTv.setText(shopName);
		}
		
		String shopAddr=intent.getStringExtra("shopAddr");
		if(shopAddr!=null && !shopAddr.equals("")){
			shopAddrTv.setText(shopAddr);
		}
		
		String shopTel=intent.getStringExtra("shopTel");
		if(shopTel!=null && !shopTel.equals("")){
			shopTelTv.setText(shopTel);
		}
		
		String imgUrl=intent.getStringExtra("imgUrl");
		if(imgUrl!=null && !imgUrl.equals("")){
			AEALApplication.imageLoader.displayImage(imgUrl, shopImgIV, AEALApplication.options);
		}
		
		String carInfo=intent.getStringExtra("carInfo");
		if(carInfo!=null && !carInfo.equals("")){
			carInfoTv.setText(carInfo);
		}
		
		String desc=intent.getStringExtra("desc");
		if(desc!=null && !desc.equals("")){
			descTv.setText(desc);
		}
		
		String content=intent.getStringExtra("content");
		if(content!=null && !content.equals("")){
			solutionContentTv.setText(content);
		}else{
			solutionContentTv.setVisibility(View.GONE);
		}
		
		projectData=new ArrayList<String>();
		List<String> tmpList=intent.getStringArrayListExtra("projectList");
		// With no list, or an empty one, the grid gets no adapter and is hidden.
		if(tmpList!=null && tmpList.size()!=0){
			projectData.addAll(tmpList);
			projectGv.setAdapter(new ArrayAdapter<String>(this, R.layout.nestgv_cell, projectData));
		}else{
			projectGv.setVisibility(View.GONE);
		}
		
		String addServiceStr=intent.getStringExtra("addService");
		// The add-service row is set explicitly in both branches, unlike the quality row, which is
		// only ever hidden here.
		if(addServiceStr!=null && !addServiceStr.equals("")){
			addServiceTv.setText(addServiceStr);
			addServiceLayout.setVisibility(View.VISIBLE);
		}else{
			addServiceLayout.setVisibility(View.GONE);
		}
		
		String qualityStr=intent.getStringExtra("quality");
		if(qualityStr!=null && !qualityStr.equals("")){
			qualityTimeTv.setText(qualityStr);
		}else{
			qualityLayout.setVisibility(View.GONE);
		}
		
		String planType=intent.getStringExtra("planType");
		// For planType "A" the label reads "车辆A价格:".
		projectTypeTv.setText("车辆"+planType+"价格:");
		
		String priceStr=intent.getStringExtra("price");
		// Price and total start equal; the total is later changed only by a coupon result and
		// restored from this same extra when the coupon is removed.
		priceTv.setText("¥ "+priceStr);
		totalPriceTv.setText("¥ "+priceStr);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			//返回
			case R.id.create_order_main_backBtn:
				finish();
				break;
			// Both coupon rows open CouponAct with request code 0, but only this one passes
			// need_uuid; onActivityResult does not check the request code, so either result is
			// handled the same way.
			case R.id.create_order_main_unuseCouponLayout:
				Intent couponIntent=new Intent(this,CouponAct.class);
				couponIntent.putExtra("title", getIntent().getStringExtra("planType"));
				couponIntent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
				startActivityForResult(couponIntent, 0);
				break;
			case R.id.create_order_main_useCouponLayout:
				Intent couponIntent1=new Intent(this,CouponAct.class);
				couponIntent1.putExtra("title", getIntent().getStringExtra("planType"));
				startActivityForResult(couponIntent1, 0);
				break;
			// Undoes a coupon: swaps the rows back, hides the discount row, restores the
			// undiscounted total and clears coupon_uuid so PayAct gets no coupon.
			case R.id.create_order_main_useCouponLayout_delCouponBtn:
				useCouponLayout.setVisibility(View.GONE);
				unuseCouponLayout.setVisibility(View.VISIBLE);
				subPriceLayout.setVisibility(View.GONE);
				totalPriceTv.setText("¥ "+getIntent().getStringExtra("price"));
				
				coupon_uuid="";
				break;
			case R.id.create_order_main_commitBtn:
				//活动期间。
	            String activityId=getIntent().getStringExtra("activityId");
	            boolean isAlert=false;
	            
	            // A numeric activityId above zero means an activity is running; Integer.valueOf
	            // throws NumberFormatException on non-numeric text, and "0" or a negative value
	            // skips the dialog.
	            if(activityId!=null && !activityId.equals("")){
		            int activityIdInt=Integer.valueOf(activityId);
		            if(activityIdInt>0){
		            	isAlert=true;
		            }
	            }
	            // The dialog cannot be cancelled and PayAct starts only from its button; the break
	            // leaves the switch so the direct launch below does not also run.
	            if(isAlert){
	            	new AlertDialog.Builder(this).setMessage("由于参加活动用户较多，请联系商户预约服务时间")
	            	.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            		 		  	    
	            		public void onClick(DialogInterface dialog, int which) {
	            			//活动用户确定。
	            
	            			Intent payIntent=new Intent(CreateOrderAct.this,PayAct.class);
	            			payIntent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
	                		payIntent.putExtra("solution_uuid", getIntent().getStringExtra("solution_uuid"));
	                		payIntent.putExtra("coupon_uuid", coupon_uuid);
	                		// The price sent is whatever the total shows, with "¥" removed and
	                		// trimmed, e.g. "¥ 130.0" becomes "130.0", so it includes any coupon
	                		// discount.
	                		payIntent.putExtra("price", totalPriceTv.getText().toString().replace("¥", "").trim());
	                		startActivity(payIntent);
	            		}

	            	}).show();
	            	break;
	            }

				Intent payIntent=new Intent(this,PayAct.class);
				payIntent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
        		payIntent.putExtra("solution_uuid", getIntent().getStringExtra("solution_uuid"));
        		payIntent.putExtra("coupon_uuid", coupon_uuid);
        		payIntent.putExtra("price", totalPriceTv.getText().toString().replace("¥", "").trim());
        		startActivity(payIntent);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result, such as backing out of CouponAct, leaves the current coupon state
		// untouched.
		if(resultCode==Activity.RESULT_OK){
			unuseCouponLayout.setVisibility(View.GONE);
			useCouponLayout.setVisibility(View.VISIBLE);
			
			String couponTitle=data.getStringExtra("couponTitle");
			String couponPrice=data.getStringExtra("couponPrice");
			couponInfoTv.setText(couponTitle+" ¥ "+couponPrice);
			subPriceLayout.setVisibility(View.VISIBLE);
			// ".00" is appended to the raw string, so coupon "20" shows "¥ 20.00".
			couponPriceTv.setText("¥ "+couponPrice+".00");
			coupon_uuid=data.getStringExtra("coupon_uuid");
			
			// Both strings are parsed as doubles and subtracted as decimals, keeping one decimal
			// at least. For example, price "150" minus coupon "20" shows "¥ 130.0", and "19.9"
			// minus "10" shows "¥ 9.9". A non-numeric value throws NumberFormatException.
			BigDecimal totalPrice=BigDecimal.valueOf(Double.valueOf(getIntent().getStringExtra("price"))).subtract(BigDecimal.valueOf(Double.valueOf(couponPrice)));
			totalPriceTv.setText("¥ "+totalPrice);
		}
	}
	
	@Override
	public void onLoadText(String key, String values) {
		// Only the "part_name" key is handled; any other key is ignored.
		if(key.equals("part_name")){
			// The bar is escaped because split takes a regular expression.
			String[] projectStrs=values.split("\\|");
			if(projectStrs!=null && projectStrs.length>0){
				projectLine.setVisibility(View.VISIBLE);
				projectLayout.setVisibility(View.VISIBLE);
				// Every field is a name. Empty or "null" entries are skipped, and the rest are
				// joined with "、". For example, "A|B|C" gives "A、B、C".
				for(int i=0;i<projectStrs.length;i++){
					// The first accepted name replaces the row's text and later names are
					// appended; if the first entry is skipped, later names are appended after
					// whatever text the row already held.
					if(i==0){
						if(projectStrs[i]!=null && !projectStrs[i].equals("") && !projectStrs[i].equals("null")){
							projectTv.setText(projectStrs[i]);
						}
					}else{
						if(projectStrs[i]!=null && !projectStrs[i].equals("") && !projectStrs[i].equals("null")){
							projectTv.append("、"+projectStrs[i]);
						}
					}
				}
			}else{
				projectLine.setVisibility(View.GONE);
				projectLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Left empty, so images the task delivers do not change this screen.
	 */
	@Override
	public void onLoadImg(Bitmap bmp) {
		
	}
	/**
	 * Left empty; the project grid is filled only from the Intent extras in initPartView.
	 */
	@Override
	public void onLoadList(List<String> projects) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		INSTANCE=null;
	}
	
	/**
	 * "0000" is treated as success; any other string is shown to the user as a toast.
	 */
	@Override
	public void onComplete(String msg) {
		if(msg.equals("0000")){
			// The content block is hidden only when all four sections were hidden by initPartView.
			if(solutionContentTv.getVisibility()==View.GONE
					&& projectGv.getVisibility()==View.GONE
					&& addServiceLayout.getVisibility()==View.GONE
					&& qualityLayout.getVisibility()==View.GONE){
				contentLayout.setVisibility(View.GONE);
			}
			pb.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}else{
			pb.setVisibility(View.GONE);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
