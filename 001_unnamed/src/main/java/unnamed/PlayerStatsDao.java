/*
 * Writes one LineupPlayer's statistics as a row of the PlayerStats table, replacing any row that
 * conflicts on a unique constraint.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/*********************************************************
 * Stores the statistics of a LineupPlayer 
 *********************************************************/
public class PlayerStatsDao extends BaseCache {
	
	SQLiteDatabase db;
	
	public PlayerStatsDao(SQLiteDatabase sqlDatabase) {
		super();
		db = sqlDatabase;
	}
	
	/**
	 * Nothing is written when the database is not writable, and a failure is logged, not thrown.
	 * The short column names must match the table, for example r_c takes getRedCards.
	 */
	public void savePlayerStats(LineupPlayer lp){ 
		try { 
			if (isWritable(db)) { 
				ContentValues values = new ContentValues(); 
				values.put("id",lp.getId());
				values.put("champ_id",lp.getChampionshipId()); 
				values.put("shirt_number", lp.getShirtNumber()); 
				values.put("sub_in",lp.getSubIn()); 
				values.put("r_c",lp.getRedCards()); 
				values.put("s_y_c", lp.getSecondYellowCards()); 
				values.put("appr", lp.getAppearances()); 
				values.put("assits",lp.getAssists()); 
				values.put("sub_out", lp.getSubOut()); 
				values.put("goals",lp.getGoals()); 
				values.put("sub_bench",lp.getSubBench()); 
				values.put("p_goals",lp.getPenaltyGoals()); 
				values.put("m_p",lp.getMinutesPlayed());
				values.put("y_c",lp.getYellowCards());
				db.insertWithOnConflict("PlayerStats", null, values, SQLiteDatabase.CONFLICT_REPLACE); 
			} 
		} 
		catch (Exception e){ 
			Logger.logException(e); 
		} 
	}
}
