/*
 * Runs one equality query on the CBT constant table and reads chosen columns from every matching
 * row. params[0] is the column to match, params[1] is its value, and any further params are column
 * names to read. For ("PUUID", "p", "UUID", "CONSTANT_CONTENT"), each row yields a two-element
 * array. At least two params are required, and onComplete runs on the main thread when the query
 * is done.
 */
package com.ixdator.cbt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.listener.LoadDataListener;

import java.io.File;

/**
 * 
 * @doInBackground
 *					String... params:查询关键字,查询关键字值
 * 					String... params:String[]{key}...
 *		
 */
public class LoadCarTask extends AsyncTask<String, String, Void>{
	
	private LoadDataListener listener = null;

	@Override
	protected Void doInBackground(String... params) {
		String whereKey = params[0];
		String whereArg = params[1];
		String[] resultKeys = new String[params.length-2];
		for (int i = 2; i < params.length; i++) {
			resultKeys[i-2] = params[i];
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
		// whereKey is joined into the SQL text itself, so it must be an existing column name; only
		// the value is bound as a parameter.
		Cursor c = db.rawQuery("select * from CBTDb_cbt_constant_obj where "+whereKey+" = ?;", new String[]{String.valueOf(whereArg)});
		while (c.moveToNext()) {
			String[] contents = new String[resultKeys.length];
			for (int i = 0; i < contents.length; i++) {
				int index = c.getColumnIndex(resultKeys[i]);
				String value = c.getString(index);
				contents[i] = value;
			}
		}
		c.close();
		db.close();
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onComplete();
	}


	public void setOnLoadDataListener(LoadDataListener listener) {
		this.listener = listener;
	}
}
