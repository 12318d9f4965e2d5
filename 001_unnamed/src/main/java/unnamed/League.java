/*
 * Represents a selectable league with a code, image, name, rank and a pinned flag, plus a
 * localized title drawn from a JSON map of names passed as rawJson. The name argument is stored
 * and returned by getName, while getLocalizedName looks up the current language, then "en", then
 * returns rawJson itself. Sorting compares localized names, so the order changes with the app
 * language.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class League implements Comparable {

    /**
     * Only rank is not transient, so a serializer that honors transient writes rank alone.
     */
    transient private boolean selected;
    transient private String rawJson;
    transient private String image;
    transient private String code;
    transient private String name;
    private int rank;
    transient private JSONObject namesJson;

    @Override
    public int compareTo(Object another) {
        return compareByLocalizedName((League) another);
    }

    public League(String name, String code, String image, String rawJson, boolean pinned, int rank) {
        this.rawJson = rawJson;
        this.image = image;
        this.code = code;
        this.name = name;
        this.rank = rank;
        try {
            namesJson = new JSONObject(this.rawJson);
        } catch (Exception e) {

        }
        setSelected(pinned);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return this.image;
    }

    public String getLocalizedName() {
        String loc;
        try {
            loc = namesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = namesJson.getString("en");
            } catch (Exception e1) {
                loc = rawJson;
            }
        }
        return loc;
    }

    public String getNamesJson() {
        if (namesJson != null) {
            return namesJson.toString();
        }
        return rawJson;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Recomputes both names on each comparison; for example, with {"en":"Cup"} and {"en":"League"}
     * and no entry for the current language, "Cup" sorts before "League".
     */
    public int compareByLocalizedName(League other) {
        return this.getLocalizedName().compareTo(other.getLocalizedName());
    }

    // The championship read as a list header: its title and its small and large logos.
    public String getTitle() {
        return getLocalizedName();
    }

    public String getLogo() {
        return getCode();
    }

    public String getLogoUrl() {
        return getImage();
    }

    public int getRank() {
        return rank;
    }

}
