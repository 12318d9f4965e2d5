package unnamed;

import java.util.Comparator;

/**
 * Compares two items according to their weights.
 *<br/><br/>
 * @see Comparable & Comparator
 */
class WeightComparator implements Comparator {
	
	final WeightedSelector selector;
	
	WeightComparator(WeightedSelector selector)
	{
		this.selector = selector;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareWeights((Match) o1, (Match) o2);
	}
	
	/**
	 * Compares two items according to their weight.
	 * <br/><br/>
	 * @param item1	first item to compare
	 * @param item2 second item to compare
	 * @return	-1, 0 or 1
	 */
	public int compareWeights(Match item1, Match item2){
		long value1 = item1.getUpdatedAt();
		long value2 = item2.getUpdatedAt();
		// Sorts ascending by updatedAt. Comparing instead of subtracting avoids long overflow on
		// extreme weights.
		return value1 < value2 ? -1 : value1 == value2 ? 0 : 1; 
	}
}
