/*
 * Holds a team's profile as twenty-one string fields, each read and written through a getter and
 * setter pair. Every field starts as "N/A", so a value never set reads as that placeholder rather
 * than null, while a setter given null replaces it with null.
 */
package unnamed;

public class TeamInfo {

    /**
     * Numbers such as founded and capacity are stored as text too, so code that needs arithmetic
     * must parse them and handle the "N/A" placeholder.
     */
    private String name = "N/A";
    private String shortName = "N/A";
    private String founded = "N/A";
    private String stadium = "N/A";
    private String manager = "N/A";
    private String capacity = "N/A";
    private String city = "N/A";
    private String country = "N/A";
    private String website = "N/A";
    private String phone = "N/A";
    private String email = "N/A";
    private String fax = "N/A";
    private String address = "N/A";
    private String postcode = "N/A";
    private String colours = "N/A";
    private String kitColour = "N/A";
    private String league = "N/A";
    private String season = "N/A";
    private String sponsor = "N/A";
    private String nickname = "N/A";
    private String twitter = "N/A";

    public String getName() {
        return name;
    }

    /**
     * Setters store their argument as given, with no trimming or validation; an empty string
     * replaces the placeholder.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFounded() {
        return founded;
    }

    public void setFounded(String founded) {
        this.founded = founded;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCapacity() {
        return capacity;
    }

    /**
     * A capacity such as "45,000" stays as text; no parsing happens here.
     */
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Stored as given; no URL check is done.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    /**
     * The same field feeds getPenalties, so setting fax also changes what getPenalties returns.
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Kept as text, so leading zeros survive.
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * colours and kitColour are separate fields; setting one leaves the other unchanged.
     */
    public String getColours() {
        return colours;
    }

    public void setColours(String colours) {
        this.colours = colours;
    }

    public String getKitColour() {
        return kitColour;
    }

    public void setKitColour(String kitColour) {
        this.kitColour = kitColour;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    // As a team's match statistics, fax holds the penalties.
    public String getPenalties() {
        return fax;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTwitter() {
        return twitter;
    }

    /**
     * Stored as given, whether a handle or a full address; nothing here normalizes it.
     */
    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }
}
