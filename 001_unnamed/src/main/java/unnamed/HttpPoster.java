package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts one JSON body to one URL and keeps the status code and reply text for the getters. One
 * instance holds a single URL and body.
 */
public class HttpPoster {

	private String url;
	private JSONObject body;
	private int responseCode;
	private String response;
	
	int connectTimeout = 30 * 1000;

	public HttpPoster(String url, JSONObject body) {
		this.url = url;
		this.body = body;
	}
	public String getResponse() {
		return response;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * readTimeout is in milliseconds; the connect timeout is fixed at 30000 ms. If the call
	 * throws, the getters keep their earlier values, except that the status may already be
	 * updated.
	 */
	public void post(int readTimeout) throws IOException {

		HttpURLConnection connection = null;
		int requestTimeout = readTimeout;
		String request = body.toString();
		try {

			Logger.logError("client", url);
			Logger.logWarning("client","request: " + request);			
			URL url = new URL(this.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-type", "application/json");
			connection.setRequestProperty("Accept", "application/json");
			
			connection.setReadTimeout(requestTimeout);
			connection.setConnectTimeout(30000);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Send request
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(request);
			wr.flush();
			wr.close();

			// Get Response
			responseCode = connection.getResponseCode();
			response = readStream(connection.getInputStream());	
			Logger.logDebug("client", "response: " + response);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

	}
	
	
	/**
	 * Any read failure yields an empty string rather than an exception, and the stream is always
	 * closed.
	 */
	private static String readStream(InputStream is) {
		try {
			return AppUtils.readString(is);
		} catch (Exception e) {
			return "";
		} finally {
			try {
				is.close();
			} catch (Exception ex) {
			}
		}
	}
}
