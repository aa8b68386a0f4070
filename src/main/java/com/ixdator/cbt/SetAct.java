/*
 * Runs the settings screen. The push check box starts from the stored push state; toggling it
 * saves the new state and registers or unregisters with XGPushManager, logging each result. A
 * version check runs on create and again on each tap of the update row, writing into warmTv. The
 * other rows open the password, feedback and about screens.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixdator.cbt.net.CheckVersionTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class SetAct extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	// 判断是否执行检查更新
	public boolean isUpdate = false;

	// 推送开关
	private CheckBox pushBtn;

	// 检查更新
	private RelativeLayout updateLayout;

	// 修改密码
	private TableRow editPwdLayout;

	// 意见与反馈
	private TableRow feedbackLayout;

	// 关于
	private TableRow aboutLayout;

	// 提示版本
	private TextView warmTv;
	
	//返回按钮
	private Button backBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main);

		pushBtn = (CheckBox) findViewById(R.id.set_pushBtn);
		updateLayout = (RelativeLayout) findViewById(R.id.set_updateLayout);
		editPwdLayout = (TableRow) findViewById(R.id.set_editPwdLayout);
		feedbackLayout = (TableRow) findViewById(R.id.set_feedbackLayout);
		aboutLayout = (TableRow) findViewById(R.id.set_aboutLayout);
		warmTv = (TextView) findViewById(R.id.set_update_warmingTv);
		backBtn = (Button) findViewById(R.id.set_main_backBtn);

		pushBtn.setOnCheckedChangeListener(this);
		updateLayout.setOnClickListener(this);
		editPwdLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		// The listener is attached before this call, so when the stored state is true the box
		// changes and onCheckedChanged runs, saving the state and registering push again each time
		// the screen opens.
		pushBtn.setChecked(AppInfoUtils.getPushState(this));
		// Every visit to the screen checks the version without a tap; the task gets warmTv to show
		// its result.
		CheckVersionTask checkVersionTask = new CheckVersionTask(this,warmTv);
		checkVersionTask.execute();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state is saved before registration reports back, so the stored value follows the box
		// even when registration fails.
		AppInfoUtils.setPushState(this, isChecked);
		if (isChecked) {
			XGPushManager.registerPush(this, new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					System.out.println("swXGToken>>" + data);
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					System.out.println("swXGToken>>data:" + data + ",errCode:"
							+ errCode + ",msg:" + msg);
					// After a failed registration, it retries once through the overload that takes
					// "*" as a second argument; a failure of this retry is only logged.
					XGPushManager.registerPush(SetAct.this, "*",
							new XGIOperateCallback() {
								@Override
								public void onSuccess(Object data, int flag) {
									System.out.println("swXGTokensw>>" + data);
								}

								@Override
								public void onFail(Object data, int errCode,
										String msg) {
									System.out.println("swXGTokensw>>data:"
											+ data + ",errCode:" + errCode
											+ ",msg:" + msg);
								}
							});	
				}
			});
		} else {
			// The result of unregistering is only printed; the stored state is already off either
			// way.
			XGPushManager.unregisterPush(this, new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					System.out.println("swXGTokenUN>>" + data);
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					System.out.println("swXGTokenUN>>data:" + data
							+ ",errCode:" + errCode + ",msg:" + msg);
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 获取返回键
		case R.id.set_main_backBtn:
			finish();
			break;
		// 点击执行检查更新
		case R.id.set_updateLayout:			
			// Each tap starts a new task writing into the same warmTv.
			CheckVersionTask checkVersionTask = new CheckVersionTask(this,
					warmTv);
			checkVersionTask.execute();
			break;
		// 点击跳转到修改密码Activity
		case R.id.set_editPwdLayout:
			Intent editPwdIntent = new Intent(SetAct.this, EditPwdAct.class);
			startActivity(editPwdIntent);
			break;
		//点击跳转到意见与反馈Activity
		case R.id.set_feedbackLayout:
			Intent feedIntent = new Intent(SetAct.this,FeedBackAct.class);
			startActivity(feedIntent);
			break;
		//点击跳转到关于Activity
		case R.id.set_aboutLayout:
			Intent aboutIntent = new Intent(SetAct.this,AboutAct.class);
			startActivity(aboutIntent);
			break;
		}
	}
	
	/**
	 * 检查完成回调
	 */
	public void checkComplete() {
	}
}
