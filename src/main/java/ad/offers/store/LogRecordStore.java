/*
 * Reads and removes install log rows in LogDatabase. findRecord turns the newest type-2 row for a
 * package into a LogRecord, and deleteRecord removes one row by its id.
 */
package ad.offers.store;

import android.content.Context;
import android.database.Cursor;

public class LogRecordStore {

	public static LogRecord findRecord(Context context, String pkg) {
		Cursor cursor = null;
		try {
			// pkg is bound as an argument, not joined into the SQL. modifytime DESC puts the
			// newest row first, so moveToFirst selects it.
			String selection = "pkg = ? AND type = 2";
			String sortOrder = "modifytime DESC";

			cursor = LogDatabase.getInstance(context).query(LogDatabase.contentUri, null, selection, new String[] { pkg }, sortOrder);

			if (cursor != null && cursor.moveToFirst()) {
				String src = cursor.getString(cursor.getColumnIndexOrThrow("src"));
				String slot = cursor.getString(cursor.getColumnIndexOrThrow("slot"));
				String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg"));
				String targetAppId = cursor.getString(cursor.getColumnIndexOrThrow("tappid"));
				String sourceAppId = cursor.getString(cursor.getColumnIndexOrThrow("sappid"));
				long installTime = cursor.getLong(cursor.getColumnIndexOrThrow("installtime"));
				int style = cursor.getInt(cursor.getColumnIndexOrThrow("style"));
				int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String analyticsCategory = cursor.getString(cursor.getColumnIndexOrThrow("analytics_category"));
				String adId = cursor.getString(cursor.getColumnIndexOrThrow("ad_id"));

				// The record is built with type 3, not the stored 2.
				return new LogRecord(3, src, pkgName, targetAppId, sourceAppId, installTime, slot, rowId, style,analyticsCategory,adId);
			}
		} catch (RuntimeException e) {
			// A missing column or a failed read ends in null, and finally still closes the cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static void deleteRecord(Context context, int rowId) {
		// rowId is an int, so joining it into the clause gives plain SQL such as "_id = 5".
		String where = "_id = " + rowId;
		LogDatabase.getInstance(context).delete(LogDatabase.contentUri, where, null);
	}

}
