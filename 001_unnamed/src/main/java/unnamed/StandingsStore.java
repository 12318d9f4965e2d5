/*
 * Caches championship standings in the SQLite "Standings" table and turns them back into
 * VideoEntry rows plus a flat display list. saveStandings replaces one championship's rows.
 * selectStandings and getAllStandings run a query built by StandingsQueries and pass the cursor to
 * readStandings. readStandings returns the rows and also rebuilds the shared displayItems and
 * groupHeaders lists, so getStandings reflects only the most recent read.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class StandingsStore extends BaseCache{

	SQLiteDatabase database;
	/**
	 * Display sequence rebuilt by each readStandings call: group title strings, new Object()
	 * placeholders and VideoEntry rows, in cursor order.
	 */
	ArrayList<Object> displayItems;
	/**
	 * Titles already emitted during the current read, so each nonzero group gets a single header.
	 */
	ArrayList<String> groupHeaders;
	
	public StandingsStore(SQLiteDatabase database){
		this.database = database;
		displayItems = new ArrayList<Object>();
		groupHeaders = new ArrayList<String>();
	}
	
	/**
	 * Elements of standings must be VideoEntry, and each getter is written to the column named
	 * beside it. The delete runs before and outside the transaction. A row that fails to cast or
	 * insert is logged and skipped, and the transaction is still marked successful, so the
	 * remaining rows are committed. An empty list leaves the championship with no rows.
	 */
	public void saveStandings(String championshipId, ArrayList standings){
		if(isWritable(database)){
			deleteStandings(championshipId);
			database.beginTransactionNonExclusive();
			for(int i=0;i<standings.size();i++){
				try{
					ContentValues values = new ContentValues();
					values.put("champ_id", championshipId);
					values.put("team_rank", ((VideoEntry) standings.get(i)).getSourceId());
					values.put("team_id", ((VideoEntry) standings.get(i)).getTitle());
					values.put("matchesplayed", ((VideoEntry) standings.get(i)).getDuration());
					values.put("wins", ((VideoEntry) standings.get(i)).getWidth());
					values.put("draws", ((VideoEntry) standings.get(i)).getHeight());
					values.put("losses", ((VideoEntry) standings.get(i)).getBitrate());
					values.put("goalsfor", ((VideoEntry) standings.get(i)).getFileSize());
					values.put("goalsagainst", ((VideoEntry) standings.get(i)).getFrameRate());
					values.put("difference", ((VideoEntry) standings.get(i)).getUrl());
					values.put("points", ((VideoEntry) standings.get(i)).getPriority());
					values.put("groupnumber", ((VideoEntry) standings.get(i)).getId());
					try {
						database.insertOrThrow("Standings", null, values);
					} catch (Exception e) {
						Logger.logException(e);
					}
				}catch (Exception e) {
					Logger.logException(e);
				}
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
	
	/**
	 * Returns an empty list if the database is not open or the query throws.
	 */
	public ArrayList selectStandings(String championshipId){
		Cursor cursor = null;
		ArrayList standings = new ArrayList();
		try{
			if(isOpen(database)){
				String selectSql = StandingsQueries.selectByChampionship(championshipId);
				cursor = database.rawQuery(selectSql, null);
				standings = readStandings(cursor);
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return standings;
	}
	
	private void deleteStandings(String championshipId){
		try{
			if(isWritable(database)){
				String deleteSql = StandingsQueries.deleteByChampionship(championshipId);
				database.execSQL(deleteSql);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Clears and refills displayItems and groupHeaders as a side effect, so getStandings depends
	 * on this having run.
	 */
	public ArrayList readStandings(Cursor cursor){
		ArrayList standings = new ArrayList();
		try{
			groupHeaders.clear();
			displayItems.clear();
			int counter = 1;
			if(cursor.moveToFirst()){
				do{
					String teamId = cursor.getString(cursor.getColumnIndex("team_id"));
					String championshipId = cursor.getString(cursor.getColumnIndex("champ_id"));
					int rank = cursor.getInt(cursor.getColumnIndex("team_rank"));
					int matchesPlayed = cursor.getInt(cursor.getColumnIndex("matchesplayed"));
					int wins = cursor.getInt(cursor.getColumnIndex("wins"));
					int draws = cursor.getInt(cursor.getColumnIndex("draws"));
					int losses = cursor.getInt(cursor.getColumnIndex("losses"));
					int goalsfor = cursor.getInt(cursor.getColumnIndex("goalsfor"));
					int goalsagainst = cursor.getInt(cursor.getColumnIndex("goalsagainst"));
					String difference = cursor.getString(cursor.getColumnIndex("difference"));
					int points = cursor.getInt(cursor.getColumnIndex("points"));
					int groupNum = cursor.getInt(cursor.getColumnIndex("groupnumber"));
					String teamName = null;
					try {
						// A failed team lookup leaves teamName null instead of dropping the row.
						teamName = SportsApplication.getFetchManager().getTeam(teamId).getName();
					} catch (Exception e) {}
					VideoEntry row = new VideoEntry(rank, teamName, teamId, championshipId,
							matchesPlayed, wins, draws, losses, goalsfor, goalsagainst, difference, points, groupNum);
					// The first row of a new nonzero group adds its title, a placeholder and
					// resets counter, so numbering restarts per group.
					if(!groupHeaders.contains(getGroupTitle(groupNum)) && groupNum != 0){
						groupHeaders.add(getGroupTitle(groupNum));
						displayItems.add(getGroupTitle(groupNum));
						displayItems.add(new Object());
						counter = 1;
					}else{
						// Group 0 rows get no title, only one placeholder before the first of
						// them.
						if(groupNum == 0 && counter==1){
							displayItems.add(new Object());
						}
					}
					counter++;
					// Position within the group: group 1 rows A, B then group 2 row C get 1, 2, 1.
					row.setProgress(counter-1);
					// Depends on VideoEntry's equality, so a row equal to one already listed is
					// shown once but still returned.
					if(!displayItems.contains(row)){
						displayItems.add(row);
					}
					standings.add(row);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return standings;
	}
	
	/**
	 * Returns the live list from the last read; it is empty before any read.
	 */
	public ArrayList getStandings(){
		return displayItems;
	}
	
	/**
	 * For group 3 this gives the standings_group resource text followed by " 3".
	 */
	public String getGroupTitle(int groupNumber){
		Context context = SportsApplication.getAppContext();
		String standings_group = context.getResources().getString(StringResources.standings_group);
		return standings_group+" "+groupNumber;
	}
	
	public ArrayList getAllStandings(){
		Cursor cursor = null;
		ArrayList standings = new ArrayList();
		try{
			if(isOpen(database)){
				String selectSql = StandingsQueries.selectMyStandings();
				cursor = database.rawQuery(selectSql, null);
				standings = readStandings(cursor);
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return standings;
	}
}
