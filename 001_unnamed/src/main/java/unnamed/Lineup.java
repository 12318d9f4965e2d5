/*
 * Holds one team's formation, coach name, three Position groups and an untyped substitutes list.
 * The no-argument constructor leaves every field null, so callers must check each getter's result
 * before use, while the six-argument constructor stores the references it is given.
 */
package unnamed;

import java.util.ArrayList;

public class Lineup {

    private String formation;
    private String coachName;
    private Position defenders;
    private Position midfielders;
    private Position forwards;
    private ArrayList substitutes;

    public Lineup() {

    }

    public String getFormation() {
        return formation;
    }

    public String getCoachName() {
        return coachName;
    }

    /**
     * The substitutes list is shared with the caller, so changes made to it elsewhere show through
     * getSubstitutes.
     */
    public Lineup(String formation, String coachName, Position defenders, Position midfielders,
                  Position forwards, ArrayList substitutes) {
        this.formation = formation;
        this.coachName = coachName;
        this.defenders = defenders;
        this.midfielders = midfielders;
        this.forwards = forwards;
        this.substitutes = substitutes;
    }

    public Position getDefenders() {
        return defenders;
    }

    public Position getMidfielders() {
        return midfielders;
    }

    public Position getForwards() {
        return forwards;
    }

    public ArrayList getSubstitutes() {
        return substitutes;
    }
}
