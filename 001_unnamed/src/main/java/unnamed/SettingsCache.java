/*
 * Caches the settings map from the settings DAO and fills any missing key from a parallel defaults
 * table. KEYS and DEFAULT_VALUES pair by index, sixteen each, so a new key needs a default at the
 * same position. updateSettings writes through and clears loaded, so the next getSettings reloads.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.HashMap;

public class SettingsCache {

    public final static String KEYS[] = { "cached_deletion_period",
        "cached_display_period", "caching_cut_off", "hold_time_period",
        "scheduled_items_expiry", "next_schedule_update",
        "max_no_of_failed_videos", "max_no_video_retries",
        "concatenating_videos_weight", "selection_time_weight",
        "display_incremental_period", "priority_penalty_alpha",
        "merging_window", "matches_followed_expiry",
        "followed_matches_range", "followed_matches_schedule_update" };

    public final static long DEFAULT_VALUES[] = {
        1209600000L,
        600000L,
        604800000L,
        300000L,
        21600000L,
        604800000L,
        10L,
        3L,
        3L,
        10L,
        60000L,
        3L,
        900000L,
        1800000L,
        1209600000L,
        1209600000L };

    HashMap settings;
    private boolean loaded = false;

    public void updateSettings(HashMap settings) {
        try {
            SportsApplication.getConfigManager().getSettingsDao().saveSettings(settings);

        } catch (Exception e) {
            // Unlike the reads, a failed write is rethrown unchecked and loaded keeps its value.
            throw new RuntimeException(e);
        }
        loaded = false;
    }

    public HashMap getSettings() {

        if (!loaded || (settings == null || settings.isEmpty()))
            loadSettings();
        // Returns the map the cache holds itself; after a failed first load it is null.
        return settings;
    }

    private void loadSettings() {
        try {
            settings = SportsApplication.getConfigManager().getSettingsDao().getSettings();
        } catch (Exception e) {
            return;
        }
        applyDefaults();
        loaded = true;
    }

    private void applyDefaults() {
        for (int i = 0; i < KEYS.length; i++)
            if (settings.get(KEYS[i]) == null)
                settings.put(KEYS[i], DEFAULT_VALUES[i]);

    }

}
