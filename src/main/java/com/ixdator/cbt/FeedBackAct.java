/*
 * Sends a user's feedback text through UpSuggestTask. The text is rejected only when it has zero
 * length.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdator.cbt.net.UpSuggestTask;

public class FeedBackAct extends Activity implements OnClickListener{

	private Button commitBtn,backBtn;
	private EditText inputEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
		commitBtn=(Button)findViewById(R.id.feedback_main_commitBtn);
		backBtn=(Button)findViewById(R.id.feedback_main_backBtn);
		inputEt=(EditText)findViewById(R.id.feedback_main_et);
		
		commitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.feedback_main_backBtn:
				finish();
				break;
			case R.id.feedback_main_commitBtn:
				// TextUtils.isEmpty checks for zero length only, so whitespace-only input is
				// accepted.
				if(TextUtils.isEmpty(inputEt.getText().toString())){
					Toast.makeText(this, "亲爱的，提交的内容不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				
				UpSuggestTask upSuggestTask=new UpSuggestTask(this);
				// The thanks toast and finish() run right after the task starts, without waiting
				// for its result, so the message shows even if the upload later fails.
				upSuggestTask.execute(inputEt.getText().toString());
				
				Toast.makeText(this, "您的意见已提交，谢谢！", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}
}
