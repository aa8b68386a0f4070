/*
 * Lists the child rows of one parent UUID (params[0]) in the CBT constant table and reports each
 * row's CONSTANT_CONTENT to listener.onAdd as it is read, with the other two arguments null. Those
 * calls happen on the background thread. onComplete follows on the main thread after the cursor
 * and database are closed.
 */
package com.ixdator.cbt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.listener.LoadDataListener;

import java.io.File;

/**
 * 加载排量信息
 * @doInBackground
 *					String... params:父Uid
 *		
 *
 */
public class LoadCarDpmTask extends AsyncTask<String, Void, Void>{
	
	private LoadDataListener listener = null;

	public void setOnLoadDataListener(LoadDataListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
		Cursor carC = db.rawQuery("select * from CBTDb_cbt_constant_obj where PUUID = ?;", new String[]{String.valueOf(params[0])});
		while (carC.moveToNext()) {
			String dpm = carC.getString(carC.getColumnIndex("CONSTANT_CONTENT"));
			listener.onAdd(dpm, null, null);
		}
		carC.close();
		db.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onComplete();
	}
}
