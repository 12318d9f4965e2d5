/*
 * Holds seven statistics sections as strings, set once by the constructor and read back through
 * getters, with no setters. The four static label strings are public and not final, so an
 * assignment anywhere changes them for all readers.
 */
package unnamed;

public class StatsTable {
    public static String GENERAL_LABEL = "General";
    public static String SCORERS_LABEL = "Scorers";
    public static String ASSISTS_LABEL = "Assists";
    public static String CARDS_LABEL = "Cards";
    String overview;
    String scorers;
    String assists;
    String cards;
    String penalties;
    String fouls;
    String substitutions;

    /**
     * Arguments are stored in the order given; all seven are strings, so swapping two of them
     * still compiles.
     */
    public StatsTable(String overview, String scorers, String assists, String cards, String penalties, String fouls, String substitutions) {
        this.overview = overview;
        this.scorers = scorers;
        this.assists = assists;
        this.cards = cards;
        this.penalties = penalties;
        this.fouls = fouls;
        this.substitutions = substitutions;
    }

    public String getOverview() {
        return overview;
    }

    public String getScorers() {
        return scorers;
    }

    public String getAssists() {
        return assists;
    }

    public String getCards() {
        return cards;
    }

    public String getPenalties() {
        return penalties;
    }

    public String getFouls() {
        return fouls;
    }

    public String getSubstitutions() {
        return substitutions;
    }
}
