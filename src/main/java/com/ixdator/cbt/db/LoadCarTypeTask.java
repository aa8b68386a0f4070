/*
 * Walks three levels of the CBT constant table: the row whose CONSTANT_CONTENT equals params[0],
 * that row's children, and each child's children. Every grandchild becomes a SortModel of its own
 * content, its parent's content and its UUID. Each one is sent to listener.onAdd on the background
 * thread and also kept in data. On the main thread, onPostExecute hands the whole list to
 * onSyncAddAll before calling onComplete.
 */
package com.ixdator.cbt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.SortModel;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.listener.LoadDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadCarTypeTask extends AsyncTask<String, Void, Void>{
	
	private LoadDataListener listener = null;

	public void setOnLoadDataListener(LoadDataListener listener) {
		this.listener = listener;
	}
	
	private List<SortModel> data = null;

	@Override
	protected Void doInBackground(String... params) {
		data = new ArrayList<SortModel>();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
		Cursor carC = db.rawQuery("select * from CBTDb_cbt_constant_obj where CONSTANT_CONTENT = ?;", new String[]{String.valueOf(params[0])});
		// Only the first matching row is used, and with no match the empty list is still
		// delivered. For example, two children holding 3 and 4 rows give 7 entries.
		if (carC.moveToFirst()) {
			String carUUID = carC.getString(carC.getColumnIndex("UUID"));
			Cursor placeC = db.rawQuery("select * from CBTDb_cbt_constant_obj where PUUID = ?;", new String[]{String.valueOf(carUUID)});
			while (placeC.moveToNext()) {
				String placeUUID = placeC.getString(placeC.getColumnIndex("UUID"));
				String placeStr = placeC.getString(placeC.getColumnIndex("CONSTANT_CONTENT"));
				Cursor modelC = db.rawQuery("select * from CBTDb_cbt_constant_obj where PUUID = ?;", new String[]{String.valueOf(placeUUID)});
				while (modelC.moveToNext()) {
					String modelStr = modelC.getString(modelC.getColumnIndex("CONSTANT_CONTENT"));
					String yearUUID = modelC.getString(modelC.getColumnIndex("UUID"));
					SortModel bean = new SortModel(modelStr, placeStr, yearUUID);
					data.add(bean);
					listener.onAdd(placeStr, modelStr, yearUUID);
				}
				modelC.close();
			}
			placeC.close();
		}
		carC.close();
		db.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onSyncAddAll(data);
		listener.onComplete();
	}
}
