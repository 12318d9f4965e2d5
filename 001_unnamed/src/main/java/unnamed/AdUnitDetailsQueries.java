/*
 * Builds the SQL for an AdUnitDetails table and splits its rows into interstitial and
 * non-interstitial sets, each ordered by ad_index.
 */
package unnamed;

import java.util.ArrayList;

public class AdUnitDetailsQueries
{

	public AdUnitDetailsQueries()
	{
	}

	public static String createAdUnitDetailsTable()
	{
		String query = "Create table if not exists AdUnitDetails";
		query += "(_id integer primary key autoincrement, ";
		query += "unit_id integer not null, ";
		query += "type text not null, ";
		query += "ad_index integer not null ";
		query += ");";
		return query;
	}

	public static String selectAdUnitDetails( boolean interstitial )
	{
		// true matches only a type of exactly 'INTERSTITIAL', and false matches every other type,
		// so the two queries together cover all rows.
		if ( interstitial )
		{
			return "Select * from AdUnitDetails WHERE type ='INTERSTITIAL' ORDER BY ad_index ASC ";
		}
		else
		{
			return "Select * from AdUnitDetails WHERE type !='INTERSTITIAL' ORDER BY ad_index ASC ";
		}
	}
	
	public static ArrayList emptyList()
	{
		return new ArrayList();
	}
}
