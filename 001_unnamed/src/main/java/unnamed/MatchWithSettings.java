package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchWithSettings extends MatchSummary {

    JSONObject extras;

    public MatchWithSettings(Date date, String home, String away, String time, String tv,
                  String result, String leagueLogoUrl, String group, String leagueTitle,
                  String round, String leagueId, String countyName, String extras) {
        super(date, home, away, time, tv, result, leagueLogoUrl, group, leagueTitle, round, leagueId, countyName);
        // A malformed or null extras string is swallowed here, leaving extras null, so
        // isAutomaticallyAdded then always returns false.
        try {
            this.extras = new JSONObject(extras);
        } catch (Exception ignore) {
        }
    }

    /**
     * True only when extras holds "match_automatically_added" equal to 1. A missing key or a
     * non-numeric value gives false.
     */
    public boolean isAutomaticallyAdded() {
        if (extras != null) {
            try {
                return extras.getInt("match_automatically_added") == 1;
            } catch (JSONException e) {
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object l) {
        // Two MatchWithSettings objects are equal when their match ids are equal. Any other
        // argument falls back to Match's equality.
        if (l instanceof MatchWithSettings) {
            return ((MatchWithSettings) l).getMatchId().equals(getMatchId());
        }
        return super.equals(l);
    }
}
