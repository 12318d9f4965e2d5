/*
 * Checks that parseStats turns a JSON object of competitions, keyed by league id, into one
 * MatchStats per competition. Every String getter must return the value stored under its own key.
 * Removing a single record key from one competition must make the whole parse throw JSONException.
 * Each fixture value is its key's own name, so a getter read from the wrong key fails on its
 * value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** A team's statistics answer: every figure of every competition lands in its own field. */
public class TeamStatsJsonParserTest {
	private static final String[] FIGURES = {"attacks", "corners", "dangerous_attacks", "fouls", "free_kicks", "goals", "goal_kicks", "offsides",
			"penalties", "posession", "red_cards", "shots_blocked", "shots_off_target", "shots_on_target", "substitutions", "throw_ins", "yellow_cards"};
	private static final String[] RECORD = {"clean_sheets", "draw_percent", "goals_concede_rate", "goals_strike_rate", "lost_percent", "matches", "won_percent"};

	/** One competition whose every value names its own key, e.g. "home.matches". */
	private static JSONObject competition() throws JSONException {
		JSONObject c = new JSONObject().put("soccer_type", "soccer_type").put("team_type", "team_type");
		for (String f : FIGURES) c.put(f + "_average_value", f + "_average_value").put(f + "_commulative_value", f + "_commulative_value");
		for (String side : new String[] {"home", "away", "total"}) {
			JSONObject r = new JSONObject();
			// Record values read "side.key", for example "away.matches", so a getter that reads
			// the wrong side returns the other side's text.
			for (String k : RECORD) r.put(k, side + "." + k);
			c.put(side, r);
		}
		return c;
	}

	@Test
	public void everyFigureGoesToItsField() throws Exception {
		ArrayList<?> stats = new TeamStatsJsonParser().parseStats(new JSONObject().put("11", competition()).put("13", competition()));
		assertEquals(2, stats.size());
		int checked = 0;
		for (Object o : stats) {
			MatchStats s = (MatchStats) o;
			assertEquals(true, s.getLeagueId().equals("11") || s.getLeagueId().equals("13"));
			for (Method m : MatchStats.class.getMethods()) {
				// getLeagueId is skipped because it holds the competition's key in the outer
				// object, not a field value.
				if (!m.getName().startsWith("get") || m.getReturnType() != String.class || m.getName().equals("getLeagueId")) continue;
				// getHomeGoalsConcedeRate -> home.goals_concede_rate, getFoulsAverageValue -> fouls_average_value
				String key = m.getName().substring(3).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase().replaceFirst("^(home|away|total)_", "$1.");
				assertEquals(m.getName(), key, m.invoke(s));
				checked++;
			}
		}
		// Each competition has 2 getters per figure, plus soccer_type and team_type, plus one
		// getter per record key on each of three sides: 2*17+2+3*7 = 57, or 114 for both
		// competitions.
		assertEquals(2 * (2 * FIGURES.length + 2 + 3 * RECORD.length), checked);
	}

	@Test
	public void aMissingFigureFailsTheWholeAnswer() throws Exception {
		JSONObject broken = competition();
		// Only the second competition loses away.matches, so the answer must be refused even
		// though the first competition is complete.
		broken.getJSONObject("away").remove("matches");
		try {
			new TeamStatsJsonParser().parseStats(new JSONObject().put("11", competition()).put("13", broken));
			fail("the answer must be refused");
		} catch (JSONException expected) {
		}
	}
}
