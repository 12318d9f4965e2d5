/*
 * Reads one feed JSON object into app model objects. parseFeed builds Match lists from the
 * "mainItems" and "related" arrays. parseDeleted, parseMessage, parseLockedMessage and
 * isMatchNotificationsOn each read one other part of the same object. parseItems does the per-item
 * work: every field starts at a default that is replaced only when its key reads and converts
 * cleanly, so a bad field never drops its item. Main items are required and their failure is
 * rethrown unchecked, while the related list, the deleted list and both messages fall back to a
 * default; the three fields keep the latest results on the instance.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedParser {

    /**
     * Set only when parseItems returns, so after a failed parse they still hold the previous
     * call's list.
     */
    ArrayList mainItems;
    ArrayList related;
    JSONArray deleted;

    public HashMap parseFeed(JSONObject input) {
        HashMap output = new HashMap();

        try {
            // A missing or non-array "mainItems" is rethrown as the original exception through
            // sneakyThrow, even though parseFeed declares no checked exception.
            this.mainItems = this.parseItems(input.getJSONArray("mainItems"));
            output.put("mainItems", mainItems);
        } catch (Exception je) {
            throw sneakyThrow(je);
        }

        // The related list is optional: on any failure the map has no "related" key and the
        // related field keeps its old value.
        try {
            this.related = this.parseItems(input.getJSONArray("related"));
            output.put("related", related);
        } catch (Exception je) {

        }
        // On a normal return the map always has "mainItems" and has "related" only when it parsed.
        return output;
    }

    /**
     * Returns one Match per element in array order. Any exception outside the per-field catches,
     * such as an element that is not an object, aborts the whole list through sneakyThrow.
     */
    private ArrayList parseItems(JSONArray items) {

        ArrayList matches = new ArrayList();
        // One formatter serves every item's "time" and "featured_expired"; it is local to this
        // call, so its lack of thread safety does not matter here.
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int i = 0; i < items.length(); i++) {
            try {
                JSONObject match = items.getJSONObject(i);
                JSONArray rl;
                // The related and similar lists come in as text that is parsed again as a JSON
                // array; a missing key or text that will not parse gives an empty array instead.
                try {
                    rl = new JSONArray(match.getString("related_list"));
                } catch (Exception e) {
                    rl = new JSONArray();
                }

                JSONArray sl;
                try {
                    sl = new JSONArray(match.getString("similar_list"));
                } catch (Exception e) {
                    sl = new JSONArray();
                }
                // Defaults kept when a key is missing or fails to convert: 0 for numbers, empty
                // strings, false for both flags, the current time for both dates, 1 for cols and
                // rows, and -1 for placement.
                int id = 0;
                String type = "";
                String url = "";
                String thumbUrl = "";
                String title = "";
                Long size = 0L;
                String fetchParam = "";
                Date time = new Date();
                String publisher = "";
                String newssource = "";
                String CType = "";
                String snippet = "";
                boolean locked = false;
                boolean featured = false;
                int placement = -1;
                Date date = new Date();
                int cols = 1;
                int rows = 1;
                int priority = 0;
                int location = 0;

                try {
                    id = match.getInt("id");
                } catch (Exception e) {

                }
                try {
                    type = match.getString("type");
                } catch (Exception e) {

                }
                try {
                    url = match.getString("url");
                } catch (Exception e) {

                }
                try {
                    thumbUrl = match.getString("thumbnail_url");
                } catch (Exception e) {

                }
                try {
                    title = match.getString("title");
                } catch (Exception e) {

                }
                try {
                    size = match.getLong("size");
                } catch (Exception e) {

                }
                try {
                    fetchParam = match.getString("fetching_parameter");
                } catch (Exception e) {

                }
                // If "time" is absent or does not match the pattern, time stays at the moment this
                // item was parsed.
                try {
                    time = sdfInput.parse(match.getString("time"));
                } catch (Exception e) {

                }
                try {
                    publisher = match.getString("publisher");
                } catch (Exception e) {

                }
                try {
                    newssource = match.getString("newssource");
                } catch (Exception e) {

                }
                try {
                    CType = match.getString("CType");
                } catch (Exception e) {

                }
                try {
                    snippet = match.getString("snippet");
                } catch (Exception e) {

                }
                try {
                    // Only the integer 1 gives true; 0, 2 or any other number gives false, and a
                    // non-numeric value leaves the default false.
                    locked = match.getInt("locked") == 1 ? true : false;
                } catch (Exception e) {

                }
                try {
                    featured = match.getInt("featured") == 1 ? true : false;
                } catch (Exception e) {

                }
                try {
                    placement = match.getInt("placement");
                } catch (Exception e) {

                }
                // The "featured_expired" value feeds date, which likewise falls back to the parse
                // moment.
                try {
                    date = sdfInput.parse(match.getString("featured_expired"));
                } catch (Exception e) {

                }
                try {
                    cols = match.getInt("cols");
                } catch (Exception e) {

                }
                try {
                    rows = match.getInt("rows");
                } catch (Exception e) {

                }
                try {
                    priority = match.getInt("priority");
                } catch (Exception e) {

                }
                try {
                    location = match.getInt("location");
                } catch (Exception e) {

                }


                // The tenth argument is always a fresh empty list. The two parsed arrays go in
                // after construction: related_list through setLiveData, similar_list through
                // setStats.
                Match mi = new Match(id, type, url, thumbUrl, title, size, fetchParam, time, publisher, new ArrayList(), newssource, CType, snippet, locked, featured, placement, date, cols, rows, priority, location);
                mi.setLiveData(rl);
                mi.setStats(sl);
                matches.add(mi);

            } catch (Exception je) {
                throw sneakyThrow(je);
            }
        }
        return matches;
    }

    /**
     * A missing or non-array "deleted" becomes an empty array, so callers can iterate the result
     * without a null check; it is also kept in the deleted field.
     */
    public JSONArray parseDeleted(JSONObject input) {
        try {
            this.deleted = input.getJSONArray("deleted");
        } catch (Exception je) {
            this.deleted = new JSONArray();
        }
        return deleted;
    }

    /**
     * Returns null when "message" is absent or any of its six keys is missing.
     */
    public ChannelInfo parseMessage(JSONObject input) {
        ChannelInfo message = null;

        try {
            JSONObject messageObj = input.getJSONObject("message");
            // The sixth argument is a fixed "0", where the locked message passes "1". Dismissable
            // is true only for the exact string "1", so "0", "true" or "yes" all give false.
            message = new ChannelInfo(
                    messageObj.getString("text"),
                    messageObj.getString("title"),
                    messageObj.getString("url"),
                    messageObj.getString("version"),
                    messageObj.getString("id"),
                    "0",
                    messageObj.getString("dismissable").equals("1") ? true : false
            );

        } catch (Exception e) {
            message = null;
        }
        return message;
    }

    /**
     * Like parseMessage, but it reads "locked_message", needs only text, title and url, and passes
     * a fixed "1". It returns null on any failure.
     */
    public ChannelInfo parseLockedMessage(JSONObject input) {
        ChannelInfo message = null;
        try {
            JSONObject messageObj = input.getJSONObject("locked_message");
            message = new ChannelInfo(
                    messageObj.getString("text"),
                    messageObj.getString("title"),
                    messageObj.getString("url"),
                    "1");

        } catch (Exception e) {
            message = null;
        }
        return message;
    }

    /**
     * Notifications default to on. A present value other than "1" (for example "0") turns them
     * off, and a missing key keeps true.
     */
    public boolean isMatchNotificationsOn(JSONObject input) {
        boolean enabled = true;
        try {
            if (!input.getString("match_notifications").equals("1")) {
                enabled = false;
            }
        } catch (Exception e) {
        }

        return enabled;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
