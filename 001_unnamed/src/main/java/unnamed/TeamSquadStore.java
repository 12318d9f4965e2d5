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
	
	public void saveSquad(String teamName,ArrayList players){
		if(isWritable(database)){
			deleteSquad(teamName);
			database.beginTransactionNonExclusive();
			for(int i=0;i<players.size();i++){
				try{
					ContentValues values = new ContentValues();
					values.put("player_id", ((Player) players.get(i)).getPlayerId());
					values.put("teamname", teamName);
					values.put("shirtnumber", ((Player) players.get(i)).getShirtNumber());
					values.put("thumburl", ((Player) players.get(i)).getThumbUrl());
					values.put("name", ((Player) players.get(i)).getName());
					values.put("fname", ((Player) players.get(i)).getFname());
					values.put("age", ((Player) players.get(i)).getAge());
					values.put("birthdate", ((Player) players.get(i)).getBirthdate());
					values.put("height", ((Player) players.get(i)).getHeight());
					values.put("weight", ((Player) players.get(i)).getWeight());
					values.put("position", ((Player) players.get(i)).getPosition());
					values.put("nationality", ((Player) players.get(i)).getNationality());
					values.put("foot", ((Player) players.get(i)).getFoot());
					values.put("place", ((Player) players.get(i)).getPlace());
					values.put("country", ((Player) players.get(i)).getCountry());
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
	
	public ArrayList loadSquad(String teamName){
		Cursor cursor = null;
		ArrayList squad = new ArrayList();
		try{
			if(isOpen(database)){
				String selectSql = TeamSquadSql.selectByTeamName(teamName);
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
				String deleteSql = TeamSquadSql.deleteByTeamName(teamName);
				database.execSQL(deleteSql);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public ArrayList readSquad(Cursor cursor){
		ArrayList squad = new ArrayList();
		try{
			if(cursor.moveToFirst()){
				do{
					String playerId = cursor.getString(cursor.getColumnIndex("thumburl"));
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
					Player row = new Player(playerId, thumburl, shirtnumber, name, fname, age, birthdate, height, weight, nationality, foot, position, place, country);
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
	
	public void deleteAllSquads(){
		try{
			if(isWritable(database)){
				database.execSQL(TeamSquadSql.deleteAll());
			}
		}catch(Exception e){
			Logger.logException(e);
		}
	}
}
