/*
 * Describes a division by name, logo and key; the constructor fetches a LocalizedName for the key
 * from the fetch manager and tries to parse the name as JSON.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Division {

    String name;
    String logo;
    String key;
    LocalizedName team;
    JSONObject namesJson;

    public Division(String name, String logo, String key) {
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
     * Both lookups overwrite the name field, while namesJson is left intact, so a later call in
     * another language still resolves. If both lookups fail, name is returned as it currently
     * stands.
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
