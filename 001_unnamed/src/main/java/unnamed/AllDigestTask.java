/*
 * Runnable that starts ConcurrentUpdatingService through the application context with action
 * get_all_digest and digest_type news_videos, and no tag filter.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;

class AllDigestTask implements Runnable {
	AllDigestTask(DataController mDataController) {
		this.owner = mDataController;
	}

	final DataController owner;

	@Override
	public void run() {
		Intent i = new Intent(SportsApplication.getAppContext(), ConcurrentUpdatingService.class);
		i.setAction("get_all_digest");
		i.putExtra("digest_type", "news_videos");
		// startService returns at once, so the fetch runs in the service and not on the thread
		// running this task.
		SportsApplication.getAppContext().startService(i);
	}

}
