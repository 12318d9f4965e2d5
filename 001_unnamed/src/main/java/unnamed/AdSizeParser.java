/*
 * Reads ad settings out of JSON text. Sizes come from the ads_sizes array as AdSize objects in
 * array order. The placement count and start index are single integers that fall back to defaults
 * when the text or key is unusable.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSizeParser {
	public AdSizeParser() {

	}
	public ArrayList parseAdSizes(String adsSizesKey) {
		try {
			JSONObject adSizeInfo = new JSONObject(adsSizesKey);
			ArrayList adSizes = new ArrayList();
			JSONArray sizes = adSizeInfo.getJSONArray("ads_sizes");
			for (int i = 0; i < sizes.length(); i++) {
				JSONObject adSizeJson = (JSONObject) sizes.get(i);
				int adWidth = adSizeJson.getInt("ad_width");
				int adHeight = adSizeJson.getInt("ad_height");
				int priority = adSizeJson.getInt("ad_priority");
				adSizes.add(new AdSize(adWidth, adHeight, priority));
			}
			return adSizes;
		} catch (Exception e) {
			// A missing key, wrong type or malformed text aborts the whole list, and the exception
			// propagates unchanged.
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Returns -1 when the text cannot be parsed or lacks an integer placements value.
	 */
	public int parsePlacements(String s) { int placements = -1;

	try { 
		JSONObject placementInfo = new JSONObject(s);
		placements = placementInfo.getInt("placements"); 
	}catch (Exception e) { }
	return placements;
	}
	
	/**
	 * Falls back to 3 on any failure, e.g. text without start_index.
	 */
	public int parseStartIndex(String s) {
		int startIndex = 3;
		try {
			JSONObject startIndexInfo = new JSONObject(s);
			startIndex = startIndexInfo.getInt("start_index");
		} catch (Exception e) {
		}

		return startIndex;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// checked exception is thrown as is.
		throw (T) thrown;
	}
}
