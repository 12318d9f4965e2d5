package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Statements for DeletedVideos, the ids of cached items that were removed, and for removing
 * digest items by id. Values are bound as parameters (see idArgs).
 */
public class DeletedVideosSql {

	public static String createTableSql() {
		return "create table DeletedVideos (_id integer primary key autoincrement, video_id integer not null unique);";
	}

	public static String insertDeletedVideoSql() {
		return "INSERT OR IGNORE INTO DeletedVideos (video_id) VALUES (?)";
	}

	/**
	 * Removes the digest items of the recorded deleted videos.
	 */
	public static String deleteSyncedDigestItemsSql() {
		return "DELETE FROM DigestItems WHERE serverid IN (SELECT video_id FROM DeletedVideos)";
	}

	public static String deleteAllSql() {
		return "DELETE FROM DeletedVideos";
	}

	/**
	 * One placeholder per id of the array; bind idArgs(ids).
	 */
	public static String deleteDigestItemsSql(JSONArray ids) {
		String sql = "DELETE FROM DigestItems WHERE serverid IN (";
		for (int i = 0; i < ids.length(); i++) {
			sql += (i == 0) ? "?" : ",?";
		}
		return sql + ")";
	}

	public static Object[] idArgs(JSONArray ids) {
		Object[] args = new Object[ids.length()];
		for (int i = 0; i < ids.length(); i++) {
			args[i] = ids.opt(i);
		}
		return args;
	}

	public static ArrayList createList() {
		return new ArrayList();
	}
}
