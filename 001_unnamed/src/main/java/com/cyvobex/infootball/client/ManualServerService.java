/*
 * Runs server requests one at a time on the IntentService worker thread, calling its own
 * ServerApiClient directly for each recognised action. Several actions share names and extras with
 * ConcurrentUpdatingService. Here they wait in the intent queue rather than getting their own
 * thread, and no check is made for an identical request already running. A null or unmatched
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
public class ManualServerService extends IntentService {

	/**
	 * A separate client from the ones held by the other two services.
	 */
	static ServerApiClient serverClient = new ServerApiClient();

	public ManualServerService() {
		super("ManualServerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// This null check is what lets the later branches call action.equals without risk.
		if (action != null) {
			if ("update_gcm_key".equals(action)) {
				serverClient.updateGcmKey();
			} else if ("register".equals(action)) {
				serverClient.registerDevice();
			} else if ("get_all_teams".equals(action)) {
				// A missing extra defaults to false.
				boolean updateResourceOnly = intent.getBooleanExtra("update_resource", false);
				serverClient.fetchAllTeams(updateResourceOnly);
			} else if ("get_all_championships".equals(action)) {
				boolean updateResourceOnly = intent.getBooleanExtra("update_resource", false);
				serverClient.fetchAllChampionships(updateResourceOnly);
			} else if ("get_championships_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				String tagsList = intent.getStringExtra("tags_list");
				ArrayList<String> matchesList = intent.getStringArrayListExtra("matches_list");
				// The championship digest goes to fetchDigest, while the team digest below goes to
				// fetchDigestLong with the same three arguments.
				serverClient.fetchDigest(digestType, tagsList,matchesList);
			} else if ("get_team_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				String tagsList = intent.getStringExtra("tags_list");
				ArrayList<String> matchesList = intent.getStringArrayListExtra("matches_list");
				serverClient.fetchDigestLong(digestType, tagsList,matchesList);
			} else if ("get_all_sources".equals(action)) {
				boolean updateResourceOnly = intent.getBooleanExtra("update_resource", false);
				serverClient.fetchAllSources(updateResourceOnly);
			} else if ("get_user_sources".equals(action)) {
				serverClient.fetchDefaultSources();
			} else if ("get_championship_Standings".equals(action)) {
				String championship = intent.getStringExtra("championship");
				serverClient.fetchStandings(championship);
			} else if ("get_team_squad".equals(action)) {
				String team_name = intent.getStringExtra("team_name");
				serverClient.fetchTeamSquad(team_name);
			} else if ("get_user_championships".equals(action)) {
				serverClient.fetchMyChampionships();
			} else if ("GET_CHAMPIONSHIP_SCHEDULE_WEBSERVICE".equals(action)) {
				String championship = intent.getStringExtra("championship");
				String start_date = intent.getStringExtra("start_date");
				boolean today = intent.getBooleanExtra("today", false);
				boolean week = intent.getBooleanExtra("week", false);
				// The fifth argument is always false for requests arriving through this service.
				serverClient.fetchChampionshipMatches(championship, start_date,today, week,false);
			} else if ("GET_MATCH_DETAILS_WEBSERVICE".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				serverClient.fetchMatchStats(match_id);
			} else if ("GET_MATCH_LINEUP_WEBSERVICE".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				serverClient.fetchMatchLineup(match_id);
			} else if (action.equals("register_schedule_webservice")) {
				serverClient.registerScheduleDevice();
			} else if (action.equals("update_splash_screen")) {
				serverClient.updateSplashScreen();
			}
		}
	}
}
