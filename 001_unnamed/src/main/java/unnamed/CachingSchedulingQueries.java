/*
 * Builds SQLite statement text for two tables: CachingSchedulingItems, with one row per scheduled
 * item and its date, type, forward period and video count, and CachingSchedulingRelations, which
 * links a schedule item id to match ids and dates. Every method only returns a string, and the
 * caller runs it. The time-window methods take milliseconds, cut them to whole seconds and compare
 * item_date with SQLite's local-time now. Deleting items leaves their relations in place until
 * deleteOrphanRelations removes the rows whose schedule_item_id matches no item_id.
 */
package unnamed;

import android.database.DatabaseUtils;

import java.util.ArrayList;

public class CachingSchedulingQueries
{

	public static String createCachingSchedulingItemsTable()
	{
		String query = "Create table if not exists CachingSchedulingItems";
		query += " (_id integer primary key autoincrement, ";
		// item_id is unique and has no conflict clause, so inserting a second row with the same id
		// raises a constraint error.
		query += "item_id text unique not null, ";
		query += "item_date datetime not null, ";
		query += "item_type text not null, ";
		query += "forward_period text not null, ";
		query += "no_of_vids integer not null );";

		return query;
	}

	public static String createCachingSchedulingRelationsTable()
	{
		String query = "Create table if not exists CachingSchedulingRelations";
		query += " (_id integer primary key autoincrement, ";
		query += "schedule_item_id text not null, ";
		query += "match_date datetime not null, ";
		query += "match_id text not null,";
		// A duplicate (schedule_item_id, match_id) pair is dropped on insert, so adding a relation
		// again still leaves one row.
		query += " UNIQUE(schedule_item_id,match_id) on conflict ignore";
		query += " );";
		
		return query;
	}
	
	/**
	 * Returns items dated from the window's start up to now inclusive, each joined with its
	 * relations. An item without relations appears once, with null relation columns. Example:
	 * 172800000 ms becomes 172800 seconds, the last two days.
	 */
	public static String selectRecentItems( long days )
	{
		// Integer division truncates, so 1999 ms becomes 1 second and anything under 1000 ms
		// becomes 0.
		days = days / 1000; //convert milli to seconds
		
		String query = "SELECT * FROM CachingSchedulingItems";
		query += " LEFT OUTER JOIN CachingSchedulingRelations on (";
		query += "CachingSchedulingItems.item_id";
		query += " = ";
		query += "CachingSchedulingRelations.schedule_item_id";
		query += ")";
		query += " WHERE item_date >= datetime('now','localtime','-"+days+" seconds')";
		query += " AND item_date <= datetime('now','localtime')";
		
		return query;
	}
	
	/**
	 * Returns items dated strictly after now and up to now plus the window. The offset carries no
	 * sign, so SQLite adds it.
	 */
	public static String selectUpcomingItems( long days )
	{
		days = days / 1000; //convert milli to seconds
		
		String query = "SELECT * FROM CachingSchedulingItems";
		query += " LEFT OUTER JOIN CachingSchedulingRelations on (";
		query += "CachingSchedulingItems.item_id";
		query += " = ";
		query += "CachingSchedulingRelations.schedule_item_id";
		query += ")";
		query += " WHERE item_date > datetime('now','localtime')";
		query += " AND item_date <= datetime('now','localtime','"+days+" seconds')";
		
		return query;
	}
	
	public static String deleteAllItems()
	{
		String query = "DELETE FROM CachingSchedulingItems";
		
		return query;
	}
	
	/**
	 * Deletes items older than the window. A null type affects every type; any other type is
	 * quoted by sqlEscapeString.
	 */
	public static String deleteOldItems(long days,String itemType)
	{
		days = days / 1000; //convert milli to seconds
		
		String query = "DELETE FROM CachingSchedulingItems";
		query += " Where item_date < datetime('now','localtime','-"+days+" seconds')";
		
		if( itemType != null)
		{
			query += " AND item_type = "+DatabaseUtils.sqlEscapeString( itemType );
		}
		
		return query;
	}
	
	/**
	 * Returns the earliest item dated after now minus the window. Future items count too, so the
	 * row may lie ahead of now. No match gives an empty result.
	 */
	public static String selectFirstItemAfter( long days)
	{
		days = days / 1000; //convert milli to seconds
		
		String query = "Select * from CachingSchedulingItems";
		query += " Where item_date > datetime('now','localtime','-" + days + " seconds')";
        query += " order by item_date asc limit 1";
		
		return query;
	}
	
	/**
	 * Returns the newest item inside the window that ends at now; the upper bound excludes
	 * future-dated items.
	 */
	public static String selectLatestItem( long days)
	{
		days = days / 1000; //convert milli to seconds
		
		String query = "Select * from CachingSchedulingItems";
		query += " Where item_date > datetime('now','localtime','-" + days + " seconds')";
		query += " AND item_date <= datetime('now','localtime')";
        query += " order by item_date desc limit 1";
		
		return query;
	}
	
	/**
	 * The offset is added, not subtracted, so every item dated up to now plus the window is
	 * removed, upcoming ones included. Example: 3600000 ms removes everything up to one hour
	 * ahead.
	 */
	public static String deleteExpiredItems( long days )
	{
		days = days / 1000; //convert milli to seconds
		
		String query = "Delete from CachingSchedulingItems";
		query += " WHERE item_date <= datetime('now','localtime','"+days+" seconds')";
		
		return query;
	}

	/**
	 * Needed after item deletions, because deleting items does not touch their relations.
	 */
	public static String deleteOrphanRelations()
	{
		String query = "DELETE FROM CachingSchedulingRelations";
		query += " WHERE schedule_item_id NOT IN (";
		query += " SELECT item_id FROM CachingSchedulingItems";
		query += ")";
		
		return query;
	}
	
	public static String selectItemsWithRelationsByType(String itemType)
	{
		String query = "SELECT * FROM CachingSchedulingItems";
		query += " LEFT OUTER JOIN CachingSchedulingRelations on (";
		query += "CachingSchedulingItems.item_id";
		query += " = ";
		query += "CachingSchedulingRelations.schedule_item_id";
		query += ")";
		
		// With a null type no WHERE is added, and every item is returned with its relations.
		if( itemType != null)
		{
			query += " WHERE item_type = "+DatabaseUtils.sqlEscapeString( itemType );
		}
		return query;
	}
	
	public static String deleteRelationsForItem(String itemId)
	{
		String query = "DELETE FROM CachingSchedulingRelations";
		
		// With a null id the statement has no WHERE and removes every relation.
		if( itemId != null)
		{
			query += " WHERE schedule_item_id = "+DatabaseUtils.sqlEscapeString( itemId );
		}
		
		return query;
	}
	
	public static ArrayList emptyList()
	{
		return new ArrayList();
	}
}
