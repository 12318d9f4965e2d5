/*
 * Ad listener that tracks two flags: active becomes true when an ad loads, and a "no ad" event
 * clears both flags. Only the setter sets completed to true, and the click, close and shown events
 * change nothing.
 */
package unnamed;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

public class DownloadStateListener implements AdListener {

	boolean active = false;
	boolean completed = false;

	public DownloadStateListener() {
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean getCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	@Override
	public void adClicked() {

	}

	@Override
	public void adClosed(Ad event, boolean value) {
	}

	@Override
	public void adLoadSucceeded(Ad e) {
		active = true;
	}

	@Override
	public void adShown(Ad event, boolean value) {

	}

	@Override
	public void noAdFound() {
		active = false;
		completed = false;

	}

}
