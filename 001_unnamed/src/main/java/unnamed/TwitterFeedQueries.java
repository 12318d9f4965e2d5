/*
 * Builds SQL for tweets stored in TwitterFeeds and for a TwitterFeedsTags link table that attaches
 * any number of tags to each feed_id. The tag queries join the two tables on feed_id and filter
 * with an IN list whose contents come straight from AppUtils.joinWithComma. Pruning deletes feeds
 * selected by tags, and deleteOrphanTags then removes link rows whose feed is gone; the schema has
 * no foreign key that would cascade this.
 */
package unnamed;

import java.util.ArrayList;

public class TwitterFeedQueries {

	public static final String TABLE_FEEDS = "TwitterFeeds";
	public static final String TABLE_FEEDS_TAGS = "TwitterFeedsTags";
	public static final String ROW_ID = "_id";
	public static final String FEED_ID = "feed_id";
	public static final String FEED = "feed";
	public static final String HASH_TAG = "hash_tag";
	public static final String IMAGE_URL = "image_url";
	public static final String TWEET_ID = "tweet_id";
	public static final String TWEET_TIME = "tweet_time";
	public static final String TWEET_NAME = "tweet_name";
	public static final String TWEET_USER_NAME = "tweet_user_name";
	public static final String TAG = "tag";

	public static String createFeedsTable() {
		String sql = "Create table if not exists " + TABLE_FEEDS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += FEED_ID + " text unique not null, ";
		sql += FEED + " text not null, ";
		sql += HASH_TAG + " text not null, ";
		sql += IMAGE_URL + " text not null, ";
		sql += TWEET_ID + " text not null, ";
		sql += TWEET_TIME + " datetime not null, ";
		sql += TWEET_NAME + " text not null, ";
		sql += TWEET_USER_NAME + " text not null ";
		sql += ");";
		return sql;
	}
	
	public static String createFeedTagsTable() {
		String sql = "Create table if not exists " + TABLE_FEEDS_TAGS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += FEED_ID + " text not null, ";
		sql += TAG + " text not null, ";
		// Tagging a feed again with a tag it already has replaces the row instead of failing, so
		// each (feed_id, tag) pair is stored once.
		sql += "UNIQUE("+FEED_ID+","+TAG+") ON CONFLICT REPLACE ";
		sql += ");";
		return sql;
	}
	
	public static String selectAllFeeds() {
		return "Select * from " + TABLE_FEEDS;
	}
	
	public static String selectFeedsByTags(ArrayList tags) {
		
		// DISTINCT stops a feed that matches several of the tags from appearing once for each tag.
		String sql = "Select distinct "+TABLE_FEEDS+".* from "+TABLE_FEEDS;
		sql+=" INNER JOIN " + TABLE_FEEDS_TAGS;
		sql+=" ON ("+TABLE_FEEDS+"."+FEED_ID+" = "+TABLE_FEEDS_TAGS+"."+FEED_ID+")";
		sql+=" where "+TABLE_FEEDS_TAGS+"."+TAG+" IN ("
				+ AppUtils.joinWithComma(tags) + ")";
		
		return sql;
	}

	public static String selectImageUrlsByTags(ArrayList tags,int limit) {
		String sql = "Select distinct "+IMAGE_URL+" FROM " + TABLE_FEEDS;
		sql+=" WHERE "+IMAGE_URL+" IN ";
		sql+=" ( SELECT "+TABLE_FEEDS+"."+IMAGE_URL+" FROM "+TABLE_FEEDS;
		sql+=" INNER JOIN " + TABLE_FEEDS_TAGS;
		sql+=" ON ("+TABLE_FEEDS+"."+FEED_ID+" = "+TABLE_FEEDS_TAGS+"."+FEED_ID+")";
		sql+=" where "+TABLE_FEEDS_TAGS+"."+TAG+" IN ("
				+ AppUtils.joinWithComma(tags) + ")";
		// The inner query takes image URLs from the first limit joined rows in ascending textual
		// feed_id order, and the outer DISTINCT then removes duplicates, so limit 5 with two rows
		// that share a URL returns 4 URLs.
		sql+=" ORDER BY " + TABLE_FEEDS+"."+FEED_ID +" ASC limit "+limit+" )";
		
		return sql;
	}
	
	public static String deleteFeedsByTags(ArrayList tags , int limit) {
		String sql = "DELETE FROM " + TABLE_FEEDS;
		sql+=" WHERE "+FEED_ID+" IN ";
		sql+=" ( SELECT "+TABLE_FEEDS+"."+FEED_ID+" FROM "+TABLE_FEEDS;
		sql+=" INNER JOIN " + TABLE_FEEDS_TAGS;
		sql+=" ON ("+TABLE_FEEDS+"."+FEED_ID+" = "+TABLE_FEEDS_TAGS+"."+FEED_ID+")";
		sql+=" where "+TABLE_FEEDS_TAGS+"."+TAG+" IN ("
				+ AppUtils.joinWithComma(tags) + ")";
		// limit counts joined rows, not feeds, so a feed that matches two of the tags takes two of
		// the limit slots.
		sql+=" ORDER BY " + TABLE_FEEDS+"."+FEED_ID +" ASC limit "+limit+" )";
		
		return sql;
	}
	
	public static String deleteOrphanTags() {
		String sql = "Delete from " + TABLE_FEEDS_TAGS;
		// Run after any feed delete, this removes tag rows whose feed_id no longer exists in
		// TwitterFeeds.
		sql+= " WHERE "+FEED_ID +" NOT IN (Select "+ FEED_ID+" FROM " + TABLE_FEEDS+")";
		return sql;
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
}
