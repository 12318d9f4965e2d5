/*
 * Builds the SQL for a table of championship season results, keyed by championship id, season
 * title and start date.
 */
package unnamed;

import java.util.ArrayList;

public class ChampionshipTrophiesQueries
{
		
		public ChampionshipTrophiesQueries()
		{
		}
		
		public static String createChampionshipTrophiesTable()
		{
			String query="Create table if not exists ChampionshipTrophies ";
			query += "(champ_id text not null, ";
			query += "season_title text not null, ";
			query += "start_date text, ";
			query += "end_date text, ";
			query += "winner_team text, ";
			query += "runnerup_team text, ";
			query += "winner_country text, ";
			query += "RUNNERUP_COUNTRY text, ";
			// start_date may be null, and SQLite allows nulls in this kind of primary key and
			// treats them as distinct, so rows with a null start date are not rejected as
			// duplicates.
			query += "PRIMARY KEY ( champ_id,season_title,start_date )";
			query += ");";
			
			return query;

		}
		
		public static ArrayList emptyList()
		{
			//return empty list
			return new ArrayList();
		}
		
	

}
