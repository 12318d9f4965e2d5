/*
 * Caches one message per type in a UserMessages table. saveMessage writes a ChannelInfo's fields,
 * and getMessage rebuilds a ChannelInfo from the first row found for a type. The dismissable flag
 * is stored as the text "1" or "0".
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserMessageDao
		extends
		BaseCache
{
	SQLiteDatabase database;

	public UserMessageDao( SQLiteDatabase db )
	{
		database = db;
	}

	public ChannelInfo getMessage( String type )
	{
		Cursor cursor = null;
		// Null is returned when the database is not open, when no row matches, or when reading
		// fails.
		ChannelInfo info = null;

		try
		{
			if ( this.isOpen( database ) )
			{
				cursor = database.rawQuery( UserMessageQueries.selectByType( type ) , null );
				
				if ( cursor.moveToFirst() )
				{
					boolean dismissable = true;
					// Only the exact string "1" means dismissable and any other value gives false;
					// a null column throws, which is logged and leaves the result null.
					if ( cursor.getString( cursor.getColumnIndex("isdismissable") ).equals("1") )
					{
						dismissable = true;
					}
					else
					{
						dismissable = false;
					}
					
					info = new ChannelInfo( 
							cursor.getString( cursor.getColumnIndex("message")   ) , 
							cursor.getString( cursor.getColumnIndex("title"))       , 
							cursor.getString( cursor.getColumnIndex("url"))         ,
							cursor.getString( cursor.getColumnIndex("version"))     , 
							cursor.getString( cursor.getColumnIndex("id"))          , 
							type                                                    , 
							dismissable                                                          );
				}
			}
		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}
		finally
		{
			if ( cursor != null )
			{
				cursor.close();
			}
		}
		return info;
	}

	public void saveMessage( ChannelInfo channelInfo )
	{
		if ( this.isWritable( database ) )
		{
			database.beginTransactionNonExclusive();

			try
			{
				ContentValues values = new ContentValues();
				values.put( "message" , channelInfo.getMessage() );
				values.put( "type" , channelInfo.getType() );
				values.put( "title" , channelInfo.getTitle() );
				values.put( "url" , channelInfo.getUrl() );
				values.put( "version" , channelInfo.getVersion() );
				values.put( "id" , channelInfo.getId() );

				if ( channelInfo.isDismissable() )
				{
					values.put( "isdismissable" , "1" );
				}
				else
				{
					values.put( "isdismissable" , "0" );
				}

				// Replace mode means a row that clashes on a unique key of UserMessages is
				// replaced by this one.
				database.insertWithOnConflict( "UserMessages" , null , values , SQLiteDatabase.CONFLICT_REPLACE );
			}
			catch ( Exception ex )
			{
				Logger.logException( ex );
			}
			// Because insert exceptions are caught above, the transaction is marked successful and
			// ended even after a logged insert failure.
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

}
