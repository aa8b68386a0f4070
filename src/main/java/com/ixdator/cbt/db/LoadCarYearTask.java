/*
 * Reads the child rows of the parent UUID in params[0] from the CBT constant table and turns each
 * into a CarYearBean of its CONSTANT_CONTENT and its UUID. The list is built on the background
 * thread and passed to onSyncAddAll on the main thread.
 */
package com.ixdator.cbt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.CarYearBean;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.listener.LoadDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadCarYearTask extends AsyncTask<String, Void, Void>{
	
	private LoadDataListener listener = null;

	public void setOnLoadDataListener(LoadDataListener listener) {
		this.listener = listener;
	}
	private List<CarYearBean> data;

	@Override
	protected Void doInBackground(String... params) {
		data = new ArrayList<CarYearBean>();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
			Cursor carC = db.rawQuery("select * from CBTDb_cbt_constant_obj where PUUID = ?;", new String[]{String.valueOf(params[0])});
			while (carC.moveToNext()) {
				String year = carC.getString(carC.getColumnIndex("CONSTANT_CONTENT"));
				String dpmUUID = carC.getString(carC.getColumnIndex("UUID"));
				data.add(new CarYearBean(year, dpmUUID));
			}
		carC.close();
		db.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The list is flipped from query order before delivery: rows read as A, B, C reach the
		// listener as C, B, A.
		super.onPostExecute(result);
		//降序
		Collections.reverse(data);
		listener.onSyncAddAll(data);
	}
}
