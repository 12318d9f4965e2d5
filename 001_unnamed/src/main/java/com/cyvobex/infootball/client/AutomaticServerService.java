/*
 * Turns each incoming action string into one ServerApiClient call, reading that action's extras as
 * arguments. Intents run one at a time on the IntentService worker thread. A null or unmatched
 * action does nothing.
 */
package com.cyvobex.infootball.client;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.ServerApiClient;

/**
 * This service is in charge of handling network requests to the server
 */
public class AutomaticServerService extends IntentService {

	/**
	 * One client shared by all instances of this service; the other services here create their
	 * own.
	 */
	static ServerApiClient serverClient = new ServerApiClient();

	public AutomaticServerService() {
		super("AutomaticServerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// Without this check a null action would throw on equals; with it the intent is dropped.
		if (action != null) {
			if ("get_sponsors".equals(action)) {
				String application = intent.getStringExtra("application");
				serverClient.fetchSponsorAds(application);
			} else if ("GET_UPDATE_LOCATION".equals(action)) {
				String country_code = intent.getStringExtra("country_code");
				serverClient.updateLocation(country_code);
			} else if ("SEND_CLICK_ADS_REPORT_WEBSERVICE".equals(action)) {
				String appName = intent.getStringExtra("SEND_CLICK_ADS_REPORT_APP_NAME");
				serverClient.reportAdClicks(appName);
			} else if ("SEND_VIEW_ADS_REPORT_WEBSERVICE".equals(action)) {
				String appName = intent.getStringExtra("SEND_VIEW_ADS_REPORT_APP_NAME");
				serverClient.reportAdImpressions(appName);
			} else if ("update_user_language_resources_webservice".equals(action)) {
				String language = intent.getStringExtra("language");
				serverClient.setUserLanguage(language);
			} else if ("update_ads_network_ids_webservice".equals(action)) {
				String location = intent.getStringExtra("placement");
				String campaignType = intent.getStringExtra("channel");
				String campaignNetwork = intent.getStringExtra("app");
				String floorPrice = intent.getStringExtra("type");
				// A raw cast: the value is null if the extra is absent, and a ClassCastException
				// is thrown if it holds another type.
				ArrayList reportDetails2 = (ArrayList) intent.getSerializableExtra("details");
				// Arguments are passed in this order: the "type" extra, then "channel", "app",
				// "placement" and the details list.
				serverClient.reportAdPlacement(floorPrice, campaignType, campaignNetwork, location, reportDetails2);
			}
		}
	}
}
