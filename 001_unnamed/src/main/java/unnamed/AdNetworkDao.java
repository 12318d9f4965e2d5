/*
 * Reads and writes two ad tables through one shared SQLiteDatabase. AdNetworkDetails holds AdSize
 * rows (width, height, priority), and AdNetwork holds ListItem rows keyed by screen, tag and type.
 * SQL text for reads and deletes comes from AdNetworkQueries, while writes build ContentValues
 * directly and replace conflicting rows. Every method swallows exceptions, so a failure gives the
 * caller an empty or partial result, or no change, rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AdNetworkDao {
	SQLiteDatabase database;

	public AdNetworkDao(SQLiteDatabase database) {
		this.database = database;
	}
    // ********************************************* ADS
	public ArrayList loadAdSizes() {
		ArrayList ads = new ArrayList();
		String sql = AdNetworkQueries.selectAdNetworkDetails();
		Cursor cursor = null;
		try {

			cursor = database.rawQuery(sql, null);
			// moveToFirst returns false for an empty result, so an empty table yields an empty
			// list instead of a failed read.
			if (cursor.moveToFirst()) {

				do {
					// Columns are looked up by name, so the column order in the query does not
					// matter.
					AdSize size = new AdSize(cursor.getInt(cursor.getColumnIndex("width")),
							cursor.getInt(cursor.getColumnIndex("height")),
							cursor.getInt(cursor.getColumnIndex("priority")));
					ads.add(size);
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {

		}

		return ads;
	}
	public void saveAdSizes(ArrayList ads) {

		for (int i = 0; i < ads.size(); i++) {
			ContentValues ad = new ContentValues();
			ad.put("height", ((AdSize) ads.get(i)).getHeight());
			ad.put("width", ((AdSize) ads.get(i)).getWidth());
			ad.put("priority", ((AdSize) ads.get(i)).getPriority());

			// Each insert has its own try, so one failing row does not stop the rows after it.
			try {

				// CONFLICT_REPLACE deletes any existing row that breaks a uniqueness constraint
				// and then inserts this one, so saving the same size twice leaves a single row.
				database.insertWithOnConflict("AdNetworkDetails", null, ad, SQLiteDatabase.CONFLICT_REPLACE);
			} catch (Exception e) {

			}
		}
	}

	public void deleteAdSizes() {
		String sql = AdNetworkQueries.deleteAdNetworkDetails();
		try {

			database.execSQL(sql);
		} catch (Exception e) {

		}
	}

	public ArrayList loadItems(String screen, String tag, String type) {
		ArrayList ads = new ArrayList();

		String sql;
		Cursor cursor = null;
		try {
			// Only "banner" and "interstitial" are read; any other type returns an empty list. A
			// null type throws inside the try and also ends with an empty list.
			if (type.equals("banner")) {
				sql = AdNetworkQueries.selectAdNetworks(screen, tag, type);
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToFirst()) {

					do {
						ListItem ad = new ListItem(cursor.getString(cursor.getColumnIndex("publication_url")),
								cursor.getString(cursor.getColumnIndex("publication_id")),
								cursor.getInt(cursor.getColumnIndex("width")),
								cursor.getInt(cursor.getColumnIndex("height")),
								cursor.getInt(cursor.getColumnIndex("priority")), screen, tag, type);
						ads.add(ad);
					} while (cursor.moveToNext());
				}
			} else if (type.equals("interstitial")) {
				sql = AdNetworkQueries.selectAdNetworks(screen, tag, type);
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToFirst()) {

					do {
						// Interstitial rows skip the stored width and height and get 0 for both.
						ListItem ad = new ListItem(cursor.getString(cursor.getColumnIndex("publication_url")),
								cursor.getString(cursor.getColumnIndex("publication_id")), 0, 0,
								cursor.getInt(cursor.getColumnIndex("priority")), screen, tag, type);
						ads.add(ad);
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {

		} finally {

			// Runs on both success and failure, so a cursor opened before an exception is still
			// closed.
			if (cursor != null) {
				cursor.close();
			}

		}
		return ads;

	}

	public void saveItems(ArrayList adNetworks) {
		for (int i = 0; i < adNetworks.size(); i++) {
			try {
				ContentValues ad = new ContentValues();
				// Column values come from ListItem getters as paired here: getId fills
				// publication_url, getName fills publication_id, getShortName fills screen,
				// getLogoUrl fills tag and getUrl fills type. Width, height and priority come from
				// getTimes().
				ad.put("height", ((ListItem) adNetworks.get(i)).getTimes().getHeight());
				ad.put("publication_url", ((ListItem) adNetworks.get(i)).getId());
				ad.put("priority", ((ListItem) adNetworks.get(i)).getTimes().getPriority());
				ad.put("publication_id", ((ListItem) adNetworks.get(i)).getName());
				ad.put("screen", ((ListItem) adNetworks.get(i)).getShortName());
				ad.put("tag", ((ListItem) adNetworks.get(i)).getLogoUrl());
				ad.put("width", ((ListItem) adNetworks.get(i)).getTimes().getWidth());
				ad.put("type", ((ListItem) adNetworks.get(i)).getUrl());

				database.insertWithOnConflict("AdNetwork", null, ad, SQLiteDatabase.CONFLICT_REPLACE);
			} catch (Exception e) {

			}
		}
	}

	public void deleteItems(String screen, String tag, String type) {
		// Which rows are removed depends entirely on the SQL that AdNetworkQueries builds from the
		// three values.
		String sql = AdNetworkQueries.deleteAdNetworks(screen, tag, type);
		try {

			database.execSQL(sql);
		} catch (Exception e) {

		}
	}

}
