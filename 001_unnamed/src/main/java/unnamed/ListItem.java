/*
 * Holds a listed entry's id, names, logo URL and link behind getters only.
 */
package unnamed;

public class ListItem {
    private String id;
    private String name;
    private String shortName;
    private String logoUrl;
    private AdSize times;
    private String url;

    public ListItem(String id, String name, int impressions, int clicks,
            int downloads, String shortName, String logoUrl, String url) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.logoUrl = logoUrl;
        // The three counters are packed, in the order impressions, clicks, downloads, into one
        // AdSize built here and returned by getTimes.
        this.times = new AdSize(impressions, clicks, downloads);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public AdSize getTimes() {
        return times;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
