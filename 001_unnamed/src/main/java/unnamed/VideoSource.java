/*
 * Lists nine video source types, each with an integer code from 1 to 9. fromCode maps a code back
 * to its constant and falls back to VIDEO_DEFAULT for any other value, so 7 gives dm and 42 gives
 * VIDEO_DEFAULT.
 */
package unnamed;

// Constant names are sent to the link parsing service as the "type" value
public enum VideoSource {

    VIDEO_YOUTUBE(1),
    VIDEO_DAILYMOTION(2),
    VIDEO_TRILULILU(3),
    VIDEO_FACEBOOK(4),
    VIDEO_DEFAULT(5),
    yt(6),
    dm(7),
    fb(8),
    tr(9);

    /**
     * fromCode uses its own fixed switch and does not read this field.
     */
    int code;

    VideoSource( int code ) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static VideoSource fromCode( int code ) {
        VideoSource source;

        switch( code ) {
            case 1: source = VIDEO_YOUTUBE; break;
            case 2: source = VIDEO_DAILYMOTION; break;
            case 3: source = VIDEO_TRILULILU; break;
            case 4: source = VIDEO_FACEBOOK; break;
            case 5: source = VIDEO_DEFAULT; break;
            case 6: source = yt; break;
            case 7: source = dm; break;
            case 8: source = fb; break;
            case 9: source = tr; break;
            default: source = VIDEO_DEFAULT; break;
        }

        return source;
    }

}
