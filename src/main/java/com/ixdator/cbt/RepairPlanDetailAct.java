/*
 * Shows one shop's repair plan in detail and lets the user view the shop or go on to an order.
 * Shop name, address, phone, logo and price come straight from the launching intent, while
 * content, warranty, extra service and the parts list are loaded by solution id. The main layout
 * stays hidden behind a progress bar until onComplete reports "0000". The commit button forwards
 * the shown texts, the built parts list and the ids it received to CreateOrderAct, and the scan
 * button forwards the shop extras to ShopInfoAct.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadPlanDetailListener;
import com.ixdator.cbt.net.LoadPlanDetailTask;
import com.ixdator.cbt.view.NestGridView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class RepairPlanDetailAct extends Activity implements View.OnClickListener,LoadPlanDetailListener{
   
    //widget
    private LinearLayout mainLayout;
    private ProgressBar pb;
    private Button backBtn,commitBtn,scanBtn;
    private RelativeLayout imgLayout;
    private TextView shopNameTv,shopAddrTv,shopTelTv,solutionContentTv,addServiceTv,qualityTimeTv,priceTv;
    private NestGridView projectGv;
    private TableRow qualityLayout,addServiceLayout;
    
    private List<String> projectData = null;
    private ArrayAdapter<String> adapter = null;
    private LoadPlanDetailTask planDetailTask = null;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static RepairPlanDetailAct INSTANCE = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_plan_detail_main);
        mainLayout = (LinearLayout)findViewById(R.id.repair_plan_detail_main_mainLayout);
        pb = (ProgressBar)findViewById(R.id.repair_plan_detail_main_pb);
        
        // Content stays hidden with the spinner showing until onComplete reports the load result.
        mainLayout.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        
        INSTANCE =  this;
        backBtn = (Button)findViewById(R.id.repair_plan_detail_main_backBtn);
        commitBtn = (Button)findViewById(R.id.repair_plan_detail_main_commitBtn);
        scanBtn = (Button)findViewById(R.id.repair_plan_detail_main_scanBtn);
        imgLayout = (RelativeLayout)findViewById(R.id.repair_plan_detail_main_shopImgLayout);
        shopNameTv = (TextView)findViewById(R.id.repair_plan_detail_main_shopNameTv);
        shopAddrTv = (TextView)findViewById(R.id.repair_plan_detail_main_addrTv);
        shopTelTv = (TextView)findViewById(R.id.repair_plan_detail_main_telTv);
        solutionContentTv = (TextView)findViewById(R.id.repair_plan_detail_main_contentTv);
        addServiceTv = (TextView)findViewById(R.id.repair_plan_detail_main_addServiceTv);
        qualityTimeTv = (TextView)findViewById(R.id.repair_plan_detail_main_qualityTimeTv);
        projectGv = (NestGridView)findViewById(R.id.repair_plan_detail_main_projectGv);
        qualityLayout = (TableRow)findViewById(R.id.repair_plan_detail_main_qualityTimeLayout);
        addServiceLayout = (TableRow)findViewById(R.id.repair_plan_detail_main_addServiceLayout);
        priceTv = (TextView)findViewById(R.id.repair_plan_detail_main_priceTv);
        
        // The price is shown as passed in, not taken from the plan detail load.
        priceTv.setText(getIntent().getStringExtra("price"));
        
        backBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        initPartTextView();

        planDetailTask = new LoadPlanDetailTask(this);
        planDetailTask.setOnLoadPlanDetailListener(this);
        // Loads the plan by the "solution_uuid" extra; results come back through onLoadText,
        // onLoadList and onComplete.
        planDetailTask.execute(getIntent().getStringExtra("solution_uuid"),"1");
        
        // The warranty and extra-service rows start hidden; onLoadText shows each one only when
        // its value is non-empty.
        addServiceLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        INSTANCE = null;
    }


    /**
     * Fills the shop header from intent extras; a missing or empty extra leaves that view's layout
     * text in place.
     */
    public void initPartTextView(){
        Intent intent = getIntent();
        String shopName = intent.getStringExtra("shopName");
        if(shopName != null && !shopName.equals("")){
            shopNameTv.setText(shopName);
        }
        String shopAddr = intent.getStringExtra("shopAddr");
        if(shopAddr != null && !shopAddr.equals("")){
            // The address and phone get a label prefix here, and that prefixed text is what the
            // commit button forwards.
            shopAddrTv.setText("地址:  "+shopAddr);
        }
        
        String shopTel = intent.getStringExtra("shopTel");
        if(shopTel != null && !shopTel.equals("")){
            shopTelTv.setText("电话:  "+shopTel);
        }
        String imgUrl = intent.getStringExtra("imgUrl");
        if(imgUrl != null && !imgUrl.equals("")){
            // Loads the shop logo into the header's background; on failure or cancel the gray logo
            // is used instead.
            AEALApplication.imageLoader.loadImage(imgUrl, new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
        case R.id.repair_plan_detail_main_backBtn:finish();break;
        case R.id.repair_plan_detail_main_scanBtn:
            Intent infoIntent = new Intent(this,ShopInfoAct.class);
            infoIntent.putExtra("shopUUID", getIntent().getStringExtra("shopUUID"));
            infoIntent.putExtra("shopName", getIntent().getStringExtra("shopName"));
            infoIntent.putExtra("shopAddr", getIntent().getStringExtra("shopAddr"));
            infoIntent.putExtra("shopTel", getIntent().getStringExtra("shopTel"));
            infoIntent.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
            infoIntent.putExtra("distance", getIntent().getStringExtra("distance"));
            startActivity(infoIntent);
            break;
        case R.id.repair_plan_detail_main_commitBtn:
            Intent intent = new Intent(this,CreateOrderAct.class);
            // Name, address and phone are read from the views, so address and phone travel with
            // their label prefixes.
            intent.putExtra("shopName", shopNameTv.getText());
            intent.putExtra("shopAddr",shopAddrTv.getText());
            intent.putExtra("shopTel",shopTelTv.getText());
            intent.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
            intent.putExtra("carInfo",getIntent().getStringExtra("carInfo"));
            intent.putExtra("desc", getIntent().getStringExtra("desc"));
            intent.putExtra("content", solutionContentTv.getText());
            // projectData holds the list built by onLoadList, and it is null until that callback
            // has run.
            intent.putStringArrayListExtra("projectList", (ArrayList<String>)projectData);
            intent.putExtra("addService", addServiceTv.getText());
            intent.putExtra("quality", qualityTimeTv.getText());
            // The plan type and title are both fixed to the same literal for this screen.
            intent.putExtra("planType", "养修");
            intent.putExtra("price", getIntent().getStringExtra("price"));
            intent.putExtra("solution_uuid", getIntent().getStringExtra("solution_uuid"));
            intent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
            intent.putExtra("title", "养修");
            intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
            startActivity(intent);
            break;
        }
    }


    /**
     * Routes one loaded text field by key; other keys are ignored.
     */
    @Override
    public void onLoadText(String key, String values) {
        if(key.equals("content")){
            solutionContentTv.setText(values);
            
        } else if(key.equals("quality")){
            // A null or empty warranty hides its row; any other value fills and shows it.
            if(values == null || values.equals("")){
                qualityLayout.setVisibility(View.GONE);
            }else{
                qualityTimeTv.setText(values);
                qualityLayout.setVisibility(View.VISIBLE);
            }
            
        }else if(key.equals("addService")){
            // The extra-service row follows the same rule: hidden when empty, shown with the value
            // otherwise.
            if(values == null || values.equals("")){
                addServiceLayout.setVisibility(View.GONE);
            }else{
                addServiceTv.setText(values);
                addServiceLayout.setVisibility(View.VISIBLE);
            }
            
        }
    }


    @Override
    public void onLoadImg(Bitmap bmp) {
    }


    @Override
    public void onLoadList(List<String> projects) {
            projectData = new ArrayList<String>();
            projectData.add("配件");
            projectData.add("品牌");
            projectData.add("规格");
            projectData.addAll(projects);
            adapter = new ArrayAdapter<String>(this,R.layout.nestgv_cell, projectData);
            projectGv.setVisibility(View.VISIBLE);
            projectGv.setAdapter(adapter);
    }


    @Override
    public void onComplete(String msg) {
        // "0000" reveals the content; any other message is shown as a toast, and the content stays
        // hidden with only the spinner removed.
        if(msg.equals("0000")){
            mainLayout.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else{
            pb.setVisibility(View.GONE);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
