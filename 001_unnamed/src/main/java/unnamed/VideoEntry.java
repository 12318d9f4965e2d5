/*
 * Mutable description of one video: title, duration, width and height, bitrate, file size, frame
 * rate, URL and priority, with an id and a source id fixed at construction. The longer constructor
 * also stores a stream URL and a fallback URL; the shorter one leaves both null. Progress can be
 * set, but no getter reads it back.
 */
package unnamed;

public class VideoEntry {
    private String title;
    private int duration;
    private int width;
    private int height;
    private int bitrate;
    private int fileSize;
    private int frameRate;
    private String url;
    private int priority;
    private int progress;
    private int id;
    private int sourceId;
    private String streamUrl;
    private String fallbackUrl;

    /**
     * Values go through the public setters, so a subclass that overrides them changes what
     * construction stores; id and sourceId have no setters and keep their constructor values.
     */
    public VideoEntry(int videoSourceId,String title, int duration, int width, int height,
                        int bitrate, int size, int frameRate, String url,int priority,int id) {
        this.setTitle(title);
        this.setDuration(duration);
        this.setWidth(width);
        this.setHeight(height);
        this.setBitrate(bitrate);
        this.setFileSize(size);
        this.setFrameRate(frameRate);
        this.setUrl(url);
        this.setPriority(priority);
        this.id = id;
        this.sourceId = videoSourceId;
    }

    /**
     * url_2 becomes the fallback URL. It is separate from url, which is still stored through
     * setUrl.
     */
    public VideoEntry(int videoSourceId,String title, String url_2, String streamUrl, int duration, int width, int height,
                      int bitrate, int size, int frameRate, String url,int priority,int id) {
        this.setTitle(title);
        this.setDuration(duration);
        this.setWidth(width);
        this.setHeight(height);
        this.setBitrate(bitrate);
        this.setFileSize(size);
        this.setFrameRate(frameRate);
        this.setUrl(url);
        this.setPriority(priority);
        this.id = id;
        this.streamUrl = streamUrl;
        this.sourceId = videoSourceId;
        this.fallbackUrl = url_2;
    }

    public void setProgress( int progress ){
        this.progress = progress;
    }
    public int getId(){
        return this.id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    /**
     * The size is held as an int, so values above 2147483647 cannot be stored.
     */
    public void setFileSize(int size) {
        this.fileSize = size;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPriority(){
        return this.priority;
    }
    public String getStreamUrl() {
        return streamUrl;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }
}
