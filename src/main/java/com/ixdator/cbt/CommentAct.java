/*
 * Collects a star rating and review text for an order: star taps update comment_star and the star
 * images, and the commit button validates the text before SendCommentTask sends order_uuid, the
 * rating and the text behind a non-cancelable progress dialog.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdator.cbt.net.SendCommentTask;

/**
 * 功能：订单评价界面
 */
public class CommentAct extends Activity implements View.OnClickListener {
	private Button backBtn, commitBtn;
	private EditText inputEt;
	private ImageView[] starIVs;
	/**
	 * Stays 5 until a star is tapped, so a review sent without touching the stars rates five.
	 */
	private int comment_star = 5; // 保存评论的星星数
	/**
	 * Star view ids, indexed 0 to 4 in the same order as starIVs and the positions passed to
	 * changeStarState.
	 */
	private int[] ivIDs = { R.id.comment_main_iv1, R.id.comment_main_iv2,
			R.id.comment_main_iv3, R.id.comment_main_iv4, R.id.comment_main_iv5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_main);

		// 控件声明和绑定
		backBtn = (Button) findViewById(R.id.comment_main_backBtn);
		commitBtn = (Button) findViewById(R.id.comment_main_commintBtn);
		inputEt = (EditText) findViewById(R.id.comment_main_inputEt);
		starIVs = new ImageView[5];
		for (int i = 0; i < ivIDs.length; i++) {
			starIVs[i] = (ImageView) findViewById(ivIDs[i]);
			starIVs[i].setOnClickListener(this);
		}
		// 给按钮设置点击事件
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_main_backBtn:
			finish();
			break;
		case R.id.comment_main_iv1:
			changeStarState(0);
			break;
		case R.id.comment_main_iv2:
			changeStarState(1);
			break;
		case R.id.comment_main_iv3:
			changeStarState(2);
			break;
		case R.id.comment_main_iv4:
			changeStarState(3);
			break;
		case R.id.comment_main_iv5:
			changeStarState(4);
			break;
		case R.id.comment_main_commintBtn:
			//判断输入是否正确
			if(TextUtils.isEmpty(inputEt.getText().toString())){ //判断是否为空
				Toast.makeText(this, "亲，评价内容多少写一点儿吗～", Toast.LENGTH_SHORT).show();
			}else if(inputEt.getText().toString().length() > 256){//判断字数是否超过256
				Toast.makeText(this, "亲，评价内容不能超过于256个字哦！", Toast.LENGTH_SHORT).show();
			}else{
				ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage("正在提交，请稍后...");
				// The user cannot dismiss the dialog; it is handed to the task along with this
				// activity.
				pd.setCancelable(false);
				pd.show();
				SendCommentTask task = new SendCommentTask(this, pd);
				task.execute(getIntent().getStringExtra("order_uuid"), comment_star+"", inputEt.getText().toString());
			}
			
			break;
		}
	}

	/**
	 * 改变星星的颜色
	 * 
	 * @param clickPosition
	 *            点击的位置
	 */
	private void changeStarState(int clickPosition) {
		// Tapping the third star (position 2) sets comment_star to 3, paints stars 0 to 2 orange
		// and stars 3 and 4 gray.
		comment_star = clickPosition + 1;
		for (int i = 0; i < ivIDs.length; i++) {
			if (i > clickPosition) {
				starIVs[i].setImageResource(R.drawable.comment_star_gray);
			} else {
				starIVs[i].setImageResource(R.drawable.comment_star_orange);
			}
		}
	}

}
