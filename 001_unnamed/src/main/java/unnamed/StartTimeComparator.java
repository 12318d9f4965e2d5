package unnamed;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares two clips according to their start times.
 *<br/><br/>
 * @see Comparable & Comparator
 */
class StartTimeComparator implements Comparator {
	
	final VideoPlaylistBuilder builder;
	
	StartTimeComparator(VideoPlaylistBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareStartTimes((Event) o1, (Event) o2);
	}

	/**
	 * Compares two clips according to their start time.
	 * <br/><br/>
	 * @param item1	first item to compare
	 * @param item2 second item to compare
	 * @return	negative, 0 or positive
	 */
	public int compareStartTimes(Event item1, Event item2){
		Date startDate1 = item1.getKickoff();
		Date startDate2 = item2.getKickoff();
		// Orders clips by ascending kickoff; every clip needs a non-null kickoff or Date.compareTo
		// throws.
		return startDate1.compareTo(startDate2);
	}
}
