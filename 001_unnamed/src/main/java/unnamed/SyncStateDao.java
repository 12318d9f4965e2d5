/*
 * Tracks a state flag for each push command in the PushCommands table. insertPushCommands seeds
 * one row per name in ApiMethodNames.apiMethods with state "0" inside a single transaction. The
 * three set methods update the state of one fixed command, and the three check methods read it
 * back. Each set/check pair differs only in its command name: get_all_sources, get_all_teams or
 * get_all_championships. A check returns true only when its row exists and its state is neither
 * null nor "0".
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/*********************************************************
 * 
 * Stores the sync state of the push commands to know which command
 * is synced and which is not yet.
 * state "0" = not synced
 *********************************************************/
public class SyncStateDao extends BaseCache {
	
	SQLiteDatabase db;
	
	public SyncStateDao (SQLiteDatabase sqlDB) {
		db = sqlDB;
	}
	
	public void insertPushCommands() {
		if (isWritable(db)) {
			db.beginTransactionNonExclusive();
			try {
				// Each insert has its own try, so a row that fails, for example one already
				// present under a unique constraint, is logged and the loop moves on to the next
				// command.
				for (int i = 0; i < ApiMethodNames.apiMethods.length; i++) { 
					try {
						ContentValues values = new ContentValues();
	               		values.put("command", ApiMethodNames.apiMethods[i]);
	               		values.put("state", "0"); // not set 
						try {
							db.insertOrThrow("PushCommands", null, values);
						}
						catch (Exception e) {
							Logger.logException(e);
						}
					}
					catch (Exception ex) {
						Logger.logException(ex);
					}
				}
			}
			catch (Exception e) {
				Logger.logException(e);
			}
			// Commits whatever inserts succeeded; the ones that failed were already logged.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void setSourcesExpired(boolean set) {
		try {
			if (isWritable(db)) {
				// The value written for true or false is decided by updatePushCommandState.
				String sqlStatement = PushCommandsQueries.updatePushCommandState("get_all_sources", set);
				db.execSQL(sqlStatement);
			}
		} 
		catch (Exception e) { 
			Logger.logException(e);
		} 
	}
	
	public void setTeamsExpired(boolean set) {
		try {
			if (isWritable(db)) {
				String sqlStatement = PushCommandsQueries.updatePushCommandState("get_all_teams", set);
				db.execSQL(sqlStatement);
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		} 
	}
	
	public void setChampionshipsExpired(boolean set) {
		try {
			if (isWritable(db)) {
				String sqlStatement = PushCommandsQueries.updatePushCommandState("get_all_championships", set);
				db.execSQL(sqlStatement);
			}
		} 
		catch (Exception e) { 
			Logger.logException(e); 
		} 
	}
	
	public boolean isSourcesVersionChanged() {
		Cursor cursor = null;
        try {
        	if (isOpen(db)) {
        		String sqlStatement = PushCommandsQueries.selectPushCommand("get_all_sources");
				cursor = db.rawQuery(sqlStatement, null);
				// Worked cases: a state of "1" gives true, while "0" or null gives false. With no
				// row the method falls through to the final false, and the finally block still
				// closes the cursor after the early returns.
				if (cursor.moveToFirst()) {
					String state = cursor.getString(cursor.getColumnIndex("state"));
					if (state == null) 
						return false;
					else if (state.equals("0")) 
						return false;
					return true;
				}
            }
        } 
        catch (Exception ex) {
        	Logger.logException(ex);
        }
        finally { 
			if(cursor != null)
				cursor.close(); 
		} 
		return false; 
	}
	
	public boolean isTeamsVersionChanged() {
		Cursor cursor = null;
        try {
        	if (isOpen(db)) {
        		String sqlStatement = PushCommandsQueries.selectPushCommand("get_all_teams");
				cursor = db.rawQuery(sqlStatement, null);
				// Same rule as the sources check, applied to the get_all_teams row.
				if (cursor.moveToFirst()) {
					String state = cursor.getString(cursor.getColumnIndex("state"));
					if (state == null) 
						return false;
					else if (state.equals("0")) 
						return false;
					return true;
				}
            }
        } 
        catch (Exception ex) {
        	Logger.logException(ex);
        }
        finally { 
			if (cursor != null) 
				cursor.close(); 
		} 
		return false;
	}
	
	public boolean isChampionshipsVersionChanged() {
		Cursor cursor = null;
        try {
        	if (isOpen(db)) {
        		String sqlStatement = PushCommandsQueries.selectPushCommand("get_all_championships");
				cursor = db.rawQuery(sqlStatement, null);
				// Same rule again for get_all_championships; failures and a closed database give
				// false.
				if (cursor.moveToFirst()) {
					String state = cursor.getString(cursor.getColumnIndex("state"));
					if (state == null) 
						return false;
					else if (state.equals("0"))
						return false;
					return true;
				}
            }
        } 
        catch (Exception ex) {
        	Logger.logException(ex);
        }
        finally { 
			if(cursor != null)
				cursor.close(); 
		} 
		return false;
	}
}
