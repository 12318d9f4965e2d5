/*
 * Caches football match data in a local SQLite database: the match row, its event and line-up
 * rows, and one statistics row holding both teams' values. Writes run SQL strings built by
 * MatchInfoQueries and MatchEventsQueries, or ContentValues inserts that replace conflicting rows,
 * and each one first checks BaseCache's isWritable; reads check isOpen. saveMatch inserts the
 * match, records it as the current match in the config's match database, then hands its events to
 * saveEvents, which trims the event table and replaces this match's rows. getMatch rebuilds a
 * MatchInfo from three queries: events, line-ups, and the match row joined with team names and
 * thumbnails. Each data method catches and logs its exceptions, so failures show up as null, empty
 * lists or skipped writes instead of thrown errors.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

/*********************************************************
 * 
 * Stores and retrieves matches, their events, line-ups
 * and match statistics.
 * 
 *********************************************************/
public class MatchDao extends BaseCache {
	
	/**
	 * Handle given at construction; every read and write in this class goes through it, gated by
	 * isWritable or isOpen.
	 */
	SQLiteDatabase db;
	
	public MatchDao (SQLiteDatabase sqlDB) {
		db = sqlDB;
	}
	
	/**
	 * Order matters: the match row is written first, then the current-match record, then the
	 * events. Nothing is written when the database is not writable, and exceptions are logged, not
	 * thrown.
	 */
	public void saveMatch(String id, MatchInfo match) {
		try {
			if (isWritable(db)) {
				String sqlStatement = MatchInfoQueries.insertMatchInfo(id, match);
				// The three steps share one try block, so if this insert throws, the current-match
				// record and the events are skipped.
				db.execSQL(sqlStatement);
				
				// save The match id for Current 
				SportsApplication.getConfigManager().getMatchDatabase().saveCurrentMatch(id, match.getTeam1(), match.getTeam2());
				
				// Save Events
				saveEvents(id, match.getEvents(), false);
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Trims the table first, then deletes this match's stored rows chosen by the flag, then
	 * inserts each usable event one statement at a time. The delete and the inserts sit in
	 * separate try blocks, so a failed delete still lets the inserts run, while an exception
	 * inside the loop (a null list or a null code, for example) stops the remaining inserts.
	 */
	public void saveEvents(String matchId, ArrayList<MatchEvent> events, boolean isLastestUpdate) {
		// clear the stored events once the table holds 3000 or more
		trimEvents(matchId);
		
		try {
			if (isWritable(db)) {
				db.execSQL(MatchEventsQueries.deleteMatchEventsByLastFlag(matchId, isLastestUpdate));
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		}
		
		try {
			for (MatchEvent event : events) {
				// Events with an empty code or an empty minute are dropped: an event with minute
				// "" is never stored.
				if (event.getCode().length() > 0 && event.getMinute().length() > 0) {
					if (isWritable(db)) {
						db.execSQL(MatchEventsQueries.insertMatchEvent(matchId, event));
					}
				}
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Counts rows across the whole event table, not just this match, and clears every match's
	 * events once the count reaches the limit. With 2999 rows nothing is deleted; with 3000 all
	 * rows go, and saveEvents then inserts only the new list.
	 */
	private void trimEvents(String matchId) {
		Cursor cursor = null;
		try {
			// get events count. if(events.count >= 3000) 
			if (isWritable(db)) {
				cursor = db.rawQuery(MatchEventsQueries.countMatchEvents(), null);
				int eventsCount = 0;
				if(cursor.moveToFirst()) {
					// The count query must expose an events_count column; when it returns no row
					// the count stays 0, so nothing is deleted.
					eventsCount = cursor.getInt(cursor.getColumnIndex("events_count"));
				}
				// Closed here so the delete runs without an open cursor; the finally block closes
				// it again when an exception skipped this line.
				cursor.close();
				
				// delete all events
				if(eventsCount >= 3000) {
					db.execSQL(MatchEventsQueries.deleteAllMatchEvents());
				}
			}
			
		}
		catch(Exception ex) {
			Logger.logException(ex);
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns null when the database is not open, when no match row exists, or when any query
	 * fails. readEvents and readMatch close the cursors they are given, so the closes here repeat
	 * them.
	 */
	public MatchInfo getMatch(String matchId) {
		try {
			if (isOpen(db)) {
				Cursor eventCursor = db.rawQuery(MatchEventsQueries.selectMatchEvents(matchId), null);
				ArrayList<MatchEvent> events = readEvents(eventCursor);
				if (eventCursor != null) 
					eventCursor.close();

				Cursor lineUpcursor = db.rawQuery(MatchEventsQueries.selectMatchLineups(matchId), null);
				ArrayList<MatchEvent> lineUps = readEvents(lineUpcursor);
				if (lineUpcursor != null) 
					lineUpcursor.close();

				Cursor matchInfo = db.rawQuery(MatchInfoQueries.selectMatchInfoWithTeams(matchId), null);
				MatchInfo match = readMatch(matchInfo);
				// readMatch builds the MatchInfo with no events, so the lists read above are
				// attached only here; a match with no event rows gets an empty list, not null.
				if(match != null) {
					if (events != null)
						match.setEvents(events);
					if (lineUps != null)
						match.setLineUps(lineUps);
				}
				if (matchInfo != null)
					matchInfo.close();

				return match;
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}

		return null;
	}
	
	/**
	 * Returns an empty list, never null, when the database is not open or the read fails; the
	 * finally block covers a failure before readEvents takes over the cursor.
	 */
	public ArrayList<MatchEvent> getEvents(String matchId) { 
		Cursor cursor = null;
		ArrayList<MatchEvent> events = new ArrayList<MatchEvent>();
		try {
			if (isOpen(db)) { 
				cursor = db.rawQuery(MatchEventsQueries.selectMatchLineups(matchId), null);
				events = readEvents(cursor);
			} 
		} 
		catch (Exception ex) { 
			Logger.logException(ex); 
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return events; 
	}
	
	/**
	 * Takes over the cursor and always closes it. Each row becomes one MatchEvent with the nine
	 * columns in constructor order. A null cursor or a missing column (getColumnIndex gives -1,
	 * and getString then throws) is logged, and the rows read before it are still returned.
	 */
	private ArrayList<MatchEvent> readEvents(Cursor cursor) {
		ArrayList<MatchEvent> events = new ArrayList<MatchEvent>();
		try {
			if (cursor.moveToFirst()) {
				do {
					String id = cursor.getString(cursor.getColumnIndex("event_id"));
					String matchId = cursor.getString(cursor.getColumnIndex("match_id"));
					String code = cursor.getString(cursor.getColumnIndex("code"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String person = cursor.getString(cursor.getColumnIndex("person"));
					String teamId = cursor.getString(cursor.getColumnIndex("team_id"));
					String minute = cursor.getString(cursor.getColumnIndex("minute"));
					String weekDate = cursor.getString(cursor.getColumnIndex("weekDate"));
					String shirtNumber = cursor.getString(cursor.getColumnIndex("shirt_number"));
					MatchEvent matchEvent = new MatchEvent(id, matchId, code, name, person, teamId, minute, weekDate, shirtNumber);
					events.add(matchEvent);
				}
				while (cursor.moveToNext());
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		} 
		finally { 
			if (cursor != null) { 
				cursor.close();
			}
		}
		return events;
	}
	
	/**
	 * Reads only the first row and returns null when there is none. fs1 and fs2 are passed as the
	 * half-time scores, each team pairs its id with its joined name and small thumbnail, and the
	 * events argument is null so that getMatch can set the lists afterwards.
	 */
	private MatchInfo readMatch(Cursor cursor) {
		MatchInfo match = null;
		try {
			if (cursor.moveToFirst()) {
				String matchId = cursor.getString(cursor.getColumnIndex("match_id"));
				String team1 = cursor.getString(cursor.getColumnIndex("team1"));
				String team2 = cursor.getString(cursor.getColumnIndex("team2"));
				String halfScore1 = cursor.getString(cursor.getColumnIndex("fs1"));
				String halfScore2 = cursor.getString(cursor.getColumnIndex("fs2"));
				String referee = cursor.getString(cursor.getColumnIndex("referee"));
				String date = cursor.getString(cursor.getColumnIndex("match_time"));
				String venue = cursor.getString(cursor.getColumnIndex("venue"));
				String firstTeamName = cursor.getString(cursor.getColumnIndex("firstTeamName"));
				String secondTeamName = cursor.getString(cursor.getColumnIndex("secondTeamName"));
				String firstThumbnail = cursor.getString(cursor.getColumnIndex("thumbnailurlsmall1"));
				String secondThumbnail = cursor.getString(cursor.getColumnIndex("thumbnailurlsmall2"));
				
				LocalizedName firstLocalizedTeam = new LocalizedName(team1, firstTeamName, firstThumbnail);
				LocalizedName secondLocalizedTeam = new LocalizedName(team2, secondTeamName, secondThumbnail);
				match = new MatchInfo(matchId, firstLocalizedTeam, secondLocalizedTeam, halfScore1, halfScore2, referee, date, venue, null);
			}
		} 
		catch (Exception e) {
			Logger.logException(e);
		} 
		finally { 
			if (cursor != null) { 
			cursor.close(); 
			} 
		} 
		
		return match;
	}
	
	/**
	 * Stores both teams' statistics as one MatchStats row. Each stat column is carried by a
	 * TeamInfo getter, for example fouls1 from getCapacity, and getMatchStats reads each column
	 * back into the matching setter, so the two methods must change together.
	 */
	public void saveMatchStats(TeamInfo ti1, String tId1, TeamInfo ti2, String tId2, String matchId) { 
		try {
			if (isWritable(db)) { 
				ContentValues values = new ContentValues(); 
				
				// Insert matchId 
				values.put("match_id", matchId); 
				
				// Insert ti1 
				values.put("t1_id",tId1); 
				values.put("hts1", ti1.getName()); 
				values.put("ets1", ti1.getShortName()); 
				values.put("ps1", ti1.getFounded()); 
				values.put("attacks1", ti1.getStadium()); 
				values.put("corners1", ti1.getManager()); 
				values.put("fouls1", ti1.getCapacity()); 
				values.put("dngr_atks1", ti1.getCity()); 
				values.put("free_kicks1", ti1.getCountry()); 
				values.put("goals1", ti1.getWebsite()); 
				values.put("goal_kicks1", ti1.getPhone()); 
				values.put("offsides1", ti1.getEmail()); 
				values.put("penalties1", ti1.getFax()); 
				values.put("shots_blocked1", ti1.getAddress()); 
				values.put("shots_wide1", ti1.getPostcode()); 
				values.put("shots_target1", ti1.getColours()); 
				values.put("substitutions1", ti1.getKitColour()); 
				values.put("throw_ins1", ti1.getLeague()); 
				values.put("yellow_cards1", ti1.getSeason()); 
				values.put("red_cards1", ti1.getSponsor()); 
				values.put("yellow_red_cards1", ti1.getTwitter()); 
				values.put("possession1", ti1.getNickname()); 
				
				// Insert ti2 
				values.put("t2_id",tId2); 
				values.put("hts2", ti2.getName()); 
				values.put("ets2", ti2.getShortName()); 
				values.put("ps2", ti2.getFounded()); 
				values.put("attacks2", ti2.getStadium()); 
				values.put("corners2", ti2.getManager()); 
				values.put("fouls2", ti2.getCapacity()); 
				values.put("dngr_atks2", ti2.getCity()); 
				values.put("free_kicks2", ti2.getCountry()); 
				values.put("goals2", ti2.getWebsite()); 
				values.put("goal_kicks2", ti2.getPhone()); 
				values.put("offsides2", ti2.getEmail()); 
				values.put("penalties2", ti2.getFax()); 
				values.put("shots_blocked2", ti2.getAddress()); 
				values.put("shots_wide2", ti2.getPostcode()); 
				values.put("shots_target2", ti2.getColours()); 
				values.put("substitutions2", ti2.getKitColour()); 
				values.put("throw_ins2", ti2.getLeague()); 
				values.put("yellow_cards2", ti2.getSeason()); 
				values.put("red_cards2", ti2.getSponsor()); 
				values.put("yellow_red_cards2", ti2.getTwitter()); 
				values.put("possession2", ti2.getNickname()); 
				// A row that conflicts on a unique constraint is replaced, so saving the same
				// match again overwrites its statistics.
				db.insertWithOnConflict("MatchStats", null, values, SQLiteDatabase.CONFLICT_REPLACE); 
			} 
		} 
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Returns null, not an empty list, when the database is not open, no row exists or the read
	 * fails; otherwise a list of two with team 1 first.
	 */
	public ArrayList<TeamInfo> getMatchStats(String matchId) {
		Cursor cursor = null;
		ArrayList<TeamInfo> teamlist = null;
		try {
			if (isOpen(db)) {
				TeamInfo ti1 = new TeamInfo();
				TeamInfo ti2 = new TeamInfo();
				String sqlQuery = MatchInfoQueries.selectMatchStats(matchId);
				cursor = db.rawQuery(sqlQuery, null);

				if (cursor.moveToFirst()) {
					cursor.getString(cursor.getColumnIndex("t1_id"));
					cursor.getString(cursor.getColumnIndex("t2_id"));
					ti1.setName(cursor.getString(cursor.getColumnIndex("hts1")));
	    			ti1.setShortName(cursor.getString(cursor.getColumnIndex("ets1")));
			    	ti1.setFounded(cursor.getString(cursor.getColumnIndex("ps1")));
			    	ti1.setStadium(cursor.getString(cursor.getColumnIndex("attacks1")));
			    	ti1.setManager(cursor.getString(cursor.getColumnIndex("corners1")));
			    	ti1.setCity(cursor.getString(cursor.getColumnIndex("dngr_atks1")));
			    	ti1.setCapacity(cursor.getString(cursor.getColumnIndex("fouls1")));
			    	ti1.setCountry(cursor.getString(cursor.getColumnIndex("free_kicks1")));
			    	ti1.setPhone(cursor.getString(cursor.getColumnIndex("goal_kicks1")));
			    	ti1.setWebsite(cursor.getString(cursor.getColumnIndex("goals1")));
			    	ti1.setEmail(cursor.getString(cursor.getColumnIndex("offsides1")));
			    	ti1.setFax(cursor.getString(cursor.getColumnIndex("penalties1")));
			    	ti1.setSponsor(cursor.getString(cursor.getColumnIndex("red_cards1")));
			    	ti1.setAddress(cursor.getString(cursor.getColumnIndex("shots_blocked1")));
			    	ti1.setColours(cursor.getString(cursor.getColumnIndex("shots_target1")));
			    	ti1.setPostcode(cursor.getString(cursor.getColumnIndex("shots_wide1")));
			    	ti1.setKitColour(cursor.getString(cursor.getColumnIndex("substitutions1")));
			    	ti1.setLeague(cursor.getString(cursor.getColumnIndex("throw_ins1")));
			    	ti1.setSeason(cursor.getString(cursor.getColumnIndex("yellow_cards1")));
			    	ti1.setNickname(cursor.getString(cursor.getColumnIndex("possession1")));
			    	ti1.setTwitter(cursor.getString(cursor.getColumnIndex("yellow_red_cards1")));
		    
			    	ti2.setName(cursor.getString(cursor.getColumnIndex("hts2")));
			    	ti2.setShortName(cursor.getString(cursor.getColumnIndex("ets2")));
		    		ti2.setFounded(cursor.getString(cursor.getColumnIndex("ps2")));
		    		ti2.setStadium(cursor.getString(cursor.getColumnIndex("attacks2")));
		    		ti2.setManager(cursor.getString(cursor.getColumnIndex("corners2")));
		    		ti2.setCity(cursor.getString(cursor.getColumnIndex("dngr_atks2")));
					ti2.setCapacity(cursor.getString(cursor.getColumnIndex("fouls2")));
					ti2.setCountry(cursor.getString(cursor.getColumnIndex("free_kicks2")));
					ti2.setPhone(cursor.getString(cursor.getColumnIndex("goal_kicks2")));
					ti2.setWebsite(cursor.getString(cursor.getColumnIndex("goals2")));
					ti2.setEmail(cursor.getString(cursor.getColumnIndex("offsides2")));
					ti2.setFax(cursor.getString(cursor.getColumnIndex("penalties2")));
					ti2.setSponsor(cursor.getString(cursor.getColumnIndex("red_cards2")));
					ti2.setAddress(cursor.getString(cursor.getColumnIndex("shots_blocked2")));
					ti2.setColours(cursor.getString(cursor.getColumnIndex("shots_target2")));
					ti2.setPostcode(cursor.getString(cursor.getColumnIndex("shots_wide2")));
					ti2.setKitColour(cursor.getString(cursor.getColumnIndex("substitutions2")));
					ti2.setLeague(cursor.getString(cursor.getColumnIndex("throw_ins2")));
					ti2.setSeason(cursor.getString(cursor.getColumnIndex("yellow_cards2")));
					ti2.setNickname(cursor.getString(cursor.getColumnIndex("possession2")));
					ti2.setTwitter(cursor.getString(cursor.getColumnIndex("yellow_red_cards2")));
                
					// The list is created only after both objects are filled, so a failure on any
					// column leaves the result null.
					teamlist = new ArrayList<TeamInfo>();
	    	    
					teamlist.add(ti1);
					teamlist.add(ti2);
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
		
		return teamlist;
	}
}
