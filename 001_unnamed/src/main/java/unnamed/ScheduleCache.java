/*
 * Caches the matches of one key and day from the match database, and passes other match queries
 * straight through to it. Two loaders fill items with the raw query result and groupedItems with
 * day strings, each followed by that day's matches. loadItems uses getMatches, loadGroupedItems
 * uses getMatchesVariant, and variantLoaded records which one ran. Every cached read first calls
 * updateKey, which clears dataLoaded when the key or day changes, and the three write methods
 * clear it too, so the next read reloads. Day strings use the shared yyyy-MM-dd format, whose zone
 * resetTimeZone moves to the device default.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleCache {

    /**
     * Mixed list: a yyyy-MM-dd String inserted before the first match of each day, then the
     * matches, in query order.
     */
    ArrayList groupedItems = new ArrayList();
    ArrayList items = new ArrayList();
    /**
     * Day currently cached; null after an unparsable date, which makes both loaders skip the
     * query.
     */
    Date selectedDate = new Date();

    String currentKey = "";
    boolean dataLoaded = false;
    /**
     * True when the held lists came from getMatchesVariant. getItemsByDate and getDayGroups reload
     * while it is true and getGroupedItems reloads while it is false, so alternating between them
     * reloads on each call.
     */
    private boolean variantLoaded = false;

    /**
     * dateTimeFormat is touched only by resetTimeZone here; dateFormat formats and parses every
     * day string.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.US);

    public MatchSummary getItem(String id) {
        MatchSummary item = null;
        try {
            item = SportsApplication.getConfigManager()
                    .getMatchDatabase().getMatchById(id);
        } catch (Exception e) {
        }
        // Null when the query fails; otherwise getMatchById's result as returned.
        return item;
    }

    public void addChampionshipMatches(ArrayList list, String competition, Date date,
                          boolean update, boolean cacheAll) {
        try {
            // With cacheAll false, matches of the competition before date are cleared first, with
            // update passed through; with it true, nothing is cleared and the list is only
            // inserted.
            if (!cacheAll)
                SportsApplication.getConfigManager()
                        .getMatchDatabase()
                        .clearMatchesBefore(competition, date, update);

            SportsApplication.getConfigManager()
                    .getMatchDatabase()
                    .insertMatches(list, false);
            // Reached only when every step succeeded; a failure is logged and leaves dataLoaded as
            // it was.
            dataLoaded = false;
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    public void addMatches(ArrayList list) {
        try {
            // Clears every stored match before inserting, so the list replaces the whole table; a
            // failure after the clear is logged with the clear already done.
            SportsApplication.getConfigManager()
                    .getMatchDatabase().clearMatches();

            SportsApplication.getConfigManager()
                    .getMatchDatabase()
                    .insertMatches(list, false);
            dataLoaded = false;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void updateItems(ArrayList list) {
        try {
            // The first element's competition alone decides what is cleared; an empty list throws
            // here, is logged, and changes nothing.
            SportsApplication.getConfigManager()
                    .getMatchDatabase()
                    .clearMatchesFor(((MatchSummary) list.get(0)).getCompetition());

            SportsApplication.getConfigManager()
                    .getMatchDatabase()
                    .insertMatches(list, true);
            dataLoaded = false;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public ArrayList getLineups(String id) {
        ArrayList items = new ArrayList();
        try {
            items = SportsApplication.getConfigManager().getMatchDatabase()
                    .getMatchesWithRoundTitle(id);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Empty list when the query fails, since items starts as a new list.
        return items;
    }

    public ArrayList getItemsByDate(String id, String date) {
        updateKey(id, date);

        // Returns the live items list, not a copy; the next load calls clear on that same object
        // before replacing it, so a caller still holding it sees it emptied.
        if ((items == null || items.isEmpty() || !dataLoaded || variantLoaded))
            loadItems();

        return items;
    }

    public ArrayList getGroupedItems(String id, String date) {
        updateKey(id, date);

        if (items == null || items.isEmpty() || !dataLoaded || !variantLoaded)
            loadGroupedItems();

        // Returns the raw variant query result in items; the day-grouped form built alongside is
        // left in groupedItems.
        return items;
    }

    public ArrayList getDayGroups(String id, String date) {
        updateKey(id, date);

        // Uses the getMatches loader, like getItemsByDate, but returns the day-grouped list.
        if (groupedItems == null || groupedItems.isEmpty() || !dataLoaded || variantLoaded)
            loadItems();

        return groupedItems;
    }

    public boolean hasItem(String id, String date) {
        boolean b = false;
        try {
            // Returns updateLiveStatus's boolean for the id and date, or false when it fails.
            b = SportsApplication.getConfigManager().getMatchDatabase()
                    .updateLiveStatus(id, date);
        } catch (Exception e) {
        }
        return b;
    }

    public ArrayList getItemsByTeam(String team) {
        ArrayList b = null;
        try {
            b = SportsApplication.getConfigManager().getMatchDatabase().getSortedMatches(
                    team);
        } catch (Exception e) {
        }
        // Null when the query fails.
        return b;
    }

    public ArrayList getAllItems() {
        ArrayList b = new ArrayList();
        try {
            b = SportsApplication.getConfigManager().getMatchDatabase().getAllMatches();
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Empty list when the query fails, and the failure is logged.
        return b;
    }

    /**
     * Builds one list for each of the statuses -1, 0 and 1, stored under the entry at the same
     * index of AppConstants2.DAY_LABELS. That array needs at least three entries in this
     * order. A failed query for any status returns null for the whole map.
     */
    public HashMap getItemsGroupedByType() {

        int[] types = {-1, 0, 1};
        HashMap map = new HashMap();
        ArrayList matches;
        for (int i = 0; i < types.length; i++) {

            try {
                matches = SportsApplication.getConfigManager()
                        .getMatchDatabase().getRecentMatches(types[i]);
            } catch (Exception e) {
                return null;
            }

            // Each league is listed once, ahead of its first match
            ArrayList matchList = new ArrayList();
            for (int j = 0; j < matches.size(); j++) {
                MatchSummary item = (MatchSummary) matches.get(j);
                // A competition missing from the alert helper's map gives null and adds no header,
                // so its matches land after whatever header came before.
                League league = (League) SportsApplication.getAlertHelper().getEntriesById().get(item.getCompetition());
                if (!matchList.contains(league) && league != null)
                    matchList.add(league);
                // Matches lacking either team are left out; contains keeps one copy of each, at a
                // linear search per element.
                if (!matchList.contains(item) && item.getHomeTeam() != null && item.getAwayTeam() != null)
                    matchList.add(item);
            }
            // Example: status 0, at i = 1, is stored under DAY_LABELS[1].
            map.put(AppConstants2.DAY_LABELS[i], matchList);
        }
        return map;
    }

    private void loadGroupedItems() {
        items.clear();
        groupedItems.clear();

        if (selectedDate != null) {
            try {
                items = SportsApplication.getConfigManager()
                        .getMatchDatabase().getMatchesVariant(currentKey, dateFormat.format(selectedDate));
            } catch (Exception e) {
                // A failed query leaves both lists cleared and the flags unchanged, so the caller
                // gets an empty list and the next read retries.
                return;
            }
            // Example: matches m1 and m2 on day A and m3 on day B, in that order, give [A, m1, m2,
            // B, m3]; a later match on day A goes after m3, since A is already present.
            for (int i = 0; i < items.size(); i++) {
                Date date = ((MatchSummary) items.get(i)).getKickoff();
                if (!groupedItems.contains(dateFormat.format(date)))
                    groupedItems.add(dateFormat.format(date));
                if (!groupedItems.contains(items.get(i)) && ((MatchSummary) items.get(i)).getHomeTeam() != null
                        && ((MatchSummary) items.get(i)).getAwayTeam() != null)
                    groupedItems.add(items.get(i));
            }
            dataLoaded = true;
            variantLoaded = true;
        }
    }

    private void loadItems() {
        items.clear();
        groupedItems.clear();

        // A null selectedDate skips the query, so both lists stay empty and dataLoaded stays
        // false.
        if (selectedDate != null) {
            try {
                items = SportsApplication.getConfigManager()
                        .getMatchDatabase().getMatches(currentKey, dateFormat.format(selectedDate));
            } catch (Exception e) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                Date date = ((MatchSummary) items.get(i)).getKickoff();
                if (!groupedItems.contains(dateFormat.format(date)))
                    groupedItems.add(dateFormat.format(date));
                if (!groupedItems.contains(items.get(i)) && ((MatchSummary) items.get(i)).getHomeTeam() != null
                        && ((MatchSummary) items.get(i)).getAwayTeam() != null)
                    groupedItems.add(items.get(i));
            }
            dataLoaded = true;
            // Marks the held lists as coming from getMatches, which getGroupedItems treats as
            // stale.
            variantLoaded = false;
        }
    }

    /**
     * A key or parsed day other than those of the previous call stores the new key and day and
     * forces a reload. A null date always counts as a change. dataLoaded turns true only when a
     * load has run its query.
     */
    private void updateKey(String id, String date) {
        Date selected = null;

        if (date != null)
            try {
                // An unparsable date leaves selected null, so the check below always invalidates
                // and the loaders then return empty lists.
                selected = dateFormat.parse(date);
            } catch (ParseException e) {
            }

        // id must not be null, since equals is called on it.
        if (!id.equals(currentKey)
                || selected == null || !selected
                .equals(selectedDate)) {
            currentKey = id;
            selectedDate = selected;
            dataLoaded = false;
        }
    }

    /**
     * Collects the distinct getMatchId values of recent matches in first-seen order. Returns null
     * if the query fails.
     */
    public ArrayList getItemKeys(long week) {
        ArrayList keys = new ArrayList();

        ArrayList items;

        try {
            // Passes the caller's week value with false; getFavorites passes 7L with true to the
            // same query.
            items = SportsApplication.getConfigManager()
                    .getMatchDatabase().getMatchesSince(week, false);
        } catch (Exception e) {
            return null;
        }

        for (int i = 0; i < items.size(); i++)
            if (!keys.contains(((MatchSummary) items.get(i)).getMatchId()))
                keys.add(((MatchSummary) items.get(i)).getMatchId());
        return keys;
    }

    public ArrayList getItemsByType(int type) {
        ArrayList b = null;
        try {
            b = SportsApplication.getConfigManager()
                    .getMatchDatabase().getScheduledMatches(type);
        } catch (Exception e) {
        }
        return b;
    }

    public ArrayList getItemsByGroup(int group) {
        ArrayList b = null;
        try {
            b = SportsApplication.getConfigManager()
                    .getMatchDatabase().getMatchesOfType(group);
        } catch (Exception e) {
            return b;
        }
        return b;
    }

    public ArrayList getUpcomingItems() {
        ArrayList matches = null;
        try {
            // Null on failure, as with getItemsByType, getItemsByGroup and getFavorites.
            matches = SportsApplication.getConfigManager().getMatchDatabase().getAllScheduledMatches();
        } catch (Exception e) {
        }
        return matches;
    }

    public ArrayList getFavorites() {
        ArrayList matches = null;
        try {
            matches = SportsApplication.getConfigManager().getMatchDatabase()
                    .getMatchesSince(7L, true);
        } catch (Exception e) {
        }
        return matches;
    }

    public void resetTimeZone() {
        try {
            // Both formats move to the current default zone so day strings follow the device's
            // zone; a failure in updateTimeZone is swallowed after the formats have already
            // changed.
            dateTimeFormat.setTimeZone(TimeZone.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            SportsApplication.getConfigManager().getMatchDatabase()
                    .updateTimeZone();
        } catch (Exception e) {
        }
    }
}
