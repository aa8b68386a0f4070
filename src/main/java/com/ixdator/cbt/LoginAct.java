/*
 * Logs in with a phone number, a verification code and an optional extra code from tjmEt, and only
 * proceeds once the terms checkbox is ticked. Requesting a code starts CodeTask and a 60-second
 * countdown, driven by countDownRb reposting itself through handler once a second. A non-empty
 * "yzm" preference blocks any further code requests. The ignore button writes that preference
 * while a countdown is showing, then returns to or opens MainActivity. Login runs LoginTask with a
 * non-cancellable ProgressDialog.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.net.CodeTask;
import com.ixdator.cbt.net.LoginTask;

/** 登录界面 */
public class LoginAct extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static LoginAct INSTANCE = null;

    private Button loginBtn;

    private EditText userEt;

    private EditText yzmEt;

    private Button getcodeBtn;

    private Button ignorBtn;

    private EditText tjmEt;

    private CheckBox cbox;

    private TextView agreeTv;

    public Handler handler = null;

    public Runnable countDownRb = null;

    /**
     * Seconds left on the countdown. It is reset to 60 when it reaches zero so the next request
     * starts from the full time.
     */
    private int time = 60; // 60秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_main);
        INSTANCE = this;
        loginBtn = (Button) this.findViewById(R.id.login_main_loginBtn);
        userEt = (EditText) this.findViewById(R.id.login_main_usernameEt);
        yzmEt = (EditText) this.findViewById(R.id.login_main_yzmEt);
        tjmEt = (EditText) this.findViewById(R.id.login_main_tjmEt);
        getcodeBtn = (Button) this.findViewById(R.id.login_main_getcodeBtn);
        ignorBtn = (Button) this.findViewById(R.id.login_main_ignorBtn);
        cbox = (CheckBox) this.findViewById(R.id.login_main_agreeCbox);
        agreeTv = (TextView) this.findViewById(R.id.login_main_agreeTv);
        loginBtn.setOnClickListener(this);
        getcodeBtn.setOnClickListener(this);
        ignorBtn.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
        // 验证码倒计时
        handler = new Handler();
        countDownRb = new Runnable() {
            @Override
            public void run() {
                // Trace: after the click shows "获取中(60)", the first run a second later decrements
                // to 59 and shows "获取中(59)". The 60th run reaches 0 and re-enables the button as
                // "点击重试".
                time--;
                
                if(time<=0){
                    //倒计时结束
                    getcodeBtn.setText("点击重试");
                    getcodeBtn.setClickable(true);
                    time=60;
                    // This branch does not repost, so removeCallbacks only drops any copy still
                    // queued; the countdown stops here.
                    handler.removeCallbacks(countDownRb);
                }else{
                    //继续倒计时
                    getcodeBtn.setText("获取中("+time+")");
                    handler.postDelayed(countDownRb, 1000);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_main_getcodeBtn:
            if (TextUtils.isEmpty(userEt.getText().toString())) {
                Toast.makeText(LoginAct.this, "手机号不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // A non-empty "yzm" entry counts as a code already obtained, and the request is
                // refused with a toast.
                SharedPreferences yzmPrefs = getSharedPreferences("yzm",
                        Context.MODE_APPEND);
                if (yzmPrefs.getString("yzm", null) == null
                        || yzmPrefs.getString("yzm", null).equals("")) {
                    new CodeTask(this,
                            getcodeBtn, "").execute(userEt.getText().toString());
                    // The button is made unclickable and labelled with 60 before the first tick
                    // arrives a second later, so repeated taps cannot start extra requests or
                    // countdowns.
                    getcodeBtn.setClickable(false);
                    getcodeBtn.setText("获取中(60)");
                    handler.postDelayed(countDownRb, 1000);
                } else {
                    Toast.makeText(LoginAct.this, "您已获得验证码", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            break;
        case R.id.login_main_agreeTv:
            Intent i = new Intent(LoginAct.this, ReadTxtAct.class);
            this.startActivity(i);
            break;
        case R.id.login_main_loginBtn:
            if (TextUtils.isEmpty(userEt.getText().toString())) {
                Toast.makeText(LoginAct.this, "用户名不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else if (TextUtils.isEmpty(yzmEt.getText().toString())) {
                Toast.makeText(LoginAct.this, "验证码不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The extra code is sent as "" unless it is at most 8 ASCII letters or digits. For
                // example, "AB12" is kept, while "AB-12" and "ABCDEFGHI" become "".
                String tjmStr = "";

                if (!TextUtils.isEmpty(tjmEt.getText().toString())) {
                    tjmStr = tjmEt.getText().toString();
                    if (tjmStr.length() > 8) {
                        tjmStr = "";
                    }
                    if (!tjmStr.matches("^[A-Za-z0-9]+$")) {
                        tjmStr = "";
                    }
                }
                if (cbox.isChecked()) {
                    // The dialog cannot be dismissed by back or outside touch; it is handed to
                    // LoginTask together with the "isLoadAd" flag.
                    ProgressDialog pd=new ProgressDialog(this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // "isLoadAd" defaults to false when absent; MainActivity sends true when it
                    // redirects here.
                    new LoginTask(this,pd,getIntent().getBooleanExtra("isLoadAd", false)).execute(
                            userEt.getText().toString(),
                            yzmEt.getText().toString(), tjmStr);
                } else {
                    Toast.makeText(LoginAct.this, "请同意服务条款", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            break;
        case R.id.login_main_ignorBtn:
            // The button label contains "(" only during a countdown ("获取中(n)"). Skipping
            // mid-request stores "yzm"="1", and later code requests then get the "您已获得验证码" toast.
            if(getcodeBtn.getText().toString().contains("(")){
                SharedPreferences yzmPrefs = getSharedPreferences("yzm", Context.MODE_APPEND);
                yzmPrefs.edit().putString("yzm", "1").commit();
            }
          
            // If MainActivity already exists, finishing alone returns to it; otherwise it is
            // started first so the user does not leave the app.
            if (MainActivity.INSTANCE != null) {
                this.finish();
            } else {
                Intent i_main = new Intent(LoginAct.this, MainActivity.class);
                this.startActivity(i_main);
                this.finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and the static handle end with the screen.
        handler.removeCallbacks(countDownRb);
        INSTANCE = null;
    }
}
