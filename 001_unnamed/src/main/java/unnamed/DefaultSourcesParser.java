/*
 * Ignores the response body, refreshes the language list and then broadcasts the sources-ready
 * initialization.
 */
package unnamed;

public class DefaultSourcesParser extends BaseReceiver {

	public void onResponse(String response) {
		try {

			AppUtils.updateLanguageList();

			broadcastInitialization("content://BC_GET_MY_SOURCES_READY");
		} catch (Exception e) {
			throw e;
		}
	}
}
