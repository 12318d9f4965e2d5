/*
 * Holds one country's id, slug, code, short name and image link, and resolves its display name
 * from a JSON object of per-language names. The constructor tries to parse the name argument as
 * JSON; if that fails, namesJson stays null and lookups fall back to the raw name.
 * getLocalizedName tries the app's current language, then "en", then the raw string. Ordering
 * compares the raw name, not the localized one.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class Country implements Comparable {

    transient private String defaultName;
    transient private String code;
    transient private String slug;
    transient private String id;
    transient private String shortName;
    transient private String imageUrl;
    transient private JSONObject namesJson;

    @Override
    public int compareTo(Object another) {
        return compareByDefaultName((Country) another);
    }

    public Country(String id, String slug, String name, String code, String shortname, String imgUrl) {
        this.defaultName = name;
        this.code = code;
        this.slug = slug;
        this.id = id;
        this.shortName = shortname;
        this.imageUrl = imgUrl;
        // A name that is plain text rather than a JSON object makes the parser throw; the
        // exception is swallowed so construction still succeeds.
        try {
            namesJson = new JSONObject(this.defaultName);
        } catch (Exception e) {

        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getLocalizedName() {
        String loc;
        try {
            loc = namesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = namesJson.getString("en");
            } catch (Exception e1) {
                loc = defaultName;
            }
        }
        return loc;
    }

    public String getNamesJson() {
        if (namesJson != null) {
            return namesJson.toString();
        }
        return defaultName;
    }

    public String getCode() {
        return code;
    }

    public int compareByDefaultName(Country another) {
        return this.defaultName.compareTo(another.defaultName);
    }
}
