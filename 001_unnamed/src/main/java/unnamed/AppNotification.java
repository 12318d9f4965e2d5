package unnamed;

import java.io.Serializable;

 // format of app notification,all notification classes inherit from this
//class.
public class AppNotification extends Object implements Serializable {
	/**
	 * Set once to each subclass's tag, e.g. "GoalNotification".
	 */
	protected String type;

	public AppNotification(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
