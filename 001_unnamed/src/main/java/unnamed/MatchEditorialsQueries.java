/*
 * Supplies the DDL for a table that keeps at most one preview and one review text per match_id,
 * plus an empty-list helper.
 */
package unnamed;

import java.util.ArrayList;

public class MatchEditorialsQueries {

    public static String createMatchEditorialsTable() {
        String query = "Create table if not exists MatchEditorials";
        query = query + " (match_id text not null, ";
        query = query + "preview text, ";
        return query + "review text, PRIMARY KEY ( match_id ));";
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
