/*
 * Stores the full league list in AllChampionships and the chosen league ids in MyChampionships.
 * insertChampionships and saveLeagues each wipe their table first and then insert the new rows in
 * one transaction, so each call replaces the stored set. Reads run SQL from ChampionshipSql and
 * hand the cursor to readChampionships or readChampionshipIds, which close it. The getters return
 * null only when the database is closed or the query fails.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChampionshipCache extends BaseCache {
	
	SQLiteDatabase database;
	
	public ChampionshipCache(SQLiteDatabase db) {
		this.database = db;
	}
	
	public void insertChampionships(ArrayList<League> data) {
		
		// clear
		clearChampionships();
		
		// The delete runs before and outside the transaction, so the old rows are already gone
		// even if the inserts below fail.
		if (isWritable(database)) {
			
			database.beginTransactionNonExclusive();
			
			for (int i = 0; i < data.size(); i++) {
				
				try {
					
					ContentValues values = new ContentValues();
					
					values.put("championshipid", data.get(i).getName());
					values.put("championshipname", data.get(i).getNamesJson());
					values.put("thumbnailurlsmall", data.get(i).getCode());
					values.put("thumbnailurllarge", data.get(i).getImage());
					// Stored as 1 or 0, and readChampionships treats a league as selected only
					// when the value equals 1.
					values.put("islocal", data.get(i).isSelected() ? 1 : 0);
					values.put("ordering", data.get(i).getRank());
					
					// A failed insert is swallowed by the catch, so the remaining leagues are
					// still inserted and committed.
					database.insertOrThrow("AllChampionships", null, values);
					
				}
				catch (Exception e) {
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
	
	public ArrayList<League> getLeagues() {
		ArrayList<League> result = null;
		String sql = ChampionshipSql.selectAllSql();
		if (isOpen(database)) {
			try {
				Cursor c = database.rawQuery(sql, null);
				result = readChampionships(c);
			}
			catch (Exception e) {
				Logger.logException(e);
			}
		}
		return result;
	}
	
	public ArrayList<League> getGroups() {
		
		ArrayList<League> result = null;
		
		String sql = ChampionshipSql.selectLocalSql();
		
		if (isOpen(database)) {
			try {
				Cursor c = database.rawQuery(sql, null);
				result = readChampionships(c);
			}
			catch (Exception e) {
				Logger.logException(e);
			}
		}
		return result;
	}

	private void clearChampionships() {
		if (isWritable(database)) {
			try {
				String sql = ChampionshipSql.deleteAllSql();
				database.execSQL(sql);
			}
			catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Returns an empty list when the cursor has no rows. If a read throws partway, the leagues
	 * read so far are returned, and the cursor is closed either way.
	 */
	public ArrayList<League> readChampionships(Cursor c){
        ArrayList<League> result = null;
        try
        {
            result = new ArrayList<League>();

            if (c.moveToFirst())
            {
                do
                {
                    String id = c.getString(c.getColumnIndex("championshipid"));
                    String name = c.getString(c.getColumnIndex("championshipname"));
                    String thumbSmall = c.getString(c.getColumnIndex("thumbnailurlsmall"));
                    String thumbLarge = c.getString(c.getColumnIndex("thumbnailurllarge"));
                	int isSelected = c.getInt(c.getColumnIndex("islocal"));
                	int rank = c.getInt(c.getColumnIndex("ordering"));
                	
                    League champ = new League(id, thumbSmall, thumbLarge, name, isSelected == 1, rank);
                    
                    result.add(champ);
                } while (c.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return result;
    }

	public ArrayList<String> readChampionshipIds(Cursor c) {
		
		ArrayList<String> result = null;
		
		try {
			
			result = new ArrayList<String>();
			
			if (c.moveToFirst()) {
				do {
					result.add(c.getString(c.getColumnIndex("championshipid")));
				}
				while (c.moveToNext());
				
			}
		}
		catch (Exception e) {
			
			Logger.logException(e);
		}
		
		finally {
			
			if (c != null)
				c.close();
		}
		
		return result;
	}
	
	public void saveLeagues(ArrayList<String> list) {
		
		// A null list leaves MyChampionships untouched rather than clearing it.
		if (isWritable(database) && list != null) {
			
			clearMyChampionships();
			
			database.beginTransactionNonExclusive();
			
			for (int i = 0; i < list.size(); i++) {
				
				try {
					
					ContentValues values = new ContentValues();
					values.put("championshipid", list.get(i));
					
					try {
						
						// Each id is a separate insert. A failure is logged and skipped, so the
						// other ids are still committed.
						database.insertOrThrow("MyChampionships", null, values);
					}
					catch (Exception e) {
						
						Logger.logException(e);
					}
				}
				
				catch (Exception e) {
					
					Logger.logException(e);
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
	
	private void clearMyChampionships() {
		String sql = ChampionshipSql.deleteMySql();
		try {
			if (isWritable(database)) {
				database.execSQL(sql);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Returns null when the database is closed or the query fails, and otherwise the stored ids in
	 * the order the query returns them.
	 */
	public ArrayList<String> getLeagueIds() {
		
		ArrayList<String> result = null;
		String sql = ChampionshipSql.selectMySql();
		Cursor c = null;
		
		try {
			if (isOpen(database)) {
				c = database.rawQuery(sql, null);
				result = readChampionshipIds(c);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
}
