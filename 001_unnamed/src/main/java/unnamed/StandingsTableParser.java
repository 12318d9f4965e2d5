/*
 * Turns standings JSON into rows. parseAll walks a top-level object whose values each hold one
 * group's table as JSON text, and parseStandings builds one VideoEntry per team from parallel
 * arrays, tagged with the group number. Malformed input aborts the whole parse and throws the
 * original exception, unchecked.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingsTableParser
{

  public StandingsTableParser()
  {
  }

  public ArrayList parseAll(String s)
  {
    try
    {
      ArrayList arraylist;
      JSONObject jsonobject;
      arraylist = new ArrayList();
      jsonobject = new JSONObject(s );
      // Keys must run from "1" to "n" with no gap. With n = 3, keys 1, 2, 3 become groups 1, 2, 3;
      // a single key "1" becomes group 0; a missing key throws.
      for(int i = 1; i <= jsonobject.length(); i++)
      {
        // a single table is stored with group number 0
        int line = jsonobject.length() == 1 ? 0 : i;
        arraylist.addAll(parseStandings(jsonobject.getString((new Integer(i)).toString()), line));
      }
      return arraylist;
    }
    catch(Throwable t ){
      throw rethrow(t);
    }
  }

  public ArrayList parseStandings(String s, int i)
  {
    ArrayList arraylist;
    arraylist = new ArrayList();
    try
    {
    JSONObject jsonobject = new JSONObject(s);
    JSONArray array = jsonobject.getJSONArray("draw");
    JSONArray array1 = jsonobject.getJSONArray("points");
    JSONArray array2 = jsonobject.getJSONArray("goalsAgainst");
    JSONArray array3 = jsonobject.getJSONArray("lose");
    JSONArray array4 = jsonobject.getJSONArray("goalsFor");
    JSONArray array5 = jsonobject.getJSONArray("matchesPlayed");
    JSONArray array6 = jsonobject.getJSONArray("teams_id");
    JSONArray array7 = jsonobject.getJSONArray("difference");
    JSONArray array8 = jsonobject.getJSONArray("win");
      // The row count comes from teams_id, and every other array must be at least as long. Counts
      // must be whole-number text, since "3.0" fails Integer.valueOf. A team's rank is its array
      // position plus one.
      for(int j = 0; j < array6.length(); j++)
      arraylist.add(new VideoEntry(j + 1,array6.get(j).toString(), Integer.valueOf(array5.get(j).toString()).intValue(), Integer.valueOf(array8.get(j).toString()).intValue(), Integer.valueOf(array.get(j).toString()).intValue(),  Integer.valueOf(array3.get(j).toString()).intValue(), Integer.valueOf(array4.get(j).toString()).intValue(), Integer.valueOf(array2.get(j).toString()).intValue(), array7.get(j).toString(), Integer.valueOf(array1.get(j).toString()).intValue(),i));
    }
    catch(Throwable t){
      throw rethrow(t);
    }
    return arraylist;

  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
