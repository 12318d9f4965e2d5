package unnamed;

/**
 * Plain holder for an HTTP reply from the link parsing service: its body text, status code and
 * reason phrase.
 */
public class ParseResponse {
    public String body;
    public int statusCode;
    public String reasonPhrase;
}
