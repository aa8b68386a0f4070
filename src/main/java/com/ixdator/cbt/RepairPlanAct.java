/*
 * Shows one repair need and the shop plans offered for it. It loads the need's details and the
 * first page of plans in parallel, keyed by the "need_uuid" extra. Detail fields arrive one key at
 * a time through onDetailComplete. Plan pages arrive through onLoadNetData and onLoadMoreData, and
 * each load ends in onComplete, which advances page. Pull-to-refresh restarts paging at page 0
 * with a new timestamp, while load-more reuses the timestamp. Tapping the title bar folds the
 * detail panel, and tapping a plan opens RepairPlanDetailAct with that plan's fields plus the
 * shown car info and description.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.PlanAdapter;
import com.ixdator.cbt.bean.PlanShopBean;
import com.ixdator.cbt.listener.LoadNeedDetailListener;
import com.ixdator.cbt.listener.LoadPlanShopListener;
import com.ixdator.cbt.net.LoadNeedDetailTask;
import com.ixdator.cbt.net.LoadPlanShopTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;
import com.ixdator.cbt.view.NestGridView;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RepairPlanAct extends Activity implements View.OnClickListener, Animation.AnimationListener,LoadNeedDetailListener, RefreshListView.RefreshListViewListener, LoadPlanShopListener, AdapterView.OnItemClickListener {
    // 箭头旋转动画
    private RotateAnimation r2bAnim;
    /**
     * r2bAnim turns the title arrow from 0 to 90 degrees as the panel expands and b2rAnim turns it
     * back; fill-after keeps the arrow at its end angle after the 100 ms run.
     */
    private RotateAnimation b2rAnim;

    // 展开、收起动画
    private ScaleAnimation g2vAnim;
    /**
     * g2vAnim grows the detail panel's height from 0 to full and v2gAnim shrinks it to 0, both
     * pivoting on the top edge; the final visibility is set in onAnimationEnd.
     */
    private ScaleAnimation v2gAnim;

    // widget
    private RelativeLayout titleLayout;// 标题栏
    private ImageView arrowIV;// 标题栏的图片
    private LinearLayout detailLayout;
    private TextView carInfoTv, kmTv;
    private TextView descTv, statusTv;
    private TextView dateTv;
    private NestGridView projectGv;
    private RefreshListView lv;
    private Button backBtn;


    private ArrayAdapter<String> projectAdapter = null;

    private PlanAdapter lvAdapter = null;
    /**
     * Items from the "projectStrs" detail split on '|', shown one per cell in projectGv.
     */
    private String[] projectStrs = null;

    private LoadNeedDetailTask task = null;
    /**
     * Replaced on every refresh or load-more; a still-running task is cancelled first, so only one
     * plan request is live at a time.
     */
    private LoadPlanShopTask shopTask;
    private List<PlanShopBean> data;


    /**
     * Millisecond timestamp sent with every plan request; only onCreate and onRefresh reset it, so
     * all load-more pages are asked for against the same moment.
     */
    private String localTime = "";
    /**
     * Page number sent with the next plan request; 0 after create or refresh and raised by
     * onComplete on success.
     */
    private int page = 0;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static RepairPlanAct INSTANCE = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_plan_main);
        INSTANCE = this;
        initAnim();
        localTime = System.currentTimeMillis() + "";
        titleLayout = (RelativeLayout) findViewById(R.id.repair_plan_main_titleLayout);
        arrowIV = (ImageView) findViewById(R.id.repair_plan_main_titleArrowIv);

        detailLayout = (LinearLayout) findViewById(R.id.repair_plan_main_detailLayout);
        carInfoTv = (TextView) findViewById(R.id.repair_plan_main_carInfoTv);
        kmTv = (TextView) findViewById(R.id.repair_plan_main_kmTv);
        descTv = (TextView)findViewById(R.id.repair_plan_main_descTv);
        statusTv = (TextView)findViewById(R.id.repair_plan_main_statusTv);
        dateTv = (TextView) findViewById(R.id.repair_plan_main_dateTv);
        projectGv = (NestGridView) findViewById(R.id.repair_plan_main_projectGv);
        lv = (RefreshListView) findViewById(R.id.repair_plan_main_lv);
        backBtn = (Button) findViewById(R.id.repair_plan_main_backBtn);

        titleLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        data = new ArrayList<PlanShopBean>();
        lvAdapter = new PlanAdapter(data);

        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAdapter(lvAdapter);
        lv.setOnRefreshListViewListener(this);


        task = new LoadNeedDetailTask(this);
        task.setOnLoadNeedDetailListener(this);
        // The detail task and the plan task both run from here with the same need id; their
        // callbacks may arrive in either order.
        task.execute(getIntent().getStringExtra("need_uuid"));
        
        shopTask = new LoadPlanShopTask(this, true);
        shopTask.setOnLoadPlanShopListener(this);
        shopTask.execute(getIntent().getStringExtra("need_uuid"), page + "", localTime);

        lv.setOnItemClickListener(this);
        
        statusTv.setText(getIntent().getStringExtra("status"));
        // An expired need keeps its details but hides the plan list entirely.
        if(getIntent().getStringExtra("status").equals("已过期")){
        	lv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the four fold animations once; the two scale animations report back to this activity
     * so onAnimationEnd can finish the panel's visibility change.
     */
    public void initAnim() {
        r2bAnim = new RotateAnimation(0, 90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        b2rAnim = new RotateAnimation(90f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        r2bAnim.setDuration(100);
        b2rAnim.setDuration(100);
        r2bAnim.setFillAfter(true);
        b2rAnim.setFillAfter(true);

        v2gAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        g2vAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        v2gAnim.setDuration(100);
        g2vAnim.setDuration(100);
        v2gAnim.setFillAfter(true);
        g2vAnim.setFillAfter(true);
        g2vAnim.setAnimationListener(this);
        v2gAnim.setAnimationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.repair_plan_main_backBtn:
            finish();
            break;
        case R.id.repair_plan_main_titleLayout:
            // Collapsing leaves the panel VISIBLE while it shrinks; only onAnimationEnd sets GONE,
            // otherwise the shrink would not be seen.
            if (detailLayout.getVisibility() == View.VISIBLE) {
                detailLayout.startAnimation(v2gAnim);
                arrowIV.startAnimation(b2rAnim);
            } else if (detailLayout.getVisibility() == View.GONE) {
                // Expanding must make the panel VISIBLE before the grow animation starts, or
                // nothing would be drawn while it runs.
                detailLayout.setVisibility(View.VISIBLE);
                detailLayout.startAnimation(g2vAnim);
                arrowIV.startAnimation(r2bAnim);
            }
            break;
        }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        if (anim == g2vAnim) {
            detailLayout.setVisibility(View.VISIBLE);
        } else if (anim == v2gAnim) {
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives one detail field per call, routed by key; unknown keys are ignored.
     */
    @Override
    public void onDetailComplete(String key, String values) {

        if (key.equals("carInfo")) {
            String[] carInfos = values.split("\\|");
            // Only a four-part value is shown, with part 0 moved to the end: "a|b|c|d" shows "b c
            // d a"; any other count leaves the text unchanged.
            if (carInfos != null && carInfos.length == 4) {
                carInfoTv.setText(carInfos[1] + " " + carInfos[2] + " " + carInfos[3] + " " + carInfos[0]);
            }
        } else if (key.equals("km")) {
            kmTv.setText(values);
        } else if(key.equals("desc")){
        	descTv.setText(values);
        } else if (key.equals("date")) {
            // Shows the date without its last five characters; a 16-character value shows its
            // first 11.
            dateTv.setText(values.subSequence(0, values.length() - 5));
        } else if (key.equals("projectStrs")) {
            projectStrs = values.split("\\|");
            // Splitting an empty value yields one empty element, so this check keeps the grid
            // without an adapter rather than showing one blank cell.
            if (projectStrs != null && projectStrs.length != 0 && !projectStrs[0].equals("")) {
                projectAdapter = new ArrayAdapter<String>(this, R.layout.repair_plan_cell_tv, projectStrs);
                projectGv.setAdapter(projectAdapter);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }

    @Override
    public void onAnimationStart(Animation anim) {

    }
    
    /**
     * Ends both pull indicators, whichever was active, and shows the time label from the
     * previously stored load time before storing now as the new one.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        // A stored time of 0 means no earlier load was recorded, so the label is left empty.
        if (AppInfoUtils.getMyNeedTime(this) != 0) {
            lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils.getMyNeedTime(this)));
        } else {
            lv.setRefreshTime("");
        }
        AppInfoUtils.setMyNeedTime(this, System.currentTimeMillis());
    }

    @Override
    public void onRefresh() {
        if (shopTask != null && shopTask.getStatus() == AsyncTask.Status.RUNNING) {
            shopTask.cancel(true);
        }
        localTime = System.currentTimeMillis() + "";
        page = 0;
        // The true flag is passed only for a first page (here and in onCreate); load-more passes
        // false.
        shopTask = new LoadPlanShopTask(this, true);
        shopTask.setOnLoadPlanShopListener(this);
        shopTask.execute(getIntent().getStringExtra("need_uuid"), page + "", localTime);
    }

    @Override
    public void onLoadMore() {
        if (shopTask != null && shopTask.getStatus() == AsyncTask.Status.RUNNING) {
            shopTask.cancel(true);
        }
        shopTask = new LoadPlanShopTask(this, false);
        shopTask.setOnLoadPlanShopListener(this);
        if (lvAdapter.getCount() != 0) {
            shopTask.execute(getIntent().getStringExtra("need_uuid"), page + "", localTime);
        } else {
            shopTask.execute(getIntent().getStringExtra("need_uuid"), page + "", localTime);
        }
    }

    @Override
    public void onLoadNetData(List<PlanShopBean> netData) {
        onLoad();
        // An empty first page keeps the current rows and only shows a toast; otherwise the rows
        // are replaced.
        if (netData.size() == 0) {
            Toast.makeText(this, "暂时没有方案，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            lvAdapter.changeData(netData);
        }
    }

    @Override
    public void onLoadMoreData(List<PlanShopBean> moreData) {
        onLoad();
        if (moreData.size() == 0) {
            Toast.makeText(this, "没有更多方案了", Toast.LENGTH_SHORT).show();
        } else {
            // Further pages are appended after the rows already shown.
            lvAdapter.addAll(moreData);
        }
    }

    @Override
    public void onComplete(String msg) {
        // The page advances only after a page loaded, also after a refresh, so the next load-more
        // asks for page 1, and a failed page is asked for again.
        if (msg.equals("0000")) {
            page++;
        }
        // Runs on success and failure alike, so the pull indicators stop either way.
        onLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        INSTANCE = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RepairPlanDetailAct.class);
        // List positions are one ahead of adapter items, so row position p shows adapter item p -
        // 1.
        intent.putExtra("shopUUID", lvAdapter.getItem(position - 1).getShopUUID());
        intent.putExtra("solution_uuid", lvAdapter.getItem(position - 1).getSolution_uuid());
        intent.putExtra("shopName", lvAdapter.getItem(position - 1).getShopName());
        intent.putExtra("shopAddr", lvAdapter.getItem(position - 1).getShopAddr());
        intent.putExtra("shopTel", lvAdapter.getItem(position - 1).getShopTel());
        intent.putExtra("imgUrl",lvAdapter.getItem(position - 1).getShopUrl());
        intent.putExtra("distance", lvAdapter.getItem(position - 1).getDistance());
        // Car info and description are taken from the shown text, so they carry whatever
        // formatting onDetailComplete applied.
        intent.putExtra("carInfo", carInfoTv.getText());
        intent.putExtra("desc", descTv.getText());
        intent.putExtra("price", lvAdapter.getItem(position - 1).getMoney());
        intent.putExtra("need_uuid", getIntent().getStringExtra("need_uuid"));
        intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
        startActivity(intent);
    }
}
