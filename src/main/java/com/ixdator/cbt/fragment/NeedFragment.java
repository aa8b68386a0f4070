/*
 * Shows one of three lists of NeedBean requests in a pull-to-refresh list and switches between
 * them with three radio buttons. Each list is loaded through LoadNeedTask. Every tab click,
 * resume, pull-down or pull-up cancels any running task and starts a new one, whose flag names the
 * target list. The task answers through the LoadNeedListener callbacks, which replace or extend
 * that list, point the adapter at it and call onLoad to reset the list header. The selected tab is
 * kept both in currentIndex and in MainActivity.INSTANCE.needState, where 0 means no tab has been
 * chosen yet.
 */
package com.ixdator.cbt.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ixdator.cbt.InsurancePlanAct;
import com.ixdator.cbt.MainActivity;
import com.ixdator.cbt.Order3In1Act;
import com.ixdator.cbt.R;
import com.ixdator.cbt.RepairPlanAct;
import com.ixdator.cbt.WashPlanAct;
import com.ixdator.cbt.adapter.NeedAdapter;
import com.ixdator.cbt.bean.NeedBean;
import com.ixdator.cbt.listener.LoadNeedListener;
import com.ixdator.cbt.net.LoadNeedTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;
import com.ixdator.cbt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NeedFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, RefreshListView.RefreshListViewListener,
		LoadNeedListener, AdapterView.OnItemClickListener {
	private RadioButton leftBtn;
	private RadioButton midBtn;
	private RadioButton rightBtn;
	private RefreshListView lv;
	private NeedAdapter adapter;
	/**
	 * Per-tab lists: onNeedLoadNetData replaces these references with the lists a task delivers,
	 * while load-more appends to them in place.
	 */
	private List<NeedBean> repairData;
	private List<NeedBean> washData;
	private List<NeedBean> insuranceData;

	/**
	 * Distinct flags passed to LoadNeedTask and stored in needState; each callback uses the flag
	 * it receives to pick which of the three lists it updates.
	 */
	private static final int REPAIR_DATA_FLAG = 291;
	private static final int WASH_DATA_FLAG = 292;
	private static final int INSURANCE_DATA_FLAG = 293;

	/**
	 * First visible row for each tab, indexed by currentIndex (0 for repairData, 1 for washData, 2
	 * for insuranceData), written on every scroll and restored when a tab is clicked.
	 */
	private int[] positions = new int[3];
	private int currentIndex = 0;

	/**
	 * Only one load is kept at a time: every start site first cancels this task if it is still
	 * running, then replaces it.
	 */
	private LoadNeedTask loadTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.need_frag, container, false);
		leftBtn = (RadioButton) view.findViewById(R.id.need_frag_leftTitleBtn);
		midBtn = (RadioButton) view.findViewById(R.id.need_frag_midTitleBtn);
		rightBtn = (RadioButton) view
				.findViewById(R.id.need_frag_rightTitleBtn);
		lv = (RefreshListView) view.findViewById(R.id.need_frag_lv);

		leftBtn.setOnClickListener(this);
		midBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		// A needState of 0 marks the first creation: the lists and adapter are built, load-more
		// stays off until a list has rows, and the first page of the first tab is requested. Other
		// values reuse the adapter and lists already held by this instance and show the list for
		// the saved tab.
		if (MainActivity.INSTANCE.needState == 0) {
			MainActivity.INSTANCE.needState = REPAIR_DATA_FLAG;
			repairData = new ArrayList<NeedBean>();
			washData = new ArrayList<NeedBean>();
			insuranceData = new ArrayList<NeedBean>();
			adapter = new NeedAdapter(repairData);
			lv.setPullLoadEnable(false);
			lv.setPullRefreshEnable(true);

			// A stored time of 0 means no earlier load, so the refresh label is left blank.
			if (AppInfoUtils.getMyNeedTime(getActivity()) != 0) {
				lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils
						.getMyNeedTime(getActivity())));
			} else {
				lv.setRefreshTime("");
			}
			loadTask = new LoadNeedTask(getActivity(), true, REPAIR_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			// The arguments are a starting time ID, "0" for a fresh first page, and the category
			// code paired with the list, "1" for repairData, "3" for washData and "4" for
			// insuranceData elsewhere.
			loadTask.execute("0", "1");
		} else if (MainActivity.INSTANCE.needState == REPAIR_DATA_FLAG) {
			adapter.changeData(repairData);
		} else if (MainActivity.INSTANCE.needState == WASH_DATA_FLAG) {
			adapter.changeData(washData);
		} else if (MainActivity.INSTANCE.needState == INSURANCE_DATA_FLAG) {
			adapter.changeData(insuranceData);
		}

		lv.setAdapter(adapter);
		lv.setOnScrollListener(this);
		lv.setOnRefreshListViewListener(this);
		lv.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume runs after onCreateView, so on first creation the request started there is
		// cancelled here if still running and replaced by one with the same arguments. Every later
		// resume also reloads the current tab from its first page.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}

		if (currentIndex == 0) {
			adapter.changeData(repairData);
			loadTask = new LoadNeedTask(getActivity(), true, REPAIR_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "1");
		} else if (currentIndex == 1) {
			adapter.changeData(washData);
			loadTask = new LoadNeedTask(getActivity(), true, WASH_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "3");
		} else if (currentIndex == 2) {
			adapter.changeData(insuranceData);
			loadTask = new LoadNeedTask(getActivity(), true,
					INSURANCE_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "4");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.need_frag_leftTitleBtn:
			adapter.changeData(repairData);
			currentIndex = 0;
			MainActivity.INSTANCE.needState = REPAIR_DATA_FLAG;
			// Calling onLoad before the new load finishes the pull header and sets load-more from
			// the rows this tab already holds.
			onLoad(REPAIR_DATA_FLAG);

			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true, REPAIR_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "1");
			break;
		case R.id.need_frag_midTitleBtn:
			adapter.changeData(washData);
			currentIndex = 1;
			MainActivity.INSTANCE.needState = WASH_DATA_FLAG;
			onLoad(WASH_DATA_FLAG);

			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true, WASH_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "3");
			break;
		case R.id.need_frag_rightTitleBtn:
			adapter.changeData(insuranceData);
			currentIndex = 2;
			MainActivity.INSTANCE.needState = INSURANCE_DATA_FLAG;
			onLoad(INSURANCE_DATA_FLAG);

			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true,
					INSURANCE_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "4");
			break;
		default:
			break;
		}

		// Runs after every click, including unmatched ids, and restores the scroll row saved for
		// the now-selected tab.
		lv.setSelection(positions[currentIndex]);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the current tab's slot is updated, so switching tabs later reads the row each tab
		// was last left at.
		positions[currentIndex] = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Ends any refresh or load-more animation, shows the time of the previous load, then records
	 * now as the new load time, so the label reflects the load before this one. Load-more is
	 * enabled only when the named list has rows, because onLoadMore reads the last row's time ID
	 * and needs a non-empty list.
	 */
	private void onLoad(int flag) {
		lv.stopRefresh();
		lv.stopLoadMore();
		if (AppInfoUtils.getMyNeedTime(getActivity()) != 0) {
			lv.setRefreshTime(Tools.calculatorTime(AppInfoUtils
					.getMyNeedTime(getActivity())));
		} else {
			lv.setRefreshTime("");
		}

		switch (flag) {
		case REPAIR_DATA_FLAG:
			if (repairData.size() > 0) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
			break;
		case WASH_DATA_FLAG:
			if (washData.size() > 0) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
			break;
		case INSURANCE_DATA_FLAG:
			if (insuranceData.size() > 0) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
			break;
		default:
			break;
		}

		AppInfoUtils.setMyNeedTime(getActivity(), System.currentTimeMillis());
	}

	@Override
	public void onRefresh() {
		if (MainActivity.INSTANCE.needState == REPAIR_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true, REPAIR_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "1");
		} else if (MainActivity.INSTANCE.needState == WASH_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true, WASH_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "3");
		} else if (MainActivity.INSTANCE.needState == INSURANCE_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), true,
					INSURANCE_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute("0", "4");
		}
	}

	@Override
	public void onLoadMore() {
		if (MainActivity.INSTANCE.needState == REPAIR_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), false, REPAIR_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute(repairData.get(repairData.size() - 1).getTimeID(),
					"1");
		} else if (MainActivity.INSTANCE.needState == WASH_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), false, WASH_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute(washData.get(washData.size() - 1).getTimeID(), "3");
		} else if (MainActivity.INSTANCE.needState == INSURANCE_DATA_FLAG) {
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}

			loadTask = new LoadNeedTask(getActivity(), false,
					INSURANCE_DATA_FLAG);
			loadTask.setOnLoadNeedListener(this);
			loadTask.execute(
					insuranceData.get(insuranceData.size() - 1).getTimeID(),
					"4");
		}
	}

	@Override
	public void onNeedLoadLocalData(List<NeedBean> needData, int flag) {
		switch (flag) {
		case REPAIR_DATA_FLAG:
			break;
		case WASH_DATA_FLAG:
			break;
		case INSURANCE_DATA_FLAG:
			break;
		default:
			break;
		}
	}

	@Override
	public void onNeedLoadNetData(List<NeedBean> needData, int flag) {
		switch (flag) {
		case REPAIR_DATA_FLAG:
			repairData = needData;
			adapter.changeData(repairData);
			break;
		case WASH_DATA_FLAG:
			washData = needData;
			adapter.changeData(washData);
			break;
		case INSURANCE_DATA_FLAG:
			insuranceData = needData;
			adapter.changeData(insuranceData);
			break;
		default:
			break;
		}
		onLoad(flag);
	}

	@Override
	public void onNeedLoadPartNetData(List<NeedBean> needData, int flag) {
		switch (flag) {
		case REPAIR_DATA_FLAG:
			break;
		case WASH_DATA_FLAG:
			break;
		case INSURANCE_DATA_FLAG:
			break;
		default:
			break;
		}
	}

	@Override
	public void onNeedLoadMoreNetData(List<NeedBean> needData, int flag) {
		if (needData == null) {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			onLoad(flag);
		} else {
			if (needData.size() == 0)
				Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
						.show();

			switch (flag) {
			case REPAIR_DATA_FLAG:
				repairData.addAll(needData);
				adapter.changeData(repairData);
				break;
			case WASH_DATA_FLAG:
				washData.addAll(needData);
				adapter.changeData(washData);
				break;
			case INSURANCE_DATA_FLAG:
				insuranceData.addAll(needData);
				adapter.changeData(insuranceData);
				break;
			default:
				break;
			}
			onLoad(flag);
		}
	}

	@Override
	public void onNeedComplete(String result, int flag) {
		onLoad(flag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter.getStatus(position - 1).equals("已确定")) {
			Intent order3i1Intent = new Intent(getActivity(),
					Order3In1Act.class);
			order3i1Intent
					.putExtra(
							"carInfo",
							adapter.getItem(position - 1).getCarName() + " "
									+ adapter.getItem(position - 1).getDpm());
			order3i1Intent.putExtra("order_uuid", adapter.getItem(position - 1)
					.getOrder_uuid());
			startActivity(order3i1Intent);
		} else {
			Intent intent = null;
			switch (currentIndex) {
			case 0:
				intent = new Intent(getActivity(), RepairPlanAct.class);
				break;
			case 1:
				intent = new Intent(getActivity(), WashPlanAct.class);
				break;
			case 2:
				intent = new Intent(getActivity(), InsurancePlanAct.class);
				break;
			default:
				break;
			}

			if (intent != null) {
				intent.putExtra("need_uuid", adapter.getItem(position - 1)
						.getNeed_uuid());
				intent.putExtra("status", adapter.getStatus(position - 1));
				intent.putExtra("activityId",
						adapter.getItem(position - 1).getActivityId());
				startActivity(intent);
			}
		}
	}
}
