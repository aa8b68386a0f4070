/*
 * Serves car_info_table through a content URI, creating the CarInfoDb helper once in onCreate and
 * taking a readable or writable database on each call. Every operation works on the whole table
 * whatever URI it is given, and the SQLite calls do the actual work.
 */
package com.ixdator.cbt.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Gives the app's screens the rows of car_info_table in CarInfoDb. Selection and its arguments
 * are passed straight to the table; rows come back in _id order.
 */
public class CarInfoProvider extends ContentProvider {

	public static final Uri URI = Uri.parse("content://com.ixdator.cbt.carinfo/car_info_table");
	private static final String TABLE = "car_info_table";
	private CarInfoDb dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new CarInfoDb(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The projection and sortOrder arguments are not passed on, so every column is returned.
		return dbHelper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, "_id");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, and that value then becomes the last
		// segment of the returned Uri.
		long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
		return Uri.withAppendedPath(URI, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}
}
