/*
 * Builds SQLite statement text for a store of digest items and the tables around it; nothing here
 * runs a query, callers execute the returned strings. The create methods define DigestItems, whose
 * unique serverid the side tables for cache entries, favourites, tags, relations, similar items
 * and update times point to. Most queries join those tables back to DigestItems on serverid.
 * String arguments pass through escapeSql into quoted literals, while int and long arguments are
 * appended as digits. Several queries also read MyTeams, MyChampionships, MySources, VideoTasks
 * and AutoCachedVideos, which this class never creates, so those tables must exist before such
 * queries run.
 */
package unnamed;

import java.util.ArrayList;

public class DigestQueries {

	/**
	 * One row per cached item: item_id is unique, so caching the same item twice makes the insert
	 * fail instead of adding a copy; display_time is what the due and expiry queries compare
	 * against local now.
	 */
	public static String createDigestItemsCachedTable(){
		String tableCreator = "";
		tableCreator += "create table"+" DigestItemsCached (_id integer primary key autoincrement, ";
		tableCreator += "connection_type integer not null, ";
		tableCreator += "display_time datetime not null, ";
		tableCreator += "is_automatic text not null, ";
		tableCreator += "item_id text not null "+
				"unique" + ");";
 		return tableCreator;
 }
	
	/**
	 * "if not exists" lets this run again on an existing database; UNIQUE(serverid,tag) allows
	 * many tags per item but each pair only once.
	 */
	public static String createDigestItemsTagsTable(){
		String tag = "Create table if not exists DigestItemsTags (_id integer primary key autoincrement, ";
		tag += "serverid text not null, ";
		tag += "tag integer not null, ";
		tag += "UNIQUE(serverid,tag)";
		tag += " );";
		return tag;
	}
	
	/**
	 * itemid is unique, so an item is a favourite at most once, and the autoincrement _id records
	 * insertion order, which selectFavoriteItems sorts on.
	 */
	public static String createDigestItemsFavoritesTable(){
		String tableCreator = "";
		tableCreator += "create table"+" DigestItemsFavorites (_id integer primary key autoincrement, ";
		tableCreator += "itemid integer not null "+
				"unique" + ");";
 		return tableCreator;
 }
	
	/**
	 * Each (serverid, similarid) pair can be stored once; a repeat insert of the same pair fails.
	 */
	public static String createSimilarDigestItemsTable(){
		String tableCreator = "";
		tableCreator += "create table"+" SimilarDigestItems (_id integer primary key autoincrement, ";
		tableCreator += "serverid integer not null, ";
		tableCreator += "similarid integer not null, ";
		tableCreator += "UNIQUE (serverid,similarid )";
		tableCreator +=");";
		return tableCreator;
		
	}
	
	/**
	 * The autoincrement _id keeps insertion order, which selectRelatedItems uses to return related
	 * items in the order they were stored.
	 */
	public static String createDigestItemsRelationsTable(){
		String tableCreator = "";
		tableCreator += "create table"+" DigestItemsRelations (_id integer primary key autoincrement, ";
		tableCreator += "serid integer not null, ";
		tableCreator += "relitemid integer not null, ";
		tableCreator += "UNIQUE (serid,relitemid )";
		tableCreator +=");";
		return tableCreator;
  }
	
	/**
	 * Central table: serverid is unique and is the key every other digest table refers to; flags
	 * such as ismain, isrelated and isfeatured are integers that the queries compare with 0 and 1.
	 */
	public static String createDigestItemsTable(){
			String tableCreator = "";
			tableCreator += "create table"+" DigestItems (_id integer primary key autoincrement, ";
			tableCreator += "serverid integer not null "+
					"unique, ";
			tableCreator += "type text, ";
			tableCreator += "url text, ";
			tableCreator += "thumbnail text, ";
			tableCreator += "title text, ";
			tableCreator += "size text, ";
			tableCreator += "tags text, ";
			tableCreator += "priority integer, ";
			tableCreator += "fetchingparameter text, ";
			tableCreator += "time datetime, ";
			tableCreator += "source text, ";
			tableCreator += "ctype text, ";
			tableCreator += "snippet text, ";
			tableCreator += "isrelated integer not null, ";
			tableCreator += "isfeatured integer not null, ";
			tableCreator += "placement integer not null, ";
			tableCreator += "expiry_date datetime, ";
			tableCreator += "islocked integer not null, ";
			tableCreator += "columns integer not null, ";
			tableCreator += "location integer not null, ";
			tableCreator += "rows integer not null, ";
			tableCreator += "ismain integer not null";
			tableCreator += " );";
			return tableCreator;
	}
	
	/**
	 * Unique(section,subsection) keeps a single time per pair, so selectLatestUpdateTime returns
	 * at most one row.
	 */
	public static String createLatestUpdateTimeTable(){
		String tag = "create table"+" LatestUpdateTime (_id integer primary key autoincrement, section text, subsection text, time text" +
				" , Unique (section,subsection));";
 		return tag;
	}

	/**
	 * Counts main items that are not related ones; a null type counts every type, otherwise the
	 * escaped type is added, so "o'clock" is written as 'o''clock'.
	 */
	public static String countMainItems(String type){
		String q = "SELECT count(*) as count FROM DigestItems";
		q+= " WHERE ismain = '1' ";
		q+= " AND isrelated = '0' ";
		
		if(type != null){ q+= " AND type = '"+escapeSql(type)+"'"; }
		
		return q;
	}
	
	/**
	 * Sorting on fav._id descending puts the most recently added favourite first.
	 */
	public static String selectFavoriteItems(){
		String q = "SELECT * FROM DigestItems as digest ";
		q += " JOIN DigestItemsFavorites as fav ";
		q += " ON digest.serverid = fav.itemid";
		q += " order by fav._id desc";
		return q;
	}
	
	/**
	 * Due means display_time strictly before local now; selectDueCachedItem uses <= instead, so an
	 * item timed exactly now counts there but not here.
	 */
	public static String selectFetchedItemsDue(){
		String q = "SELECT * FROM DigestItems as digest ";
		q += " JOIN DigestItemsCached as fetched ";
		q += " ON (digest.serverid = fetched.item_id)";
		q += " WHERE display_time < datetime('now','localtime')";
		q += " order by digest.time desc";
		return q;
	}
	
	/**
	 * serid is appended as digits, and rows come back in the order the relations were inserted.
	 */
	public static String selectRelatedItems(int serid){
		String q = "SELECT * FROM DigestItems as digest "+
				"INNER JOIN DigestItemsRelations as digestRelations "+
				"ON digest.serverid = digestRelations.relitemid "+
				"WHERE digestRelations.serid = "+serid+" "+
				"order by digestRelations._id asc";
		return q;
	}
	
	/**
	 * Removes up to 500 items with the lowest serverid that are neither cached nor favourites, and
	 * only while DigestItems holds more than 25000 rows; at 25000 or fewer the count test is false
	 * and nothing is deleted, so each call trims at most 500 rows.
	 */
	public static String deleteExcessItems(){
			String q = "";
			q += "DELETE FROM DigestItems WHERE serverid IN ";
			q += " (SELECT serverid FROM DigestItems ";
			q += "WHERE serverid NOT IN (SELECT item_id FROM DigestItemsCached) ";
			q += "AND serverid NOT IN (SELECT itemid FROM DigestItemsFavorites) ";
			q += "ORDER BY serverid LIMIT 0, 500 ) AND ";
			q += "( SELECT count(*) FROM DigestItems ) > 25000";
			return q;
	}
	
	/**
	 * The inner join on DigestItemsTags keeps only items with at least one tag; the left outer
	 * joins never drop a row of the left side, and distinct folds the duplicate rows they add, so
	 * the result is up to limit thumbnails of tagged main items, oldest time first.
	 */
	public static String selectMainThumbnails(int limit){
		String q = "Select distinct "+qualifyColumn("DigestItems","thumbnail")+" From DigestItems";
		q += " INNER JOIN DigestItemsTags ON ("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsTags","serverid")+")";
		q += " LEFT OUTER JOIN MyTeams on("+qualifyColumn("DigestItemsTags","tag")+" != "+qualifyColumn("MyTeams","teamid")+")";
		q += " LEFT OUTER JOIN MyChampionships on("+qualifyColumn("DigestItemsTags","tag")+" != "+qualifyColumn("MyChampionships","championshipid")+")";
		q += " LEFT OUTER JOIN DigestItemsCached on("+qualifyColumn("DigestItems","serverid")+" != "+qualifyColumn("DigestItemsCached","item_id")+")";
		q += " LEFT OUTER JOIN DigestItemsFavorites on("+qualifyColumn("DigestItems","serverid")+" != "+qualifyColumn("DigestItemsFavorites","itemid")+")";
		q += " WHERE ismain = 1 ";
		q += " AND isrelated = 0 ";
		q += "order by "+qualifyColumn("DigestItems","time")+" limit "+limit;
 		return q;
	}
	
	/**
	 * Prefixing the table is needed because serverid and other names occur in more than one joined
	 * table.
	 */
	private static String qualifyColumn(String table,String column){
		return table+"."+column;
	}
	
	// Doubles single quotes so a value cannot close the SQL string literal it is placed in
	private static String escapeSql(String value){
		// A null value comes back as null, and the callers' string concatenation then writes the
		// word null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Picks its targets with the same join shape as selectMainThumbnails, the limit oldest tagged
	 * main items by time, then deletes those serverids from DigestItems.
	 */
	public static String deleteMainItemsLimit(int limit){
		String q = "DELETE FROM DigestItems";
		q+= " Where "+qualifyColumn("DigestItems","ismain")+" = '1' AND "+qualifyColumn("DigestItems","isrelated")+" = '0' ";
		q+= " AND serverid IN (Select distinct "+qualifyColumn("DigestItems","serverid")+
				" From "+"DigestItems";
		q += " INNER JOIN DigestItemsTags ON ("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsTags","serverid")+")";
		q += " LEFT OUTER JOIN MyTeams on("+qualifyColumn("DigestItemsTags","tag")+" != "+qualifyColumn("MyTeams","teamid")+")";
		q += " LEFT OUTER JOIN MyChampionships on("+qualifyColumn("DigestItemsTags","tag")+" != "+qualifyColumn("MyChampionships","championshipid")+")";
		q += " LEFT OUTER JOIN DigestItemsCached on("+qualifyColumn("DigestItems","serverid")+" != "+qualifyColumn("DigestItemsCached","item_id")+")";
		q += " LEFT OUTER JOIN DigestItemsFavorites on("+qualifyColumn("DigestItems","serverid")+" != "+qualifyColumn("DigestItemsFavorites","itemid")+")";
		q += "order by "+qualifyColumn("DigestItems","time")+" limit "+limit+")";
		return q;
	}
	
  /**
   * itemid is unique, so inserting an existing favourite fails instead of adding a duplicate row.
   */
  public static String insertFavorite(int fav){
	  String q ="INSERT INTO DigestItemsFavorites(itemid)Values (";
	  q+=fav+")";
 		return q;
  }

	/**
	 * Returns an empty String list under the raw ArrayList type, which is why the query builders
	 * cast each element back to String.
	 */
	public static ArrayList createList(){
		ArrayList<String> list = new ArrayList<String>();
		return list;
	}
	
	public static String deleteFavorite(int itemid){
		return "DELETE FROM DigestItemsFavorites WHERE itemid = "+itemid;
	}
	
	public static String deleteCachedItem(int itemid){
		return "DELETE FROM DigestItemsCached WHERE item_id = "+itemid;
	}
	
	/**
	 * Takes an int and appends it bare, while selectCachedItem takes a String and puts it in
	 * quotes.
	 */
	public static String selectFavorite(int itemId){
		return "SELECT * FROM DigestItemsFavorites WHERE itemid = "+itemId;
	}
	
	public static String selectCachedItem(String itemId){
		return "SELECT * FROM DigestItemsCached WHERE item_id = '"+escapeSql(itemId)+"'";
	}
	
	public static String selectDueCachedItem(String itemId){
		String q = "SELECT * FROM DigestItemsCached";
		q += " WHERE item_id = '"+escapeSql(itemId)+"'";
		q += " AND display_time <= datetime('now','localtime')";
		return q;
	}
	/**
	 * Returns no row when that section and subsection pair has never been stored.
	 */
	public static String selectLatestUpdateTime(String section, String subsection){
		String time =  "SELECT time FROM LatestUpdateTime WHERE section = '"+escapeSql(section)+"'"+" AND subsection = '"+escapeSql(subsection)+"'";
		return time;
	}
	
	/**
	 * Matches the same rows as selectExpiredCachedItems, so a caller that needs the item data has
	 * to run that select before this delete.
	 */
	public static String deleteExpiredCachedItems(){
		String q = "DELETE FROM DigestItemsCached";
		q += " where display_time < datetime('now','localtime')";
		return q;
	}
	
	public static String selectExpiredCachedItems(){
		String q = "Select * FROM DigestItemsCached";
		q += " INNER JOIN DigestItems ON("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsCached","item_id")+")";
		q += " where display_time < datetime('now','localtime')";
		return q;
	}
	
	/**
	 * days goes straight into the modifier: -3 gives date('now','-3 day'), so only items dated
	 * from three days ago onward qualify. Items already cached or in VideoTasks are skipped, and
	 * the highest serverid comes first.
	 */
	public static String selectVideoCandidates(int days){
		String q = "Select serverid,url from DigestItems";
		q+= " where isrelated = '0'";
		q += " and date(time) >= date('now','"+days+" day')";
		q += " and type = 'video'";
		q += " and serverid not in (select item_id from DigestItemsCached)";
		q += " and serverid not in (select taskid from VideoTasks)";
			q += " order by serverid desc";
		return q;
	}
	
	/**
	 * Uses datetime('now') without 'localtime', so expiry_date is compared with UTC, unlike the
	 * cache queries.
	 */
	public static String deleteExpiredFeatured(){
		String q = "Delete From DigestItems";
		q += " where isfeatured = 1 and expiry_date < datetime('now')";
		return q;
	}
	
	/**
	 * tag must not be null because equals is called on it. When it equals AppUtils.getAllLeaguesLabel()
	 * no tag condition is added and all main items of the allowed types are returned, newest 50
	 * first.
	 */
	public static String selectItemsByTag(String tag,boolean sourceOnly, ArrayList filteredTypes){
		boolean allLeagues = (tag.equals(AppUtils.getAllLeaguesLabel())) ? true : false;
		String q = (sourceOnly) ? "SELECT * FROM DigestItems"
				+ " INNER JOIN MySources on (DigestItems.source = MySources.sourceid)": "SELECT * FROM DigestItems";
				q += " INNER JOIN DigestItemsTags on (DigestItems.serverid = DigestItemsTags.serverid)";
				q += " WHERE (ismain = 1 AND isrelated = 0) ";
		// The type filter adds nothing for an empty list. One type adds AND type = 'a'. Several
		// are wrapped in parentheses, AND ( type = 'a' OR type = 'b' ), so the ORs do not mix with
		// the preceding AND.
		if(!filteredTypes.isEmpty()){
				boolean moreTypes = (filteredTypes.size() > 1) ? true : false;
				String and = " AND ";
				if(moreTypes){ and+=" ("; }
				q+= and+"type = '"+escapeSql((String) filteredTypes.get(0))+"' ";
				if(moreTypes){
				  int size = filteredTypes.size();
				   for(int a = 1; a < size; a++){ q+= " OR type = '"+escapeSql((String) filteredTypes.get(a))+"' "; }
				   q+= ") ";
				}
		}
		  // A specific tag keeps only that tag's rows; for all leagues, grouping on serverid makes
		  // an item with several tags appear once.
		  if(!allLeagues){q += " AND DigestItemsTags.tag = '"+escapeSql(tag)+"'"; } else { q += " group by DigestItems.serverid"; }
				q += " order by time desc limit 0, 50";
		return q;
	}
	
	/**
	 * Only tags with a matching MyChampionships row pass; grouping on serverid returns an item
	 * once even when several of its tags match.
	 */
	public static String selectChampionshipItems(boolean sourceOnly, ArrayList filteredTypes){
		
		String q = (sourceOnly) ? "SELECT * FROM DigestItems"
				+ " INNER JOIN MySources on (DigestItems.source = MySources.sourceid)": "SELECT * FROM DigestItems";
				q += " INNER JOIN DigestItemsTags on (DigestItems.serverid = DigestItemsTags.serverid)";
				q += " INNER JOIN MyChampionships on (DigestItemsTags.tag = MyChampionships.championshipid)";
				q += " WHERE (ismain = 1 AND isrelated = 0) ";
		if(!filteredTypes.isEmpty()){
				boolean moreTypes = (filteredTypes.size() > 1) ? true : false;
				String and = " AND ";
				if(moreTypes){ and+=" ("; }
				q+= and+"type = '"+escapeSql((String) filteredTypes.get(0))+"' ";
				if(moreTypes){
				  int size = filteredTypes.size();
				   for(int a = 1; a < size; a++){ q+= " OR type = '"+escapeSql((String) filteredTypes.get(a))+"' "; }
				   q+= ") ";
				}
		}
		  q+=" group by DigestItems.serverid";
				q += " order by time desc limit 0, 50";
		return q;
	}
	
	/**
	 * No ismain filter here. The WHERE keyword comes from whichever branch runs: with types
	 * ['video'] the text becomes Where type = 'video' AND ( DigestItemsTags.tag = 'x'), and
	 * without types it becomes Where ( DigestItemsTags.tag = 'x').
	 */
	public static String selectTaggedItems(String tag,boolean sourceOnly, ArrayList filteredTypes){
		String q = (sourceOnly) ? "SELECT * FROM DigestItems"
				+ " INNER JOIN MySources on (DigestItems.source = MySources.sourceid)": "SELECT * FROM DigestItems";
				q += " INNER JOIN DigestItemsTags on (DigestItems.serverid = DigestItemsTags.serverid)";
		if(!filteredTypes.isEmpty()){
				boolean moreTypes = (filteredTypes.size() > 1) ? true : false;
				String and = " Where ";
				if(moreTypes){ and+=" ("; }
				q+= and+"type = '"+escapeSql((String) filteredTypes.get(0))+"' ";
				if(moreTypes){
				  int size = filteredTypes.size();
				   for(int a = 1; a < size; a++){ q+= " OR type = '"+escapeSql((String) filteredTypes.get(a))+"' "; }
				   q+= ") ";
				}
				q+=" AND ( ";
		} else {
				q+=" Where ( ";
		}

		q+= "DigestItemsTags.tag = '"+escapeSql(tag)+"')";
		q += "order by time desc limit 0, 50";
		return q;
	}
	
	/**
	 * Returns the single latest display_time, or no row when the cache table is empty.
	 */
	public static String selectLatestDisplayTime(){
		String q = "Select "+qualifyColumn("DigestItemsCached","display_time")+" From DigestItemsCached";
		q += " ORDER BY display_time desc limit 1";
		return q;
	}
	
	/**
	 * Integer division drops the remainder, so 90500 ms becomes 90 seconds; rows match when
	 * display_time is older than local now minus that span. With validOnly false, only entries
	 * marked 'automatic' are included.
	 */
	public static String selectOverdueCached(long milli,boolean validOnly){
		    long seconds = milli / 1000;
		    String q = "Select * FROM DigestItems";
			q += " INNER JOIN DigestItemsCached ON ("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsCached","item_id")+")";
			q += " WHERE ";
			q+= qualifyColumn("DigestItemsCached","display_time")+" < datetime('now','localtime','-"+seconds+" seconds')";
			if(!validOnly){ q+= " AND "+qualifyColumn("DigestItemsCached","is_automatic")+" = '"+"automatic"+"'"; }
		return q;
	}
	
	/**
	 * Uses the same conditions as selectOverdueCached, so running that select first returns the
	 * rows this statement deletes, provided nothing changes in between.
	 */
	public static String deleteOverdueCached(long milli,boolean validOnly){
		long seconds = milli / 1000;
		String q = "DELETE FROM DigestItemsCached";
		q+= " WHERE "+qualifyColumn("DigestItemsCached","display_time")+" < datetime('now','localtime','-"+seconds+" seconds')";
		if(!validOnly){ q+= " AND "+qualifyColumn("DigestItemsCached","is_automatic")+" = '"+"automatic"+"'"; }
	return q;
	}
	
	/**
	 * Returns up to limit cache entries with the earliest display_time first, joined to their item
	 * rows.
	 */
	public static String selectOldestCached(int limit, boolean validOnly){
			String q = "Select * FROM DigestItems";
			q += " INNER JOIN DigestItemsCached ON ("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsCached","item_id")+")";
			if(!validOnly){ q+= " WHERE "+qualifyColumn("DigestItemsCached","is_automatic")+" = '"+"automatic"+"'"; }
			q += " ORDER BY "+qualifyColumn("DigestItemsCached","display_time")+" asc limit "+limit;
	return q;
	}
	
	/**
	 * Ordering and limit are applied inside the IN subquery, which also holds the 'automatic'
	 * filter, so only the limit oldest matching entries are removed.
	 */
	public static String deleteOldestCached(int limit, boolean validOnly){
		String q = "DELETE FROM DigestItemsCached";
		q += " WHERE item_id IN (";
		q += "Select item_id FROM DigestItemsCached";
		if(!validOnly){ q+= " WHERE is_automatic = 'automatic'"; }
		q += " ORDER BY "+qualifyColumn("DigestItemsCached","display_time")+" asc limit "+limit;
		q+=")";
	return q;
	}
	
	/**
	 * Returns items that carry the tag and are cached with a display_time already passed, newest
	 * item time first.
	 */
	public static String selectCachedItemsByTag(String tag){
		String q = "Select distinct DigestItems.* From DigestItems";
		q+= " INNER JOIN DigestItemsTags ON("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsTags","serverid")+")";
		q+= " INNER JOIN DigestItemsCached ON("+qualifyColumn("DigestItems","serverid")+" = "+qualifyColumn("DigestItemsCached","item_id")+")";
		q+= " WHERE "+qualifyColumn("DigestItemsTags","tag")+" = '"+escapeSql(tag)+"'";
		q += " AND datetime('now','localtime') > "+qualifyColumn("DigestItemsCached","display_time");
		q+= " ORDER BY "+qualifyColumn("DigestItems","time")+" desc";
	return q;
	}
	
	/**
	 * tagList is placed into the IN clause exactly as AppUtils.joinWithComma renders it, since
	 * this method does no quoting of its own. Items that are cached, in AutoCachedVideos or in
	 * VideoTasks are left out, and the time window is compared with UTC now.
	 */
	public static String selectUnseenItems(ArrayList tagList,boolean sourceOnly,ArrayList filteredTypes, long timeWindow){

		String q = (sourceOnly) ? "SELECT distinct DigestItems.* FROM DigestItems"
				+ " INNER JOIN MySources on (DigestItems.source = MySources.sourceid)": "SELECT distinct DigestItems.* FROM DigestItems";
				q += " INNER JOIN DigestItemsTags on (DigestItems.serverid = DigestItemsTags.serverid)";
				q += " WHERE (DigestItemsTags.tag In ("+AppUtils.joinWithComma(tagList)+"))";
				q+= " AND (DigestItems.serverid NOT IN ( Select item_id From DigestItemsCached ))";
				q+= " AND (DigestItems.serverid NOT IN ( Select video_id From AutoCachedVideos ))";
				q += " AND (DigestItems.serverid NOT IN ( Select taskid From VideoTasks ))";
		if(!filteredTypes.isEmpty()){
			      boolean moreTypes = (filteredTypes.size() > 1) ? true : false;
			      String and = " AND ";
			      if(moreTypes){ and+=" ("; }
			      q+= and+"type = '"+escapeSql((String) filteredTypes.get(0))+"' ";
				  if(moreTypes){
				   int size = filteredTypes.size();
				    for(int a = 1; a < size; a++){ q+= " OR type = '"+escapeSql((String) filteredTypes.get(a))+"' "; }
				       q+= ") ";
				  }
		                     }
         // Milliseconds become whole seconds, for example 86400000 becomes '-86400 seconds', a
         // one-day window.
         long seconds = timeWindow /1000;
				q+= " AND "+qualifyColumn("DigestItems","time")+" > datetime('now','-"+seconds+" seconds')";
				q += " order by time desc";
				return q;
	}
	
}
