/*
 * Base class for response handlers. Subclasses parse a server response string with the two JSON
 * helpers and store the result through SportsApplication helpers. They then announce the outcome
 * with one of the broadcast methods, each of which sends a fixed action URI together with a data
 * type chosen by the caller.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReceiver {

    public void broadcastInitialization(String dataType) {
        SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION", dataType);
    }

    public void broadcastUpdate(String dataType) {
        SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", dataType);
    }

    /**
     * Sends the same action URI as broadcastUpdate.
     */
    public void broadcastUpdateAgain(String dataType) {
        SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", dataType);
    }

    public void broadcastServerFailure(String dataType) {
        SportsApplication.broadcastAction("content://BC_ACTION_SERVER_FAILURE_UPDATING", dataType);
    }

    /**
     * Returns null instead of throwing when the text is not a valid JSON array, after logging the
     * error, so callers must be ready for a null result.
     */
    public JSONArray parseJsonArray(String response) {
        JSONArray array = null;

        try {
            array = new JSONArray(response);
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return array;
    }

    /**
     * Same contract as parseJsonArray: malformed text is logged and yields null.
     */
    public JSONObject parseJsonObject(String response) {
        JSONObject o = null;

        try {
            o = new JSONObject(response);
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return o;
    }
}
