/*
 * Ignores the response and records in settings that the GCM key was sent.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class GcmKeyUpdater extends BaseReceiver {

		public void onTrigger (String response) {
			refreshData();

		}
		public void refreshData() {
			SportsApplication.getFetchManager().getSettingsHelper()
					.setGcmKeySent(SportsApplication.getAppContext(), true);
		}
}
