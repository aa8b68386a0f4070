/*
 * Hosts four tabs as fragments in main_fragLayout. Home is added at start, and the others are
 * swapped in through replaceFrag when their radio button is clicked. The need and profile tabs
 * need a login; without one, LoginAct is opened with "isLoadAd" true. currentIndex records the
 * open tab (home 0, answer 1) chosen while logged out, so onRestart can put the check mark back
 * after returning. The screen also checks the version on create, registers push on resume when
 * enabled, and exits only on two back presses within 2 seconds.
 */
package com.ixdator.cbt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ixdator.cbt.bean.AdBean;
import com.ixdator.cbt.fragment.AnswerFragment;
import com.ixdator.cbt.fragment.HomeFragment;
import com.ixdator.cbt.fragment.NeedFragment;
import com.ixdator.cbt.fragment.ProfileFragment;
import com.ixdator.cbt.net.CheckVersionTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

/** 主界面 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Non-null only between onCreate and onDestroy; LoginAct reads it to decide whether to start
     * this activity.
     */
    public static MainActivity INSTANCE = null; // 当前实例

    public List<AdBean> adList;// 广告数据

    private RadioButton homeBtn; // 首页按钮

    private RadioButton needBtn; // 需求按钮

    private RadioButton answerBtn; // 问答按钮

    private RadioButton profileBtn; // 我的按钮

    private Fragment homeFrag; // 首页界面

    private Fragment needFrag; // 需求界面

    private Fragment answerFrag; // 问答界面

    private Fragment profileFrag; // 我的界面

    private long time = 0L; // 上次点击后退键的时间

    private int index = 0; // 标记第几次点击后退键

    /**
     * 0 means home and 1 means answer; -1 means a login-only tab was opened, or the tab was
     * already restored after login.
     */
    private int currentIndex = 0; // 登陆前点击的导航栏按钮

    public int qANDqState = 0; // 问答界面的切换状态
                            
    public int needState = 0; // 需求界面的切换状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        INSTANCE = this;
        homeBtn = (RadioButton) this.findViewById(R.id.main_homeBtn);
        needBtn = (RadioButton) this.findViewById(R.id.main_needBtn);
        answerBtn = (RadioButton) this.findViewById(R.id.main_answerBtn);
        profileBtn = (RadioButton) this.findViewById(R.id.main_profileBtn);
        homeBtn.setOnClickListener(this);
        needBtn.setOnClickListener(this);
        answerBtn.setOnClickListener(this);
        profileBtn.setOnClickListener(this);
        initFrag();
        // 检测最新版本
        new CheckVersionTask(this).execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration repeats on every resume while the stored push state is on, using the device
        // UUID from AppInfoUtils.
        if (AppInfoUtils.getPushState(this)) {
            XGPushManager.registerPush(this, AppInfoUtils.getUUID(this));
        }

    }

    /** 初始化Fragment */
    public void initFrag() {
        // All four fragments are created up front, but only home is added now; the others enter
        // the container the first time replaceFrag is called for them.
        homeFrag = new HomeFragment();
        needFrag = new NeedFragment();
        answerFrag = new AnswerFragment();
        profileFrag = new ProfileFragment();

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_fragLayout, homeFrag, "home_fragment");
        ft.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clicking a login-only tab while logged out checks its radio button without changing the
        // fragment, so on return the check mark is moved back to the tab actually shown.
        if (!AppInfoUtils.getLoginState(this)) {
            if (currentIndex == 0) {
                homeBtn.setChecked(true);
            } else if (currentIndex == 1) {
                answerBtn.setChecked(true);
            }
        }
        // After a login, the pre-login tab's check mark is restored once; then currentIndex
        // becomes -1 so later restarts leave the selection alone. setChecked does not call
        // onClick, so the shown fragment does not change here.
        if (AppInfoUtils.getLoginState(this) && currentIndex != -1) {
            if (currentIndex == 0) {
                homeBtn.setChecked(true);
            } else if (currentIndex == 1) {
                answerBtn.setChecked(true);
            }
            currentIndex = -1;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_homeBtn:
            if (!AppInfoUtils.getLoginState(this)) {
                currentIndex = 0;
            }
            replaceFrag("home_fragment", homeFrag);
            break;
        case R.id.main_needBtn:
            if (AppInfoUtils.getLoginState(this)) {
                currentIndex = -1;
                replaceFrag("need_fragment", needFrag);
            } else {

                Intent i_login = new Intent(MainActivity.this, LoginAct.class);
                i_login.putExtra("isLoadAd", true);
                this.startActivity(i_login);
            }

            break;
        case R.id.main_answerBtn:
            if (!AppInfoUtils.getLoginState(this)) {
                currentIndex = 1;
            }
            replaceFrag("answer_fragment", answerFrag);
            break;
        case R.id.main_profileBtn:
            if (AppInfoUtils.getLoginState(this)) {
                currentIndex = -1;
                replaceFrag("profile_fragment", profileFrag);
            } else {

                Intent i_login = new Intent(MainActivity.this, LoginAct.class);
                i_login.putExtra("isLoadAd", true);
                this.startActivity(i_login);
            }

            break;
        }
    }

    public void replaceFrag(String tag, Fragment frag) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only the home fragment is ever given a tag (in initFrag), so for the other tabs the
        // lookup returns null and the field instance is used.
        Fragment f = fm.findFragmentByTag(tag);
        // The fragment currently in the container reports isAdded, so tapping the tab already
        // shown returns before any transaction.
        f = f == null ? frag : f;
        // The support library in use removes a fragment replaced by itself and loses its container.
        if (f.isAdded()) return;
        ft.show(f);
        ft.replace(R.id.main_fragLayout, f);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        INSTANCE = null;
    }

    @Override
    public void onBackPressed() {
        // Trace: presses at 0 ms and 1500 ms exit, since the second sees index 1 within 2000 ms.
        // Presses at 0 ms and 2500 ms fall to the else branch, which restarts the window with a
        // new toast.
        if (index == 0) {
            index++;
            time = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
        } else if (index == 1 && System.currentTimeMillis() - time <= 2000) {
            index = 0;
            time = 0;
            this.finish();
            // The process is ended after finish, not just this activity.
            System.exit(0);
        } else {
            index = 1;
            time = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
        }
    }

}
