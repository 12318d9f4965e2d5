/*
 * Supplies the DDL and a lookup for MatchNotifications. Since match_id is the primary key, each
 * match keeps at most one notification minute, type and id.
 */
package unnamed;

import java.util.ArrayList;

public class MatchNotificationsQueries {

    public static String createMatchNotificationsTable() {
        return "Create table if not exists MatchNotifications (match_id text primary key, notification_minute integer not null,notification_type text not null, notification_id text not null )";
    }

    public static String selectMatchNotifications(String matchId) {
        return "Select notification_minute,notification_type,notification_id From MatchNotifications where match_id = '" + escapeLiteral(matchId) + "'";
    }

    private static String escapeLiteral(String value) {
        // Doubles single quotes so the id stays inside its literal; null becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
