package unnamed;

import java.io.File;
import java.io.PrintWriter;

import org.json.JSONObject;

public class RegistrationResponseParser extends BaseReceiver {
	/**
	 * Stores the keys only when inAppkey is 536 characters and inAppPrKey is 16. Otherwise it
	 * returns with nothing changed.
	 */
	public void registerFromJson(String response) {
		JSONObject install = null;
		try {
			install = new JSONObject(response);
			if (install.getString("inAppkey") != null
					&& install.getString("inAppkey").length() == 536
					&& install.getString("inAppPrKey") != null
					&& install.getString("inAppPrKey").length() == 16) {
				AppSettings.setInAppPk(install.getString("inAppkey"));
				AppSettings.setInAppPrk(install.getString("inAppPrKey"));

				// Keys are already saved before these writes. An I/O failure here leaves them
				// saved but sends no readiness broadcast.
				PrintWriter out = new PrintWriter(new File(
						StoragePaths.getVersionPath()));
				out.write(AppConstants2.API_LOCATION_TOKEN);
				out.close();
				AppConstants2.FLAG_1 = true;

				File registeredFile = new File(
						StoragePaths.getRegisteredPath());

				PrintWriter out2 = new PrintWriter(registeredFile);
				out2.write("Registered");
				out2.close();
				broadcastInitialization("content://BC_REGISTRATION_READY");
			} else {
				return;
			}

		} catch (Exception ex) {
			throw rethrowUnchecked(ex);
		}

		return;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the checked exception passes through unchanged without a
		// throws clause. The return type lets callers write throw.
		throw (T) thrown;
	}
}
