/*
 * Runnable that starts ConcurrentUpdatingService with action get_championships_digest for one tag,
 * sending no digest_type.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;

class ChampionshipsDigestTask implements Runnable
{

	private final String tag;

	ChampionshipsDigestTask(DataController mDataController, String tag) {
		this.owner = mDataController;
		this.tag = tag;
	}

	final DataController owner;

	@Override
	public void run() {
		Intent i = new Intent(SportsApplication.getAppContext(), ConcurrentUpdatingService.class);
		i.setAction("get_championships_digest");	
		// The tag goes under tags_list as a single String, while FetchTwitterFeedsTask puts a list
		// under the same key.
		i.putExtra("tags_list", tag);
		SportsApplication.getAppContext().startService(i);
	}
}
