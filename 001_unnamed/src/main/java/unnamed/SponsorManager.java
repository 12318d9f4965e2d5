/*
 * Stores sponsor entries and picks one per request. getSponsor reads the candidates for a key and
 * timestamp, drops those of weight 0 and chooses one of the rest at random, recording the choice
 * with markSelected. When every candidate among several has weight 0, it restores them and takes
 * the first. setAds clears stored sponsors and their .sponsor files before saving the new ones.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class SponsorManager {
    private String sponsorText = "";

    public void setAds(ArrayList items) {
        resetSponsor();
        try {
            SportsApplication.getConfigManager().getSponsorDao()
                    .saveSponsors(items);
        } catch (Exception e) {
        }
    }

    public Player getSponsor(String key, String timestamp) {

        Player sponsor = null;
        try {
            
            // Fetch sponsors that match the given key and time
            ArrayList sponsors = SportsApplication.getConfigManager().getSponsorDao()
                    .getSponsors(key, timestamp);

            // Sort sponsors by weight, highest first
            Collections.sort(sponsors, new ByPriorityComparator(this));

            // No sponsors found which match the given key
            if (sponsors == null || sponsors.size() == 0)
                return null;
            else if (sponsors.size() == 1)
                return (Player) sponsors.get(0);

            // A single candidate was returned above without a weight check or markSelected; from
            // two up, weight-0 entries are dropped here.
            removeInvalid(sponsors);
            
            int randomIndex = 0;

            // Pick a random sponsor among those with a non-zero weight
            if (sponsors.size() != 0)
                randomIndex = AppUtils
                        .randomInt(0, sponsors.size() - 1);
            else {
                // All sponsors had a zero weight: fetch them again
                sponsors = SportsApplication.getConfigManager().getSponsorDao()
                        .getSponsors(key, timestamp);
                // randomIndex stays 0, so the first entry of the refetched list, which is not
                // re-sorted, is marked and returned.
                SportsApplication.getConfigManager().getSponsorDao()
                        .restoreSponsors(sponsors);
            }

            // Record the selection of this sponsor
            SportsApplication.getConfigManager().getSponsorDao()
                    .markSelected(((Player) sponsors.get(randomIndex)));

            return (Player) sponsors.get(randomIndex);
        } catch (Exception e) {
        }
        // Any failure, including a null list from getSponsors reaching the sort, ends here and
        // returns null.
        return sponsor;
    }

    private void removeInvalid(ArrayList sponsors) {
        // Walks backwards so each removal shifts only entries already checked; example: weights
        // [5, 0, 0] leave [5].
        for (int i = sponsors.size()-1; i>= 0; i--)
            if (((Player)sponsors.get(i)).getWeight() == 0)
                sponsors.remove(i);
    }

    public Date getLastUpdate() {
        Date date;
        try {
            date = SportsApplication.getConfigManager().getSponsorDao().getLastUpdate();
        } catch (Exception e) {
            // A failed read reports the current time.
            return new Date();
        }
        return date;
    }

    public void resetSponsor() {
        try {
            SportsApplication.getConfigManager().getSponsorDao().clearSponsors();
            new FileDeleter().deleteFilesEndingWith(StoragePaths.getAdsPath(), ".sponsor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
