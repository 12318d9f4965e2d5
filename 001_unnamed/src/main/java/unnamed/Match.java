/*
 * Holds one match entry for listing: titles, category and group, scores, start and end dates, a
 * members list, flags for finished and active, and live data and stats as JSON arrays. It is
 * Serializable, but liveData and stats are transient, so after deserialization they are null and
 * must be set again. Sorting, equality and hashing all key on priority: lower priority sorts
 * first, and two matches with equal priority are treated as equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class Match implements Serializable, Comparable {

    /**
     * These defaults matter only for fields the constructor does not assign, namely hidden,
     * pinned, liveData and stats.
     */
    private int priority = -1;
    private String title = "";
    private String subtitle = "";
    private String category = "";
    private String group = "";
    private String label = "";
    private long seq = -1;
    private String summary = "";
    private int slot;
    private String note = "";
    private ArrayList members = new ArrayList();
    transient private JSONArray liveData = new JSONArray();
    transient private JSONArray stats = new JSONArray();
    private boolean hidden = false;
    private boolean pinned = false;
    private boolean finished = false;
    private boolean active = false;
    private Date endDate;
    private int minutes;
    private Date startDate;
    private String description;
    private String location;
    private int homeScore;
    private int awayScore;
    private int goals;
    private long updatedAt;

    @Override
    public int compareTo(Object another) {
        return compareByPriority((Match) another);
    }

    public Match(int priority, String title, String subtitle, String category, String group,
                 long seq, String summary, Date startDate, String note, ArrayList members,
                 String description, String location, String label, boolean finished, boolean active,
                 int minutes, Date endDate, int homeScore, int awayScore, int goals, int slot) {
        this.priority = priority;
        this.summary = summary;
        this.note = note;
        this.members = members;
        this.seq = seq;
        this.category = category;
        this.startDate = startDate;
        this.group = group;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.location = location;
        this.label = label;
        this.finished = finished;
        this.active = active;
        this.minutes = minutes;
        this.endDate = endDate;
        this.goals = goals;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.updatedAt = goals;
        setSlot(slot);
    }

    public boolean isActive() {
        return active;
    }

    public int getMinutes() {
        return minutes;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public String getGroup() {
        return group;
    }

    public long getSeq() {
        return seq;
    }

    public String getSummary() {
        return summary;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getNote() {
        return note;
    }

    public ArrayList getMembers() {
        return members;
    }

    public void setMembers(ArrayList members) {
        this.members = members;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses explicit comparisons instead of subtraction, so extreme values cannot overflow; for
     * example priorities 3 and 7 give -1, 7 and 3 give 1, and equal priorities give 0.
     */
    public int compareByPriority(Match another) {
        return (this.getPriority() > another.getPriority()) ? 1 : (this.getPriority() < another.getPriority()) ? -1 : 0;
    }

    public String getLocation() {
        return location;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Replacing the array drops the default empty one; passing null makes getLiveData return null.
     */
    public void setLiveData(JSONArray json) {
        this.liveData = json;
    }

    public JSONArray getLiveData() {
        return liveData;
    }

    public String getLabel() {
        return label;
    }

    public void setStats(JSONArray stats) {
        this.stats = stats;
    }

    public JSONArray getStats() {
        return stats;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getGoals() {
        return goals;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }


    /**
     * Matches with the same priority are equal whatever their other fields; otherwise it falls
     * back to identity. The cast expects a Match, so any other argument type throws
     * ClassCastException, and null throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        Match another = (Match) obj;
        if (this.getPriority() == another.getPriority()) return true;
        else return super.equals(obj);
    }

    /**
     * Consistent with equals, since equal matches share a priority; all matches with the same
     * priority land in one hash bucket.
     */
    @Override
    public int hashCode() {
        return getPriority();
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
