/*
 * Reports app installs and upgrades to a remote ad server, at most once per version code for each
 * kind. publishInstallAsync and PackageChangeReceiver each start a thread that ends in
 * publishInstallUpdateAsync, which runs the install ping and then the update ping. Each ping
 * builds a JSON payload of device identifiers, package, connection type, country code and request
 * type, and sends it through RestClient. It records the version code in the shared preference file
 * only after an HTTP 200, so a failed ping is retried on a later call. An update ping also needs
 * the ping-update flag, which only the package-changed path sets.
 */
package com.cyvobex.adssdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
	
	//This action is used to pass the test result
	public static final String ACTION_TEST_RESULT = "com.cyvobex.adssdk.test_result_action";
	
	//Bundle message for the test result intent
	public static final String TEST_RESULT = "com.cyvobex.adssdk.test_result";
			
	private static final String REQUEST_URL = "http://adserver.example:80/madserve/md.install.php";
	
	//Shared preference key for package name
	public static final String SHARED_PREFERENCE = "com.cyvobex.sdk.packagename.tracking";
	
	protected static final String SDK_TAG = "ads_sdk";
	
	private static final String KEY_REQUEST_TYPE = "request_type";
	
	/**
	 * Static, so it is shared by every caller in the process once it has been computed from the
	 * package name.
	 */
	private static String mPingUpdateKey = null;
		
	/**
	 * Returns at once on a null context. Otherwise it activates the app with AppEventsLogger using
	 * appId, then spawns a thread so the network calls run off the caller's thread, with the
	 * update flag false.
	 */
	public static void publishInstallAsync( final Context context, String appId) {
		if( null == context ) return;
		
		com.facebook.AppEventsLogger.activateApp( context, appId );
		
		//send ping install
		Thread t = new Thread(new Runnable() {
		    public void run() {
		       Settings.publishInstallUpdateAsync(context, false);
		    }
		  });
		  t.start();
	}
	
	//Called from publish install thread or package changed receiver thread
	protected static synchronized void publishInstallUpdateAsync( final Context context, boolean isFromPackageChanged ) {
		if( null == context ) return;

		if(isFromPackageChanged)
		 {
			//Put package name update ping in the shared preference
			SharedPreferences sharedPref = context.getSharedPreferences(
			         SHARED_PREFERENCE, Context.MODE_PRIVATE);
	         SharedPreferences.Editor editor = sharedPref.edit();
	         editor.putBoolean(getPingUpdateKey(context) , true);
	         editor.commit();
		 }

		Log.i(SDK_TAG, "Sending install report thread started...");	
		sendCyvobexInstall( context );

		Log.i(SDK_TAG, "Sending upgrade report thread started...");	
		sendCyvobexUpdate( context );
	}
	
	/**
	 * Returns true only when a ping for the current version code gets a 200. For example, on a
	 * first run the stored value is 0 and the current version is 5, so the ping is sent and 5 is
	 * stored; a later call finds 5 and skips it. A failed request leaves the code at 0, giving
	 * false, and other exceptions are printed and also give false.
	 */
	private static synchronized boolean sendCyvobexInstall(Context context)
	{
		// Here is the ping for introducing users to the SDK.
		try {
			 // A version code of -1 means the package lookup failed, so nothing is read, sent or
			 // written.
			 if(context.getPackageName()== null || getCodeVersion(context)== -1 ){
				 return false;
			 }
			 
			 SharedPreferences sharedPref = context.getSharedPreferences(
			         SHARED_PREFERENCE, Context.MODE_PRIVATE);
			 
			 // The key joins the package name with a fixed suffix; 0 is read back until a ping has
			 // succeeded.
			 String pingInstallCodeVersionKey = context.getPackageName() + "Install_Code_Version";
			 int lastCodeVersionPing = sharedPref.getInt(pingInstallCodeVersionKey, 0);
	         
	         if(  lastCodeVersionPing != getCodeVersion(context))
	        {
	                Log.i( Settings.SDK_TAG, "Sending install request");
	                JSONObject entity = getPreparedJSON( context, "install");
					if( null == entity ) return false;
					
					//send through http request
	                RestClient client = new RestClient(REQUEST_URL, entity.toString());
	        		client.executeRequest();
	        		
	        		if(client.getResponseCode() == 200){
	        			//save install code version
	        			SharedPreferences.Editor editor = sharedPref.edit();
	        	         editor.putInt(pingInstallCodeVersionKey , getCodeVersion(context));
	        	         editor.commit();
	                 	 return true;
	        		}else{
	        			return false;
	        		}
	        }else{
	        	
	        	Log.i(Settings.SDK_TAG, "install request sent before");
	        
	        	if(lastCodeVersionPing != getCodeVersion(context)){
	        		return true;
	        	}else{
	        		return false;
	        	}
	        	
	         }
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return false;
	}
	
	
	
	//Send install update ping
	protected static synchronized boolean sendCyvobexUpdate( Context context ) {
		// Sends only when the ping-update flag is set and the stored update version differs from
		// the current one. On a 200 it clears the flag and stores the version, so one replacement
		// yields at most one successful update ping. For example, with the flag true, 4 stored and
		// a current version of 5, it sends and stores 5. Without a 200 the flag stays set and the
		// next call retries.
		try {
			 if(context.getPackageName()== null || getCodeVersion(context)== -1 ){
				 return false;
			 }
			 
			 SharedPreferences sharedPref = context.getSharedPreferences(
			         SHARED_PREFERENCE, Context.MODE_PRIVATE);
			 
			boolean isUpdate = sharedPref.getBoolean(getPingUpdateKey( context ), false);
			
			String updateCVPreference = context.getPackageName() + "Update_Code_Version";
			int lastUpdateCodeVersion = sharedPref.getInt(updateCVPreference, 0);
			
	         if(isUpdate && lastUpdateCodeVersion != getCodeVersion(context) )
	        {
	                Log.i( Settings.SDK_TAG, "App code version: " + getCodeVersion(context));
	                Log.i(Settings.SDK_TAG, "update code version preference: " + lastUpdateCodeVersion);
	                Log.i( Settings.SDK_TAG, "Sending update request");	
	                JSONObject entity = getPreparedJSON( context, "update");
					if( null == entity ) return false;
					
					//send through http request
	                RestClient client = new RestClient(REQUEST_URL, entity.toString());
	        		client.executeRequest();
	        		
	        		if(client.getResponseCode() == 200){
	      	        	//save update in shared reference
	      	        	SharedPreferences.Editor editor = sharedPref.edit();
	      	        	editor.putBoolean(getPingUpdateKey(context), false);
	      	        	editor.putInt(updateCVPreference , getCodeVersion(context));
	      	        	editor.commit();
	      	        	return true;
	                }else{
	                	return false;
	                }
	        }else{
	        	Log.i(Settings.SDK_TAG, "upgrade request sent before");
	            // This branch also covers the ordinary launch path, where the flag was never set.
	            return false;
	         }
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return false;
	}
	
	/**
	 * Builds the key from the package name on first use, then returns the cached value without
	 * looking at the context again.
	 */
	protected static String getPingUpdateKey( Context context )
	{
		//Check of the saved ping update key
		if (null == mPingUpdateKey || mPingUpdateKey == "") {
			mPingUpdateKey = context.getPackageName()+"ping.update";
		}
		
		return mPingUpdateKey;
		
	}
	
	
	/**
	 * If a put throws JSONException, the failure is logged and the object filled so far is
	 * returned.
	 */
	private static JSONObject getPreparedJSON(Context context, String reqType)
	{
		final String KEY_DEVICE_ID = "device_id"; //request key for device imei
		final String KEY_uuid = "uuid"; //request key for device uuid
		final String KEY_ANDROID_DEVICE_ID = "android_device_id"; //request key for uniquely assigned device id
		final String KEY_PACKAGE_NAME = "package"; //request key for package name
		final String KEY_CONNECTION_TYPE = "connection_type"; //request key for connection type
		final String KEY_LOCATION = "location"; //request key for location
		final String KEY_CLIENT = "client"; //request key for client
		final String KEY_CODE_VERSION = "code_version"; //request key for code version
		JSONObject entity = null;
		try {
			entity = new JSONObject();
        	entity.put(KEY_CLIENT, "android");
        	// The version code is sent as a string; -1 cannot reach here, because both senders
        	// return early on it.
        	entity.put(KEY_CODE_VERSION, Integer.toString( getCodeVersion( context )));
        	entity.put(KEY_DEVICE_ID, getTelephonyDeviceId( context ));
        	entity.put(KEY_ANDROID_DEVICE_ID, android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID));
        	// Concatenating with an empty string yields the UUID's string form, or "null" if the
        	// factory returns null.
        	entity.put(KEY_uuid, new DeviceUuidFactory(context).getDeviceUuid() + "");
        	entity.put(KEY_PACKAGE_NAME, context.getPackageName());
        	entity.put(KEY_CONNECTION_TYPE, getConnectionType(context));
      	    entity.put(KEY_LOCATION, getLocation(context));
      	    entity.put(KEY_REQUEST_TYPE, reqType);
		} 
		catch (JSONException e) {
			Log.i(Settings.SDK_TAG, "Failed to prepare the basic info for JSON");
		}
		
		return entity;
	}
	
	/**
	 * Returns the versionCode of this app's own package, or -1 if the package manager cannot find
	 * it; every sender treats -1 as a reason to stop.
	 */
	private static int getCodeVersion(Context context) {
        try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(Settings.SDK_TAG, "Failed to get CodeVersion");
			return -1;
		}
	}
	
	private static String getTelephonyDeviceId( Context context )
	{
		// Check if package has permission to access phone state
		String permission = "android.permission.READ_PHONE_STATE";
		// Without READ_PHONE_STATE granted, the telephony lookup is skipped and an empty device id
		// is sent.
		int res = context.checkCallingOrSelfPermission(permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}
		return "";
	}
	
	private static String getLocation(Context context)
	{
		// NA is returned when the network provider throws SecurityException, has no last known
		// fix, or the geocoder fails.
		String CountryCode = "NA";
		
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 	
		Location location;
		try {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return CountryCode;
		}
		if(location != null)
		{
			Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
			Address obj;

			try {
				List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				// An empty address list throws here, and the broad catch leaves the country code
				// as NA.
				obj = addresses.get(0);
				CountryCode = obj.getCountryCode();
			} catch (Exception e) {}
		}
		
		return CountryCode;
	}
	
	private static String getConnectionType(Context context)
	{
		// Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports wifi; NA means
		// neither is up.
		if(isWiFiConnected(context))
			return "wifi";
		else if(isMobileConnected(context))
			return "mobile";
		else
			return "NA";
	}
	
	private static boolean isWiFiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi counts while it is still connecting, whereas the mobile check below needs a
			// finished connection.
			return networkinfo != null ? networkinfo.isConnectedOrConnecting() : false;
		}
		return false;
	}
	
	private static boolean isMobileConnected(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return networkinfo != null ? networkinfo.isConnected() : false;
		}
		return false;
	}
	
	private static void sendBroadCast(Context context, String theAction,
			boolean flag) {
		Intent local = new Intent();
		local.setAction(theAction);
		local.putExtra(TEST_RESULT, flag);
		context.sendBroadcast(local);

	}
}
