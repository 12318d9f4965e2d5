/*
 * Parses a JSON array of video sources and gives the resulting list to the banner helper;
 * onSourcesFinished clears the sources-expired flag only when okay is true.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class SourcesParser extends BaseReceiver {

	public void handleSources(String strJSONArray) {

		try {

			JSONArray jsonArray = parseJsonArray(strJSONArray);
			final VideoSourceParser parser = new VideoSourceParser();
			ArrayList teams = parser.parseVideoSources(jsonArray);
			SportsApplication.getBannerHelper().setSources(teams);

		} catch (Exception e) {
			throw e;
		}

	}

	public void onSourcesFinished(boolean okay) {
		if (okay) {
			try {
				// A failure here is ignored, and the flag keeps its old value.
				SportsApplication.getConfigManager().getRefreshFlags().setSourcesExpired(false);
			} catch (Exception e) {

			}
		}
	}

}
