/*
 * Builds SQL to create and fill a table of auto-cached video ids, with a unique constraint so that
 * each id is stored once.
 */
package unnamed;

import android.database.DatabaseUtils;

import java.util.ArrayList;

public class AutoCachedVideosQueries
{

	public AutoCachedVideosQueries()
	{
	}

	public static String createAutoCachedVideosTable()
	{
		String query = "Create table if not exists AutoCachedVideos ";
		query += "(_id integer primary key autoincrement, video_id text not null unique);";

		return query;
	}
	
	public static String insertAutoCachedVideo( String videoId)
	{
		// This is a plain insert, so an id already present violates the unique constraint and the
		// statement fails instead of being skipped.
		String query = "insert into AutoCachedVideos (video_id) values (" + DatabaseUtils.sqlEscapeString( videoId ) + ");";
		
		return query;
	}
	
	public static ArrayList emptyList()
	{
		return new ArrayList();
	}
}
