/*
 * Runs each recognised request on its own new thread and drops a request when the same one is
 * already running. For each action it builds a key from the action name and chosen extras, joined
 * by "-". Under one lock it checks the shared runningActions list, adds the key if it is absent,
 * and hands the key to the runnable it starts. Keys are only added in this class; the list is
 * exposed through getRunningActions. isRunning rebuilds the same key format so callers can ask
 * whether a request is in flight.
 */
package com.cyvobex.infootball.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChampionshipRoundsRunnable;
import unnamed.ChampionshipStandingsRunnable;
import unnamed.ChampionshipStatsRunnable;
import unnamed.ChampionshipTrophiesRunnable;
import unnamed.Logger;
import unnamed.MatchDetailsRunnable;
import unnamed.MatchEditorialsRunnable;
import unnamed.MatchLineupRunnable;
import unnamed.PlayerStatisticsRunnable;
import unnamed.ServerApiClient;
import unnamed.ServiceCreateListLogRunnable;
import unnamed.ServiceDeleteListRunnable;
import unnamed.ServiceFlagsRunnable;
import unnamed.ServiceListRunnable;
import unnamed.ServiceNameRunnable;
import unnamed.ServicePairRunnable;
import unnamed.ServiceResetRunnable;
import unnamed.ServiceSingleLogRunnable;
import unnamed.ServiceTripleRunnable;
import unnamed.ServiceUpdateListLogRunnable;
import unnamed.ServiceUpdateListRunnable;
import unnamed.TeamScheduleRunnable;
import unnamed.TeamSquadRunnable;
import unnamed.TeamStatsRunnable;

/**
 * This service is in charge of handling network requests to the server, each
 * on its own thread, skipping requests that are already running
 */
public class ConcurrentUpdatingService extends Service {

	/**
	 * A single client shared by all instances, exposed through getServerClient.
	 */
	private static ServerApiClient serverClient = new ServerApiClient();
	/**
	 * Joins the parts of each key. onStartCommand and isRunning must both use it, or their keys
	 * will not match.
	 */
	private static String separator="-";
	/**
	 * The list is synchronized for single calls only. This lock makes contains followed by add one
	 * step, so two starts with the same key cannot both pass the check and start twice.
	 */
	private static Object lock = new Object();

	// Identifiers of the actions currently running
	private static List runningActions = Collections.synchronizedList(new ArrayList());

	public static ServerApiClient getServerClient() {
		return serverClient;
	}

	/**
	 * Returns the shared list object itself, so whoever holds it sees and changes the live set of
	 * running keys.
	 */
	public static List getRunningActions() {
		return runningActions;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted sticky service can get a null intent. There is nothing to run, so only the
		// base result is returned.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		if (action != null) {
			if ("get_championships_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				String tagsList = intent.getStringExtra("tags_list");
				// The key uses only tagsList. Two requests that differ only in digest type or
				// matches list count as one, and the second is dropped.
				String key="get_championships_digest"+separator+tagsList;
				ArrayList<String> matchesList = intent.getStringArrayListExtra("matches_list");
				// Checking and adding under the same lock is what guarantees one thread per key.
				synchronized (lock) {
					// A duplicate returns early, so no thread starts but the start command still
					// completes normally.
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				// The runnable receives the key it was registered under, and a fresh thread is
				// created per accepted request.
				new Thread(new ServiceUpdateListRunnable(this, digestType, tagsList, matchesList, key)).start();
			} else if ("get_team_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				String tagsList = intent.getStringExtra("tags_list");
				ArrayList<String> matchesList = intent.getStringArrayListExtra("matches_list");
				// Built like the championship digest key, so team digests that differ only in
				// digest type or matches are also deduplicated.
				String key=action+separator+tagsList;
				Logger.logDebug("tessst",key);
				synchronized (lock) {
					Logger.logDebug("tessst", "runningActions.contains(actionIdentifier) = "
							+ runningActions.contains(key));
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceUpdateListLogRunnable(this, digestType, tagsList, matchesList, key)).start();
			} else if ("get_all_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				// Keyed by digest type alone. For example, type "A" gives "get_all_digest-A".
				String key=action+separator+digestType;

				synchronized (lock) {
					Logger.logDebug("tessst", "runningActions.contains(actionIdentifier) = "
							+ runningActions.contains(key));
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceSingleLogRunnable(this, digestType, key)).start();
			} else if ("get_match_digest".equals(action)) {
				String digestType = intent.getStringExtra("digest_type");
				String tagsList = intent.getStringExtra("tags_list");
				ArrayList<String> matchesList = intent.getStringArrayListExtra("matches_list");
				// Unlike the other digest keys, this one includes the digest type. Type "A" with
				// tags "B" gives "get_match_digest-A-B".
				String key= action + separator + digestType + separator + tagsList;
				Logger.logDebug("tessst",key);
				synchronized (lock) {
					Logger.logDebug("tessst", "runningActions.contains(actionIdentifier) = "
							+ runningActions.contains(key));
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceCreateListLogRunnable(this, digestType, tagsList, matchesList, key)).start();
			} else if ("get_championship_Standings".equals(action)) {
				String championship = intent.getStringExtra("championship");
				// String concatenation turns a missing extra into "null". A request without a
				// championship gives "get_championship_Standings-null" and still blocks any other
				// such request.
				String key=action+separator+championship;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ChampionshipStandingsRunnable(this, championship, key)).start();
			} else if ("get_team_squad".equals(action)) {
				String team_name = intent.getStringExtra("team_name");
				String key=action+separator+team_name;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new TeamSquadRunnable(this, team_name, key)).start();
			} else if ("GET_CHAMPIONSHIP_SCHEDULE_WEBSERVICE".equals(action)) {
				String championship = intent.getStringExtra("championship");
				String start_date = intent.getStringExtra("start_date");
				boolean today = intent.getBooleanExtra("today", false);
				boolean week = intent.getBooleanExtra("week", false);
				// The week flag is not in the key. Championship "C", start date "D" and today true
				// give "GET_CHAMPIONSHIP_SCHEDULE_WEBSERVICE-C-D-true", whatever week is.
				String key=action+separator+championship+separator+start_date+separator+today;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceFlagsRunnable(this, championship, start_date, today, week, key)).start();
			} else if ("GET_MATCH_DETAILS_WEBSERVICE".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				// Match details and lineup use different action names, so both can run for the
				// same match id at once.
				String key=action+separator+match_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new MatchDetailsRunnable(this, match_id, key)).start();
			} else if ("GET_MATCH_LINEUP_WEBSERVICE".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				String key=action+separator+match_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new MatchLineupRunnable(this, match_id, key)).start();
			} else if ("get_my_teams_Standings".equals(action)) {
				// The list is not part of the key, so only one request of this kind runs at a
				// time, whatever championships it asks for.
				ArrayList<String> championshipslist = intent.getStringArrayListExtra("championship_list");
				synchronized (lock) {
					if (runningActions.contains(action))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(action);
				}
				new Thread(new ServiceListRunnable(this, championshipslist, action)).start();
			} else if ("GET_TWITTER_FEEDS_WEBSERVICE".equals(action)) {
				ArrayList<String> teams_list = intent.getStringArrayListExtra("tags_list");
				// The list is appended through its toString, so tags a and b give
				// "GET_TWITTER_FEEDS_WEBSERVICE-[a, b]". Order matters, and a missing list gives
				// "-null".
				String key=action+separator+teams_list;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceDeleteListRunnable(this, teams_list, key)).start();
			} else if ("get_team_info".equals(action)) {
				String team_id = intent.getStringExtra("team_id");
				String key=action+separator+team_id;

				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceNameRunnable(this, team_id, key)).start();
			} else if ("get_match_stats".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				String team_1_id = intent.getStringExtra("team1_id");
				String team_2_id = intent.getStringExtra("team2_id");
				// A separator goes before each id, as isRunning builds it.
				// Match "12" with teams "3" and "4" gives "get_match_stats-12-3-4". isRunning must
				// build exactly this string.
				String key = action + separator + match_id + separator + team_1_id+separator+team_2_id;

				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				// All three ids go to the runnable along with the key.
				new Thread(new ServiceTripleRunnable(this, match_id, team_1_id, team_2_id,key)).start();
			} else if ("get_team_stats".equals(action)) {
				String team_id = intent.getStringExtra("team_id");
				String key=action+separator+team_id;

				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new TeamStatsRunnable(this, team_id, key)).start();
			} else if ("GET_TEAM_SCHEDULE_WEBSERVICE".equals(action)) {
				String team_id = intent.getStringExtra("team_id");
				String key=action+separator+team_id;

				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new TeamScheduleRunnable(this, team_id, key)).start();
			} else if ("GET_MY_TEAMS_SCHEDULE_WEBSERVICE".equals(action)) {
				// Takes no extras, so the bare action name is the key and only one such request
				// can run.
				String key=action;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServiceResetRunnable(this, key)).start();
			} else if ("get_championship_stats".equals(action)) {
				String championship = intent.getStringExtra("championship");
				String key=action+separator+championship;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ChampionshipStatsRunnable(this, championship,key)).start();
			} else if ("get_head_to_head".equals(action)) {
				String team_a_id = intent.getStringExtra("team1_id");
				String team_b_id = intent.getStringExtra("team2_id");
				// Team order is part of the key, so teams 1 and 2 give "get_head_to_head-1-2",
				// which differs from "get_head_to_head-2-1".
				String key=action+separator+team_a_id+separator+team_b_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ServicePairRunnable(this, team_a_id, team_b_id,key)).start();
			} else if ("get_match_editorials".equals(action)) {
				String match_id = intent.getStringExtra("match_id");
				String key=action+separator+match_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new MatchEditorialsRunnable(this, match_id, key)).start();
			} else if ("get_player_statistics".equals(action)) {
				String player_id = intent.getStringExtra("player_id");
				String key=action+separator+player_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new PlayerStatisticsRunnable(this, player_id, key)).start();
			} else if ("get_championship_trophies".equals(action)) {
				String champ_id = intent.getStringExtra("champ_id");
				String key=action+separator+champ_id;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ChampionshipTrophiesRunnable(this, champ_id, key)).start();
			} else if ("get_championships_rounds".equals(action)) {
				// Reads its id from an extra named differently from the "championship" extra used
				// by the other championship actions.
				String championship = intent.getStringExtra("get_championships_championship_id");
				String key=action+separator+championship;
				synchronized (lock) {
					if (runningActions.contains(key))
						return super.onStartCommand(intent, flags, startId);
					else
						runningActions.add(key);
				}
				new Thread(new ChampionshipRoundsRunnable(this, championship, key)).start();
			}

		}
		// Reached for accepted requests and for unmatched actions alike. The base Service result
		// is returned in every case.
		return super.onStartCommand(intent, flags, startId);
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is driven only by start commands.
		return null;
	}

	/**
	 * Rebuilds a key the same way onStartCommand does. isRunning("get_team_stats", "9") checks
	 * "get_team_stats-9", and a null or empty params gives the bare action name. The check is not
	 * under the lock, so another thread may add the key right after this returns false.
	 */
	public static boolean isRunning(String action_name, String... params) {
		String key=action_name;
		if (params != null && params.length>0){
			for (String param : params) {
				key +=separator+param;
			}
		}
		
		// This logs its own contains call, and the return line calls contains again, so the logged
		// value and the returned value can differ.
		Logger.logDebug("tessst", key + " :: " + "runningActions.contains(actionIdentifier): " + runningActions.contains(key));
		return runningActions.contains(key);
	}
}
