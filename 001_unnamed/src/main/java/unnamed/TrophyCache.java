/*
 * Saves one championship trophy record per call into ChampionshipTrophies and logs any failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TrophyCache extends BaseCache {
	
	SQLiteDatabase database;
	
	public TrophyCache(SQLiteDatabase db) {
		this.database = db;
	}
	
	public void insertTrophy(SavedItem item)
	{
		try
		{
			if (isWritable(database))
			{
				ContentValues values = new ContentValues();
				
				values.put("champ_id", item.getChampId());
				values.put("end_date", item.getEndDate());
				values.put("RUNNERUP_COUNTRY", item.getRunnerupCountry());
				values.put("runnerup_team", item.getRunnerupTeam());
				values.put("season_title", item.getSeasonTitle());
				values.put("start_date", item.getStartDate());
				values.put("winner_country", item.getWinnerCountry());
				values.put("winner_team", item.getWinnerTeam());
				
				// With CONFLICT_REPLACE, a row that clashes with an existing row on a unique or
				// primary key deletes that row and inserts this one, so saving the same trophy
				// again overwrites it.
				database.insertWithOnConflict("ChampionshipTrophies", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		
	}
}
