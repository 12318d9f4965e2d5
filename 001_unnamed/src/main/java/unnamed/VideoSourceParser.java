/*
 * Converts a JSON array of video source objects into Country items, then sorts them by Country's
 * natural ordering before returning. Any failure, including a missing key, aborts the whole parse
 * and is rethrown unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSourceParser {
	public VideoSourceParser() {
	}

	public ArrayList parseVideoSources(JSONArray data) {
		ArrayList locationItems = new ArrayList();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				String id = jsonItem.getString("id");
				String bitmapSmall = jsonItem.getString("thumbnail_small");
				String name = jsonItem.getString("source_name");
				String bitmapLarge = jsonItem.getString("thumbnail_large");
				String type = jsonItem.getString("source_type");
				String language = jsonItem.getString("language");
				Country item = new Country(id, bitmapSmall, name, bitmapLarge,
						type, language);
				locationItems.add(item);
			}
			// Sorting needs Country to be Comparable; otherwise sort throws ClassCastException,
			// which the catch rethrows.
			Collections.sort(locationItems);
		} catch (Exception e) {
			throw rethrowUnchecked(e);
		}
		return locationItems;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
