/*
 * Converts a JSON array of player records into a list of Labels, one per element, reading fourteen
 * string fields from each.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerParser
{

  public PlayerParser()
  {
  }

  public ArrayList parseList(JSONArray jsonarray)
  {
    try
    {
      ArrayList arraylist = new ArrayList();
      int i = 0;
      try
      {
        for(; i < jsonarray.length(); i++)
        {
          JSONObject jsonobject = jsonarray.getJSONObject(i);
          // Key names are case-sensitive and mixed, e.g. Height and Foot are capitalized while
          // firstname is not; a single missing key aborts the whole list.
          arraylist.add(new Labels( jsonobject.getString("id"), jsonobject.getString("img") , jsonobject.getString("shirtnumber") , jsonobject.getString("firstname") , jsonobject.getString("lastname") , jsonobject.getString("age"),jsonobject.getString("birthDate") , jsonobject.getString("Height"), jsonobject.getString("Weight") , jsonobject.getString("nationality") , jsonobject.getString("Foot") , jsonobject.getString("Position") , jsonobject.getString("Placeofbirth") , jsonobject.getString("Countryofbirth") ));
        }
        return arraylist;
      }
      catch(Exception jsonexception)
      {
        throw jsonexception;
      }
    }
    catch(Throwable t)
    {
      // Any failure propagates unchecked through rethrow, so callers get no partial list.
      throw rethrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

}
