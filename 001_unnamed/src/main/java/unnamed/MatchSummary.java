/*
 * Holds one fixture or result as strings for display and resolves home and away LocalizedName
 * objects by key from the fetch manager at construction. Each constructor also computes the live
 * flag and the minutes since kickoff, and isLive recomputes both on every call so the state
 * follows the clock. Several getters read differently named fields, for instance getHomeGoals
 * returns stadium and getPeriod returns venue, so each field's meaning is set by the getter that
 * reads it. Ordering is by kickoff time.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MatchSummary implements Serializable, Comparable {

    String competition;
    /**
     * Transient, like both teams: after deserialization these are null, so updateElapsed fails
     * silently and leaves its results as they were, compareByKickoff throws, and the teams must be
     * set again through the setters.
     */
    transient Date kickoff;
    String homeKey;
    String awayKey;
    String stadium;
    String score;
    String minute;
    String status;
    String venue;
    String referee;
    String homeScore;
    String awayScore;
    boolean live;
    transient LocalizedName homeTeam;
    transient LocalizedName awayTeam;
    int elapsedMinutes;
    String notes;

    @Override
    public int compareTo(Object another) {
        return compareByKickoff((MatchSummary) another);
    }

    public String getRoundTitle() {
        return notes;
    }

    /**
     * Same as the thirteen-argument constructor with notes set to null, so getRoundTitle returns
     * null.
     */
    public MatchSummary(Date kickoff, String homeKey, String awayKey, String competition, String stadium, String score,
                        String minute, String status, String venue, String referee, String homeScore, String awayScore) {
        this.competition = competition;
        this.homeKey = homeKey;
        this.stadium = stadium;
        this.kickoff = kickoff;
        this.awayKey = awayKey;
        this.score = score;
        this.minute = minute;
        homeTeam = SportsApplication.getFetchManager().getTeam(this.homeKey);
        awayTeam = SportsApplication.getFetchManager().getTeam(this.awayKey);
        this.status = status;
        this.venue = venue;
        this.referee = referee;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.notes = null;
        updateElapsed();
    }

    public MatchSummary(Date kickoff, String homeKey, String awayKey, String competition, String stadium, String score,
                        String minute, String status, String venue, String referee, String homeScore, String awayScore,
                        String notes) {
        this.competition = competition;
        this.homeKey = homeKey;
        this.stadium = stadium;
        this.kickoff = kickoff;
        this.awayKey = awayKey;
        this.score = score;
        this.minute = minute;
        homeTeam = SportsApplication.getFetchManager().getTeam(this.homeKey);
        awayTeam = SportsApplication.getFetchManager().getTeam(this.awayKey);
        this.status = status;
        this.venue = venue;
        this.referee = referee;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.notes = notes;
        updateElapsed();
    }

    public String getPeriod() {
        return venue;
    }

    public LocalizedName getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(LocalizedName homeTeam) {
        this.homeTeam = homeTeam;
    }

    public LocalizedName getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(LocalizedName awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getMatchId() {
        return this.minute;
    }

    // The match id stands for the match in the tag lists of the automatic digest requests and queries.
    @Override
    public String toString() {
        return this.minute;
    }

    public Date getKickoff() {
        return kickoff;
    }

    public String getHomeKey() {
        return homeKey;
    }

    public String getAwayKey() {
        return awayKey;
    }

    public String getCompetition() {
        return competition;
    }

    public String getHomeGoals() {
        return stadium;
    }

    public String getAwayGoals() {
        return score;
    }

    public int getElapsedMinutes() {
        return elapsedMinutes;
    }

    public boolean isLive() {
        updateElapsed();
        return live;
    }

    public String getTimeLeft() {
        return referee;
    }

    public String getAwayPenalties() {
        return awayScore;
    }

    public String getHomePenalties() {
        return homeScore;
    }

    public String getStatus() {
        return status;
    }

    // A match counts as live while its status is "Playing" and kickoff was under 180 minutes ago
    private void updateElapsed() {
        try {
            long timeElapsed = System.currentTimeMillis() - kickoff.getTime();
            // TimeUnit.convert truncates toward zero, so 90 seconds after kickoff gives 1 minute;
            // a kickoff in the future gives a negative count, which fails the greater-than-zero
            // test.
            long minutesElapsed = TimeUnit.MINUTES.convert(timeElapsed, TimeUnit.MILLISECONDS);
            // Minute 0 is excluded as well, so the first minute after kickoff reads as not live. A
            // null kickoff or status throws here and is swallowed, leaving live and elapsedMinutes
            // unchanged.
            this.live = status.equals("Playing") && minutesElapsed > 0 && minutesElapsed < 180;
            this.elapsedMinutes = (int) minutesElapsed;
        } catch (Exception e) {

        }
    }

    public int compareByKickoff(MatchSummary another) {

        // Returns 1 when this kickoff is later, -1 when earlier and 0 when equal, so sorting puts
        // the earliest kickoff first; a null kickoff on either side throws.
        return (this.getKickoff().after(another.getKickoff())) ? 1 : (another.getKickoff().after(this.getKickoff())) ? -1 : 0;
    }

    /**
     * A Playing match past the 180-minute window counts as played. isLive runs first and refreshes
     * the flag; when it is false, a null status throws NullPointerException.
     */
    public boolean isPlayed() {
        return !this.isLive() && !status.equals("Fixture");
    }

}
