/*
 * Turns a bracketed, comma-separated list of ad keys into ListItem requests against one fixed ad
 * endpoint, one request per key. Banner requests take width, height and priority from the AdSize
 * at the same index. Interstitial requests use zeros, and any other type yields an empty list.
 */
package unnamed;

import java.util.ArrayList;

public class AdRequestBuilder {
	public AdRequestBuilder() {

	}
	
	public ArrayList buildAdRequests(String adKeys, ArrayList adSizes,
			String widgetName, String widgetType, String adType) {
		String[] keys = splitAdIds(adKeys);
		ArrayList adRequests = new ArrayList();
		if (adType.equals("banner")) {
			// Keys and sizes are paired by index, so a count mismatch drops every banner and
			// returns an empty list.
			if (keys.length == adSizes.size()) {
				for (int i = 0; i < keys.length; i++) {
					ListItem adRequest = new ListItem(
							"http://ads.example/madserve/md.request.php", keys[i],
							((AdSize) adSizes.get(i)).getWidth(),
							((AdSize) adSizes.get(i)).getHeight(), 
							((AdSize) adSizes.get(i)).getPriority(),
							widgetName, widgetType, adType);
					adRequests.add(adRequest);
				}
			}
		} else if (adType.equals("interstitial")) {
			for (int i = 0; i < keys.length; i++) {
				ListItem adRequest = new ListItem(
						"http://ads.example/madserve/md.request.php", keys[i], 0,
						0, 0, widgetName, widgetType, adType);
				adRequests.add(adRequest);
			}
		}
		return adRequests;
	}
	
	/**
	 * Strips brackets, double quotes and line breaks, then splits on commas without trimming each
	 * part: ["a", "b"] gives "a" and " b".
	 */
	public String[] splitAdIds(String adKeys) {
		String keys = adKeys.replace("[", "");
		keys = keys.replace("]", "");
		keys = keys.replaceAll("\"", "");
		keys = keys.replaceAll("[\r\n]", "");
		keys = keys.trim();
		String[] keysArray = keys.split(",");
		return keysArray;
	}
}
