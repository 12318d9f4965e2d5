/*
 * Runnable that starts ConcurrentUpdatingService through the application context with action
 * get_team_digest for one tag; unlike MatchDigestTask, it sends no digest_type.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;

class TeamDigestTask implements Runnable
{
	private final String tag;

	TeamDigestTask(DataController mDataController, String tag) {
		this.owner = mDataController;
		this.tag = tag;
	}

	final DataController owner;

	@Override
	public void run() {

		Intent i = new Intent(SportsApplication.getAppContext(), ConcurrentUpdatingService.class);
		i.setAction("get_team_digest");	
		i.putExtra("tags_list", tag);
		// startService returns at once, so the fetch happens in the service and not on the
		// caller's thread.
		SportsApplication.getAppContext().startService(i);

	}
}
