package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class RefreshReceiver extends BaseResponseHandler {

		/**
		 * The response is ignored; every trigger schedules a refresh.
		 */
		public void onTrigger (String response) {
			refreshData();

		}
		public void refreshData() {
			SportsApplication.getFetchManager().getScheduler()
					.scheduleRefresh(SportsApplication.getAppContext(), true);
		}
}
