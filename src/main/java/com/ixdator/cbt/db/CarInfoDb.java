/*
 * Opens the local car.db at schema version 1 and, on first creation, creates car_info_table. The
 * table holds one row per saved car: brand, model, emissions and produce date values, each with a
 * matching _id column, plus a pinyin index.
 */
package com.ixdator.cbt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarInfoDb extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	public CarInfoDb(Context context) {
		super(context, "car.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every text column defaults to an empty string, and car_uuid is unique, so inserting a
		// second row with an existing car_uuid fails the constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS car_info_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"car_uuid TEXT UNIQUE NOT NULL DEFAULT \"\", brand TEXT NOT NULL DEFAULT \"\", "
				+"brand_id TEXT NOT NULL DEFAULT \"\", model TEXT NOT NULL DEFAULT \"\", "
				+"model_id TEXT NOT NULL DEFAULT \"\", emissions TEXT NOT NULL DEFAULT \"\", "
				+"emissions_id TEXT NOT NULL DEFAULT \"\", produce_date TEXT NOT NULL DEFAULT \"\", "
				+"produce_date_id TEXT NOT NULL DEFAULT \"\", pinyin_index TEXT NOT NULL DEFAULT \"\")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
