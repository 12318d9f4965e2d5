/*
 * Builds and stores per-match alert settings as JSON objects holding the five MATCH_KEYS flags
 * plus match_automatically_added, each 0 or 1. Stored settings are kept as JSON strings in the
 * match settings DAO under the MATCH_ITEM code. Reading one falls back to the all-off defaults
 * when nothing is stored or the read or parse fails. All DAO failures are swallowed.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class MatchSettings {

	// All possible match setting keys
	public static final String MATCH_KEYS[] = { "match_status", "match_cards",
			"match_substitution", "match_lineup", "match_goals" };

	// Get defaults for a specific item type
	private static JSONObject getDefaultsForType(ItemType itemType) {
		switch (itemType) {
		case MATCH_ITEM:
			return getDefaultMatchSettings();
		case TEAM_ITEM:
			return getAutoAddSettings();
		default:
			return new JSONObject();
		}
	}

	// Default settings for a match, with every alert off
	public static JSONObject getDefaultMatchSettings() {

		JSONObject match = new JSONObject();
		try {

			match.put(MATCH_KEYS[4], 0);
			match.put(MATCH_KEYS[3], 0);
			match.put(MATCH_KEYS[0], 0);
			match.put(MATCH_KEYS[1], 0);
			match.put(MATCH_KEYS[2], 0);
			match.put("match_automatically_added", 0);
		} catch (Exception e) {
		}
		return match;
	}

	/**
	 * Example: autoAdded true gives goals and status 1, lineup, cards and substitution 0, and
	 * match_automatically_added 1.
	 */
	public static JSONObject getMatchSettings(boolean autoAdded) {
		JSONObject match = new JSONObject();
		try {

			match.put(MATCH_KEYS[4], 1);
			match.put(MATCH_KEYS[3], 0);
			match.put(MATCH_KEYS[0], 1);
			match.put(MATCH_KEYS[1], 0);
			match.put(MATCH_KEYS[2], 0);
			match.put("match_automatically_added", autoAdded ? 1 : 0);
		} catch (Exception e) {
		}
		return match;
	}

	// Default settings for teams
	public static JSONObject getAutoAddSettings() {
		return getMatchSettings(true);
	}

	// Stored settings for a match id, or the defaults
	public static JSONObject getMatchSettingsForId(int itemId) {
		try {
			String settingString = SportsApplication.getConfigManager().getMatchSettingsDao()
					.getSetting(itemId, ItemType.MATCH_ITEM.getValue());
			if (settingString != null) {
				// Text that is not valid JSON throws here and falls through to the defaults.
				return new JSONObject(settingString);
			}
		} catch (Exception e) {
		}
		return getDefaultsForType(ItemType.MATCH_ITEM);
	}

	public static void saveMatchSettings(int itemId, JSONObject json) {
		try {
			// saveSetting and deleteSetting take the type code first, while getSetting takes the
			// id first.
			SportsApplication.getConfigManager().getMatchSettingsDao()
					.saveSetting(ItemType.MATCH_ITEM.getValue(), itemId, json.toString());
		} catch (Exception e) {
		}
	}

	public static void deleteMatchSettings(int itemId) {
		try {
			SportsApplication.getConfigManager().getMatchSettingsDao()
					.deleteSetting(ItemType.MATCH_ITEM.getValue(), itemId);
		} catch (Exception e) {
		}
	}

}
