/*
 * Shows one coupon's details: onCreate starts LoadCouponDetailTask for the coupon_uuid extra, the
 * task feeds tagged values to onLoadText, which fills type, start time, end time and explanation,
 * and onComplete either adds the fixed usage term and the price passed in by the caller or toasts
 * the error.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadCouponDetailListener;
import com.ixdator.cbt.net.LoadCouponDetailTask;

public class CouponDetailAct extends Activity implements LoadCouponDetailListener{
    private Button backBtn;
    private TextView typeTv,priceTv,termTv,startTimeTv,endTimeTv,explainTv;
    
    private LoadCouponDetailTask task;
    
    /**
     * Text colors for the three service types, parsed with Color.parseColor when the type arrives.
     */
    private String repairColor = "#d54189";
    private String washColor = "#4d8fd4";
    private String insuranceColor = "#32bc2e";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_detail_main);
		backBtn = (Button) this.findViewById(R.id.coupon_detail_main_backBtn);
		typeTv = (TextView) findViewById(R.id.coupon_detail_main_typeTv);
        priceTv = (TextView) findViewById(R.id.coupon_detail_main_priceTv);
        termTv = (TextView) findViewById(R.id.coupon_detail_main_termTv);
        startTimeTv = (TextView) findViewById(R.id.coupon_detail_main_startTimeTv);
        endTimeTv = (TextView) findViewById(R.id.coupon_detail_main_endTimeTv);
        explainTv = (TextView) findViewById(R.id.coupon_detail_main_explainTv);
        
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        task = new LoadCouponDetailTask(this);
        task.setOnLoadCouponDetailListener(this);
        task.execute(getIntent().getStringExtra("coupon_uuid"));
	}

	@Override
	public void onLoadText(String tagValue, String msg) {
		// Tags other than these four are ignored, as is a service_type outside 1, 3 and 4.
		if(tagValue.equals("service_type")){
			if(msg.equals("1")){
				typeTv.setText("养修");
				typeTv.setTextColor(Color.parseColor(repairColor));
			}else if(msg.equals("3")){
				typeTv.setText("洗车");
				typeTv.setTextColor(Color.parseColor(washColor));
			}else if(msg.equals("4")){
				typeTv.setText("保险");
				typeTv.setTextColor(Color.parseColor(insuranceColor));
			}
		}else if(tagValue.equals("start_time")){
			// Keeps only the first 19 characters of the time value.
			startTimeTv.setText(msg.substring(0, 19));
		}else if(tagValue.equals("end_time")){
			endTimeTv.setText(msg.substring(0, 19));
		}else if(tagValue.equals("explains")){
			// Turns each literal backslash-n pair into a line break and indents every line by four
			// spaces, so a\nb becomes "    a" and "    b" on two lines.
			explainTv.setText("    "+msg.replace("\\n", "\n    "));
		}
	}

	@Override
	public void onComplete(String msg) {
		// "0000" signals success; the price shown comes from the intent, not from the loaded
		// detail.
		if(msg.equals("0000")){
			termTv.setText("限使用一次");
			priceTv.setText(getIntent().getStringExtra("price") + "元");
		}else{
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}


}
