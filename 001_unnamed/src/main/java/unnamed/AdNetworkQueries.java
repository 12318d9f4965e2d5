/*
 * Builds SQL text for an ad-network cache kept in two SQLite tables. AdNetwork holds each
 * placement's size, priority, screen, tag and type, and AdNetworkDetails holds the
 * size-and-priority triples that banner lookups join against. Caller values pass through
 * DatabaseUtils.sqlEscapeString before being spliced in, and running the returned strings is left
 * to callers.
 */
package unnamed;

import android.database.DatabaseUtils;

public class AdNetworkQueries
{
	public AdNetworkQueries()
	{
		super();
	}

	public static String createAdNetworkTable()
	{
		String query = "Create table if not exists AdNetwork ";
		query += "(_id integer primary key autoincrement, ";
		query += "height integer not null, ";
		query += "publication_url text not null, ";
		query += "priority integer not null, ";
		query += "publication_id text not null, ";
		query += "screen text not null, ";
		query += "tag text not null, ";
		query += "width integer not null,";
		query += "type text not null ";
		query += ");";

		return query;
	}

	public static String createAdNetworkDetailsTable()
	{
		String query = "Create table if not exists AdNetworkDetails";
		query += "(_id integer primary key autoincrement, ";
		query += "height integer not null, ";
		query += "priority integer not null, ";
		query += "width integer not null, ";
		// With "on conflict replace", the table keeps at most one row per height, width and
		// priority; inserting an existing triple deletes the old row and stores the new one.
		query += "unique(height,width,priority) on conflict replace";
		query += ");";

		return query;
	}

	public static String selectAdNetworkDetails()
	{
		return "Select * from AdNetworkDetails";
	}

	public static String deleteAdNetworkDetails()
	{
		return "Delete from AdNetworkDetails";
	}
	
	/**
	 * Only the exact strings "banner" and "interstitial" produce a query; any other type returns
	 * an empty string, and a null type throws on the equals call.
	 */
	public static String selectAdNetworks( String screen, String tag, String type )
	{
		String query = "";
		
		if( type.equals( "banner" ) )
		{
			// The inner join keeps only banner rows whose height, width and priority all match a
			// details row, so an empty AdNetworkDetails table yields no banners.
			query += "Select AdNetwork.* from AdNetwork inner join AdNetworkDetails";
			query += " on (AdNetwork.height = AdNetworkDetails.height and ";
			query += "AdNetwork.width = AdNetworkDetails.width and ";
			query += "AdNetwork.priority = AdNetworkDetails.priority)";
			// sqlEscapeString wraps each value in single quotes and doubles any quote inside, so a
			// tag it's becomes 'it''s'.
			query += " where type = " + DatabaseUtils.sqlEscapeString( type ) + " and tag = " + DatabaseUtils.sqlEscapeString( tag );
			query += " and screen = " + DatabaseUtils.sqlEscapeString( screen ) + " order by priority asc";
		}
		else if( type.equals( "interstitial" ) )
		{
			query += "Select AdNetwork.* from AdNetwork";
			query += " where type = " + DatabaseUtils.sqlEscapeString( type ) + " and tag = " + DatabaseUtils.sqlEscapeString( tag );
			query += " and screen = " + DatabaseUtils.sqlEscapeString( screen ) + " order by priority asc";
		}
		
		
		return query;
	}
	
	public static String deleteAdNetworks(String screen, String tag, String type)
	{
		// The conditions are joined with and, so only rows matching screen, tag and type together
		// are deleted.
		String query = "delete from AdNetwork where ";
		
		query += "screen = " + DatabaseUtils.sqlEscapeString( screen ) + " and ";
		query += "tag = " + DatabaseUtils.sqlEscapeString( tag ) + " and ";
		query += "type = " + DatabaseUtils.sqlEscapeString( type );
		
		return query;
	}
}
