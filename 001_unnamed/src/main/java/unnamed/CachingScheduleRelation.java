package unnamed;

import java.util.Date;

public class CachingScheduleRelation {

    private long id;
    private Date date;
    private String title;

    public CachingScheduleRelation(long id, Date date, String title) {
        this.id = id;
        this.date = date;
        this.title = title;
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

    public String getTitle() {
        return title;
    }

    /**
     * Equal only when both title and id match, otherwise identity; the argument's title must be
     * non-null or this throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CachingScheduleRelation) {
            CachingScheduleRelation another = (CachingScheduleRelation) obj;
            if (another.getTitle().equals(this.getTitle())) {
                if (another.getId() == this.getId()) return true;
            }
        }
        return super.equals(obj);
    }
}
