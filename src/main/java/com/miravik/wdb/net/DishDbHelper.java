/*
 * Opens the SQLite database qwert.db at version 1. When the database is first created, it adds a
 * dish table with five varchar columns.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DishDbHelper extends SQLiteOpenHelper {

	public DishDbHelper(Context context) {
		super(context, "qwert.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS _dish_table( "
				+ "id varchar "
				+ ",name varchar"
				+ ",num varchar "
				+ ",image varchar"
				+ ",isbox varchar"
				+ ")"
				);
	}

	/**
	 * Empty, so a higher version number leaves existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
