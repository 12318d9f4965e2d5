package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class SelectionConstants {
	//	quota for games
	public static final int firstQuota = SportsApplication.getFetchManager().getFirstQuota();
	public static final int secondQuota = SportsApplication.getFetchManager().getSecondQuota();
	//	mapping values index<->values
	public static final int[] indexToValue = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	//	default values for display count and refresh rate preferences
	public static int defaultRefreshRate = 5;
	public static int defaultDisplayCount = 5;

	//	ids of the scheduler's repeating tasks
	public static final int[] taskIds = new int[]{1, 2, 3, 4, 6, 7, 8, 9};
	
}
