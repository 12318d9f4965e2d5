/*
 * Caches team squads in the SQLite "TeamSquad" table, keyed by team name, and reads them back as
 * Labels objects. saveValues deletes a team's rows and then inserts the new ones in a transaction.
 * getValues runs a query from TeamSquadQueries and hands the cursor to readSquad. Each operation
 * does nothing when BaseCache reports the database not open or not writable.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TeamSquadStore extends BaseCache {

	SQLiteDatabase database;
	
	public TeamSquadStore(SQLiteDatabase database){
		this.database = database;
	}
	
	/**
	 * Elements of players must be Labels. The delete runs before and outside the transaction, so
	 * an empty list clears the team. A player that fails to cast or insert is logged and skipped,
	 * and the transaction is still committed with the rest.
	 */
	public void saveValues(String teamName,ArrayList players){
		if(isWritable(database)){
			deleteSquad(teamName);
			database.beginTransactionNonExclusive();
			for(int i=0;i<players.size();i++){
				try{
					ContentValues values = new ContentValues();
					// Each Labels getter is written to the column named beside it, exactly as
					// paired here.
					values.put("player_id", ((Labels) players.get(i)).getPenaltiesLabel());
					values.put("teamname", teamName);
					values.put("shirtnumber", ((Labels) players.get(i)).getFoulsLabel());
					values.put("thumburl", ((Labels) players.get(i)).getGoalsLabel());
					values.put("name", ((Labels) players.get(i)).getCardsLabel());
					values.put("fname", ((Labels) players.get(i)).getMinutesLabel());
					values.put("age", ((Labels) players.get(i)).getPositionLabel());
					values.put("birthdate", ((Labels) players.get(i)).getRatingLabel());
					values.put("height", ((Labels) players.get(i)).getNameLabel());
					values.put("weight", ((Labels) players.get(i)).getTeamLabel());
					values.put("position", ((Labels) players.get(i)).getCountLabel());
					values.put("nationality", ((Labels) players.get(i)).getTimeLabel());
					values.put("foot", ((Labels) players.get(i)).getScoreLabel());
					values.put("place", ((Labels) players.get(i)).getStatusLabel());
					values.put("country", ((Labels) players.get(i)).getDateLabel());
					try {
						database.insertOrThrow("TeamSquad", null, values);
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
	public ArrayList getValues(String teamName){
		Cursor cursor = null;
		ArrayList squad = new ArrayList();
		try{
			if(isOpen(database)){
				String selectSql = TeamSquadQueries.selectByTeamName(teamName);
				cursor = database.rawQuery(selectSql, null);
				squad = readSquad(cursor);
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return squad;
	}
	
	private void deleteSquad(String teamName){
		try{
			if(isWritable(database)){
				String deleteSql = TeamSquadQueries.deleteByTeamName(teamName);
				database.execSQL(deleteSql);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Column values are passed to the Labels constructor in its own order, with thumburl before
	 * shirtnumber and nationality and foot before position, which differs from the column order.
	 * Any exception stops reading and returns the players built so far. The cursor is closed here.
	 */
	public ArrayList readSquad(Cursor cursor){
		ArrayList squad = new ArrayList();
		try{
			if(cursor.moveToFirst()){
				do{
					String playerId = cursor.getString(cursor.getColumnIndex("player_id"));
					String shirtnumber = cursor.getString(cursor.getColumnIndex("shirtnumber"));
					String thumburl = cursor.getString(cursor.getColumnIndex("thumburl"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String fname = cursor.getString(cursor.getColumnIndex("fname"));
					String age = cursor.getString(cursor.getColumnIndex("age"));
					String birthdate = cursor.getString(cursor.getColumnIndex("birthdate"));
					String height = cursor.getString(cursor.getColumnIndex("height"));
					String weight = cursor.getString(cursor.getColumnIndex("weight"));
					String position = cursor.getString(cursor.getColumnIndex("position"));
					String nationality = cursor.getString(cursor.getColumnIndex("nationality"));
					String foot = cursor.getString(cursor.getColumnIndex("foot"));
					String place = cursor.getString(cursor.getColumnIndex("place"));
					String country = cursor.getString(cursor.getColumnIndex("country"));
					Labels row = new Labels(playerId, thumburl, shirtnumber, name, fname, age, birthdate, height, weight, nationality, foot, position, place, country);
					squad.add(row);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return squad;
	}
	
	/**
	 * Removes every team's squad, not just one team's.
	 */
	public void deleteAllSquads(){
		try{
			if(isWritable(database)){
				database.execSQL(TeamSquadQueries.deleteAll());
			}
		}catch(Exception e){
			Logger.logException(e);
		}
	}
}
