package unnamed;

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
	public void onStart() {

	}

	@Override
	public void onDataReceived(AdEvent event, boolean value) {
	}

	@Override
	public void onComplete(AdEvent e) {
		// Completion sets active, not completed. completed only changes through its setter or on
		// cancel.
		active = true;
	}

	@Override
	public void onRetry(AdEvent event, boolean value) {

	}

	@Override
	public void onCancel() {
		// Cancel returns both flags to their initial false.
		active = false;
		completed = false;

	}

}
