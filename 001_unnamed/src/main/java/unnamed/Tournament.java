/*
 * Describes a tournament by name, logo and key; the constructor fetches a LocalizedName for the
 * key from the fetch manager and tries to parse the name as a JSON object of per-language names.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Tournament {

    String name;
    String logo;
    String key;
    LocalizedName team;
    private JSONObject namesJson;

    public Tournament(String name, String logo, String key) {
        this.name = name;
        this.logo = logo;
        this.key = key;
        team = SportsApplication.getFetchManager().getTeam(this.key);
        try {
            namesJson = new JSONObject(this.name);
        } catch (JSONException e) {

        }
    }

    /**
     * Replaces name with the current-language entry, or else "en"; if namesJson is null because
     * parsing failed, both lookups throw and the raw name is returned.
     */
    public String getName() {
        try {
            name = namesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                name = namesJson.getString("en");
            } catch (Exception f) {

            }
        }
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getKey() {
        return key;
    }

    public LocalizedName getTeam() {
        return team;
    }
}
