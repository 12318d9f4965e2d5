package unnamed;

import java.util.ArrayList;

/**
 * One group of the league statistics list (general, scorers, assists or cards), titled by a
 * string resource id, with its rows.
 */
public class LeagueStatsGroup {

	private int title;
	private ArrayList items;

	public LeagueStatsGroup(int title, ArrayList items) {
		this.title = title;
		this.items = items;
	}

	public int getTitle() {
		return title;
	}

	public ArrayList getItems() {
		return items;
	}
}
