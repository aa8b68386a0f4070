/*
 * Builds the profile tab. It shows the saved phone number and default car, opens the settings,
 * garage, order, push-order, message and coupon screens on click, and runs logout behind a
 * confirmation dialog. The car line is reread from CarInfoProvider in onResume, so it updates
 * whenever the fragment is shown again after the default car changes elsewhere. Confirming logout
 * starts LogoutTask, clears local account data and returns to LoginAct.
 */
package com.ixdator.cbt.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixdator.cbt.CouponAct;
import com.ixdator.cbt.GarageAct;
import com.ixdator.cbt.LoginAct;
import com.ixdator.cbt.MsgAct;
import com.ixdator.cbt.OrderAct;
import com.ixdator.cbt.PushOrderAct;
import com.ixdator.cbt.R;
import com.ixdator.cbt.SetAct;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.net.LogoutTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;
import com.tencent.android.tpush.XGPushManager;

public class ProfileFragment extends Fragment implements View.OnClickListener {
	private Button logoutBtn;
	private ImageButton setBtn;
	private TableRow orderLayout;
	private TableRow garageLayout;
	private TableRow msgLayout;
	private TableRow couponLayout;
	private TableRow pushOrderLayout;
	private TextView phoneTv;
	private TextView carInfoTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_frag, container, false);
		logoutBtn = (Button) view.findViewById(R.id.profile_logoutBtn);
		setBtn = (ImageButton) view.findViewById(R.id.profile_frag_setBtn);
		garageLayout = (TableRow) view.findViewById(R.id.profile_garageLayout);
		orderLayout = (TableRow) view.findViewById(R.id.profile_orderLayout);
		msgLayout = (TableRow) view.findViewById(R.id.profile_msgLayout);
		couponLayout = (TableRow) view.findViewById(R.id.profile_couponLayout);
		pushOrderLayout = (TableRow) view
				.findViewById(R.id.profile_pushOrderLayout);
		phoneTv = (TextView) view.findViewById(R.id.profile_frag_phoneTv);
		carInfoTv = (TextView) view.findViewById(R.id.profile_frag_carInfoTv);

		// Set once per view creation; a later change to the stored phone appears only when the
		// view is rebuilt.
		phoneTv.setText(AppInfoUtils.getPhone(getActivity()));

		logoutBtn.setOnClickListener(this);
		setBtn.setOnClickListener(this);
		garageLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		pushOrderLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null or empty default UUID shows the prompt text instead of a car.
		String car_uuid = AppInfoUtils.getDefaultCarUUID(getActivity());
		if (car_uuid != null && !car_uuid.equals("")) {
			// Looks up the default car row by its UUID and joins the brand, model, emissions and
			// production date columns with spaces. If no row matches, the text keeps its previous
			// value.
			Cursor c = getActivity().getContentResolver().query(CarInfoProvider.URI, null,
					"car_uuid = ?", new String[] { car_uuid }, null);
			if (c.moveToFirst()) {
				String carName = c.getString(c
						.getColumnIndex("brand_id"));
				String model = c.getString(c
						.getColumnIndex("model_id"));
				String dpm = c.getString(c
						.getColumnIndex("emissions_id"));
				String produce = c.getString(c
						.getColumnIndex("produce_date_id"));
				carInfoTv.setText(carName + " " + model + " " + dpm + " "
						+ produce);
			}
			// Closed on both the found and the not-found paths.
			c.close();
		} else {
			carInfoTv.setText("您还没有设置默认车型");
		}
	}

	/**
	 * 显示退出登录对话框
	 */
	public void showLogoutDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("退出登录")
				.setMessage("确定退出登录?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The token and UUID are read here, before the shared preferences are
						// cleared below. The steps that follow unregister push, call delete on
						// CarInfoProvider with no selection, clear temporary files, and open
						// LoginAct with isLoadAd set before finishing the host activity.
						new LogoutTask(ProfileFragment.this, null).execute(AppInfoUtils.getToken(getActivity()), AppInfoUtils.getUUID(getActivity()));
						XGPushManager.unregisterPush(getActivity());
						AppInfoUtils.clearInfoSp(getActivity());
						AppInfoUtils.clearSetSp(getActivity());
						getActivity().getContentResolver().delete(CarInfoProvider.URI, null,
								null);
						Tools.clearTmpFile();
						Intent intent = new Intent(getActivity(),
								LoginAct.class);
						intent.putExtra("isLoadAd", true);
						startActivity(intent);
						getActivity().finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_frag_setBtn:
			Intent intent = new Intent(getActivity(), SetAct.class);
			startActivity(intent);
			break;
		case R.id.profile_garageLayout:
			Intent garageIntent = new Intent(getActivity(), GarageAct.class);
			startActivity(garageIntent);
			break;
		case R.id.profile_orderLayout:
			Intent orderIntent = new Intent(getActivity(), OrderAct.class);
			startActivity(orderIntent);
			break;
		case R.id.profile_pushOrderLayout:
			Intent pusOrderIntent = new Intent(getActivity(), PushOrderAct.class);
			startActivity(pusOrderIntent);
			break;
		case R.id.profile_msgLayout:
			Intent msgIntent = new Intent(getActivity(), MsgAct.class);
			startActivity(msgIntent);
			break;
		case R.id.profile_couponLayout:
			Intent couponIntent = new Intent(getActivity(), CouponAct.class);
			startActivity(couponIntent);
			break;
		case R.id.profile_logoutBtn:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}
}
