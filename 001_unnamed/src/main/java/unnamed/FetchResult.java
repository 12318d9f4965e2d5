package unnamed;

/**
 * Outcomes that a resolver's fetch or downloadFile reports to the fetching manager.
 */
public enum FetchResult {

    Completed,
    Failure,
    StorageLimitFailure,
    CurrentlyFetching,
    DailyLimitReached;
}
