package com.cyvobex.infootball.loggers;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.StoragePaths;

/**
 * Appends one JSON object per line to the content log file. ACTION_DATA_SENT deletes the file, and
 * the next log entry creates it again.
 */
public class ContentLogger extends IntentService{
	/**
	 * Locale.ENGLISH keeps day names in English whatever the device locale. Z writes a numeric
	 * offset such as +0200.
	 */
	private final String dateFormatPattern = "EEEE yyyy-MM-dd HH:mm Z"; 
	
	String idKey = "id";
	String urlKey = "url";
	String timeKey = "time";
	String connectivityKey = "connectivity";
	String cachedKey = "cached";
	String tagsKey = "tags";
	String contentTypeKey = "content_type";
	String priorityKey = "priority";
	
	private final String mobileNetworkValue = "3g";
	private final String wifiValue = "wifi";	
	
	/**
	 * The Constructor.
	 */
	public ContentLogger() {
		super("ContentLoggerIntentService");
	}	
	
	/**
	 * Handle intent.
	 *
	 * @param intent the intent
	 */
	protected void onHandleIntent(Intent intent) {
		try {
			handleIntent(intent);
		} catch (Exception e) {
			// Every failure ends here and that log entry is lost, including a null intent or
			// missing parameters.
			Logger.logDebug("test", "Error in logging content " + e.getMessage());
		}
	}
	
	/**
	 * Handle intent.
	 *
	 * @param intent the intent
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		
		if(action != null){
			if(action.equals("com.cyvobex.buckeye.utils.ACTION_LOG")){
				LogParameters logParams = intent.getParcelableExtra("com.cyvobex.infootball.loggers.PARAM_IN_LOG_PARAMS");
				logParameters(logParams);
			}
			else if(action.equals("com.cyvobex.buckeye.utils.ACTION_DATA_SENT")){
				File file = null;
				try {
					file = new File(StoragePaths.getContentLogPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Clean old data in the log file
				if(file != null && file.exists()){
					file.delete();
				}						
			}
		}
	}
	
	/**
	 * Log parameters.
	 *
	 * @param logParams the log params
	 */
	private void logParameters(LogParameters logParams) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern, Locale.ENGLISH);
		String currentDate = formatter.format(new Date());
		
		String connectivity = null;
		// Any non-wifi state, including no connection at all, is logged as "3g".
		if(NetworkUtils.isWifiConnected(this))
			connectivity = wifiValue;
		else 
			connectivity = mobileNetworkValue;
		// Form string to be logged
		String logLine = buildLogJson(logParams, currentDate, connectivity);
		
		// Append the line to the log file
		writeLogLine(logLine);
	}
	
	/**
	 * Builds the log json.
	 *
	 * @param logParams the log params
	 * @param currentDate the current date
	 * @param connectivity the connectivity
	 * @return the string
	 */
	private String buildLogJson(LogParameters logParams, String currentDate, String connectivity){
		// If put throws a JSONException, the partly filled object is still returned and written.
		JSONObject logObject = new JSONObject();
		try {
			logObject.put(idKey, logParams.id);
			logObject.put(urlKey, logParams.url);
			logObject.put(timeKey, currentDate);
			logObject.put(connectivityKey, connectivity);
			logObject.put(tagsKey, logParams.tags);
			logObject.put(contentTypeKey, logParams.contentType);
			logObject.put(cachedKey, logParams.cached);
			logObject.put(priorityKey, logParams.priority);
		} catch (JSONException e) {
			Logger.logDebug("ContentLogger", "Forming required JSON string: " + e.getMessage());
			Logger.logException(e);
		}
		return logObject.toString();
	}

	/**
	 * Write log line.
	 *
	 * @param logLine the log line
	 * @return true, if successful
	 */
	private boolean writeLogLine(String logLine) {
		File file = null;
		// Gets the phone saved path 
		try {
			file = new File(StoragePaths.getContentLogPath());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Create the log file if it is missing
		if (file != null && !file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
	
		FileWriter fileWriter = null;
		try {
			// Opened in append mode. A null file makes this throw NullPointerException rather than
			// IOException, which reaches onHandleIntent.
			fileWriter = new FileWriter(file, true);
			BufferedWriter buf = new BufferedWriter(fileWriter);
			// The trailing newline keeps exactly one JSON object per line.
			buf.append(logLine + "\n");
			buf.close();
			return true;
		} catch (IOException e) {
			Logger.logException(e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		return false;
	}
		
}
