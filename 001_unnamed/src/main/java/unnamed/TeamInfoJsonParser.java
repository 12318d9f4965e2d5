package unnamed;

import org.json.JSONObject;

/**
 * Builds a TeamDetail from a single team object.
 */
public class TeamInfoJsonParser
{

  public TeamInfoJsonParser()
  {
  }

  /**
   * All thirteen keys must be present; any missing one throws unchecked instead of yielding a
   * partly filled TeamDetail.
   */
  public TeamDetail parseTeamInfo(JSONObject jsonobject)
  {
    TeamDetail teamDetail;
    try
    {
       teamDetail = new TeamDetail(jsonobject.getString("city"), jsonobject.getString("country"), jsonobject.getString("championship_id"), jsonobject.getString("stadium"), jsonobject.getString("website"), jsonobject.getString("coach"), jsonobject.getString("assistant_coach"), jsonobject.getString("fax"), jsonobject.getString("phone"), jsonobject.getString("address"), jsonobject.getString("founded"), jsonobject.getString("status"), jsonobject.getString("email"));
    }
    catch(Throwable t){
    throw rethrow(t);
    }
    return teamDetail;
   }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
