/*
 * Lists the cars stored in the car-info content provider and decides which one becomes the default
 * when the screen is left. onCreate binds an empty adapter, and each onResume queries the
 * provider. A full reload builds one bean per row and marks the row whose car_uuid matches the
 * stored default. A resume that follows onRestart only appends the last row, and only when the
 * provider has more rows than the list. Leaving through the back button or the system back key
 * stores the checked car, or the first car, as the default, both locally and through
 * SetDefaultCarTask. When launched with isShowCbox false, tapping a row returns that car's fields
 * as the result instead.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdator.cbt.adapter.DeleteAdapter;
import com.ixdator.cbt.bean.GarageBean;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.net.SetDefaultCarTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.view.ScrollListviewDelete;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GarageAct extends Activity implements View.OnClickListener,
		ScrollListviewDelete.ItemClickListener {
	private Button backBtn;
	private Button addBtn;
	private ScrollListviewDelete lv;
	private DeleteAdapter adapter = null;
	private List<GarageBean> data = null;
	/**
	 * True means the next onResume rebuilds the whole list. onRestart clears it so that a return
	 * from the add-car flow appends only the new row, and onResume sets it back to true
	 * afterwards.
	 */
	private boolean refreshAllData = true;
	private boolean isShowCbox = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garage_main);
		backBtn = (Button) findViewById(R.id.garage_main_backBtn);
		addBtn = (Button) findViewById(R.id.garage_main_addBtn);
		lv = (ScrollListviewDelete) findViewById(R.id.garage_main_lv);
		backBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		data = new ArrayList<GarageBean>();
		// Defaults to true, which shows checkboxes; false turns the screen into a picker whose row
		// taps finish with a result.
		isShowCbox =  getIntent().getBooleanExtra("isShowCbox", true);
		adapter = new DeleteAdapter(data,isShowCbox);
		lv.setAdapter(adapter);
		if(!isShowCbox){
			lv.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refreshAllData = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cursor c = getContentResolver().query(CarInfoProvider.URI, null, null,
				null, null);
		if (refreshAllData) {
			data = new ArrayList<GarageBean>();
			while (c.moveToNext()) {
				String brand = c.getString(c.getColumnIndex("brand_id"));
				String model = c.getString(c.getColumnIndex("model_id"));
				String emission = c.getString(c.getColumnIndex("emissions_id"));
				String produce = c
						.getString(c.getColumnIndex("produce_date_id"));
				String car_uuid = c.getString(c.getColumnIndex("car_uuid"));
				String pinyinStr = c.getString(c
						.getColumnIndex("pinyin_index"));
				int icon = getBrandIcon(pinyinStr);
				String id = c.getString(c.getColumnIndex("_id"));
				// The default flag compares each row against the stored UUID, which is read again
				// for every row.
				data.add(new GarageBean(icon, brand + " " + model, emission,
						produce, AppInfoUtils.getDefaultCarUUID(this).equals(
								car_uuid), car_uuid,id));
			}
			adapter.addAll(data);
		} else {
			// Only the cursor's last row is taken as new, so a single added car is picked up; for
			// example, 3 rows against 2 beans appends row 3, and an equal or smaller count adds
			// nothing. The appended bean is never marked as the default.
			if (c.getCount() > data.size()) {
				if (c.moveToLast()) {
					String brand = c.getString(c.getColumnIndex("brand_id"));
					String model = c.getString(c.getColumnIndex("model_id"));
					String emission = c.getString(c
							.getColumnIndex("emissions_id"));
					String produce = c.getString(c
							.getColumnIndex("produce_date_id"));
					String car_uuid = c.getString(c.getColumnIndex("car_uuid"));
					String pinyinStr = c.getString(c
							.getColumnIndex("pinyin_index"));
					int icon = getBrandIcon(pinyinStr);
					String id = c.getString(c.getColumnIndex("_id"));
				
					adapter.add(new GarageBean(icon, brand + " " + model,
							emission, produce, false, car_uuid,id));
				}
			}
			refreshAllData = true;
		}
		c.close();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.garage_main_backBtn:
			saveDefaultCarInfo();
			finish();
			break;
		case R.id.garage_main_addBtn:
			Intent intent = new Intent(this, SelBrandAct.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		saveDefaultCarInfo();
		super.onBackPressed();
	}

	private void saveDefaultCarInfo() {
		boolean isDefault = false;
		// Only the first checked bean counts, and if its UUID already equals the stored default
		// nothing is written.
		for (GarageBean bean : data) {
			if (bean.isCheck()) {
				isDefault = bean.isCheck();
				if (!AppInfoUtils.getDefaultCarUUID(GarageAct.this).equals(
						bean.getCar_uuid())) {
					// The UUID is read back from the provider by _id and becomes an empty string
					// if that row no longer exists.
					Cursor c = getContentResolver().query(
							CarInfoProvider.URI, null, "_id = ?",
							new String[] { bean.getId() }, null);
					String car_uuid = "";
					if(c.moveToFirst()){
						car_uuid = c.getString(c.getColumnIndex("car_uuid"));
					}
					c.close();
					AppInfoUtils.setDefaultCarUUID(GarageAct.this,
							car_uuid);
					// 在这里修改默认爱车
					new SetDefaultCarTask(this).execute(car_uuid);
				}
				break;
			}
		}
		// With no checked car, the first listed car becomes the default, and an empty list clears
		// the stored default to an empty string.
		if (!isDefault && data!=null) {
			if (data.size() > 0) {
				Cursor c = getContentResolver().query(
						CarInfoProvider.URI, null, "_id = ?",
						new String[] { data.get(0).getId() }, null);
				String car_uuid = "";
				if(c.moveToFirst()){
					car_uuid = c.getString(c.getColumnIndex("car_uuid"));
				}
				c.close();
				AppInfoUtils.setDefaultCarUUID(GarageAct.this,
						car_uuid);
				// 在这里修改默认爱车
				new SetDefaultCarTask(this).execute(car_uuid);
			} else {
				AppInfoUtils.setDefaultCarUUID(GarageAct.this,
						"");
			}
		}
	}

	private int getBrandIcon(String fileName) {
		Field field;
		int i = -1;
		try {
			// The pinyin_index value is used as the name of a drawable field, and that field's int
			// value is the resource id. Any lookup failure leaves -1, so the add-car icon is used.
			field = R.drawable.class.getDeclaredField(fileName);
			i = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if(i==-1){
			i = R.drawable.home_addcar_icon;
		}
		return i;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent =new Intent();
		// Only registered in picker mode; the car's UUID, brand name, emission and year go back to
		// the caller under these keys.
		intent.putExtra("car_uuid", data.get(position).getCar_uuid());
		intent.putExtra("brand_uid", data.get(position).getBrandName());
		intent.putExtra("emissions_uid", data.get(position).getDpm());
		intent.putExtra("produce_date_uid", data.get(position).getYear());
		setResult(RESULT_OK, intent);
		finish();
	}
}
