/*
 * Caches schedule events in CachingSchedulingItems and their relations in
 * CachingSchedulingRelations. insertItems writes each event's relations before the event row, all
 * inside one transaction. Deletes and reads run SQL text built by CachingSchedulingQueries. Each
 * read passes its cursor to readItems, which turns rows into Events and merges rows that belong to
 * the same event. Methods log exceptions instead of throwing, so a failure shows up as a null,
 * empty or zero result.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CachingScheduleDao extends BaseCache {
	
	SQLiteDatabase database;
	/**
	 * One formatter writes and parses every stored date, so item_date and match_date strings
	 * round-trip with the same pattern. Locale.US keeps the digits independent of the device
	 * locale.
	 */
	SimpleDateFormat dateFormat;
	
	public CachingScheduleDao(SQLiteDatabase db) {
		database = db;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}
	
	// *****************************
	// Insert/update caching methods
	// *****************************
	
	public void insertItems(ArrayList<Event> items) {
		
		if (isWritable(database)) {
			// Set only after beginTransactionNonExclusive returns, so the finally block ends a
			// transaction only when one was started.
			boolean inTransaction = false;
			try {
				database.beginTransactionNonExclusive();
				inTransaction = true;
				
				// A single ContentValues is reused for every event. Each put replaces the same
				// five keys, so no value carries over from one row into the next.
				ContentValues itemValues = new ContentValues();
				
				for (int i = 0; i < items.size(); i++) {
					
					itemValues.put("item_date", dateFormat.format(items.get(i).getKickoff()));
					itemValues.put("forward_period", items.get(i).getTimestamp());
					itemValues.put("no_of_vids", items.get(i).getMatchday());
					// The row id is the kickoff time in epoch milliseconds, so two events with the
					// same kickoff get the same item_id.
					itemValues.put("item_id", items.get(i).getKickoff().getTime());
					itemValues.put("item_type", items.get(i).getVenue());
					
					// save relations if any exist
					if (items.get(i).getEvents() != null && !items.get(i).getEvents().isEmpty()) {
						saveRelations(items.get(i).getEvents());
					}
					
					// try inserting
					database.insertOrThrow("CachingSchedulingItems", null, itemValues);
				}
				
				// Reached only if every insert succeeded. Any exception skips this line, so
				// endTransaction rolls back all events and relations written in this call.
				database.setTransactionSuccessful();
			}
			catch (Exception e) {
				Logger.logException(e);
			}
			finally {
				if (inTransaction) {
					try {
						database.endTransaction();
					}
					catch (Exception e) {
						Logger.logException(e);
					}
				}
			}
		}
	}
	
	public void recreateTables() {
		
		try {
			if (isWritable(database)) {
				
				// delete all items
				String deleteSql = CachingSchedulingQueries.deleteAllItems();
				database.execSQL(deleteSql);
				
				// delete relations
				String relationSql = CachingSchedulingQueries.deleteRelationsForItem(null);
				database.execSQL(relationSql);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	
	/**
	 * Inserts each relation as its own row, and a failed insert is logged while the loop moves on.
	 * Because this runs inside the transaction opened by insertItems, the rows are kept only if
	 * that transaction is committed.
	 */
	private void saveRelations(ArrayList<CachingScheduleRelation> relations)
    {

        if (relations == null || !isWritable(database))
        {
            return;
        }
        for (int i = 0; i < relations.size(); i++)
        {
            ContentValues values = new ContentValues();
            
            values.put("schedule_item_id", relations.get(i).getId());
            values.put("match_id", relations.get(i).getMatchId());
            values.put("match_date", dateFormat.format(relations.get(i).getDate()));
            
            try
            {
                database.insertOrThrow("CachingSchedulingRelations", null, values);
            }
            catch (SQLException e)
            {
                Logger.logException(e);
            }
        }
    }
	
	
	/* get items from the cache */
	public ArrayList<Event> getItemsByPeriod(long series) {
		ArrayList<Event> res = null;
		String sql = CachingSchedulingQueries.selectUpcomingItems(series);
		Cursor c = null;
		try {
			// Returns null when the database is closed or the query fails, and otherwise a list
			// that may be empty.
			if (isOpen(database)) {
				c = database.rawQuery(sql, null);
				res = readItems(c);
			}
		} catch (Exception x) {
			Logger.logException(x);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return res;
	}
	
	public Event getItemById(long id) {
		
		Event result = null;
		
		String sql = CachingSchedulingQueries.selectFirstItemAfter(id);
		
		Cursor c = null;
		
		try {
			
			if (isOpen(database)) {
				
				c = database.rawQuery(sql, null);
				ArrayList<Event> results = readItems(c);
				
				if (!results.isEmpty()) {
					result = results.get(0);
				}
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
	
	public Event getLatestItem(long endSeries) {
		
		Event result = null;
		
		String sql = CachingSchedulingQueries.selectLatestItem(endSeries);
		
		Cursor c = null;
		
		try {
			
			if (isOpen(database)) {
				
				c = database.rawQuery(sql, null);
				ArrayList<Event> results = readItems(c);
				
				if (!results.isEmpty()) {
					result = results.get(0);
				}
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
	
	public void removeItems(long server, long local) {
		try {
			if (isWritable(database)) {
				// The two deletes run separately, without a transaction, and if the server delete
				// throws, the local one is skipped.
				String deleteServer = CachingSchedulingQueries.deleteOldItems(server, "Server");
				database.execSQL(deleteServer);
				
				String deleteLocal = CachingSchedulingQueries.deleteOldItems(local, "Local");
				database.execSQL(deleteLocal);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void deleteItem(long value) {
		try {
			if (isWritable(database)) {
				String deleteItem = CachingSchedulingQueries.deleteExpiredItems(value);
				database.execSQL(deleteItem);
				// Runs after the item delete, so the relation cleanup sees the items table as it
				// is once the expired items are gone.
				String deleteRelations = CachingSchedulingQueries.deleteOrphanRelations();
				database.execSQL(deleteRelations);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public ArrayList<Event> getItemsByDate(long series) {
		
		ArrayList<Event> res = null;
		
		String sql = CachingSchedulingQueries.selectRecentItems(series);
		
		Cursor c = null;
		
		try {
			if (isOpen(database)) {
				c = database.rawQuery(sql, null);
				res = readItems(c);
			}
			
		}
		catch (Exception x) {
			Logger.logException(x);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return res;
	}
	
	public ArrayList<Event> getItemsByQuery(String query) {
		
		Cursor c = null;
		// Starts as an empty list, so unlike getItemsByDate this returns empty rather than null
		// when the database is closed or the query throws.
		ArrayList<Event> result = new ArrayList<Event>();
		
		String sql = CachingSchedulingQueries.selectItemsWithRelationsByType(query);
		
		try {
			if (isOpen(database)) {
				c = database.rawQuery(sql, null);
				result = readItems(c);
			} 
		}
		catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Builds one Event per distinct item and attaches relation columns when they are present. It
	 * closes the cursor itself, so callers must not use the cursor afterwards.
	 */
	public ArrayList<Event> readItems(Cursor c) {
		
		ArrayList<Event> result = new ArrayList<Event>();
		
		try {
			if (c.moveToFirst()) {
				do {
					
					// read values from db
					Date itemDate = dateFormat.parse(c.getString(c.getColumnIndex("item_date")));
					int noOfVids = c.getInt(c.getColumnIndex("no_of_vids"));
					long forwardPeriod = c.getLong(c.getColumnIndex("forward_period"));
					long id = c.getLong(c.getColumnIndex("item_id"));
					String type = c.getString(c.getColumnIndex("item_type"));
					
					// create the item
					Event item = new Event(noOfVids, itemDate, forwardPeriod, type, id);
					
					// try to read relations
					try {
						
						// When the row carries no relation date, parsing fails and the inner catch
						// leaves the item without relations.
						Date relationDate = dateFormat.parse(c.getString(c.getColumnIndex("match_date")));
						String relationId = c.getString(c.getColumnIndex("match_id"));
						
						if (relationDate != null && relationId != null) {
							
							// we were able to read a relation, so let's create it
							CachingScheduleRelation relation = new CachingScheduleRelation(id, relationDate, relationId);
							
							// add to existing item if one can be found
							if (result.contains(item)) {
								
								int index = result.indexOf(item);
								if (result.get(index).getEvents() != null) {
									
									result.get(index).getEvents().add(relation);
								}
								else {
									
									ArrayList<CachingScheduleRelation> relations = new ArrayList<CachingScheduleRelation>();
									relations.add(relation);
									result.get(index).setEvents(relations);
								}
							}
							else {
								
								ArrayList<CachingScheduleRelation> relations = new ArrayList<CachingScheduleRelation>();
								relations.add(relation);
								item.setEvents(relations);
							}
						}
					}
					catch (Exception x) {
						// no relations can be read
					}
					
					// add to results
					if (!result.contains(item)) {
						// Skipped for a repeat row, whose relation was already merged into the
						// earlier Event.
						result.add(item);
					}
					
				} while (c.moveToNext());
			}
		}
		catch (ParseException e) {
			// bad date
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
	
	
	public int getItemCount() {
		
		Cursor c = null;
		int result = 0;
		
		try {
			if (isOpen(database)) {
				// Counts raw query rows with a null type filter rather than merged Events, and
				// returns 0 when the database is closed or the query fails.
				String sql = CachingSchedulingQueries.selectItemsWithRelationsByType(null);
				c = database.rawQuery(sql, null);
				return c.getCount();
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
		finally {
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
}
