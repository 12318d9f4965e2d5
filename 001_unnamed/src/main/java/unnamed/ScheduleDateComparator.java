package unnamed;

import java.util.Comparator;

/**
 * Compares two days according to their dates.
 *<br/><br/>
 * @see Comparable & Comparator
 */
class ScheduleDateComparator implements Comparator {
	
	final VideoPlaylistBuilder builder;
	
	ScheduleDateComparator(VideoPlaylistBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareScheduleDates((MatchWithSettings) o1, (MatchWithSettings) o2);
	}
	
	/**
	 * Compares two days according to their date.
	 * <br/><br/>
	 * @param item1	first item to compare
	 * @param item2 second item to compare
	 * @return	negative, 0 or positive
	 */
	public int compareScheduleDates(MatchWithSettings item1, MatchWithSettings item2){
		// Orders days by ascending date; a null date on either day throws.
		return item1.getKickoff().compareTo(item2.getKickoff());
	}
}
