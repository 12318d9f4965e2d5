package unnamed;

/**
 * Short string codes for match events. A second yellow card has its own code, separate from the
 * red card.
 */
public class MatchEventType {
	public static String substitutionIn= "SI"; // Substitution In
	public static String substitutionOut= "SO"; // Substitution Out
	public static String goal= "G"; // Goal
	public static String ownGoal= "OG"; // Own Goal
	public static String penaltyGoal= "PG"; // Penalty Goal
	public static String yellowCard= "YC"; // Yellow Card
	public static String secondYellowCard= "Y2C"; // Second Yellow Card
	public static String redCard= "RC"; // Red Card

}
