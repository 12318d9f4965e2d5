/*
 * Keeps per-category schedule parameters in the ScheduleComposerParameters table. insertAlerts
 * writes a list of CategoryType objects in one transaction, getAlerts reads back every row of one
 * type as new CategoryType objects, and deleteAlerts removes the rows of a type. Writes and reads
 * must keep the same column mapping: start offset to start_interval, count to no_of_updates,
 * matchday to no_of_videos.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/*********************************************************
 * ****************************************** 
 * For schedule Composer
 * ******************************************
 * 
 * Stores and retrieves the schedule composer parameters of each
 * category type: start interval, end interval, number of updates
 * and number of videos.
 *********************************************************/
public class ScheduleParamsDao extends BaseCache {
	
	SQLiteDatabase db;
	
	public ScheduleParamsDao(SQLiteDatabase sqlDB) {
		db = sqlDB;
	}
	
	// Save the parameters, replacing conflicting rows. 
	public void insertAlerts(ArrayList<CategoryType> params) { 
		// The write check sits outside the try, so an exception there propagates. Inside, an
		// exception stops the loop, yet setTransactionSuccessful still runs after the catch, so
		// the rows inserted before it are committed; a null list commits nothing.
		if (isWritable(db)) { 
			db.beginTransactionNonExclusive();
			try {
				for (int i = 0; i < params.size(); i++) {
      				ContentValues values = new ContentValues();
      				values.put("start_interval",params.get(i).getStartOffset());
      				values.put("end_interval",params.get(i).getEndOffset());
      				values.put("no_of_updates",params.get(i).getCount());
      				values.put("no_of_videos",params.get(i).getMatchday());
      				values.put("type",params.get(i).getType());
      				db.insertWithOnConflict("ScheduleComposerParameters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			} 
			catch (Exception e){
				Logger.logException(e);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	/**
	 * Column values are passed to the CategoryType constructor in order: start, end, updates,
	 * videos, type. Returns an empty list when no row matches, the database is closed or the read
	 * fails.
	 */
	public ArrayList<CategoryType> getAlerts(String type) {
		Cursor cursor = null;
		ArrayList<CategoryType> dList= new ArrayList<CategoryType>();
		try {
			if (isOpen(db)) {
				cursor = db.rawQuery(ScheduleComposerQueries.selectByType(type),null);

				if (cursor.moveToFirst()) {
					do {
						long start = cursor.getLong(cursor.getColumnIndex("start_interval"));
						long end = cursor.getLong(cursor.getColumnIndex("end_interval"));
						int updates = cursor.getInt(cursor.getColumnIndex("no_of_updates"));
						int videos = cursor.getInt(cursor.getColumnIndex("no_of_videos"));
						String category = cursor.getString(cursor.getColumnIndex("type"));
						dList.add(new CategoryType(start,end,updates,videos,category));
					}
					while (cursor.moveToNext());
				}
			}
		}
		catch(Exception ex) {
			Logger.logException(ex);
		}
		finally {
			if(cursor != null) 
				cursor.close();
		}
		
		return dList;
	}
	
	/**
	 * Runs the delete-by-type statement only when the database is writable; failures are logged.
	 */
	public void deleteAlerts(String param) { 
		try {
			if (isWritable(db)) {
				db.execSQL(ScheduleComposerQueries.deleteByType(param));
			}
		} 
		catch (Exception e) { 
			Logger.logException(e); 
		} 
	}
}
