package unnamed;

import java.util.ArrayList;

/**
 * One group of the league statistics list (general, scorers, assists or cards) with its rows.
 */
public class LeagueStatsGroup {

	private String title;
	private ArrayList items;

	public LeagueStatsGroup(String title, ArrayList items) {
		this.title = title;
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList getItems() {
		return items;
	}
}
