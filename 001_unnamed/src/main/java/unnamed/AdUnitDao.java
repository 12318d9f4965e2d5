/*
 * Reads ad unit rows (unit id, type and index) from the shared database into AdUnit objects,
 * either every row or only the first, using SQL from AdUnitDetailsQueries. Both reads first check
 * isOpen and return an empty list or null when that check fails. Exceptions are swallowed, and any
 * cursor that was opened is closed in finally.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AdUnitDao extends BaseCache {
	SQLiteDatabase database;

	public AdUnitDao(SQLiteDatabase database) {
		this.database = database;
	}



	public ArrayList getAdUnits() {
		ArrayList units = new ArrayList();

		// The false argument picks the query variant used for the full list; getFirstAdUnit passes
		// true.
		String sql = AdUnitDetailsQueries.selectAdUnitDetails(false);
		Cursor cursor = null;
		try {
			// When isOpen fails, no query runs and the caller gets an empty list, the same as for
			// an empty table.
			if (isOpen(database)) {
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					do {
						AdUnit unit = new AdUnit(cursor.getString(cursor.getColumnIndex("unit_id")),
								cursor.getString(cursor.getColumnIndex("type")),
								cursor.getInt(cursor.getColumnIndex("ad_index")));
						units.add(unit);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {

			if (cursor != null) {
				cursor.close();
			}

		}

		return units;
	}

	/**
	 * The loop stops once unit is set, so the first row of the result is returned. Returns
	 * null when there is none.
	 */
	public AdUnit getFirstAdUnit() {
		AdUnit unit = null;

		String sql = AdUnitDetailsQueries.selectAdUnitDetails(true);
		Cursor cursor = null;
		try {

			if (isOpen(database)) {
				cursor = database.rawQuery(sql, null);

				if (cursor.moveToFirst()) {

					do {
						unit = new AdUnit(cursor.getString(cursor.getColumnIndex("unit_id")),
								cursor.getString(cursor.getColumnIndex("type")),
								cursor.getInt(cursor.getColumnIndex("ad_index")));
					} while (unit == null && cursor.moveToNext());
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			if (cursor != null) {
				cursor.close();
			}

		}

		return unit;
	}
}
