/*
 * Runnable that starts ConcurrentUpdatingService through the application context with action
 * get_match_digest, asking for the news digest of one tag.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;

class MatchDigestTask implements Runnable {
	private final String tag;

	MatchDigestTask(DataController mDataController, String tag) {
		this.owner = mDataController;
		this.tag = tag;
	}

	final DataController owner;

	@Override
	public void run() {
		Intent i = new Intent(SportsApplication.getAppContext(), ConcurrentUpdatingService.class);
		i.setAction("get_match_digest");
		i.putExtra("digest_type", "news");
		// The tag goes in as a single String under tags_list, matching the team and championship
		// digest tasks.
		i.putExtra("tags_list", tag);
		SportsApplication.getAppContext().startService(i);
	}
}
