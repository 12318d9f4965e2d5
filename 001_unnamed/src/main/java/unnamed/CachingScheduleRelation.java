/*
 * Holds one link from a schedule item to a match and its date. CachingScheduleDao writes id,
 * matchId and date as schedule_item_id, match_id and match_date. readItems rebuilds relations from
 * joined rows, where equals is used through contains and indexOf.
 */
package unnamed;

import java.util.Date;

public class CachingScheduleRelation {

    /**
     * The owning item's item_id, which the DAO builds from the kickoff time in epoch milliseconds.
     */
    private long id;
    private Date date;
    private String matchId;

    public CachingScheduleRelation(long id, Date date, String matchId) {
        this.id = id;
        this.date = date;
        this.matchId = matchId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public String getMatchId() {
        return matchId;
    }

    /**
     * Equal only when both matchId and id match, otherwise identity; the argument's matchId must be
     * non-null or this throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CachingScheduleRelation) {
            CachingScheduleRelation another = (CachingScheduleRelation) obj;
            if (another.getMatchId().equals(this.getMatchId())) {
                if (another.getId() == this.getId()) return true;
            }
        }
        return super.equals(obj);
    }
}
