/*
 * Sends install and update reports to a fixed endpoint, recording in private SharedPreferences
 * which app version each was last sent for. trackEvent activates AppEventsLogger and starts a
 * thread that calls reportInstall, which can set the update ping flag and then tries the install
 * report before the update report. Each report posts a JSON body built from the version code,
 * device identifiers, package, connection type and country. The stored version is written only
 * after a 200 response, so a failed report is tried again on a later call.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvobex.adssdk.DeviceUuidFactory;
import com.cyvobex.adssdk.RestClient;
import com.facebook.AppEventsLogger;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkReporter {

	/**
	 * Both the install and the update report are posted to this one endpoint.
	 */
	private static final String installUrl = "http://reports.example:80/madserve/md.install.php";
	/**
	 * Name of the private preferences file holding the stored install version, update version and
	 * ping flag.
	 */
	private static final String updateSPref = "com.cyvobex.sdk.packagename.tracking";
	private static String pingKey;

	/**
	 * Does nothing for a null context; otherwise returns at once, and each call starts a new
	 * thread that waits on the class lock shared by reportInstall and both senders.
	 */
	public static void trackEvent(Context appContext, String event) {
		if (appContext != null) {
			AppEventsLogger.activateApp(appContext, event);
			new Thread(new InstallReportRunnable(appContext)).start();
		}
	}
	
	/**
	 * With update true the ping flag is committed first, which is what lets sendUpgradeRequest
	 * send; both senders' results are ignored.
	 */
	protected static synchronized void reportInstall(Context context, boolean update) {
		if (context != null) {
			if (update) {
				SharedPreferences preferences = context.getSharedPreferences(updateSPref, Context.MODE_PRIVATE);
				SharedPreferences.Editor preferencesEditor = preferences.edit();
				preferencesEditor.putBoolean(getPingKey(context), true);
				preferencesEditor.commit();
			}

			Log.i("ads_sdk", "Sending install report thread started...");
			sendInstallRequest(context);
			Log.i("ads_sdk", "Sending upgrade report thread started...");
			sendUpgradeRequest(context);
		}
	}

	/**
	 * Built lazily, e.g. package com.app gives com.appping.update; once set, later calls return it
	 * whatever context they pass.
	 */
	protected static String getPingKey(Context context) {
		if (pingKey == null || pingKey == "") {
			pingKey = context.getPackageName() + "ping.update";
		}
		return pingKey;
	}
	
	/**
	 * Sends only when the stored install version differs from the current one, the default 0
	 * meaning never reported. Returns true only after a 200 response; any exception is printed and
	 * gives false.
	 */
	private synchronized static boolean sendInstallRequest(Context context) {
		boolean sent = false;
		try {
			if (context.getPackageName() == null || NetworkReporter.getVersionCode(context) == -1) {
				// Unable to get package name or package version code; a valid installation
				// report can't be created. Abort the process.
				return false;
			}
			
			SharedPreferences preference = context.getSharedPreferences(updateSPref, Context.MODE_PRIVATE);
			String installKey = context.getPackageName() + "Install_Code_Version";

			int installCV = preference.getInt(installKey, 0);
			// E.g. stored 0 and current 5 sends a report; after success 5 is stored, so later
			// calls skip until the version changes.
			if (installCV != NetworkReporter.getVersionCode(context)) {
				Log.i("ads_sdk", "Sending install request");
				JSONObject object = buildRequestJson(context, "install");
				if (object != null) {
					RestClient task = new RestClient(installUrl, object.toString());
					task.executeRequest();
					if (task.getResponseCode() == 200) {
						SharedPreferences.Editor preferencesEditor = preference.edit();
						preferencesEditor.putInt(installKey, NetworkReporter.getVersionCode(context));
						preferencesEditor.commit();
						sent = true;
					}
				}
			} else {
				Log.i("ads_sdk", "install request sent before");
				if (installCV != NetworkReporter.getVersionCode(context)) {
					sent = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}

	/**
	 * Needs both the ping flag and a stored update version that differs from the current one. A
	 * 200 response clears the flag and stores the version, so another update report waits until
	 * reportInstall runs with update true again.
	 */
	protected synchronized static boolean sendUpgradeRequest(Context context) {
		boolean sent = false;
		try {
			if (context.getPackageName() == null || NetworkReporter.getVersionCode(context) == -1) {
				// Unable to get package name or package version code; a valid upgrade
				// report can't be created. Abort the process.
				return false;
			}

			SharedPreferences sPref = context.getSharedPreferences(updateSPref, Context.MODE_PRIVATE);
			boolean updatePref = sPref.getBoolean(getPingKey(context), false);
			String updateKey = context.getPackageName() + "Update_Code_Version";
			int updateCV = sPref.getInt(updateKey, 0);
			if (updatePref && updateCV != NetworkReporter.getVersionCode(context)) {
				Log.i("ads_sdk", "App code version: " + NetworkReporter.getVersionCode(context));
				Log.i("ads_sdk", "update code version preference: " + updateCV);
				Log.i("ads_sdk", "Sending update request");
				JSONObject object = buildRequestJson(context, "update");
				if (object != null) {
					RestClient task = new RestClient(installUrl, object.toString());
					task.executeRequest();
					if (task.getResponseCode() == 200) {
						SharedPreferences.Editor preferencesEditor = sPref.edit();
						preferencesEditor.putBoolean(getPingKey(context), false);
						preferencesEditor.putInt(updateKey, NetworkReporter.getVersionCode(context));
						preferencesEditor.commit();
						sent = true;
					}
				}
			} else {
				Log.i("ads_sdk", "upgrade request sent before");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}

	/**
	 * A JSONException is logged and the fields put so far are still returned; other exceptions
	 * propagate to the sender, whose catch turns them into false.
	 */
	private static JSONObject buildRequestJson(Context context, String reqType) {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("client", "android");
			json.put("code_version", Integer.toString(NetworkReporter.getVersionCode(context)));
			json.put("device_id", NetworkReporter.getDeviceId2(context));
			json.put("android_device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			// Concatenation turns a null UUID into the text null rather than leaving the field
			// out.
			json.put("uuid", "" + new DeviceUuidFactory(context).getDeviceUuid());
			json.put("package", context.getPackageName());
			json.put("connection_type", NetworkReporter.getConnectionType(context));
			json.put("location", NetworkReporter.getCountryCode3(context));
			json.put("request_type", reqType);
		} catch (JSONException e) {
			Log.i("ads_sdk", "Failed to prepare the basic info for JSON");
		}

		return json;
	}

	/**
	 * Returns -1 when the package manager does not know the package; both senders abort on -1.
	 */
	private static int getVersionCode(Context context) {
		final int versionCode = -1;

		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("ads_sdk", "Failed to get CodeVersion");
		}

		return versionCode;
	}

	/**
	 * Empty string when READ_PHONE_STATE is not granted; otherwise whatever TelephonyManager
	 * returns.
	 */
	private static String getDeviceId2(Context context) {
		TelephonyManager mng;
		String id = "";
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			mng = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = mng.getDeviceId();
		}
		return id;
	}

	/**
	 * Stays NA when location permission is missing, no network-provider fix exists or geocoding
	 * throws; an empty address list makes get(0) throw, which is caught.
	 */
	private static String getCountryCode3(Context context) {
		String countryCode = "NA";

		LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			Log.i("ads_sdk", "No location permission");
		}

		if (location != null) {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

				if (list.get(0) != null) {
					countryCode = list.get(0).getCountryCode();
				}
			} catch (Exception e) {

			}
		}
		return countryCode;
	}

	/**
	 * Wi-Fi is checked first, so a device with both networks reports wifi.
	 */
	private static String getConnectionType(Context context) {
		String connectionType = "NA";
		if (isWifiConnected(context)) {
			connectionType = "wifi";
		} else if (isMobileConnected(context)) {
			connectionType = "mobile";
		}
		return connectionType;
	}
	private static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo nInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (nInfo != null) {
				// Counts a Wi-Fi network that is still connecting, unlike the mobile check, which
				// needs a full connection.
				return nInfo.isConnectedOrConnecting();
			}
		}
		return false;
	}

	private static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo nInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (nInfo != null) {
				return nInfo.isConnected();
			}
		}
		return false;
	}
}
