/*
 * Turns a JSON array of offers into a flat list of Player objects, one per tag of each offer.
 * parseArray concatenates what parseObject returns for each element, while parseRetryPeriod reads
 * a separate retry setting.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferParser
{

    public OfferParser()
    {
    }

    public ArrayList parseArray(JSONArray jsonarray)
    {
        ArrayList arraylist;
        int i;
        arraylist = new ArrayList();
        i = 0;
        try
        {
            for(; i < jsonarray.length(); i++)
            {
                arraylist.addAll(parseObject(jsonarray.getJSONObject(i)));
            }
        }
        catch(Exception jsonexception)
        {
            // Rethrown unchecked, so an element that is not a JSON object ends the whole parse
            // rather than being skipped.
            throw rethrow(jsonexception);
        }
        return arraylist;
    }

    public ArrayList parseObject(JSONObject jsonobject)
    {
        ArrayList arraylist;
            arraylist = new ArrayList();
        try
        {
            String name= jsonobject.getString("name");
            String imgurl = jsonobject.getString("image_url");
            String url = jsonobject.getString("url");
            JSONArray array1 = jsonobject.getJSONArray("tags");
            String id= jsonobject.getString("id");
            // weight must be a decimal string such as "7"; any other value ends this offer through
            // the outer catch before any Player is made.
            int priority = Integer.parseInt(jsonobject.getString("weight"));
            String type = jsonobject.getString("screen");
            Date date = new Date();
            try
            {
                 // A US locale keeps parsing of the yyyy-MM-dd pattern independent of the device
                 // language.
                 date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(jsonobject.getString("expiration_date"));
            }
            catch(Exception jsonexception1)
            {
               // without a valid expiration date the current date is kept
            }
            // The tags array is flattened through its JSON text: ["a","b"] becomes a,b and then
            // two Players that differ only in tag.
            for(String str: splitTags(array1.toString()))
              arraylist.add(new Player(type,name,imgurl, url, str,id,date,priority, priority));
            return arraylist;
        }
        catch(Exception jsonexception)
        {
            // a malformed entry yields the items collected so far
        }
        return arraylist;

    }

    public String[] splitTags(String s)
    {
        return s.replace("[", "").replace("]", "").replaceAll("\"", "").replaceAll("/n", "").trim().split(",");
    }

    public int parseRetryPeriod(JSONObject jsonobject)
    {
        int i;
        try
        {
            // A missing or non-numeric retry_period gives 0.
            i = Integer.parseInt(jsonobject.getString("retry_period"));
        }
        catch(Exception exception)
        {
            return 0;
        }
        return i;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast to T is erased, so the original exception object is thrown as is;
        // callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
