package unnamed;

/**
 * Marker row that SportsUtils.interleaveAds puts between content items; ContentListAdapter shows
 * it as the "remove ads" row.
 */
public class ListSeparator {
}
