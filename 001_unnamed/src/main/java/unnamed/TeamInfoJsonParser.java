package unnamed;

import org.json.JSONObject;

/**
 * Builds a TeamInfo2 from a single team object.
 */
public class TeamInfoJsonParser
{

  public TeamInfoJsonParser()
  {
  }

  /**
   * All thirteen keys must be present; any missing one throws unchecked instead of yielding a
   * partly filled TeamInfo2.
   */
  public TeamInfo2 parseTeamInfo(JSONObject jsonobject)
  {
    TeamInfo2 teaminfo2;
    try
    {
       teaminfo2 = new TeamInfo2(jsonobject.getString("city"), jsonobject.getString("country"), jsonobject.getString("championship_id"), jsonobject.getString("stadium"), jsonobject.getString("website"), jsonobject.getString("coach"), jsonobject.getString("assistant_coach"), jsonobject.getString("fax"), jsonobject.getString("phone"), jsonobject.getString("address"), jsonobject.getString("founded"), jsonobject.getString("status"), jsonobject.getString("email"));
    }
    catch(Throwable t){
    throw rethrow(t);
    }
    return teaminfo2;
   }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
