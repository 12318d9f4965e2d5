package unnamed;

import java.io.Serializable;

/**
 * A message from the server to the user (type "0": a news message, type "1": the locked-content
 * message that asks for an upgrade), stored by type in UserMessages.
 */
public class ChannelInfo implements Serializable {

	private String message;
	private String title;
	private String url;
	private String version;
	private String id;
	private String type;
	private boolean dismissable;

	public ChannelInfo(String message, String title, String url, String version, String id,
			String type, boolean dismissable) {
		this.message = message;
		this.title = title;
		this.url = url;
		this.version = version;
		this.id = id;
		this.type = type;
		this.dismissable = dismissable;
	}

	/**
	 * A message without version or id; it cannot be dismissed.
	 */
	public ChannelInfo(String message, String title, String url, String type) {
		this(message, title, url, "", "", type, false);
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public boolean isDismissable() {
		return dismissable;
	}

	// The names the screens read the same values under.
	public String getDescription() {
		return message;
	}

	public String getLink() {
		return url;
	}

	public String getUpdateLink() {
		return url;
	}

	public String getMinVersion() {
		return version;
	}
}
