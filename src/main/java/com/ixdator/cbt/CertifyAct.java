/*
 * Renders six merchant certification rows, each highlighted or greyed: onCreate turns the certify
 * extra into the checkCertify flags, then initLayout inflates one certify_cell per flag with
 * matching text and icon.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能：商户认证信息显示
 */
public class CertifyAct extends Activity {
	private LinearLayout layout;
	
	/**
	 * One flag per certification row, in display order; indexes 0 to 5 correspond to certification
	 * numbers 1 to 6.
	 */
	private boolean[] checkCertify = new boolean[6];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certify_main);
		
		layout = (LinearLayout)findViewById(R.id.certify_main_layout);
		
		//设置返回按钮监听事件
		findViewById(R.id.certify_main_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 认证编号以“|”分隔，编号从1开始
		String[] certifys = getIntent().getStringExtra("certify").split("\\|");
		// An empty extra splits into a single empty string, which this test treats as no
		// certification, leaving all six rows greyed.
		if(certifys != null && certifys.length != 0 && !certifys[0].equals("")){
			for(int i = 0; i < certifys.length; ++i){
				// Numbers are 1-based, so an extra of "2|5" sets indexes 1 and 4.
				checkCertify[Integer.valueOf(certifys[i])-1] = true;
			}
		}
		
		initLayout();
	}
	
	private void initLayout(){
		for(int i = 0; i < checkCertify.length; ++i){
			// Inflated with the list as parent for layout params but not attached, since addView
			// below attaches it after its text and icon are set.
			View view = LayoutInflater.from(this).inflate(R.layout.certify_cell, layout, false);
			ImageView iv = (ImageView)view.findViewById(R.id.certify_cell_iv);
			TextView tv = (TextView)view.findViewById(R.id.certify_cell_tv);
			
			String content = "";
			int ivResource = 0;
			// Row i always gets the wording and icon pair for position i, the highlight icon when
			// its flag is set and the normal icon otherwise.
			if(i == 0){
				if(checkCertify[i]){
					content = "驰安达已实地考察";
					ivResource = R.drawable.cha_b_icon_highlight;
				}else{
					content = "驰安达未实地考察";
					ivResource = R.drawable.cha_b_icon_normal;
				}
			}else if(i == 1){
				if(checkCertify[i]){
					content = "驰安达推荐商户";
					ivResource = R.drawable.jian_b_icon_highlight;
				}else{
					content = "非驰安达推荐商户";
					ivResource = R.drawable.jian_b_icon_normal;
				}
			}else if(i == 2){
				if(checkCertify[i]){
					content = "拥有道路运营许可证";
					ivResource = R.drawable.lu_b_icon_highlight;
				}else{
					content = "未拥有道路运营许可证";
					ivResource = R.drawable.lu_b_icon_normal;
				}
			}else if(i == 3){
				if(checkCertify[i]){
					content = "已获取营业执照";
					ivResource = R.drawable.ying_b_icon_highlight;
				}else{
					content = "未获取营业执照";
					ivResource = R.drawable.ying_b_icon_normal;
				}
			}else if(i == 4){
				if(checkCertify[i]){
					content = "法人身份证已认证";
					ivResource = R.drawable.fa_b_icon_highlight;
				}else{
					content = "法人身份证未认证";
					ivResource = R.drawable.fa_b_icon_normal;
				}
			}else if(i == 5){
				if(checkCertify[i]){
					content = "拥有保险执业证";
					ivResource = R.drawable.bao_b_icon_highlight;
				}else{
					content = "非拥有保险执业证";
					ivResource = R.drawable.bao_b_icon_normal;
				}
			}
			
			tv.setText(content);
			iv.setImageResource(ivResource);
			layout.addView(view);
		}
	}
}
