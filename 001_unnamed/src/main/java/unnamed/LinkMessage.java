package unnamed;

import java.io.Serializable;

/**
 * Pushed link message. Its type tag is the one NotificationHandler matches to open the url.
 */
public class LinkMessage extends AppNotification implements Serializable {
	private String url;
	private String text;
	private String title;

	public LinkMessage(String url, String text, String title) {
		super("URLNotification");
		this.url = url;
		this.text = text;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}
}
