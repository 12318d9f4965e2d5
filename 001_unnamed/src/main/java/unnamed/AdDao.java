/*
 * Builds one SQL statement with AutoCachedVideosQueries from the integer, runs it only when the
 * shared database passes the isWritable check, and logs any failure.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class AdDao extends BaseCache
{
	SQLiteDatabase database;

	public AdDao(SQLiteDatabase database)
	{
		this.database = database;
	}

	public void deleteAds(int value)
	{
		String sql = AutoCachedVideosQueries.insertAutoCachedVideo(new StringBuilder().append(value).toString());
		try
			{
				
				if (isWritable(database)) 
				{
					database.execSQL(sql);
				}
			} catch (Exception e)
			{
				Logger.logException(e);
			}
	}


}
