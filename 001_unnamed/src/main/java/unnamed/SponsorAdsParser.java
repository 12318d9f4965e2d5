/*
 * Handles the sponsor ad response: it records when to retry, stores the parsed ads in the live
 * helper and queues an image download for each ad through the ImageTaskHandler service. Failures
 * outside the retry step are swallowed, so the remaining steps are skipped silently.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.imageloader.ImageTaskHandler;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorAdsParser extends BaseReceiver {

	public void onResponse(String response) {
		
		OfferParser parser = new OfferParser();
		
		try {
			JSONObject o = new JSONObject(response);
			
			try {
				int retryPeriod = parser.parseRetryPeriod(o);
				
				// The retry time is now plus retryPeriod hours, so 6 gives the current time plus
				// six hours, in milliseconds. If the period cannot be parsed, the retry time is
				// left unchanged and the ads are still processed.
				GregorianCalendar cal = new GregorianCalendar();
				cal.add(GregorianCalendar.HOUR, retryPeriod);
				AppSettings.setSponsorAdRetryTime(SportsApplication.getAppContext(), cal.getTimeInMillis());
			} catch (Exception e) {
			}
			
			// A missing ads_list throws here and ends the handler before any ads are stored.
			JSONArray array = o.getJSONArray("ads_list");
			ArrayList<Player> list = parser.parseArray(array);
			SportsApplication.getLiveHelper().setAds(list);

			// queue each ad image for download
			for (Player player : list) {
				Intent taskHandler = new Intent(SportsApplication.getAppContext(), ImageTaskHandler.class);
				taskHandler.setAction("com.cyvobex.infootball.imageloader.ACTION_ADD_TASK");
				// The value of getRole() on each parsed entry is passed as the image URL.
				taskHandler.putExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_URL", player.getRole());
				taskHandler.putExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_FOLDER", StoragePaths.getAdsPath());
				taskHandler.putExtra("com.cyvobex.infootball.imageloader.EXTRA_TYPE", AdType.SPONSOR_AD);
				SportsApplication.getAppContext().startService(taskHandler);
			}

		} catch (Exception e) {
		}
	}

}
