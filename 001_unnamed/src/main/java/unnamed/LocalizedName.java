/*
 * Holds a name whose translations come as a JSON object keyed by language code, together with a
 * key, plain text, image URLs and a tag. getLocalizedName picks the text for the app's current
 * language, and compareTo sorts by that text. Every field is transient, so Java serialization
 * writes none of them and a deserialized copy has all fields null.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;

import org.json.JSONObject;

public class LocalizedName implements Serializable,Comparable {
    private transient String tag;
    private transient String key;
    private transient String plainText;
    private transient String rawJson;
    private transient JSONObject json;
    private transient String imageUrl;
    private transient String thumbUrl;

    @Override
    public int compareTo(Object team){
        return this.compareNames((LocalizedName) team);
    }
    /**
     * Only the key is set; getLocalizedName then returns null, because json and rawJson are both
     * null.
     */
    public LocalizedName( String key ) {
        this.key = key;
    }

    /**
     * The argument order differs from the six-argument constructor: here the JSON text comes
     * second and the plain text third. Malformed JSON leaves json null while rawJson keeps the
     * text.
     */
    public LocalizedName( String key, String localizedTexts, String plainText ) {
        this.plainText = plainText;
        this.rawJson = localizedTexts;

        try {
            this.json = new JSONObject( rawJson );
        } catch (Exception e) {}

        this.key = key;
    }

    public LocalizedName(String key,String plainText,String localizedTexts,String thumbUrl,String imageUrl,String tag){
        this.imageUrl = imageUrl;
        this.rawJson = localizedTexts;

        try {
            this.json = new JSONObject( rawJson );
        } catch (Exception e) {}

        this.thumbUrl = thumbUrl;
        this.plainText = plainText;
        this.key = key;
        setTag(tag);
    }

    public String getKey() {
        return this.key;
    }

    public String getPlainText() {
        return this.plainText;
    }

    public String getLocalizedName() {
        String localizedName;

        // Tries the app language, then en, then the raw text: with json {"en":"Lions"} and
        // language fr the result is Lions. When json is null, both lookups throw and rawJson is
        // returned.
        try {
            localizedName = this.json.getString( SportsApplication.getNotificationHelper().getLanguage() );
        } catch( Exception e ) {
            try {
                localizedName = this.json.getString( "en" );
            } catch( Exception ignored ) {
                localizedName = rawJson;
            }
        }

        return localizedName;
    }

    public String getJsonString() {
        // Returns the parsed JSON serialized again when parsing succeeded, otherwise the raw text
        // as given.
        return this.json != null ? this.json.toString() : this.rawJson;
    }

    public String getThumbUrl(){
        return this.thumbUrl;
    }
    public String getImageUrl(){
        return this.imageUrl;
    }
    public String getTag(){
        return this.tag;
    }

    // The team record: key is the team id, plainText its small logo, thumbUrl its large logo.
    public String getId(){
        return this.key;
    }
    public String getName(){
        return getLocalizedName();
    }
    public String getLogo(){
        return this.plainText;
    }
    public String getLogoUrl(){
        return this.thumbUrl;
    }
    public void setTag(String tag){
        this.tag = tag;
    }

    /**
     * Uses plain String ordering, so it is case-sensitive and ignores locale.
     */
    public int compareNames(LocalizedName name1){
        return this.getLocalizedName().compareTo(name1.getLocalizedName());
    }
}
