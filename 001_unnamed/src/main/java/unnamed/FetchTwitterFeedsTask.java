/*
 * Runnable that checks the controller's network state, then either broadcasts a no-connection
 * notice or starts ConcurrentUpdatingService to fetch Twitter feeds for one tag.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;

import java.util.ArrayList;

class FetchTwitterFeedsTask implements Runnable{
	private final String tag;

	FetchTwitterFeedsTask(DataController mDataController, String tag) {
		this.owner = mDataController;
		this.tag = tag;
	}
	final DataController owner;
	
	@Override
	public void run() {
		if (!owner.isNetworkAvailable()) {
			// While offline, no service is started; only the updating broadcast carrying the
			// no-connection value is sent.
			SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", "content://BC_NO_INTERNET_CONNECTION");
		} else {
			// tags_list is sent as a one-element ArrayList here, unlike the digest tasks, which
			// put a plain String under the same key.
			ArrayList<String> tags = new ArrayList<String>();
			tags.add(tag);
			
			Intent i = new Intent(SportsApplication.getAppContext(), ConcurrentUpdatingService.class);
			i.setAction("GET_TWITTER_FEEDS_WEBSERVICE");
			i.putExtra("tags_list", tags);
			SportsApplication.getAppContext().startService(i);
		}
	}
}
