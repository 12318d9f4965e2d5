/*
 * Splits one flat JSON object of match statistics into two TeamInfo objects. Keys ending in 1 fill
 * the first and keys ending in 2 the second, and they are returned in that order. Each statistic
 * is stored through a TeamInfo setter chosen by position, not by its name: corners goes to
 * setManager and possession to setNickname, for example. Code reading these objects must use the
 * same mapping. A missing key rethrows its JSONException unchecked, and no list is returned.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMatchStatsParser {
	public ArrayList parseTeamStats(JSONObject jsonObj) {
		ArrayList arrayList = new ArrayList();
		try {
			TeamInfo ti1 = new TeamInfo();
			TeamInfo ti2 = new TeamInfo();

			// The key-to-setter pairing here must stay identical to team 2's below, so both list
			// entries can be read the same way.
			ti1.setStadium(jsonObj.getString("attacks1"));
			ti1.setManager(jsonObj.getString("corners1"));
			ti1.setCity(jsonObj.getString("dangerous_attacks1"));
			ti1.setShortName(jsonObj.getString("ets1"));
			ti1.setCapacity(jsonObj.getString("fouls1"));
			ti1.setCountry(jsonObj.getString("free_kicks1"));
			ti1.setPhone(jsonObj.getString("goal_kicks1"));
			ti1.setName(jsonObj.getString("hts1"));
			ti1.setEmail(jsonObj.getString("offsides1"));
			ti1.setFax(jsonObj.getString("penalties1"));
			ti1.setFounded(jsonObj.getString("ps1"));
			ti1.setSponsor(jsonObj.getString("red_cards1"));
			ti1.setAddress(jsonObj.getString("shots_blocked1"));
			ti1.setColours(jsonObj.getString("shots_target1"));
			ti1.setPostcode(jsonObj.getString("shots_wide1"));
			ti1.setKitColour(jsonObj.getString("substitutions1"));
			ti1.setLeague(jsonObj.getString("throw_ins1"));
			ti1.setSeason(jsonObj.getString("yellow_cards1"));
			ti1.setTwitter(jsonObj.getString("yellow_red_cards1"));
			ti1.setNickname(jsonObj.getString("possession1"));

			// Team 1 is added before team 2 is read, but a later failure still discards the whole
			// list, since it never leaves this method.
			arrayList.add(ti1);

			ti2.setStadium(jsonObj.getString("attacks2"));
			ti2.setManager(jsonObj.getString("corners2"));
			ti2.setCity(jsonObj.getString("dangerous_attacks2"));
			ti2.setShortName(jsonObj.getString("ets2"));
			ti2.setCapacity(jsonObj.getString("fouls2"));
			ti2.setCountry(jsonObj.getString("free_kicks2"));
			ti2.setPhone(jsonObj.getString("goal_kicks2"));
			ti2.setName(jsonObj.getString("hts2"));
			ti2.setEmail(jsonObj.getString("offsides2"));
			ti2.setFax(jsonObj.getString("penalties2"));
			ti2.setFounded(jsonObj.getString("ps2"));
			ti2.setSponsor(jsonObj.getString("red_cards2"));
			ti2.setAddress(jsonObj.getString("shots_blocked2"));
			ti2.setColours(jsonObj.getString("shots_target2"));
			ti2.setPostcode(jsonObj.getString("shots_wide2"));
			ti2.setKitColour(jsonObj.getString("substitutions2"));
			ti2.setLeague(jsonObj.getString("throw_ins2"));
			ti2.setSeason(jsonObj.getString("yellow_cards2"));
			ti2.setTwitter(jsonObj.getString("yellow_red_cards2"));
			ti2.setNickname(jsonObj.getString("possession2"));

			arrayList.add(ti2);


		} catch (JSONException je) {
			throw sneakyThrow(je);
		}
		return arrayList;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original JSONException is thrown unchanged.
		throw (T) thrown;
	}

}
