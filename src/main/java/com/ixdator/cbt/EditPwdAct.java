/*
 * Lets the user change their password. Checks run in order: the old password is present, the new
 * password is present and at least 6 characters, and the confirmation is present and equal. The
 * first failure shows a toast and stops. When every check passes, EditPwdTask runs with the old
 * and new passwords behind a modal progress dialog.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdator.cbt.net.EditPwdTask;

/**
 * 修改密码页面
 * 
 */
public class EditPwdAct extends Activity implements OnClickListener{

	private EditText newPwdEt, confirmPwdEt,oldPwdEt;
	private Button commitBtn, backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpwd_main);
		oldPwdEt=(EditText)findViewById(R.id.editpwd_main_oldEt);
		newPwdEt = (EditText) findViewById(R.id.editpwd_main_pwdEt);
		confirmPwdEt = (EditText) findViewById(R.id.editpwd_main_repwdEt);
		backBtn = (Button) findViewById(R.id.editpwd_main_backBtn);
		commitBtn = (Button) findViewById(R.id.editpwd_main_commitBtn);

		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.editpwd_main_backBtn:
			finish();
			break;
		// 修改
		case R.id.editpwd_main_commitBtn:
			if (TextUtils.isEmpty(oldPwdEt.getText().toString())) {
				Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(newPwdEt.getText().toString())) {
				Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Only the new password's length is checked; "abc12" (5 characters) is rejected,
			// "abc123" passes.
			if (newPwdEt.getText().toString().length()<6) {
				Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
				Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// On a mismatch, both new-password fields are cleared, so the user must retype
				// both; the old password is kept.
				if (!confirmPwdEt.getText().toString()
						.equals(newPwdEt.getText().toString())) {
					Toast.makeText(this, "两次新密码输入不一致，请重新输入",
							Toast.LENGTH_SHORT).show();
					confirmPwdEt.setText("");
					newPwdEt.setText("");
					break;
				}
			}
			
			// The dialog cannot be dismissed by touch or back; it is handed to the task, and
			// nothing in this class closes it.
			ProgressDialog pd=new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();

			EditPwdTask editPwdTask=new EditPwdTask(this,pd);
			editPwdTask.execute(oldPwdEt.getText().toString(),newPwdEt.getText().toString());
			break;
		}
	}
}
