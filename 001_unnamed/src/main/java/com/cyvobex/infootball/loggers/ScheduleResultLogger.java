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
 * Same format as ContentLogger but a separate file. Entries are appended one JSON object per line
 * and deleted on ACTION_DATA_SENT.
 */
public class ScheduleResultLogger extends IntentService{
	/**
	 * English day names whatever the device locale, minute precision, numeric zone offset.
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
	public ScheduleResultLogger() {
		super("ScheduleResultLoggerIntentService");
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
			// Failures such as a null intent or missing log parameters end here, and the entry is
			// not written.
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
					// If the path lookup fails, file stays null and nothing is deleted.
					file = new File(StoragePaths.getScheduleResultLogPath());
				} catch (Exception e) {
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
		// Every non-wifi state, including offline, is recorded as "3g".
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
		JSONObject logObject = new JSONObject();
		// On a JSONException the partly built object is still written.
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
			Logger.logDebug("ScheduleResultLogger", "Forming required JSON string: " + e.getMessage());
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
			file = new File(StoragePaths.getScheduleResultLogPath());
		} catch (Exception e) {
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
			// Append mode adds to earlier lines. A null file throws NullPointerException, which is
			// caught only in onHandleIntent.
			fileWriter = new FileWriter(file, true);
			BufferedWriter buf = new BufferedWriter(fileWriter);
			// The newline separator keeps one JSON object per line.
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
