/*
 * Builds one MatchStats per top-level key of a team-statistics object. Each key's value must be an
 * object with 36 flat string fields plus nested home, away and total objects of seven fields each,
 * and the key itself becomes MatchStats' first argument. The list follows the order keys() yields,
 * and an empty object gives an empty list. Any missing or mistyped field aborts the whole parse
 * and throws the original exception, unchecked, so no partial list is returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class TeamStatsJsonParser
{

  public TeamStatsJsonParser()
  {
  }

  public ArrayList parseStats(JSONObject jsonobject)
  {
    ArrayList arraylist;
    Iterator iterator;
    try
    {
     arraylist = new ArrayList();
       iterator = jsonobject.keys();
      while(iterator.hasNext()) 
    {
        String s = (String)iterator.next();
        // getJSONObject throws if a key's value is not an object, so every top-level entry must be
        // a statistics object.
        JSONObject jsonobject1 = jsonobject.getJSONObject(s);
        // Each getString needs its key spelled exactly as written here. These reads are numbered
        // s1 to s36 in the order they appear, which is not the order they are passed on.
        String s1 = jsonobject1.getString("attacks_average_value");
        String s2 = jsonobject1.getString("attacks_commulative_value");
        String s3 = jsonobject1.getString("corners_average_value");
        String s4 = jsonobject1.getString("corners_commulative_value");
        String s5 = jsonobject1.getString("dangerous_attacks_average_value");
        String s6 = jsonobject1.getString("dangerous_attacks_commulative_value");
        String s7 = jsonobject1.getString("fouls_average_value");
        String s8 = jsonobject1.getString("fouls_commulative_value");
        String s9 = jsonobject1.getString("free_kicks_average_value");
        String s10 = jsonobject1.getString("free_kicks_commulative_value");
        String s11 = jsonobject1.getString("goals_average_value");
        String s12 = jsonobject1.getString("goals_commulative_value");
        String s13 = jsonobject1.getString("goal_kicks_average_value");
        String s14 = jsonobject1.getString("goal_kicks_commulative_value");
        String s15 = jsonobject1.getString("offsides_average_value");
        String s16 = jsonobject1.getString("offsides_commulative_value");
        String s17 = jsonobject1.getString("penalties_average_value");
        String s18 = jsonobject1.getString("penalties_commulative_value");
        String s19 = jsonobject1.getString("posession_average_value");
        String s20 = jsonobject1.getString("posession_commulative_value");
        String s21 = jsonobject1.getString("red_cards_average_value");
        String s22 = jsonobject1.getString("red_cards_commulative_value");
        String s23 = jsonobject1.getString("shots_blocked_average_value");
        String s24 = jsonobject1.getString("shots_blocked_commulative_value");
        String s25 = jsonobject1.getString("shots_off_target_average_value");
        String s26 = jsonobject1.getString("shots_off_target_commulative_value");
        String s27 = jsonobject1.getString("shots_on_target_average_value");
        String s28 = jsonobject1.getString("shots_on_target_commulative_value");
        String s29 = jsonobject1.getString("soccer_type");
        String s30 = jsonobject1.getString("substitutions_average_value");
        String s31 = jsonobject1.getString("substitutions_commulative_value");
        String s32 = jsonobject1.getString("team_type");
        String s33 = jsonobject1.getString("throw_ins_average_value");
        String s34 = jsonobject1.getString("throw_ins_commulative_value");
        String s35 = jsonobject1.getString("yellow_cards_average_value");
        String s36 = jsonobject1.getString("yellow_cards_commulative_value");
        // All three nested objects are required; one missing throws and discards the entries
        // already built.
        JSONObject jsonobject2 = jsonobject1.getJSONObject("home");
        JSONObject jsonobject3 = jsonobject1.getJSONObject("away");
        JSONObject jsonobject4 = jsonobject1.getJSONObject("total");
        String s37 = jsonobject2.getString("clean_sheets");
        String s38 = jsonobject2.getString("draw_percent");
        String s39 = jsonobject2.getString("goals_concede_rate");
        String s40 = jsonobject2.getString("goals_strike_rate");
        String s41 = jsonobject2.getString("lost_percent");
        String s42 = jsonobject2.getString("matches");
        String s43 = jsonobject2.getString("won_percent");
        String s44 = jsonobject3.getString("clean_sheets");
        String s45 = jsonobject3.getString("draw_percent");
        String s46 = jsonobject3.getString("goals_concede_rate");
        String s47 = jsonobject3.getString("goals_strike_rate");
        String s48 = jsonobject3.getString("lost_percent");
        String s49 = jsonobject3.getString("matches");
        String s50 = jsonobject3.getString("won_percent");
        String s51 = jsonobject4.getString("clean_sheets");
        String s52 = jsonobject4.getString("draw_percent");
        String s53 = jsonobject4.getString("goals_concede_rate");
        String s54 = jsonobject4.getString("goals_strike_rate");
        String s55 = jsonobject4.getString("lost_percent");
        String s56 = jsonobject4.getString("matches");
        String s57 = jsonobject4.getString("won_percent");
        // The arguments are not in read order. After the key come s6
        // (dangerous_attacks_commulative_value) and s4 (corners_commulative_value), and so on. The
        // last 21 are home, away and total, each given as lost_percent, matches,
        // goals_concede_rate, goals_strike_rate, clean_sheets, draw_percent, won_percent.
        // Renumbering any sN means rechecking this line against the constructor.
        arraylist.add(new MatchStats(s, s6, s4, s15, s3, s30, s16, s13, s12, s32, s34, s1, s2, s11, s17, s28, s33, s10, s9, s5, s19, s8, s18, s20, s7, s29, s14, s36, s25, s26, s31, s24, s27, s23, s21, s35, s22, s41, s42, s39, s40, s37, s38, s43, s48, s49, s46, s47, s44, s45, s50, s55, s56, s53, s54, s51, s52, s57));
    }
    }
      catch(Throwable t){
      // The catch takes JSONException and ClassCastException alike and rethrows them unchanged, so
      // callers see the original type.
      throw rethrow(t);
      }

    return arraylist;
    
}

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so it never fails and the original throwable is thrown as is; the
    // method never returns normally.
    throw (T) thrown;
  }

}
