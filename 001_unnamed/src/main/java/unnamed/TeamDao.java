/*
 * Caches team data in one SQLite database across four tables. AllTeams holds team summaries,
 * MyTeams holds the user's team ids, TeamInfo holds one detail row per team and TeamStats holds
 * stats rows per team. The list saves wipe their table and refill it, while the detail and stats
 * saves upsert with CONFLICT_REPLACE. Reads take SQL text from TeamQueries, run it through
 * rawQuery and map rows to LocalizedName, TeamDetail, MatchStats or plain strings. Every method
 * shares the one handle; exceptions inside the try blocks are logged through Logger and swallowed,
 * so reads then return an empty list or null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Data access for the team tables, built on the isWritable and isOpen checks it inherits from
 * BaseCache; saves do nothing when isWritable is false, and most reads return an empty result when
 * isOpen is false.
 */
public class TeamDao extends BaseCache
{
	/**
	 * The connection passed in by the caller, used by every method; this class never closes it, so
	 * its lifetime belongs to whoever created it.
	 */
	SQLiteDatabase database;

	/**
	 * Only stores the handle; no query runs until a method is called, so a handle that is not open
	 * yet is only checked later, by isOpen or isWritable.
	 */
	public TeamDao(SQLiteDatabase database)
	{
		this.database = database;
	}
	
	/**
	 * Replaces the whole AllTeams table with the given list, whose elements must be LocalizedName
	 * objects. An empty list leaves the table empty; if isWritable is false nothing runs and the
	 * old rows stay. A bad element, such as one that fails the cast or clashes on insert, is
	 * logged and skipped, and the loop goes on with the next one.
	 */
	public void saveAllTeams(ArrayList allTeams)
	{
		if(isWritable(database))
		{
			// The delete runs before the transaction starts, so it is committed on its own; if
			// every insert below then fails, the table stays empty rather than keeping the old
			// rows.
			clearAllTeams();
			
			// Groups all inserts into a single commit, which is much faster than one commit per
			// row; beginTransactionNonExclusive starts the transaction in immediate rather than
			// exclusive mode.
			database.beginTransactionNonExclusive();
			
	        for (int i = 0; i < allTeams.size(); i++)
	        {
	        	try
	        	{
					// A fresh ContentValues for each element, so no value from the previous team
					// carries over into this row.
					ContentValues initialValues = new ContentValues();
					// Each column is filled from the getter named on its line; readTeamSummaries
					// reads the same six columns back, so renaming a column or swapping a getter
					// must be done on both sides.
					initialValues.put("teamid", ((LocalizedName)allTeams.get(i)).getKey());
					initialValues.put("teamname", ((LocalizedName)allTeams.get(i)).getJsonString());
					initialValues.put("championshipid", ((LocalizedName)allTeams.get(i)).getImageUrl());
					initialValues.put("thumbnailurlsmall", ((LocalizedName)allTeams.get(i)).getPlainText());
					initialValues.put("thumbnailurllarge", ((LocalizedName)allTeams.get(i)).getThumbUrl());
					initialValues.put("abbreviation", ((LocalizedName)allTeams.get(i)).getTag());
					
					try
					{
						// insertOrThrow raises on a failed insert, such as a constraint clash, and
						// this inner catch logs it so that one bad row does not end the batch.
						database.insertOrThrow("AllTeams", null, initialValues);
					}
					catch(Exception ex)
					{
						Logger.logException (ex);
					}
	        	}
	        	catch(Exception ex)
	        	{
					Logger.logException (ex);
	        	}
	        }

			// Marked successful even when some rows failed, because failures are caught per row;
			// the rows that did insert are committed.
			database.setTransactionSuccessful();
			// Commits the transaction; it is reached only if nothing between
			// beginTransactionNonExclusive and here threw outside the per-row catches.
			database.endTransaction();
	        
		}
		
	}
	
	/**
	 * Returns a summary for every row the selectAllTeams query yields. The list is empty when the
	 * database is not open, when the table is empty or when the query throws.
	 */
	public ArrayList getAllTeams()
	{
		ArrayList allTeams = new ArrayList();
		
		Cursor allTeamsCursor = null;
		try
		{
			String allTeamsQuery;
			if(isOpen(database))
			{
				allTeamsQuery = TeamQueries.selectAllTeams();

				allTeamsCursor = database.rawQuery(allTeamsQuery, null);
				
				// readTeamSummaries walks and closes the cursor itself; the finally block below
				// closes it again when it is non-null.
				allTeams = readTeamSummaries(allTeamsCursor);
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allTeamsCursor != null)
			{
				allTeamsCursor.close();
			}
		}
		
		return allTeams;
	}
	
	/**
	 * Same flow as getAllTeams, but the SQL comes from selectByChampionship with the given id, so
	 * only the teams that query matches are returned.
	 */
	public ArrayList loadTeams(String championshipId)
	{
		ArrayList teams = new ArrayList();
		
		Cursor allTeamsCursor = null;
		try
		{
			String allTeamsQuery;
			if(isOpen(database))
			{
				allTeamsQuery = TeamQueries.selectByChampionship(championshipId);

				allTeamsCursor = database.rawQuery(allTeamsQuery, null);
				
				teams = readTeamSummaries(allTeamsCursor);
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allTeamsCursor != null)
			{
				allTeamsCursor.close();
			}
		}
		
		return teams;
	}
	
	/**
	 * Empties AllTeams. It makes no writable check of its own and relies on saveAllTeams having
	 * done so; a failure is logged and the insert pass still runs.
	 */
	private void clearAllTeams()
	{
		try
		{
			String allTeamsDeleteQuery = TeamQueries.deleteAllTeams();
			database.execSQL(allTeamsDeleteQuery);
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
	}
	
	/**
	 * Turns each row of the given cursor into a LocalizedName and always closes the cursor, so
	 * callers must not use it afterwards. A null cursor throws inside the try and yields an empty
	 * list. If a row fails partway through, the rows already read are kept and returned.
	 */
	public ArrayList readTeamSummaries(Cursor allTeamsCursor)
	{
		ArrayList allTeams = new ArrayList();
		
		try
		{
			// moveToFirst is false for a cursor with no rows, which skips the loop and returns the
			// empty list.
			if (allTeamsCursor.moveToFirst())
	        {
	            do
	            {
					// getColumnIndex gives -1 for a column the query did not select, so every
					// query passed to this method must select all six columns read here.
					String  teamId = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("teamid"));
					String  teamName = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("teamname"));
					String  championshipId = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("championshipid"));
					String  thumbnailUrlSmall = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("thumbnailurlsmall"));
					String  thumbnailUrlLarge = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("thumbnailurllarge"));
					String  abbreviation = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("abbreviation"));
					
					// The constructor takes the values positionally and in a different order from
					// the put calls in saveAllTeams; this order must match LocalizedName's
					// constructor for a save and load to round-trip.
					LocalizedName team = new LocalizedName(teamId, thumbnailUrlSmall, teamName, thumbnailUrlLarge, championshipId, abbreviation);
					
					allTeams.add(team);
	            }
	            while(allTeamsCursor.moveToNext());
	        }
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allTeamsCursor != null)
			{
				allTeamsCursor.close();
			}
		}
		
		return allTeams;
		
	}
	
	/**
	 * Replaces the MyTeams table with the given ids, whose elements must be Strings; each row
	 * holds only the teamid column. Like saveAllTeams, it deletes before opening the transaction,
	 * logs and skips failing rows, and still commits the rows that succeeded.
	 */
	public void saveTeams(ArrayList myTeams)
	{
		if(isWritable(database))
		{
			// clearMyTeams repeats the isWritable check, so calling it on its own is harmless.
			clearMyTeams();
			
			database.beginTransactionNonExclusive();
			
	        for (int i = 0; i < myTeams.size(); i++)
	        {
	        	try
	        	{
					ContentValues initialValues = new ContentValues();
					// A non-String element fails the cast, is caught by the outer catch and
					// skipped.
					initialValues.put("teamid", ((String)myTeams.get(i)));
					
					try
					{
						database.insertOrThrow("MyTeams", null, initialValues);
					}
					catch(Exception ex)
					{
						Logger.logException (ex);
					}
	        	}
	        	catch(Exception ex)
	        	{
					Logger.logException (ex);
	        	}
	        }

			database.setTransactionSuccessful();
			database.endTransaction();
	        
		}
		
	}
	
	/**
	 * Despite what the list is named, it collects the championshipid column of each row returned
	 * by selectMyChampionshipIds, as strings in the order the query gives them. A NULL in that
	 * column is added as null.
	 */
	public ArrayList loadMyTeams()
	{
		ArrayList myTeams = new ArrayList();
		
		Cursor myTeamsCursor = null;
		try
		{
			String myTeamsQuery;
			if(isOpen(database))
			{
				myTeamsQuery = TeamQueries.selectMyChampionshipIds();

				myTeamsCursor = database.rawQuery(myTeamsQuery, null);
				if (myTeamsCursor.moveToFirst())
		        {
		            do
		            {
						// The column name must match what selectMyChampionshipIds selects, or
						// getColumnIndex returns -1 and the loop ends in the catch, keeping the
						// ids read so far.
						String  myTeamId = myTeamsCursor.getString(myTeamsCursor.getColumnIndex("championshipid"));
						
						myTeams.add(myTeamId);
		            }
		            while(myTeamsCursor.moveToNext());
		        }
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(myTeamsCursor != null)
			{
				myTeamsCursor.close();
			}
		}
		
		return myTeams;
	}
	
	/**
	 * Returns full team summaries for the rows selectMyTeamsJoined yields, mapped by
	 * readTeamSummaries, so that query must return all six AllTeams columns.
	 */
	public ArrayList getTeams()
	{
		ArrayList allTeams = new ArrayList();
		
		Cursor allTeamsCursor = null;
		try
		{
			String allTeamsQuery;
			if(isOpen(database))
			{
				allTeamsQuery = TeamQueries.selectMyTeamsJoined();

				allTeamsCursor = database.rawQuery(allTeamsQuery, null);
				
				allTeams = readTeamSummaries(allTeamsCursor);
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allTeamsCursor != null)
			{
				allTeamsCursor.close();
			}
		}
		
		return allTeams;
	}
	
	/**
	 * Deletes every MyTeams row when the database is writable; an error is logged, and saveTeams
	 * still goes on to insert.
	 */
	private void clearMyTeams()
	{
		try
		{
			if(isWritable(database))
			{
				String allTeamsDeleteQuery = TeamQueries.deleteMyTeams();
				database.execSQL(allTeamsDeleteQuery);
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
	}
	
	/**
	 * Stores one TeamInfo row keyed by teamId, which comes from the parameter because the
	 * TeamDetail getters used here supply no team id. teamInfo must not be null: the getter calls
	 * run outside the try, so a null throws to the caller. Nothing runs when isWritable is false.
	 */
	public void saveTeamDetail(TeamDetail teamInfo, String teamId)
	{
		if(isWritable(database))
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("team_id", teamId);
			initialValues.put("city", teamInfo.getCity());
			initialValues.put("country", teamInfo.getCountry());
			initialValues.put("championship_id", teamInfo.getChampionshipId());
			initialValues.put("coach", teamInfo.getCoach());
			initialValues.put("assistant_coach", teamInfo.getAsCoach());
			initialValues.put("stadium", teamInfo.getStadium());
			initialValues.put("phone", teamInfo.getPhone());
			initialValues.put("address", teamInfo.getAddress());
			initialValues.put("fax", teamInfo.getFax());
			initialValues.put("founded", teamInfo.getFounded());
			initialValues.put("email", teamInfo.getEmail());
			initialValues.put("status", teamInfo.getStatus());
			initialValues.put("website", teamInfo.getWebsite());
			
			try
			{
				// With CONFLICT_REPLACE, a row that clashes with an existing unique or primary
				// key deletes the old row and inserts this one.
				// Saving the same team twice therefore overwrites the stored info instead of
				// failing.
				database.insertWithOnConflict("TeamInfo", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
			}
			catch(Exception ex)
			{
				Logger.logException (ex);
			}
			
		}
		
	}
	
	/**
	 * Collects the championshipid column from each row of selectChampionshipIdsForMyTeams as
	 * strings; an empty list means no rows, a closed database or a caught error.
	 */
	public ArrayList getSelectedTeams()
	{
		ArrayList allChampionshipIds = new ArrayList();
		
		Cursor allChampionshipsCursor = null;
		try
		{
			String allChampionshipsQuery;
			if(isOpen(database))
			{
				allChampionshipsQuery = TeamQueries.selectChampionshipIdsForMyTeams();

				allChampionshipsCursor = database.rawQuery(allChampionshipsQuery, null);
				if (allChampionshipsCursor.moveToFirst())
		        {
		            do
		            {
						String  myTeamId = allChampionshipsCursor.getString(allChampionshipsCursor.getColumnIndex("championshipid"));
						
						allChampionshipIds.add(myTeamId);
		            }
		            while(allChampionshipsCursor.moveToNext());
		        }
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allChampionshipsCursor != null)
			{
				allChampionshipsCursor.close();
			}
		}
		
		return allChampionshipIds;
	}
	
	/**
	 * Loads the detail row for one team, or returns null when no row matches or anything throws.
	 * Only the first row is read, so with CONFLICT_REPLACE keeping one row per key there is
	 * nothing more to read. Unlike most reads here it does not check isOpen first, so a closed or
	 * null handle throws inside the try and null is returned.
	 */
	public TeamDetail getTeamDetail(String teamId)
	{
		TeamDetail teamInfo = null;
		
		Cursor allTeamsCursor = null;
		try
		{
			String allTeamsQuery;

			allTeamsQuery = TeamQueries.selectTeamInfo(teamId);

			allTeamsCursor = database.rawQuery(allTeamsQuery, null);
			
			// With no matching row moveToFirst is false and teamInfo stays null, which callers
			// must treat as not cached.
			if (allTeamsCursor.moveToFirst())
			{
				String  city = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("city"));
				String  country = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("country"));
				String  championshipId = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("championship_id"));
				String  stadium = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("stadium"));
				String  website = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("website"));
				String  coach = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("coach"));
				String  assistantCoach = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("assistant_coach"));
				String  fax = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("fax"));
				String  phone = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("phone"));
				String  address = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("address"));
				String  founded = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("founded"));
				String  status = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("status"));
				String  email = allTeamsCursor.getString(allTeamsCursor.getColumnIndex("email"));
				
				// Arguments are positional; this order, not the order of the reads above, must
				// match TeamDetail's constructor. The team id is not passed, since it is the
				// lookup key.
				teamInfo = new TeamDetail(city, country, championshipId, stadium, website, coach, assistantCoach, fax, phone, address, founded, status, email);
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(allTeamsCursor != null)
			{
				allTeamsCursor.close();
			}
		}
		
		return teamInfo;
	}
	
	/**
	 * Builds one MatchStats per TeamStats row that selectTeamStats returns for the team; a team
	 * with rows for two league_id values yields two entries. The result is empty when the database
	 * is not open, no row matches or reading fails before the first add.
	 */
	public ArrayList getCategoryItems(String teamId)
	{
		ArrayList result = new ArrayList();
		
		Cursor teamStatsCursor = null;
		try
		{
			String teamStatsQuery;
			if(isOpen(database))
			{
				teamStatsQuery = TeamQueries.selectTeamStats(teamId);

				teamStatsCursor = database.rawQuery(teamStatsQuery, null);
				
				// Every column is read as a string; a NULL column comes back as null and is passed
				// through unchanged.
				if (teamStatsCursor.moveToFirst())
		        {
		            do
		            {
						String leagueId = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("league_id"));
						String attacksAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("attacks_average_value"));
						String attacksCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("attacks_commulative_value"));
						String cornersAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("corners_average_value"));
						String cornersCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("corners_commulative_value"));
						String dangerousAttacksAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("dangerous_attacks_average_value"));
						String dangerousAttacksCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("dangerous_attacks_commulative_value"));
						String foulsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("fouls_average_value"));
						String foulsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("fouls_commulative_value"));
						String freeKicksAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("free_kicks_average_value"));
						String freeKicksCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("free_kicks_commulative_value"));
						String goalsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("goals_average_value"));
						String goalsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("goals_commulative_value"));
						String goalKicksAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("goal_kicks_average_value"));
						String goalKicksCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("goal_kicks_commulative_value"));
						String offsidesAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("offsides_average_value"));
						String offsidesCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("offsides_commulative_value"));
						String penaltiesAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("penalties_average_value"));
						String penaltiesCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("penalties_commulative_value"));
						String posessionAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("posession_average_value"));
						String posessionCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("posession_commulative_value"));
						String redCardsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("red_cards_average_value"));
						String redCardsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("red_cards_commulative_value"));
						String shotsBlockedAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_blocked_average_value"));
						String shotsBlockedCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_blocked_commulative_value"));
						String shotsOffTargetAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_off_target_average_value"));
						String shotsOffTargetCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_off_target_commulative_value"));
						String shotsOnTargetAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_on_target_average_value"));
						String shotsOnTargetCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("shots_on_target_commulative_value"));
						String soccerType = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("soccer_type"));
						String substitutionsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("substitutions_average_value"));
						String substitutionsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("substitutions_commulative_value"));
						String teamType = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("team_type"));
						String throwInsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("throw_ins_average_value"));
						String throwInsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("throw_ins_commulative_value"));
						String yellowCardsAverageValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("yellow_cards_average_value"));
						String yellowCardsCommulativeValue = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("yellow_cards_commulative_value"));
						String homeCleanSheets = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_clean_sheets"));
						String homeDrawPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_draw_percent"));
						String homeGoalsConcedeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_goals_concede_rate"));
						String homeGoalsStrikeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_goals_strike_rate"));
						String homeLostPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_lost_percent"));
						String homeMatches = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_matches"));
						String homeWonPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("home_won_percent"));
						String awayCleanSheets = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_clean_sheets"));
						String awayDrawPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_draw_percent"));
						String awayGoalsConcedeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_goals_concede_rate"));
						String awayGoalsStrikeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_goals_strike_rate"));
						String awayLostPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_lost_percent"));
						String awayMatches = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_matches"));
						String awayWonPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("away_won_percent"));
						String totalCleanSheets = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_clean_sheets"));
						String totalDrawPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_draw_percent"));
						String totalGoalsConcedeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_goals_concede_rate"));
						String totalGoalsStrikeRate = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_goals_strike_rate"));
						String totalLostPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_lost_percent"));
						String totalMatches = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_matches"));
						String totalWonPercent = teamStatsCursor.getString(teamStatsCursor.getColumnIndex("total_won_percent"));
						
						// All 58 values read above are passed positionally in MatchStats's
						// parameter order, which differs from the read order; a swapped pair here
						// compiles fine because every value is a String, so check each position
						// against the constructor when changing it.
						MatchStats stats = new MatchStats(leagueId, dangerousAttacksCommulativeValue, cornersCommulativeValue, offsidesAverageValue, cornersAverageValue, 
								substitutionsAverageValue, offsidesCommulativeValue, goalKicksAverageValue, goalsCommulativeValue, teamType, 
								throwInsCommulativeValue, attacksAverageValue, attacksCommulativeValue, goalsAverageValue, penaltiesAverageValue, 
								shotsOnTargetCommulativeValue, throwInsAverageValue, freeKicksCommulativeValue, freeKicksAverageValue, dangerousAttacksAverageValue, 
								posessionAverageValue, foulsCommulativeValue, penaltiesCommulativeValue, posessionCommulativeValue, foulsAverageValue, 
								soccerType, goalKicksCommulativeValue, yellowCardsCommulativeValue, shotsOffTargetAverageValue, shotsOffTargetCommulativeValue, 
								substitutionsCommulativeValue, shotsBlockedCommulativeValue, shotsOnTargetAverageValue, shotsBlockedAverageValue, redCardsAverageValue, yellowCardsAverageValue, 
								redCardsCommulativeValue, homeLostPercent, homeMatches, homeGoalsConcedeRate, homeGoalsStrikeRate, 
								homeCleanSheets, homeDrawPercent, homeWonPercent, awayLostPercent, awayMatches,
								awayGoalsConcedeRate, awayGoalsStrikeRate, awayCleanSheets, awayDrawPercent, awayWonPercent, 
								totalLostPercent, totalMatches, totalGoalsConcedeRate, totalGoalsStrikeRate, totalCleanSheets, 
								totalDrawPercent, totalWonPercent);
						
						// Added only after the whole row is read, so a failure partway through a
						// row drops that row but keeps the earlier ones.
						result.add(stats);
		            }
		            while(teamStatsCursor.moveToNext());
		        }
			}
		}
		catch(Exception ex)
		{
			Logger.logException (ex);
		}
		finally
		{
			if(teamStatsCursor != null)
			{
				teamStatsCursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Writes one TeamStats row per MatchStats in the list, each tagged with teamId. A null list or
	 * null teamId writes nothing, and an empty list loops zero times. The cast and getter calls
	 * run outside the try, so a wrong element type throws to the caller after the earlier rows are
	 * already written.
	 */
	public void saveCategoryItems(ArrayList teamScheds, String teamId)
	{
		if(isWritable(database))
		{
			if(teamScheds != null && teamId != null)
			{
				for(int i = 0; i < teamScheds.size(); i++)
				{
					MatchStats stats = (MatchStats)teamScheds.get(i);
					
					ContentValues initialValues = new ContentValues();
					// team_id comes from the parameter, not from the stats object; the other
					// columns mirror those read back in getCategoryItems, so a column added there
					// needs a put here too.
					initialValues.put("team_id", teamId);
					initialValues.put("league_id", stats.getLeagueId());
					initialValues.put("attacks_average_value", stats.getAttacksAverageValue());
					initialValues.put("attacks_commulative_value", stats.getAttacksCommulativeValue());
					initialValues.put("corners_average_value", stats.getCornersAverageValue());
					initialValues.put("corners_commulative_value", stats.getCornersCommulativeValue());
					initialValues.put("dangerous_attacks_average_value", stats.getDangerousAttacksAverageValue());
					initialValues.put("dangerous_attacks_commulative_value", stats.getDangerousAttacksCommulativeValue());
					initialValues.put("fouls_average_value", stats.getFoulsAverageValue());
					initialValues.put("fouls_commulative_value", stats.getFoulsCommulativeValue());
					initialValues.put("free_kicks_average_value", stats.getFreeKicksAverageValue());
					initialValues.put("free_kicks_commulative_value", stats.getFreeKicksCommulativeValue());
					initialValues.put("goal_kicks_average_value", stats.getGoalKicksAverageValue());
					initialValues.put("goal_kicks_commulative_value", stats.getGoalKicksCommulativeValue());
					initialValues.put("goals_average_value", stats.getGoalsAverageValue());
					initialValues.put("goals_commulative_value", stats.getGoalsCommulativeValue());
					initialValues.put("offsides_average_value", stats.getOffsidesAverageValue());
					initialValues.put("offsides_commulative_value", stats.getOffsidesCommulativeValue());
					initialValues.put("penalties_average_value", stats.getPenaltiesAverageValue());
					initialValues.put("penalties_commulative_value", stats.getPenaltiesCommulativeValue());
					initialValues.put("posession_average_value", stats.getPosessionAverageValue());
					initialValues.put("posession_commulative_value", stats.getPosessionCommulativeValue());
					initialValues.put("red_cards_average_value", stats.getRedCardsAverageValue());
					initialValues.put("red_cards_commulative_value", stats.getRedCardsCommulativeValue());
					initialValues.put("shots_blocked_average_value", stats.getShotsBlockedAverageValue());
					initialValues.put("shots_blocked_commulative_value", stats.getShotsBlockedCommulativeValue());
					initialValues.put("shots_off_target_average_value", stats.getShotsOffTargetAverageValue());
					initialValues.put("shots_off_target_commulative_value", stats.getShotsOffTargetCommulativeValue());
					initialValues.put("shots_on_target_average_value", stats.getShotsOnTargetAverageValue());
					initialValues.put("shots_on_target_commulative_value", stats.getShotsOnTargetCommulativeValue());
					initialValues.put("soccer_type", stats.getSoccerType());
					initialValues.put("substitutions_average_value", stats.getSubstitutionsAverageValue());
					initialValues.put("substitutions_commulative_value", stats.getSubstitutionsCommulativeValue());
					initialValues.put("team_type", stats.getTeamType());
					initialValues.put("throw_ins_average_value", stats.getThrowInsAverageValue());
					initialValues.put("throw_ins_commulative_value", stats.getThrowInsCommulativeValue());
					initialValues.put("yellow_cards_average_value", stats.getYellowCardsAverageValue());
					initialValues.put("yellow_cards_commulative_value", stats.getYellowCardsCommulativeValue());
					initialValues.put("home_clean_sheets", stats.getHomeCleanSheets());
					initialValues.put("home_draw_percent", stats.getHomeDrawPercent());
					initialValues.put("home_goals_concede_rate", stats.getHomeGoalsConcedeRate());
					initialValues.put("home_goals_strike_rate", stats.getHomeGoalsStrikeRate());
					initialValues.put("home_lost_percent", stats.getHomeLostPercent());
					initialValues.put("home_matches", stats.getHomeMatches());
					initialValues.put("home_won_percent", stats.getHomeWonPercent());
					initialValues.put("away_clean_sheets", stats.getAwayCleanSheets());
					initialValues.put("away_draw_percent", stats.getAwayDrawPercent());
					initialValues.put("away_goals_concede_rate", stats.getAwayGoalsConcedeRate());
					initialValues.put("away_goals_strike_rate", stats.getAwayGoalsStrikeRate());
					initialValues.put("away_lost_percent", stats.getAwayLostPercent());
					initialValues.put("away_matches", stats.getAwayMatches());
					initialValues.put("away_won_percent", stats.getAwayWonPercent());
					initialValues.put("total_clean_sheets", stats.getTotalCleanSheets());
					initialValues.put("total_draw_percent", stats.getTotalDrawPercent());
					initialValues.put("total_goals_concede_rate", stats.getTotalGoalsConcedeRate());
					initialValues.put("total_goals_strike_rate", stats.getTotalGoalsStrikeRate());
					initialValues.put("total_lost_percent", stats.getTotalLostPercent());
					initialValues.put("total_matches", stats.getTotalMatches());
					initialValues.put("total_won_percent", stats.getTotalWonPercent());

					try
					{
						// With CONFLICT_REPLACE, a row clashing on a unique key replaces the
						// stored one. These inserts run outside any transaction, so each row is
						// committed on its own as soon as it is written.
						database.insertWithOnConflict("TeamStats", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
					}
					catch(Exception ex)
					{
						// A failed row is logged and the loop moves on, so the rows before and
						// after it are still saved.
						Logger.logException (ex);
					}
					

				}
			}
		}
		
	}
	
}
