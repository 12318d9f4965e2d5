/*
 * Holds one fixture's matchday, kickoff, timestamp, venue, match id and an untyped list of events,
 * with plain getters and setters. Equality and hashing use only matchId, so two Event objects with
 * the same id count as one in hash-based collections whatever their other fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class Event {

    private int matchday;
    private Date kickoff;
    private long timestamp;
    private String venue;
    private long matchId;
    private ArrayList events;

    public Event(int matchday, Date kickoffTime, long timestamp, String venue, long matchID) {
        setMatchday(matchday);
        setKickoff(kickoffTime);
        setTimestamp(timestamp);
        setMatchId(matchID);
        setVenue(venue);
    }

    /**
     * Sets only matchday: kickoff, venue and events stay null, and timestamp and matchId stay
     * zero.
     */
    public Event(int matchday) {
        setMatchday(matchday);
    }

    public int getMatchday() {
        return matchday;
    }

    public void setMatchday(int matchday) {
        this.matchday = matchday;
    }

    public Date getKickoff() {
        return kickoff;
    }

    public void setKickoff(Date kickoff) {
        this.kickoff = kickoff;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public ArrayList getEvents() {
        return events;
    }

    public void setEvents(ArrayList events) {
        this.events = events;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Event) {
            Event other = (Event) obj;
            return other.getMatchId() == this.getMatchId();
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does; for example id 4294967297
        // (high word 1, low word 1) gives 0.
        return (int) (matchId ^ (matchId >>> 32));
    }
}
