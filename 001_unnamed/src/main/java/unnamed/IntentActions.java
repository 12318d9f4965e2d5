/*
 * Builds the broadcast action names by appending a fixed suffix to the application's package name;
 * for a package "a.b", nowConnectedAction is "a.b.ACTION_NOW_CONNECTED". Every field is computed
 * when the class is first loaded, so SportsApplication.getAppContext() must already return a
 * context by then. Otherwise class initialization fails, and every later access fails too.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class IntentActions {

	public static final String applicationStartedAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_APPLICATION_STARTED";

	public static final String nowConnectedAction = SportsApplication.getAppContext().getPackageName()+ ".ACTION_NOW_CONNECTED";

	public static final String alarmReceivedAction = SportsApplication.getAppContext().getPackageName()+ ".ACTION_ALARM_RECEIVED";

	public static final String detailsPollingSuccessAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_DETAILS_POLLING_SUCCESS";

	public static final String detailsPollingFailureAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_DETAILS_POLLING_FAILURE";

	public static final String lineupPollingSuccessAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_LINEUP_POLLING_SUCCESS";

	public static final String lineupPollingFailureAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_LINEUP_POLLING_FAILURE";

	public static final String matchesFollowedChangedAction = SportsApplication.getAppContext().getPackageName() + ".ACTION_MATCHES_FOLLOWED_CHANGED";
}
