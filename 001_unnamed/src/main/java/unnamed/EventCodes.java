/*
 * Shared short string codes, one per kind of match event, kept as public static non-final fields.
 */
package unnamed;

public class EventCodes {
	public static String substitutionIn = "SI";
	public static String substitutionOut = "SO";
	public static String goal = "G";
	public static String ownGoal = "OG";
	public static String penaltyGoal = "PG";
	public static String yellowCard = "YC";
	public static String secondYellowCard = "Y2C";
	public static String redCard = "RC";

}
