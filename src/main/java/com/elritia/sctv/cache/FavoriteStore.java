/*
 * Stores favourite videos as rows of seven text columns and turns them back into VideoInfo
 * objects. open must run before any query, insert or delete, since the database handle starts
 * null, and it also creates the table when missing. The order of COLUMNS fixes both the insert
 * order and the cursor indexes read in loadFavorites.
 */
package com.elritia.sctv.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.util.AppRestarter;

import java.util.List;

/**
 * Favorite videos kept in table fav_table of info.db; one instance per process, held in
 * AppRestarter.favoriteStore.
 */
public final class FavoriteStore {
	private FavoriteStore(Context c) {
		helper = new FavoriteDbHelper(this, c);
	}

	/**
	 * Only the Context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static FavoriteStore getInstance(Context c) {
		if (AppRestarter.favoriteStore == null) {
			AppRestarter.favoriteStore = new FavoriteStore(c);
		}

		return AppRestarter.favoriteStore;
	}

	public static long lastSync = 0;

	private static String[] COLUMNS = new String[] { "uuid", "name",
			"pictureURL", "videoURL", "uploadTime", "playTime", "isSale", };

	private static String CREATE_SQL = 

"create table  if not exists fav_table (" +

			COLUMNS[0] + " text not null," +

			COLUMNS[1] + " text," +

			COLUMNS[2] + " text," +

			COLUMNS[3] + " text," +

			COLUMNS[4] + " text," +

			COLUMNS[5] + " text," +

			COLUMNS[6] + " text)"

	;

	private FavoriteDbHelper helper = null;
	private SQLiteDatabase db = null;

	/**
	 * Appends one VideoInfo per row to the caller's list and returns the row count. An empty table
	 * leaves the list unchanged and returns 0, because isAfterLast is already true.
	 */
	public final int loadFavorites(List videos) {
		Cursor cursor = db.query("fav_table", null, null, null, null, null,
				null);
		int rows = cursor.getCount();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VideoInfo video = new VideoInfo();
			video.setUuid(cursor.getString(0));
			video.setName(cursor.getString(1));
			// Column 2 (pictureURL) fills both the description and the single picture URL.
			video.setDescription(cursor.getString(2));
			video.setPictureUrls(new String[] { cursor.getString(2) });
			video.setVideoUrl(cursor.getString(3));
			video.setUploadTime(cursor.getString(4));
			video.setPlayTime(cursor.getString(5));
			video.setIsSaled(cursor.getString(6));
			videos.add(video);
			cursor.moveToNext();
		}
		cursor.close();
		return rows;
	}

	public final void open() {
		// Reopens only when there is no handle or it was closed. The create statement is guarded
		// by if not exists, so running it again does nothing.
		if (db == null || !db.isOpen()) {
			db = this.helper.getWritableDatabase();
			db.execSQL(CREATE_SQL);
		}
	}

	public final void removeFavorite(String recordId) {
		// uuid is not unique, so every row with that id is deleted.
		db.delete("fav_table", COLUMNS[0] + "=?", new String[] { recordId });
	}

	public final void addFavorite(String[] values) {
		String sql = "insert into fav_table("

				+ COLUMNS[0] + "," +

				COLUMNS[1] + "," +

				COLUMNS[2] + "," +

				COLUMNS[3] + "," +

				COLUMNS[4] + "," +

				COLUMNS[5] + "," + 
				
				COLUMNS[6] + ")"

				+ " values (?,?,?,?,?,?,?)"

		;
		// values needs at least seven entries; String.valueOf stores a null element as the text
		// "null".
		db.execSQL(sql, new Object[] { String.valueOf(values[0]),
				String.valueOf(values[1]), String.valueOf(values[2]),
				String.valueOf(values[3]), String.valueOf(values[4]),
				String.valueOf(values[5]), String.valueOf(values[6]) });
	}

	public final boolean isFavorite(String recordId) {
		boolean result = false;
		Cursor cursor = db.query(
				"fav_table",
				null,
				COLUMNS[0] + "=?", 
				new String[] { String.valueOf(recordId) }, null, null, null);
		if (cursor.getCount() > 0)
			result = true;
		cursor.close();
		return result;
	}
}
