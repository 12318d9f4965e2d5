/*
 * Records ad clicks and views as JSON lines appended to two report files, and hands those files to
 * AutomaticServerService for upload. An ACTION_LOG intent appends one line and then moves each
 * existing report file to its temporary path and starts a send request for it. The two "sent"
 * actions delete the matching temporary file once the upload is confirmed. While a temporary file
 * exists, the live file is not renamed, so new lines keep piling up in it until a later log call.
 */
package com.cyvobex.infootball.utils;

import android.app.IntentService;
import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.AutomaticServerService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppConstants2;
import unnamed.StoragePaths;

public class AdsReporter extends IntentService {

	public AdsReporter() {
		super("AdsReporter");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// An intent with no action does nothing, and unknown actions are ignored.
		String action = intent.getAction();
		
		if(action != null){
			
			if(action.equals(AppConstants2.ACTION_LOG)){
	
				String adId = intent.getStringExtra(AppConstants2.KEY_AD_ID);
				String actionType = intent.getStringExtra(AppConstants2.KEY_AD_TYPE);
				
				// The line is written before the send step, so a rename in sendPendingReports also
				// carries this report.
				saveReport(actionType, adId);				
				
				sendPendingReports();
	
			} else if (action.equals(AppConstants2.ACTION_ADS_DATA_SENT_VIEWS)) {
				try {
					// Removing the uploaded temporary file lets the next sendPendingReports rename
					// the live views file again.
					deleteReportFile(StoragePaths.getViewsAdTmpPath());
				} catch (Exception e) { }
					
			} else if(action.equals(AppConstants2.ACTION_ADS_DATA_SENT_CLICKS)) {
				try {
					deleteReportFile(StoragePaths.getClicksAdTmpPath());
				} catch (Exception e) { }
			}	
		}
	}

	
	/**
	 * Only ACTION_CLICK selects the clicks file; every other type is logged as a view.
	 */
	private void saveReport(String actionType, String adId) {
		
		String data = buildReportJson(adId);
			
		try {
			// Save data to internal memory
			if(actionType.equals(AppConstants2.ACTION_CLICK))
				appendToFile(data, StoragePaths.getClicksAdPath());
			else
				appendToFile(data, StoragePaths.getViewsAdPath());
		} catch (Exception e) {
			
		}
	}
	
	
	private String buildReportJson(String adId)	{

		DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		// GMT makes each timestamp independent of the device time zone, and Locale.ENGLISH keeps
		// the digits the same under any device locale.
		dt.setTimeZone(TimeZone.getTimeZone("GMT")); 
		String currentDate = dt.format(new Date());
		
		StringBuilder sb = new StringBuilder();
		
		sb
		.append('{')
		.append('\"').append(AppConstants2.KEY_DATE).append('\"').append(":\"")
		.append(currentDate)
		.append('\"').append(',')
		.append('\"').append(AppConstants2.KEY_AD_ID).append('\"').append(":\"")
		.append(adId)
		.append('\"').append('}');
		
		String json = sb.toString();
		
		return json;
	}

	

	/**
	 * Each call adds data and a line separator, so the file holds one JSON object per line.
	 * Failures are caught, so the report is lost rather than raised.
	 */
	private void appendToFile(String data, String path) {
		
		FileWriter fileWriter = null;
		try {
			File f = new File(path);
			
			if (!f.exists())  {
				try {
					f.createNewFile();
				} catch (IOException e) {
						
				}
			}
		  
		    // true opens in append mode; without it each report would overwrite the earlier ones.
		    fileWriter = new FileWriter(f, true);
		    BufferedWriter bwf = new BufferedWriter(fileWriter);
		  
		    bwf.append(data);
		    bwf.newLine();		  
		    // Closing the BufferedWriter flushes it. The finally block still closes the FileWriter
		    // when writing threw before this line.
		    bwf.close();
		    
		} catch (Exception e) {
			
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	private void deleteReportFile(String path){
		File f = new File(path);
		f.delete();
	}
	
	/**
	 * The two blocks are separate, so an exception in the clicks part does not stop the views
	 * part.
	 */
	private void sendPendingReports(){
				
		try{
			
			// Check if clicks file exists and sends it to automatic service
			File clicksFile = new File(StoragePaths.getClicksAdPath());			
			
			if(clicksFile.exists()){
				
				if(!new File(StoragePaths.getClicksAdTmpPath()).exists()) {
					// If the temporary file already exists, the live file keeps its new lines and
					// the send request is still started.
					clicksFile.renameTo(new File(StoragePaths.getClicksAdTmpPath()));
				}
				
				Intent intent = new Intent(AdsReporter.this, AutomaticServerService.class);
				intent.setAction("SEND_CLICK_ADS_REPORT_WEBSERVICE");
				intent.putExtra("SEND_CLICK_ADS_REPORT_APP_NAME", SportsApplication.getPlatformName());
				startService(intent);
			}
			
		} catch (Exception e){
		}


		try{
		
			// Check if views file exists and sends it to automatic service
			File viewsFile = new File(StoragePaths.getViewsAdPath());
			
			if(viewsFile.exists()){
				
				if(!new File(StoragePaths.getViewsAdTmpPath()).exists()) {
					viewsFile.renameTo(new File(StoragePaths.getViewsAdTmpPath()));
				}
				
				Intent intent = new Intent(AdsReporter.this, AutomaticServerService.class);
				intent.setAction("SEND_VIEW_ADS_REPORT_WEBSERVICE");
				intent.putExtra("SEND_VIEW_ADS_REPORT_APP_NAME", SportsApplication.getPlatformName());
				startService(intent);
			}
			
		} catch (Exception e){
		}
	}

}
