/*
 * Persists a list of DownloadItem tasks in a VideoTasks table. saveItems replaces the whole table
 * with the given list, loadItems rebuilds DownloadItem objects from every row, and deleteById
 * removes rows through VideoTaskQueries. Dates pass through one dateFormat pattern in both
 * directions, so a stored date must keep that pattern for loading to succeed. Errors are logged
 * and swallowed, so callers get an empty or partial list instead of an exception.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class VideoTaskDao
		extends
		BaseCache
{
	SQLiteDatabase		database;
	SimpleDateFormat	dateFormat	= new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.US );

	public VideoTaskDao( SQLiteDatabase db )
	{
		this.database = db;
	}

	public ArrayList loadItems()
	{
		ArrayList tasks = new ArrayList();
		Cursor cursor = null;
		
		try
		{
			if ( this.isOpen( database ) )
			{
				cursor = database.rawQuery( VideoTaskQueries.selectAll(), null) ;
				if ( cursor.moveToFirst() )
				{
					do
					{
						String url = cursor.getString( cursor.getColumnIndex("url"));
						int type = cursor.getInt(cursor.getColumnIndex("type"));
						int taskId = cursor.getInt(cursor.getColumnIndex("taskid"));
						String title = cursor.getString( cursor.getColumnIndex("title"));
						int retries = cursor.getInt(cursor.getColumnIndex("retries"));
						Date date = dateFormat.parse( cursor.getString(cursor.getColumnIndex("date")) );
						// isAutomatic is true only for the stored integer 1, matching the 1 or 0
						// that saveTask writes.
						boolean isAutomatic = (cursor.getInt(cursor.getColumnIndex("isAutomatic")) == 1);
						int priority = cursor.getInt(cursor.getColumnIndex("priority"));
						int schemaPriority = cursor.getInt( cursor.getColumnIndex("maintained_priority") );
						// The conn_type column is read into daysOld, the last constructor
						// argument.
						int daysOld = cursor.getInt( cursor.getColumnIndex("conn_type") );
						
						DownloadItem task = new DownloadItem(VideoSource.fromCode( type ),
								url, 
								taskId,
								title,
								isAutomatic,
								priority, 
								retries, 
								schemaPriority, 
								daysOld);
						// The created-at date is not a constructor argument, so it is set
						// afterwards from the parsed date column.
						task.setCreatedAt( date );
						tasks.add( task );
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
		
		return tasks;
	}

	public void saveItems( ArrayList tasks )
	{
		try
		{
			if ( this.isWritable( database ) )
			{
				// The delete runs first so the table ends up holding only this list. If the delete
				// throws, no task is saved; a failure in one saveTask is caught there, and the
				// loop goes on.
				database.execSQL(VideoTaskQueries.deleteAll());
				
				Iterator it = tasks.iterator();
				while( it.hasNext() )
				{
					DownloadItem task = (DownloadItem)it.next();
					this.saveTask( task );
				}
			}
		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}
	}
	
	private void saveTask( DownloadItem task )
	{
		try
		{
			if ( this.isWritable( database ) )
			{
				
				ContentValues values = new ContentValues();
				values.put( "taskid" , task.getQuality() );
				values.put( "type", task.getSource().getCode() );
				values.put( "title", task.getUrl() );
				values.put( "url", task.getTitle() );
				values.put( "retries", task.getPriority() );
				values.put("date" , dateFormat.format( task.getCreatedAt() ));
				values.put("isAutomatic" , (task.isFetching() ? 1 : 0));
				values.put("priority" , task.getDelay() );
				values.put("maintained_priority" , task.getLimit() );
				values.put("conn_type" , task.getAttempts() );
				
				// Ignore mode skips a conflicting row instead of failing; the returned row id, or
				// -1 when nothing was inserted, is only logged.
				long result = database.insertWithOnConflict( "VideoTasks" , null , values , SQLiteDatabase.CONFLICT_IGNORE );
				Logger.logVerbose("Video_result", (result+"") );
				

			}
		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}
	}
	
	public void deleteById( long time)
	{
		try
		{
			if ( this.isWritable( database ) )
			{
				// The time argument is passed straight to deleteAutomaticOlderThan, and the
				// statement runs only when isWritable approves the handle.
				database.execSQL( VideoTaskQueries.deleteAutomaticOlderThan( time ) );
			}
		}
		catch ( Exception ex )
		{
			Logger.logException( ex );
		}
	}

}
