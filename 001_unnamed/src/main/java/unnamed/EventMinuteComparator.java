/*
 * Orders MatchEvent objects by numeric minute, latest first, so MatchEventDispatcher can scan from
 * the newest event backwards.
 */
package unnamed;

import java.util.Comparator;

class EventMinuteComparator implements Comparator {
	final MatchEventDispatcher dispatcher;

	EventMinuteComparator(MatchEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		MatchEvent left = (MatchEvent) lhs;
		MatchEvent right = (MatchEvent) rhs;
		return compareByMinute(left, right);
	}

	public int compareByMinute(MatchEvent a, MatchEvent b) {

		// Minutes must parse as plain integers or parseInt throws; 70 against 12 gives -1, so 70
		// sorts first.
		int minA = Integer.parseInt(a.getMinute());
		int minB = Integer.parseInt(b.getMinute());

		// largest before smallest
		if (minA > minB) {
			return -1;
		} else if (minA == minB) {
			return 0;
		} else {
			return 1;
		}
	}
}
