/*
 * Wraps one SQLiteDatabase holding the digest tables: DigestItems with its tag, relation and
 * similar-id tables, the DigestItemsCached display schedule, and LatestUpdateTime. Each method
 * builds its SQL from DigestQueries or ContentValues and most first check isOpen or isWritable
 * from BaseCache. Exceptions are caught (and in most places logged), so callers get an empty list,
 * false, zero or null instead of an error. Item reads go through readItems, which turns
 * DigestItems-shaped rows into Match objects, while saveItems maps Match getters onto the same
 * columns. Stored times share one text layout through the dateFormat field.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.cyvobex.infootball.SportsApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class DigestDao extends BaseCache{
	/**
	 * Package-visible so DigestCleanupTask can run its delete on this same connection.
	 */
	SQLiteDatabase database;

	/**
	 * Layout for the time, expiry_date and display_time columns. SimpleDateFormat keeps mutable
	 * parse state, and this one instance is used by every formatting and parsing call on the DAO
	 * except readTime, which builds its own.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);  

	public DigestDao(SQLiteDatabase db) {
		this.database = db;
	}

	/**
	 * Runs DigestQueries.insertFavorite for the id. Does nothing when the database is not
	 * writable, and a failure is only logged.
	 */
	public void markRead(int serverid) {		
		String q = DigestQueries.insertFavorite(serverid);
		try{
			if(isWritable(database)){
				database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
	/**
	 * Counterpart of markRead, running deleteFavorite for the same id.
	 */
	public void removeItem(int serverid) {		
		String q = DigestQueries.deleteFavorite(serverid);
		try{
			if(isWritable(database)){
				database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
	/**
	 * True when the favorite select yields at least one row. False when the database is closed or
	 * the query throws.
	 */
	public boolean isSaved(int serverid) {
		boolean item = false;
		
		String q = DigestQueries.selectFavorite(serverid);
		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				
				if(cursor.getCount() > 0) {
					item = true;
				}
				
				if(cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		
		return item;
	}

	/**
	 * Reads the column named count from the first row. Returns 0 when there is no row, the
	 * database is closed or the query fails.
	 */
	public int countItems(String type) {
		String q = DigestQueries.countMainItems(type);
		
		int i = 0;
		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				if(cursor.moveToFirst()) {
					i = cursor.getInt(cursor.getColumnIndex("count"));
				}
				if(cursor != null) {
					cursor.close();
				}
			}
		} catch(Exception e) {
			Logger.logException(e);
		}
		
		return i;
	}

	/**
	 * Favorites pass through readItems. An empty list comes back when the database is closed or on
	 * error.
	 */
	public ArrayList getSavedItems() {
		String q = DigestQueries.selectFavoriteItems();
		ArrayList items = new ArrayList();
		
		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return items;
	}

	/**
	 * Same read path as getSavedItems, using selectRelatedItems with the given interval.
	 */
	public ArrayList getItemList(int timeInterval) {
		String q = DigestQueries.selectRelatedItems(timeInterval);
		ArrayList items = new ArrayList();
		
		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return items;
	}

	
	/**
	 * Writes each Match into DigestItems inside one non-exclusive transaction. An element that
	 * throws is logged and skipped, and the transaction is still marked successful, so the other
	 * elements commit. Non-related items also get tags, relation ids from getLiveData and similar
	 * ids from getStats. Related items are plain inserts with none of these.
	 */
	public void saveItems(ArrayList modules, boolean isRelated, boolean isManual) {	
		if(isWritable(database)) {
			database.beginTransactionNonExclusive();
			Match item;
			for(int i = 0; i < modules.size(); i++) {
				try {
					ContentValues values = new ContentValues();
					// Elements must be Match. Any other type throws ClassCastException, caught at
					// the end of the loop body, which skips that element.
					item = (Match)modules.get(i);
					// Columns are filled from the Match getters as they stand. getPriority is the
					// serverid that keys the tags, relations and the update clause below.
					values.put("serverid", item.getPriority());
					values.put("type", item.getTitle());
					values.put("url", item.getSubtitle());
					values.put("thumbnail", item.getCategory());
					values.put("title", item.getGroup());
					values.put("size", item.getSeq());
					values.put("fetchingparameter", item.getSummary());
					// A null start date makes format throw, so the whole element is skipped.
					values.put("time", dateFormat.format(item.getStartDate()));
					values.put("tags", item.getNote());
					values.put("priority", item.getGoals());
					values.put("location", item.getSlot());

					// Tags are written before the item row itself.
					if (!isRelated) {
						saveTags(item.getNote(), item.getPriority());
					}

					values.put("source", item.getDescription());
					values.put("ctype", item.getLocation());
					values.put("snippet", item.getLabel());
					// The update clause below reads these two flags back to decide whether an
					// existing row may be overwritten.
					values.put("isrelated", isRelated ? 1 : 0);
					values.put("ismain", isManual ? 1 : 0);
					values.put("islocked", item.isFinished() ? 1 : 0);
					values.put("isfeatured", item.isActive());
					values.put("placement", item.getMinutes());
					values.put("expiry_date", dateFormat.format(item.getEndDate()));
					values.put("columns", item.getHomeScore());
					values.put("rows", item.getAwayScore());

					boolean success = false;
					long id = -1;
					// insertOrThrow raises on a constraint conflict. The exception is logged and
					// success stays false, which triggers the update path.
					if (!isRelated) {
						try {
							id = database.insertOrThrow("DigestItems", null, values);
							success = id != -1;
						} catch (Exception ex) {
							Logger.logException(ex);
						}

						// the row already exists: update it unless it is a main, non-related item
						if (!success) {
							// Example: for serverid 42 the clause reads serverid = 42 AND (ismain
							// = 0 OR isrelated = 1 ).
							String updateCmd = "serverid = " + item.getPriority();

							updateCmd += " AND ";
							updateCmd += "(";
							updateCmd += "ismain = 0 ";
							updateCmd += "OR isrelated = 1 ";
							updateCmd += ")";
							long updateCount = database.update("DigestItems", values, updateCmd, null);
						}
					} else {
						// SQLiteDatabase.insert returns -1 on a conflict instead of throwing, so
						// an existing row stays as it is.
						database.insert("DigestItems", null, values);
					}

					if (!isRelated) {
						// Each entry is parsed as an integer id. A non-numeric entry or a failed
						// insert is logged, and only that entry is skipped.
						JSONArray related = item.getLiveData();
						for (int ir = 0; ir < related.length(); ir++) {
							int irid = -1;
							try {
								irid = Integer.parseInt(related.getString(ir));

								ContentValues relValues = new ContentValues();
								relValues.put("serid", item.getPriority());
								relValues.put("relitemid", irid);

								try {
									database.insertOrThrow("DigestItemsRelations", null, relValues);
								} catch (Exception ex) {
									Logger.logException(ex);
								}

							} catch (Exception e) {
								Logger.logException(e);
							}
						}

						// salvam similar
						JSONArray related_sim = item.getStats();
						// Same per-entry handling as the relation loop, writing serverid and
						// similarid pairs into SimilarDigestItems.
						for (int ir = 0; ir < related_sim.length(); ir++) {
							int irid = -1;
							try {
								irid = Integer.parseInt(related_sim.getString(ir));

								ContentValues relValues = new ContentValues();
								relValues.put("serverid", item.getPriority());
								relValues.put("similarid", irid);

								try {
									database.insertOrThrow("SimilarDigestItems", null, relValues);
								} catch (Exception ex) {
									Logger.logException(ex);
								}
							} catch (Exception e) {
								Logger.logException(e);
							}
						}
					}
				}  catch (Exception e) {
					Logger.logException(e);
				}
			}

			// Reached even when some elements failed, because each failure is caught inside the
			// loop.
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Delegates to takeThumbnails, so it also runs deleteMainItemsLimit for the same id.
	 */
	public ArrayList getOldestItems(int ts_id) {
		return takeThumbnails(ts_id);
	}

	/**
	 * Collects the thumbnail column of every row. A row whose read throws is logged and skipped,
	 * and a null cursor yields an empty list. The cursor is not closed here.
	 */
	private ArrayList readThumbnails(Cursor cursor) {
		ArrayList items;

		if(cursor != null) {
			items = new ArrayList();
			if(cursor.moveToFirst()) {
				do {
					try {
						items.add(cursor.getString(cursor.getColumnIndex("thumbnail")));
					} catch (Exception e) {
						Logger.logException(e);
					}
				} while(cursor.moveToNext());
			}
		} else {
			items = new ArrayList();
		}

		return items;
	}

	/**
	 * Reads thumbnails with selectMainThumbnails, then runs deleteMainItemsLimit for the same
	 * ts_id, so the thumbnails are captured before that delete. The delete still runs when the
	 * read failed, leaving an empty list. The result is null when ts_id is 0 or the delete throws.
	 */
	public ArrayList takeThumbnails(int ts_id) {
		ArrayList images = null;

		try {
			if (ts_id != 0) {
				String q = DigestQueries.selectMainThumbnails(ts_id);
				ArrayList thumbnails = new ArrayList();
				Cursor cursor = null;
				try {
					if (isOpen(database)) {
						cursor = database.rawQuery(q, null);
						thumbnails = readThumbnails(cursor);
						if (cursor != null) {
							cursor.close();
						}
					}
				} catch (Exception e) {
					Logger.logException(e);
				}

				q = DigestQueries.deleteMainItemsLimit(ts_id);
				if (isWritable(database)) {
					database.execSQL(q);
				}
				images = thumbnails;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		return images;
	}
	
	/**
	 * Each call starts a new thread. The cleanup therefore runs alongside whatever the caller does
	 * next on this DAO.
	 */
	public void endUpdate() {
		new Thread(new DigestCleanupTask(this)).start();
	}

	/**
	 * Maps every row to a Match by column name and closes the cursor itself after reading. An
	 * exception other than the caught parse cases ends the whole call, and the caller's catch
	 * returns its empty list.
	 */
	public ArrayList readItems(Cursor cursor) {
		ArrayList items = new ArrayList();

		if(cursor != null) {
			if(cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("serverid"));
					String title = cursor.getString(cursor.getColumnIndex("type"));
					String subtitle = cursor.getString(cursor.getColumnIndex("url"));
					String category = cursor.getString(cursor.getColumnIndex("thumbnail"));
					String group = cursor.getString(cursor.getColumnIndex("title"));
					String summary = cursor.getString(cursor.getColumnIndex("fetchingparameter"));

					Date startDate;
					try {
						// Only ParseException falls back to the current time here. The expiry_date
						// read below falls back on any exception.
						startDate = dateFormat.parse(cursor.getString(cursor.getColumnIndex("time")));
					} catch (ParseException e) {
						startDate = new Date();
					}
					String description = cursor.getString(cursor.getColumnIndex("source"));
					String location = cursor.getString(cursor.getColumnIndex("ctype"));
					String label = cursor.getString(cursor.getColumnIndex("snippet"));
					boolean isFinished = cursor.getInt(cursor.getColumnIndex("islocked")) == 1;
					boolean isActive = cursor.getInt(cursor.getColumnIndex("isfeatured")) == 1;	
					int minutes = cursor.getInt(cursor.getColumnIndex("placement"));
					String note = cursor.getString(cursor.getColumnIndex("tags"));
					Date endDate;
					try {
						String endStr = cursor.getString(cursor.getColumnIndex("expiry_date"));
						endDate = dateFormat.parse(endStr);
					} catch (Exception e1) {
						endDate = new Date();
					}

					int homeScore = cursor.getInt(cursor.getColumnIndex("columns"));
					int awayScore = cursor.getInt(cursor.getColumnIndex("rows"));
					int goals = cursor.getInt(cursor.getColumnIndex("priority"));
					int slot = cursor.getInt(cursor.getColumnIndex("location"));

					// The sixth argument is always 0L and the list argument is a new empty
					// ArrayList. Relation and similar ids are not loaded here.
					Match item = new Match(id,
							title,
							subtitle,
							category,
							group,
							0L,
							summary,
							startDate,
							note,
							new ArrayList(),
							description,
							location,
							label,
							isFinished,
							isActive,
							minutes,
							endDate,
							homeScore,
							awayScore,
							goals,
							slot);

					items.add(item);
				} while(cursor.moveToNext());
			}
			cursor.close();
		}

		return items;
	}
	
	/**
	 * Stores the current timestamp for a section and subsection pair. It tries an insert first;
	 * when insertOrThrow fails, it updates the row matching both values, passed as bound
	 * arguments. The transaction is marked successful either way.
	 */
	public void saveValue(String listing, String url) {
		if(isWritable(database)) {
			database.beginTransactionNonExclusive();
			try{
				ContentValues values = new ContentValues();
				values.put("section", listing);
				values.put("subsection", url);
				values.put("time", AppUtils.getCurrentTimestamp());

				try {
					database.insertOrThrow("LatestUpdateTime", null, values);
				} catch (Exception e) {
					Logger.logException(e);

					try {
						String updateCmd = "section = ?";
						updateCmd += " AND ";
						updateCmd += "subsection = ?";
						long updateCount = database.update("LatestUpdateTime", values, updateCmd, new String[]{listing, url});
					} catch (Exception ex) {
						Logger.logException(ex);
					}
				}
			}
			catch(Exception e){
				Logger.logException(e);
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Null when there is no row, the database is closed or the query fails.
	 */
	public Date getLastUpdate(String listing,String url ) {
		String q = DigestQueries.selectLatestUpdateTime(listing, url);
		
		Date date = null;
		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				date = readTime(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return date;
	}

	/**
	 * Walks every row and keeps the last time that parses. With several rows the result follows
	 * the query's row order, and a row that fails to parse leaves the previous value. Closes the
	 * cursor itself.
	 */
	public Date readTime(Cursor cursor) {
		Date date = null;
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				do {						
					try {
						date = dateFormat.parse(cursor.getString(cursor.getColumnIndex("time")));
					} catch (ParseException e) {
						// unparsable times are skipped
					}
				} while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		return date;
	}

	/**
	 * Maps serverid to url for each row. A repeated serverid keeps the later row's url, since
	 * SparseArray.put replaces the existing entry.
	 */
	public SparseArray getUrlsById(int ts_id) {
		Cursor cursor = null;
		SparseArray params = new SparseArray();
		String q = DigestQueries.selectVideoCandidates(ts_id);
		
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				
				if(cursor.moveToFirst()) {
					do{
						params.put(cursor.getInt(cursor.getColumnIndex("serverid")), cursor.getString(cursor.getColumnIndex("url")));
					}while(cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return params;
	}
	
	/**
	 * Strips brackets, double quotes and the two-character text /n, trims, then splits on commas.
	 * Example: ["a", "b"] becomes a and " b"; the space stays because trim runs before split. A
	 * null tagsStr throws before the try, so the calling saveItems skips that element.
	 */
	private void saveTags(String tagsStr, int id) {
		String[] tags = tagsStr.replace("[", "").replace("]", "").replaceAll("\"", "").replaceAll("/n", "").trim().split(",");
		ContentValues values = new ContentValues();

		try{
			if(isWritable(database)) {
				for(String tag : tags) {
					// values is reused across iterations. Both keys are overwritten each time, so
					// nothing carries over from the previous tag.
					values.put("serverid", id);
					values.put("tag", tag);
					// CONFLICT_IGNORE makes a constraint conflict skip this row instead of
					// throwing.
					database.insertWithOnConflict("DigestItemsTags", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				}	
			}
		}
		catch(Exception e){
			Logger.logException(e);
		}
	}

	/**
	 * Runs deleteExpiredFeatured when the database is writable. Errors are logged.
	 */
	public void beginUpdate() {
		try {
			if(isWritable(database)) {
				String q = DigestQueries.deleteExpiredFeatured();
				database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * sponsored selects selectItemsByTag, otherwise selectTaggedItems. Both receive the same indx,
	 * external and qrParams.
	 */
	public ArrayList getItems(String indx, boolean sponsored, boolean external, ArrayList qrParams) {
		ArrayList items = new ArrayList();
		String q;
		Cursor cursor = null;

		try {
			if(isOpen(database)) {
				if(sponsored){
					q = DigestQueries.selectItemsByTag(indx, external, qrParams);
				}else{
					q = DigestQueries.selectTaggedItems(indx, external, qrParams);
				}
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Always asks selectChampionshipItems with true, then reads through readItems.
	 */
	public ArrayList getSections(ArrayList qrParams) {
		ArrayList items = new ArrayList();
		String q;
		Cursor cursor = null;

		try {
			if(isOpen(database)) {
				q = DigestQueries.selectChampionshipItems(true, qrParams);
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Items from selectFetchedItemsDue, read through readItems.
	 */
	public ArrayList getUnreadItems() {
		String q = DigestQueries.selectFetchedItemsDue();
		ArrayList items = new ArrayList();

		Cursor cursor = null;
		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Gathers the expired cached URLs, which also clears them from the cache manager, and only
	 * then deletes the expired rows. This way the URLs are read before the rows disappear.
	 */
	public ArrayList getHistory() {

		ArrayList cachedItems = collectUrls();
		String q = DigestQueries.deleteExpiredCachedItems();

		try{
			if(isWritable(database)) {
				database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}

		return cachedItems;
	}

	/**
	 * For each expired cached row it records the url and removes the item_id from the
	 * application's cache manager as it goes. If any step throws, the loop stops, the entries
	 * already removed stay removed, and nothing is logged.
	 */
	public ArrayList collectUrls() {
		ArrayList cachedItems = new ArrayList();
		Cursor cursor1 = null;

		String q = DigestQueries.selectExpiredCachedItems();
		try{
			if(isOpen(database)) {
				cursor1 = database.rawQuery(q, null);
				if(cursor1.moveToFirst()) {
					do {
						int itemId = cursor1.getInt(cursor1.getColumnIndex("item_id"));
						String itemUrl = cursor1.getString(cursor1.getColumnIndex("url"));

						cachedItems.add(itemUrl);
						SportsApplication.getConfigManager().getCacheManager().removeItem(itemId);
					}while (cursor1.moveToNext());
				}
			}
		}catch (Exception e) {
			// return the urls collected so far
		}finally {
			if(cursor1 != null) {
				cursor1.close();
			}
		}

		return cachedItems;
	}

	/**
	 * Writes one DigestItemsCached row with CONFLICT_REPLACE, so a conflicting row is replaced.
	 * is_automatic is stored as the text automatic or manual, and display_time uses the shared
	 * layout.
	 */
	public void scheduleDisplay(int item_id, Date displayTime, int connectionType, boolean isAutomatic) {
		if(isWritable(database)) {
			database.beginTransactionNonExclusive();
			try{
				ContentValues values = new ContentValues();
				values.put("connection_type", connectionType);
				values.put("display_time", dateFormat.format(displayTime));
				values.put("item_id", item_id);
				values.put("is_automatic", isAutomatic ? "automatic" : "manual");

				database.insertWithOnConflict("DigestItemsCached", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			catch(Exception e){
				Logger.logException(e);
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 * Removes the item from the cache manager before deleting its row. The manager call runs even
	 * when the database is not writable, and if it throws, the row delete is skipped.
	 */
	public void removeCachedItem(int item_id) {
		try {
			SportsApplication.getConfigManager().getCacheManager().removeItem(item_id);
			if(isWritable(database)) {
				String q = DigestQueries.deleteCachedItem(item_id);
				database.execSQL(q);
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Parses display_time from the first row only. Null when there is no row, the database is
	 * closed, or parsing fails (logged).
	 */
	public Date getLastDisplayDate() {
		Cursor cursor = null;
		Date date = null;

		try {
			if(isOpen(database)) {
				String q = DigestQueries.selectLatestDisplayTime();

				cursor = database.rawQuery(q, null);
				if(cursor.moveToFirst()) {
					date = dateFormat.parse(cursor.getString(cursor.getColumnIndex("display_time")));
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return date;
	}

	/**
	 * Reads the overdue cached items, then deletes them with the matching query; both use since
	 * and isAutomatic. A writable database is required even for the read, and if the read throws,
	 * the delete is skipped.
	 */
	public ArrayList drainItemsSince(long since, boolean isAutomatic) {
		Cursor cursor = null;
		ArrayList items = new ArrayList();

		try {
			if(isWritable(database)) {
				String q = DigestQueries.selectOverdueCached(since, isAutomatic);
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);

				String q2 = DigestQueries.deleteOverdueCached(since, isAutomatic);
				database.execSQL(q2);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return items;
	}


	/**
	 * Same read-then-delete pattern as drainItemsSince, keyed on lastItemId and isAutomatic.
	 */
	public ArrayList getMatchesToRemove(int lastItemId, boolean isAutomatic) {
		Cursor cursor = null;
		ArrayList items = new ArrayList();

		try {
			if(isWritable(database)) {
				String q = DigestQueries.selectOldestCached(lastItemId, isAutomatic);
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);

				String q2 = DigestQueries.deleteOldestCached(lastItemId, isAutomatic);
				database.execSQL(q2);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Runs without an isOpen check. Any failure is logged and an empty list returned.
	 */
	public ArrayList search(String qrParams) {
		Cursor cursor = null;
		ArrayList items = new ArrayList();

		try {
			String q = DigestQueries.selectCachedItemsByTag(qrParams);
			cursor = database.rawQuery(q, null);
			items = readItems(cursor);
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null){
				cursor.close();	
			}
		}

		return items;
	}

	/**
	 * The query is built before the open check, from qrParams, scoped, blocked and sinceId.
	 */
	public ArrayList getFilteredItems(ArrayList qrParams, boolean scoped, ArrayList blocked, long sinceId) {
		ArrayList items = new ArrayList();
		String q = DigestQueries.selectUnseenItems(qrParams, scoped, blocked, sinceId);
		Cursor cursor = null;

		try {
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				items = readItems(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Only reads: true when selectDueCachedItem returns a row for url. Nothing is deleted.
	 */
	public boolean removeValue(String url) {
		boolean bool = false;
		Cursor cursor = null;

		String q = DigestQueries.selectDueCachedItem(url);
		try{
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				if(cursor.getCount()>0){
					bool = true;
				}
			}
		}catch (Exception e) {
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		return bool;
	}

	/**
	 * Sets display_time on DigestItemsCached rows whose item_id equals the given string, passed as
	 * a bound argument. Zero matching rows is not an error.
	 */
	public void setLastUpdate(String itemUrl, Date displayTime) {
		try{
			if(isWritable(database)) {
				ContentValues values = new ContentValues();
				String updateCmd ="item_id = ?";
				values.put("display_time", dateFormat.format(displayTime));
				database.update("DigestItemsCached", values, updateCmd, new String[]{itemUrl});
			}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * True when selectCachedItem returns any row for itemUrl. False when the database is closed or
	 * the query fails.
	 */
	public boolean hasValue(String itemUrl) {
		boolean bool = false;
		Cursor cursor = null;

		String q = DigestQueries.selectCachedItem(itemUrl);
		try{
			if(isOpen(database)) {
				cursor = database.rawQuery(q, null);
				if(cursor.getCount()>0){
					bool = true;
				}
			}
		}catch (Exception e) {
			Logger.logException(e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		return bool;
	}
}
