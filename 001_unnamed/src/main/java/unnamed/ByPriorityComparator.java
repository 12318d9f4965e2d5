/*
 * Orders Player objects by descending getWeight, so a sort puts the heaviest first.
 */
package unnamed;

import java.util.Comparator;

public class ByPriorityComparator implements Comparator {

    final SponsorManager owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPriority( (Player) o1,
                ( Player) o2);
    }

    public ByPriorityComparator(SponsorManager sponsorManager) {
        owner = sponsorManager;
    }

    public int compareByPriority(Player player1,
            Player player2) {
        // Example: weights 5 and 2 give -1, so weight 5 sorts ahead; equal weights give 0.
        return player1.getWeight() > player2.getWeight() ? -1 : (player1
                .getWeight() == player2.getWeight() ? 0 : 1);
    }
}
