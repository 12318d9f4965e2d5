/*
 * Supplies the DDL for PlayerStats, created only if absent, with every column stored as text. The
 * composite key id plus champ_id allows at most one statistics row per player per championship. An
 * empty-list helper comes with it.
 */
package unnamed;

import java.util.ArrayList;

public class PlayerStatsQueries {

    public static String createPlayerStatsTable() {
        String query = "Create table if not exists PlayerStats (";
        query = query + "id text not null, ";
        query = query + "champ_id text not null, ";
        query = query + "shirt_number text, ";
        query = query + "sub_in text, ";
        query = query + "sub_out text, ";
        query = query + "r_c text, ";
        query = query + "s_y_c text, ";
        query = query + "appr text, ";
        query = query + "assits text, ";
        query = query + "goals text, ";
        query = query + "sub_bench text, ";
        query = query + "p_goals text, ";
        query = query + "m_p text, ";
        query = query + "y_c text, PRIMARY KEY ( ";
        return query + "id,champ_id ));";
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
