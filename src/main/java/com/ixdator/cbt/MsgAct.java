/*
 * Shows messages in a RefreshListView with pull-to-refresh and load-more. Every load uses a new
 * LoadMsgTask, and any one still running is cancelled first. The task's boolean marks replace
 * (true) or append (false), and onLoadMsgList applies the result that way. Refresh and the first
 * load send timeId "0"; load-more sends the timeId of the last item shown.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixdator.cbt.adapter.MsgAdapter;
import com.ixdator.cbt.bean.MsgBean;
import com.ixdator.cbt.listener.LoadMsgListener;
import com.ixdator.cbt.net.LoadMsgTask;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 消息界面 */
public class MsgAct extends Activity implements RefreshListView.RefreshListViewListener,
        LoadMsgListener {

    private RefreshListView lv;

    private MsgAdapter adapter = null;

    private List<MsgBean> data = null;

    private LoadMsgTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.msg_main);
        this.findViewById(R.id.msg_main_backBtn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        data = new ArrayList<MsgBean>();
        adapter = new MsgAdapter(data);
        lv = (RefreshListView) this.findViewById(R.id.msg_main_lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setOnRefreshListViewListener(this);
        lv.setAdapter(adapter);
        task = new LoadMsgTask(this, true);
        task.setOnLoadMsgListener(this);
        task.execute("0"); // 第一次进来时timeId为0
    }

    /**
     * Both indicators are stopped because either gesture may be the one pending.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // A running load is cancelled before a new one starts, so only one load is ever in flight.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        task = new LoadMsgTask(this, true);
        task.setOnLoadMsgListener(this);
        task.execute("0"); // 刷新时timeId为0
    }

    @Override
    public void onLoadMore() {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        task = new LoadMsgTask(this, false);
        task.setOnLoadMsgListener(this);
        // With an empty list, load-more sends "0" like a refresh, but its result is still appended
        // because the flag is false.
        if (adapter.getCount() != 0) {
            task.execute(adapter.getItem(adapter.getCount() - 1).getTimeID());
        } else {
            task.execute("0");
        }
    }

    @Override
    public void onLoadMsgList(boolean since, List<MsgBean> data) {
        onLoad();
        if (since) {
            adapter.refreshData(data);
        } else {
            adapter.addAll(data);
        }
    }

    @Override
    public void onMsgComplete(String code) {
        onLoad();
        // The spinner stops for every code; only codes other than "0000" are shown as a toast.
        if (!code.equals("0000")) {
            Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
        }
    }

}
