/*
 * Shows two question lists in one refreshable list view, an all-questions tab and a my-questions
 * tab, plus a dialog for posting a new question. Each tab has its own data list, adapter and
 * LoadMyQuesTask. Results come back through the LoadQuesListener callbacks, tagged with the tab
 * flag, and either replace or extend that tab's adapter. The selected tab lives in
 * MainActivity.INSTANCE.qANDqState, which onRefresh, onLoadMore and onLoad read to pick the task
 * and adapter. Scroll rows are remembered per tab, so switching tabs returns the user to where
 * they were.
 */
package com.ixdator.cbt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.GarageAct;
import com.ixdator.cbt.LoginAct;
import com.ixdator.cbt.MainActivity;
import com.ixdator.cbt.R;
import com.ixdator.cbt.adapter.AskAdapter;
import com.ixdator.cbt.adapter.QuesAdapter;
import com.ixdator.cbt.bean.QuesBean;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.listener.LoadQuesListener;
import com.ixdator.cbt.net.LoadMyQuesTask;
import com.ixdator.cbt.net.UploadQuesTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;
import com.ixdator.cbt.view.CustomDialog;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName AnswerFragment 答疑Fragment
 *
 */
public class AnswerFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener,
	RefreshListView.RefreshListViewListener, LoadQuesListener{
	
	private RefreshListView lv = null;
	private Button askBtn;
	//请求码
	private static final int REQUEST_CODE = 291;
	/*问与我的答flag*/
	private static final int ASK_ADAPTER_FLAG = 292;
	/**
	 * Kept one above ASK_ADAPTER_FLAG so the two flags always differ; both are compared against
	 * qANDqState and passed to tasks to route their callbacks.
	 */
	private static final int QUES_ADAPTER_FLAG = ASK_ADAPTER_FLAG + 1;
	/*控制显示的数字序列:0:左侧显示        1:右侧显示*/
	private int[] positions = new int[2];
	//当前索引
	private int currentIndex = 0;
	/*ask 的radioButton*/
	private RadioButton leftBtn;
	/*ques 的radioButton*/
	private RadioButton rightBtn;
	//问的adapter
	private AskAdapter askAdapter;
	//我的答的adapter
	private QuesAdapter quesAdapter;
	//弹出提问对话框
	private CustomDialog dialog;
	private EditText dialogTitleEt;
	private EditText dialogContentEt;
	private TextView dialogCarInfoTv;
	/**
	 * Car sent with the next uploaded question. It is set from the saved default car when the
	 * dialog is first built and replaced by a garage pick in onActivityResult.
	 */
	private String dialogCarUUID = "";
	//提问任务
	private LoadMyQuesTask quesTask = null, askTask = null;
	private List<QuesBean> askData = null, quesData = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.answer_frag, container, false);
		askBtn = (Button) v.findViewById(R.id.answer_frag_askBtn);
		lv = (RefreshListView) v.findViewById(R.id.answer_frag_lv);
		leftBtn = (RadioButton) v.findViewById(R.id.answer_frag_leftTitleBtn);
		rightBtn = (RadioButton) v.findViewById(R.id.answer_frag_rightTitleBtn);
		askBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		// A state of 0 means the tabs were never set up, so this branch builds both adapters,
		// starts both lists loading from start id "0" and selects the ask tab. Otherwise it only
		// reattaches the adapter for the tab already recorded.
		if (MainActivity.INSTANCE.qANDqState == 0) {
			MainActivity.INSTANCE.qANDqState = ASK_ADAPTER_FLAG;
			askData = new ArrayList<QuesBean>();
			quesData = new ArrayList<QuesBean>();
			//内部数据实例化
			askAdapter = new AskAdapter(askData);
			quesAdapter = new QuesAdapter(quesData);
			lv.setAdapter(askAdapter);
			askTask = new LoadMyQuesTask(getActivity(), true, ASK_ADAPTER_FLAG);
			askTask.setOnLoadQuesListener(AnswerFragment.this);
			askTask.execute("0", "queryAllCbtQandaList");
			quesTask = new LoadMyQuesTask(getActivity(), true, QUES_ADAPTER_FLAG);
			quesTask.setOnLoadQuesListener(AnswerFragment.this);
			quesTask.execute("0", "queryMyCbtQandaList");
			// Load-more stays off until onLoad finds items in the current adapter.
			lv.setPullLoadEnable(false);
			lv.setPullRefreshEnable(true);
			// A stored time of 0 means no load has been recorded yet, so the refresh label is left
			// empty.
			if (AppInfoUtils.getMyQuesTime(getActivity()) != 0) {
				lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils.getMyQuesTime(getActivity())));
			}else {
				lv.setRefreshTime("");
			}
		}else if (MainActivity.INSTANCE.qANDqState == ASK_ADAPTER_FLAG) {
			lv.setAdapter(askAdapter);
		}else if (MainActivity.INSTANCE.qANDqState == QUES_ADAPTER_FLAG) {
			lv.setAdapter(quesAdapter);
		}
		lv.setOnScrollListener(this);
		//触屏刷新
		lv.setOnRefreshListViewListener(this);

		return v;
	}

	/**
	 * 显示提问Dialog
	 */
	public void showAskDialog() {
		// The dialog is built once and reused, so its text fields and chosen car persist between
		// openings, except where cancel or commit clears them.
		if (dialog != null) {
			dialog.show();
		}else {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.ask_dialog_main, null);
			Button cancelBtn = (Button) v.findViewById(R.id.ask_dialog_main_cancelBtn);
			Button commitBtn = (Button) v.findViewById(R.id.ask_dialog_main_commitBtn);
			TableRow carInfoLayout = (TableRow) v.findViewById(R.id.ask_dialog_main_selcarLayout);
			dialogTitleEt = (EditText) v.findViewById(R.id.ask_dialog_main_titleEt);
			dialogContentEt = (EditText) v.findViewById(R.id.ask_dialog_main_contentEt);
			dialogCarInfoTv = (TextView) v.findViewById(R.id.ask_dialog_main_carInfoTv);
			dialogCarUUID = AppInfoUtils.getDefaultCarUUID(getActivity());
			// With a saved default car, its row is read from the car info provider. The label
			// joins brand_id and model_id directly, then adds emissions_id and produce_date_id
			// separated by spaces.
			if (dialogCarUUID != null && !dialogCarUUID.equals("")) {
				Cursor c = getActivity().getContentResolver().query(
						CarInfoProvider.URI, null, "car_uuid = ?", new String[]{dialogCarUUID}, null);
			if (c.moveToFirst()) {
				String brandInfo = c.getString(c.getColumnIndex("brand_id"))+c.getString(c.getColumnIndex("model_id"));
				String dpmInfo = c.getString(c.getColumnIndex("emissions_id"));
				String yearInfo = c.getString(c.getColumnIndex("produce_date_id"));
				dialogCarInfoTv.setText(brandInfo+" "+dpmInfo+" "+yearInfo);
			}
			c.close();
			}
			cancelBtn.setOnClickListener(this);
			commitBtn.setOnClickListener(this);
			carInfoLayout.setOnClickListener(this);
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			final int width = wm.getDefaultDisplay().getWidth();
			final int height = wm.getDefaultDisplay().getHeight();
			dialog = new CustomDialog(getActivity());
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			dialog.setContentView(v);
			// Sizes use integer math: on a 1080 by 1920 display the dialog is 972 by 822 pixels,
			// since 1920*3/7 rounds down.
			dialog.getWindow().setLayout(width*9/10, height*3/7);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.answer_frag_askBtn://弹出提问对话框
			// Asking needs a login; otherwise the login screen opens with isLoadAd set and no
			// dialog is shown.
			if (AppInfoUtils.getLoginState(getActivity())) {
				showAskDialog();
			}else {
				Intent intent = new Intent(getActivity(), LoginAct.class);
				intent.putExtra("isLoadAd", true);
				startActivity(intent);
			}
			break;
		//问 swi
		case R.id.answer_frag_leftTitleBtn:
			MainActivity.INSTANCE.qANDqState = ASK_ADAPTER_FLAG;
			lv.setAdapter(askAdapter);
			// Switching tabs restores that tab's saved scroll row, then onLoad resets the header,
			// footer and load-more state for it.
			currentIndex = 0;
			localLvPosition();
			onLoad(ASK_ADAPTER_FLAG);
			break;
		//我的答swi
		case R.id.answer_frag_rightTitleBtn:
			// The my-questions tab needs a login. Without one, the login screen opens and the view
			// falls back to the ask tab, re-checking the left button.
			if (AppInfoUtils.getLoginState(getActivity())) {
				lv.setAdapter(quesAdapter);
				MainActivity.INSTANCE.qANDqState = QUES_ADAPTER_FLAG;
				//切换索引
				currentIndex = 1;
				localLvPosition();
				onLoad(QUES_ADAPTER_FLAG);
			}else {
				Intent intent = new Intent(getActivity(), LoginAct.class);
				intent.putExtra("isLoadAd", true);
				startActivity(intent);
				leftBtn.setChecked(true);
				lv.setAdapter(askAdapter);
				currentIndex = 0;
				localLvPosition();
				onLoad(ASK_ADAPTER_FLAG);
			}
			break;
			
		case R.id.ask_dialog_main_cancelBtn:
			dialog.dismiss();
			dialogTitleEt.setText("");
			dialogContentEt.setText("");
			break;
			
		case R.id.ask_dialog_main_commitBtn:
			// The title is checked before the content, so only one message shows per tap. The
			// upload runs only when both are non-empty, after which the dialog closes and both
			// fields are cleared.
			if (TextUtils.isEmpty(dialogTitleEt.getText().toString())) {
				Toast.makeText(getActivity(), "标题不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(dialogContentEt.getText().toString())) {
				Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
			}else {
					new UploadQuesTask(getActivity()).execute(dialogTitleEt.getText().toString(), 
							dialogContentEt.getText().toString(), dialogCarUUID);
				dialog.dismiss();
				dialogTitleEt.setText("");
				dialogContentEt.setText("");
			}
			break;
			
		case R.id.ask_dialog_main_selcarLayout:
			// The garage opens without its check boxes, and the chosen car comes back through
			// onActivityResult with REQUEST_CODE.
			Intent intent = new Intent(getActivity(), GarageAct.class);
			intent.putExtra("isShowCbox", false);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful garage result changes the car. The label shows the brand, emissions
		// and produce date values from the result extras, and car_uuid replaces the car sent with
		// the next question.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String brandInfo = intent.getStringExtra("brand_uid");
			String dpmInfo = intent.getStringExtra("emissions_uid");
			String yearInfo = intent.getStringExtra("produce_date_uid");
			dialogCarUUID = intent.getStringExtra("car_uuid");
			dialogCarInfoTv.setText(brandInfo+" "+dpmInfo+" "+yearInfo);
		}
	}
	
	public void localLvPosition() {
		// positions holds the first visible row per tab, with index 0 for ask and 1 for mine;
		// onScroll writes it.
		lv.setSelection(positions[currentIndex]);
	}
	
	/**
	 * Each scroll overwrites the current tab's saved row, so the value is the latest first visible
	 * item when the tabs switch.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//获取当前的位置
		positions[currentIndex] = firstVisibleItem;
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts only the visible tab's load, from start id "0". A still-running
		// load for that tab is cancelled and replaced first.
		if (MainActivity.INSTANCE.qANDqState == ASK_ADAPTER_FLAG) {
			if (askTask!=null && (askTask.getStatus() == AsyncTask.Status.RUNNING)) {
				askTask.cancel(true);
			}
			askTask = new LoadMyQuesTask(getActivity(), true, ASK_ADAPTER_FLAG);
			askTask.setOnLoadQuesListener(AnswerFragment.this);
			askTask.execute("0", "queryAllCbtQandaList");
		}else if (MainActivity.INSTANCE.qANDqState == QUES_ADAPTER_FLAG) {
			if (quesTask!=null && (quesTask.getStatus() == AsyncTask.Status.RUNNING)) {
				quesTask.cancel(true);
			}
			quesTask = new LoadMyQuesTask(getActivity(), true, QUES_ADAPTER_FLAG);
			quesTask.setOnLoadQuesListener(AnswerFragment.this);
			quesTask.execute("0", "queryMyCbtQandaList");
		}
	}

	@Override
	public void onLoadMore() {
		if (MainActivity.INSTANCE.qANDqState == ASK_ADAPTER_FLAG) {
			if (askTask!=null && (askTask.getStatus() == AsyncTask.Status.RUNNING)) {
				askTask.cancel(true);
			}
			askTask = new LoadMyQuesTask(getActivity(), false, ASK_ADAPTER_FLAG);
			askTask.setOnLoadQuesListener(AnswerFragment.this);
			// Paging continues from the time_id of the last loaded item, and with an empty list it
			// starts again from "0". For example, if the last of 20 items has time_id t, the
			// request is sent with t.
			if (askAdapter.getCount() != 0) {
				askTask.execute(askAdapter.getItem(askAdapter.getCount()-1).getTime_id(), "queryAllCbtQandaList");
			}else {
				askTask.execute("0", "queryAllCbtQandaList");
			}
		}else if (MainActivity.INSTANCE.qANDqState == QUES_ADAPTER_FLAG) {
			if (quesTask!=null && (quesTask.getStatus() == AsyncTask.Status.RUNNING)) {
				quesTask.cancel(true);
			}
			quesTask = new LoadMyQuesTask(getActivity(), false, QUES_ADAPTER_FLAG);
			quesTask.setOnLoadQuesListener(AnswerFragment.this);
			if (quesAdapter.getCount() != 0) {
				quesTask.execute(quesAdapter.getItem(quesAdapter.getCount()-1).getTime_id(), "queryMyCbtQandaList");
			}else {
				quesTask.execute("0", "queryMyCbtQandaList");
			}
		}
		
	}
	
	/**
	 * Runs after each result and on each tab switch. It stops both the header and footer
	 * animations and shows the age of the last stored load. It enables load-more only when the
	 * current tab's adapter has items.
	 */
	private void onLoad(int flag) {
		lv.stopRefresh();
		lv.stopLoadMore();
		if (AppInfoUtils.getMyQuesTime(getActivity()) != 0) {
			lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils.getMyQuesTime(getActivity())));
		}else {
			lv.setRefreshTime("");
		}
		switch (MainActivity.INSTANCE.qANDqState) {
		case ASK_ADAPTER_FLAG:
			if (askAdapter.getCount() > 0) {
				lv.setPullLoadEnable(true);
			}else {
				lv.setPullLoadEnable(false);
			}
			break;
		case QUES_ADAPTER_FLAG:
			if (quesAdapter.getCount() > 0) {
				lv.setPullLoadEnable(true);
			}else {
				lv.setPullLoadEnable(false);
			}
			break;
		}
		// Saved after the label is set, so the label always shows the previous load's age rather
		// than zero.
		AppInfoUtils.setMyQuesTime(getActivity(), System.currentTimeMillis());
	}
	@Override
	public void onQuesLoadNetData(List<QuesBean> data, int flag) {
		// A fresh load replaces all items of the flagged tab through change().
		onLoad(flag);
		switch (flag) {
		case ASK_ADAPTER_FLAG:
			askAdapter.change(data);
			break;
		case QUES_ADAPTER_FLAG:
			quesAdapter.change(data);
			break;
		}
	}

	@Override
	public void onQuesComplete(String msg, int flag) {
		onLoad(flag);
		// Any message other than "0000" is shown to the user as a toast.
		if (!msg.equals("0000")) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQuesLoadMoreNetData(List<QuesBean> data, int flag) {
		onLoad(flag);
		// A null or empty page leaves the list unchanged and tells the user there is no more data.
		if (data != null && data.size() > 0) {
			switch (flag) {
			case ASK_ADAPTER_FLAG:
				askAdapter.addAll(data);
				break;
			case QUES_ADAPTER_FLAG:
				quesAdapter.addAll(data);
				break;
			}
		}else {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
		
	}
}
