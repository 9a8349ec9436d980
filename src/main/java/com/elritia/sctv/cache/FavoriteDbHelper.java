/*
 * Opens info.db at schema version 2. Its create and upgrade hooks do nothing, because
 * FavoriteStore.open creates fav_table itself after getting the writable database.
 */
package com.elritia.sctv.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteDbHelper extends SQLiteOpenHelper {
	public FavoriteDbHelper(FavoriteStore outer, Context context) {
		super(context, "info.db", null, 2);
		owner = outer;
	}

	final FavoriteStore owner;

	@Override
	public final void onCreate(SQLiteDatabase db) {

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
