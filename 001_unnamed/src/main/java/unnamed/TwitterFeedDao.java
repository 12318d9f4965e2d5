/*
 * Reads and writes cached tweets through a SQLite handle supplied by the caller, building
 * statements with TwitterFeedQueries. Each tweet row lives in TwitterFeeds and its tags in
 * TwitterFeedsTags, linked by feed_id. saveItems writes both tables, the getItems overloads read
 * rows back as Tweet objects, and getObsoleteItems prunes rows for the given tags. A single
 * dateFormat formats tweet_time on save and parses it on load, so the stored text must keep that
 * pattern. Failures are logged, not thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TwitterFeedDao
		extends
		BaseCache
{
	SQLiteDatabase		database;
	SimpleDateFormat	dateFormat	= new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.US );

	public TwitterFeedDao( SQLiteDatabase db )
	{
		database = db;
	}

	public ArrayList getItems( ArrayList tags )
	{
		ArrayList feeds = new ArrayList();

		queryFeeds( feeds, TwitterFeedQueries.selectFeedsByTags( tags ) );

		return feeds;
	}

	public ArrayList getItems()
	{
		ArrayList feeds = new ArrayList();

		queryFeeds( feeds, TwitterFeedQueries.selectAllFeeds() );

		return feeds;
	}

	/**
	 * Results are appended to the caller's list, so when a row fails, for example a tweet_time
	 * that does not parse, the loop stops, the exception is logged and the rows read before it are
	 * kept.
	 */
	private void queryFeeds( ArrayList feeds, String query )
	{
		Cursor cursor = null;

		try
		{
			if ( this.isOpen( database ) )
			{
				// Nothing is read unless isOpen approves the handle; in that case the list stays
				// empty.
				cursor = database.rawQuery( query , null );
				
				if ( cursor.moveToFirst() )
				{
					do
					{
						Tweet tweet = new Tweet( 
								cursor.getString( cursor.getColumnIndex("feed_id") ) ,
								cursor.getString( cursor.getColumnIndex("feed")   ) ,
								cursor.getString( cursor.getColumnIndex("image_url") ) ,
								cursor.getString( cursor.getColumnIndex("hash_tag") ) ,
								cursor.getString( cursor.getColumnIndex("tweet_id") ) ,
								dateFormat.parse( cursor.getString( cursor.getColumnIndex("tweet_time") ) ) ,
								cursor.getString( cursor.getColumnIndex("tweet_user_name") ) ,
								cursor.getString( cursor.getColumnIndex("tweet_name") ) ,
								null );
						feeds.add( tweet );
					}
					while ( cursor.moveToNext() );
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
	}

	public void saveItems( ArrayList feeds )
	{
		if ( isWritable( database ) )
		{
			// All inserts share one transaction; a failing single insert is caught inside the
			// loop, so the remaining tweets are still written and the batch is still committed.
			database.beginTransactionNonExclusive();
			try
			{

			for ( int i = 0 ; i < feeds.size() ; i++ )
			{
				ContentValues values = new ContentValues();
				values.put( "feed" , ((Tweet)feeds.get( i )).getFeed() );
				values.put( "feed_id" , ((Tweet)feeds.get( i )).getFeedId() );
				values.put( "hash_tag" , ((Tweet)feeds.get( i )).getHashTag() );
				values.put( "image_url" , ((Tweet)feeds.get( i )).getImageUrl() );
				values.put( "tweet_id" , ((Tweet)feeds.get( i )).getTweetId() );
				values.put( "tweet_time" , dateFormat.format( ((Tweet)feeds.get( i )).getTweetTime() ) );
				values.put( "tweet_name" , ((Tweet)feeds.get( i )).getTweetName() );
				values.put( "tweet_user_name" , ((Tweet)feeds.get( i )).getTweetUserName() );

				try
				{
					long result = database.insertWithOnConflict( "TwitterFeeds" , null , values , SQLiteDatabase.CONFLICT_REPLACE );

					Logger.logDebug( "test" , "result " + result );
				}
				catch ( Exception ex )
				{
					Logger.logException( ex );
				}

				// Tags are saved even when the tweet insert above failed; ignore mode makes a
				// conflicting tag row be skipped rather than fail.
				saveFeedTags( ((Tweet)feeds.get( i )).getTags() , ((Tweet)feeds.get( i )).getFeedId() );
			}
			database.setTransactionSuccessful();
			}
			finally
			{
				database.endTransaction();
			}
		}
	}

	public ArrayList getObsoleteItems( ArrayList tags, int count )
	{
		Cursor cursor = null;
		ArrayList urls = new ArrayList();

		try
		{
			if ( this.isWritable( database ) )
			{
				// The select runs before both deletes, so the URLs are read while their rows still
				// exist; if any step throws, the exception is logged and the URLs gathered so far
				// are returned.
				String selectQuery = TwitterFeedQueries.selectImageUrlsByTags( tags , count );
				cursor = database.rawQuery( selectQuery , null );
				
				if ( cursor.moveToFirst() )
				{
					do
					{
						urls.add( cursor.getString( cursor.getColumnIndex("image_url")));
					}
					while ( cursor.moveToNext() );
				}
				
				String query = TwitterFeedQueries.deleteFeedsByTags( tags , count );
				database.execSQL( query );
				
				query = TwitterFeedQueries.deleteOrphanTags();
				database.execSQL( query );
			}

		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}
		finally
		{
			if( cursor != null)
			{
				cursor.close();
			}
		}
		return urls;
	}

	private void saveFeedTags( String[] tags, String feedId )
	{
		// One ContentValues is reused, and both keys are overwritten on each pass, so no value
		// carries over from one tag to the next.
		ContentValues values = new ContentValues();

		try
		{
			if ( this.isWritable( database ) )
			{
				for ( int i = 0 ; i < tags.length ; i++ )
				{
					values.put( "feed_id" , feedId );
					values.put( "tag" , tags[ i ] );

					database.insertWithOnConflict( "TwitterFeedsTags" , null , values , SQLiteDatabase.CONFLICT_IGNORE );
				}
			}
		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}

	}

}
