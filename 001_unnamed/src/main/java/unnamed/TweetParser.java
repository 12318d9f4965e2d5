/*
 * Parses a JSON array of tweet records into Tweet objects, skipping records that fail and failing
 * only when none succeed.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TweetParser
{

  public TweetParser()
  {
  }

  public ArrayList parseFeed(JSONArray jsonarray)
  {
    int i;
    ArrayList arraylist;
JSONObject jsonobject;
    try
    {
       arraylist= new ArrayList();
       // One formatter serves the whole call; tweet_time must follow this exact pattern or the
       // record is skipped.
       SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      i=0;
  
    for(int j = 0; j<jsonarray.length(); j++){
      try
    {
         jsonobject= jsonarray.getJSONObject(j);
        arraylist.add(new Tweet(jsonobject.getString("feed_id"),jsonobject.getString("feed"),jsonobject.getString("image_url"),jsonobject.getString("hash_tag"),jsonobject.getString("tweet_id"),simpledateformat.parse(jsonobject.getString("tweet_time")),jsonobject.getString("tweet_user_name"),jsonobject.getString("tweet_name"),splitTags(jsonobject.getString("item_tags"))));
    }
    catch(Exception exception)
    {
      // count the items that could not be parsed
      i++;
    }
    }

    // Throws only when every record failed: with 5 records and 2 failures, 3 Tweets return, but 5
    // failures throw. An empty array also lands here, since 0 >= 0.
    if(i >= jsonarray.length()) {
    throw new JSONException("Error in parsing all json items in array");
    }
    return arraylist;
  }
     catch(Throwable t)
    {
      // The checked JSONException leaves through rethrow as an unchecked throw.
      throw rethrow(t);
    }
  
}

  private String[] splitTags(String s)
  {
    return s.replace("[", "").replace("]", "").replaceAll("\"", "").replaceAll("/n", "").trim().split(",");
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
