package unnamed;

/**
 * Which matches a head-to-head record counts: home, away or all.
 */
public enum StatsScope {
	HOME, AWAY, TOTAL
}
