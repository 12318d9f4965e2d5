/*
 * Connects screens to the data layer: it reads cached lists from store objects that
 * SportsApplication supplies, and it asks background services for fresh data by starting intents
 * with string actions and extras. Replies come back as local broadcasts to the single
 * ControllerReceivers object registered during construction. Start-up runs through
 * fetchInitialData, which resets a six-entry ready map and then calls the registration, catalogue
 * and user-selection loaders. Each loader either broadcasts a ready event from cache or starts a
 * service request instead. isInitializationDone reports true only after all six entries in
 * readyFlags have been set to true through onInitStepReady.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.AutomaticServerService;
import com.cyvobex.infootball.client.ConcurrentUpdatingService;
import com.cyvobex.infootball.client.ManualServerService;
import com.cyvobex.infootball.controller.ControllerReceivers;
import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.fetchers.FetchingManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DataController {

    /**
     * Data types of the six start-up steps that isInitializationDone requires. Each string is also
     * the type half of a BC_ACTION_INITIALIZATION filter in registerReceivers, and a step counts
     * only when onInitStepReady is given this exact string.
     */
    String[] readyActions = {
	    "content://BC_REGISTRATION_READY", "content://BC_GET_ALL_CHAMPS_READY",
	    "content://BC_GET_ALL_SOURCES_READY", "content://BC_GET_ALL_TEAMS_READY",
	    "content://BC_GET_MY_SOURCES_READY", "content://BC_GET_MY_CHAMPIONSHIPS_READY" };

    /**
     * Raw map from a step's data-type string to a Boolean. resetInitialization fills it with false
     * for every readyActions entry and onInitStepReady stores true; keys outside readyActions can
     * be stored but are never read.
     */
    Map readyFlags;
    /**
     * Feed store behind the news and video lists, digest sections, favourites, watched state,
     * last-update dates and downloaded-video history.
     */
    FeedCache matchStore;
    /**
     * Championship catalogue: the flat entry list, its grouped view, and name or entry lookup by
     * id.
     */
    EntryCache championshipStore;
    /**
     * Team catalogue: all teams, teams of one championship, and lookup or label by team id.
     */
    LookupCache teamStore;
    /**
     * The user's chosen leagues, read by loadMyChampionships and getMyLeagues and written by
     * saveMyLeagues.
     */
    LeagueListCache squadStore;
    /**
     * The user's selected teams; getTeamIds, getMyTeams and getChampionshipIds all read from it.
     */
    TeamListCache standingsStore;
    /**
     * The user's selected sources, read by loadMySources and getMySources and written by
     * saveMySources.
     */
    SourceListCache sourceStore;
    /**
     * All sources grouped by category, plus the id-to-name lookup that getSourceName uses.
     */
    ArticleCache sourceMapStore;
    /**
     * Team rosters keyed by team id.
     */
    ValueCache playerStore;
    /**
     * Standings per championship, plus the combined standings of the user's teams.
     */
    StandingsCache statsStore;
    /**
     * Match schedule store, queried by team, championship, start date, match id and time.
     */
    ScheduleCache scheduleStore;
    /**
     * Sponsor entries with a last-update date that requestSponsors compares against the current
     * GMT day.
     */
    SponsorManager sponsorStore;
    DataCache configStore;
    /**
     * Ad network ids keyed by placement, channel and type, plus the ad sizes that requestAds
     * sends.
     */
    AdNetworkCache adsStore;
    FilteredListHolder syncState;
    /**
     * Grouped league statistics per team id, read by getLeagueStats.
     */
    GroupedDataLoader mediaStore;
    /**
     * The one receiver object that every filter in registerReceivers is registered with.
     */
    ControllerReceivers receivers;
    /**
     * Each flag is set true only when its catalogue already has cached rows and a version change
     * starts a refresh. isUpdating ORs the three flags.
     */
    private boolean teamsLoaded = false, sourcesLoaded = false, championshipsLoaded = false;
    /**
     * Created in initStores and recreated lazily by getSettingsHelper. updateGcmKey uses it to
     * record the not-sent state.
     */
    AppSettings preferences;

    /**
     * All wiring happens during construction, so each instance registers its own receivers and
     * captures the store references that exist at that moment.
     */
    public DataController() {
	super();
	initStores();
    }

    public void initStores() {

	registerReceivers();
	// A fresh, empty map on each call. resetInitialization adds the six step keys.
	readyFlags = new HashMap();
	// Each store reference is read once here. If SportsApplication later hands out a different
	// object, these fields do not see it until initStores runs again.
	matchStore = SportsApplication.getScoreHelper();
	championshipStore = SportsApplication.getAlertHelper();
	teamStore = SportsApplication.getSettingsHelper();
	squadStore = SportsApplication.getRankHelper();
	standingsStore = SportsApplication.getStoreHelper();
	sourceStore = SportsApplication.getUrlHelper();
	sourceMapStore = SportsApplication.getBannerHelper();
	playerStore = SportsApplication.getVideoHelper();
	statsStore = SportsApplication.getNewsHelper();
	scheduleStore = SportsApplication.getLineupHelper();
	sponsorStore = SportsApplication.getLiveHelper();
	preferences = new AppSettings();
	configStore = SportsApplication.getMediaHelper();
	adsStore = SportsApplication.getAdNetworkCache();
	syncState = SportsApplication.getTableHelper();
	mediaStore = SportsApplication.getTeamHelper();
    }

    public void fetchInitialData() {
	// Tells the UI that start-up has begun before any loader can report success or failure.
	SportsApplication
		.broadcastAction("content://BC_ACTION_UI_INIT_STARTED",
			"content://BC_UI_CONNECTING_TO_SERVER");
	// Must come before the loaders: it sets all six steps back to false, so each step has to be
	// reported again during this run.
	resetInitialization();
	// Clears the config manager cache and the feed store's load flags before any fresh data is
	// requested.
	clearAndSync();
	// Registration runs first, then the three catalogues, then the user's own sources and
	// championships. Each loader broadcasts its ready event at once when the cache is enough.
	checkRegistrationState();
	loadTeams();
	loadChampionships();
	loadSources();
	loadMySources();
	loadMyChampionships();
	getTeamIds();
	// The requests from here on do not touch the ready map. requestSponsors, requestLanguageUpdate
	// and requestScheduleRegistration start services only when their own conditions hold.
	requestSponsors();
	AppUtils.updateCountryCode(SportsApplication.getAppContext());
	requestLanguageUpdate();
	requestScheduleRegistration();
    }

    void registerReceivers() {
	// A new receiver object on each call; every filter below shares it.
	receivers = new ControllerReceivers();
	// Each filter pairs an action with a data type, so a broadcast matches only when both agree. A
	// type registered under two actions is two separate filters: BC_NO_INTERNET_CONNECTION, for
	// example, appears under both BC_ACTION_UPDATING and BC_ACTION_INITIALIZATION. The receiver
	// therefore has to tell such cases apart by action. The filters in this first group cover news
	// and video digests, rosters, standings, schedules, match details and statistics.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_INTERNET_CONNECTION"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter
				.create("content://BC_ACTION_UPDATING",
					"content://BC_MAIN_NEWS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MAIN_VIDEOS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MAIN_NEWS_DIGEST_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MAIN_VIDEOS_DIGEST_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_MAIN_NEWS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_MAIN_VIDEOS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_TEAM_NEWS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_TEAM_VIDEOS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter
				.create("content://BC_ACTION_UPDATING",
					"content://BC_TEAM_NEWS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_TEAM_VIDEOS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter
				.create("content://BC_ACTION_UPDATING",
					"content://BC_TEAM_NEWS_DIGEST_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_TEAM_VIDEOS_DIGEST_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_PLAYERS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_PLAYERS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_STANDINGS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_STANDINGS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_SCHEDULE_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_SCHEDULE_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_INFO_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_INFO_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_LINEUP_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_LINEUP_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_CHAMP_STATS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_CHAMP_SCORERS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_INFO_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_HEAD_TO_HEAD_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_STATS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_PLAY_BY_PLAY_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_QUARTERS_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_CHAMP_STATS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_CHAMP_SCORERS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_INFO_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_HEAD_TO_HEAD_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_STATS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_PLAY_BY_PLAY_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_MATCH_QUARTERS_READY"));

	// Start-up group. Ready and failed results of the registration, catalogue, user-selection,
	// amenity, location and sponsor requests arrive under BC_ACTION_INITIALIZATION, including the
	// six types listed in readyActions.
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_AMENITIES_READY"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_AMENITIES_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_CONTENT_LOCARIONS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_CONTENT_LOCARIONS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_NO_INTERNET_CONNECTION"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_REGISTRATION_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_CHAMPS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_SOURCES_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_TEAMS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_MY_SOURCES_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_MY_CHAMPIONSHIPS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_READ_MY_TEAMS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_READ_MY_LEAGUES_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_SPONSORS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_REGISTRATION_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_CHAMPS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_SOURCES_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_ALL_TEAMS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_MY_SOURCES_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_MY_CHAMPIONSHIPS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_READ_MY_TEAMS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_READ_MY_LEAGUES_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INITIALIZATION",
				"content://BC_GET_SPONSORS_FAILED"));
	// A single filter for the finish signal sent under BC_ACTION_KILL_ACTIVITIES.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_KILL_ACTIVITIES", "content://finish"));
	// Progress notices sent as each start-up request begins, all under BC_ACTION_INIT_STARTED.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_REGISTER_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_ALL_TEAMS_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_ALL_CHAMPIONSHIPS_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_ALL_SOURCES_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_DEFAULT_SOURCES_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_AMENITIES_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_INIT_STARTED",
				"content://BC_GET_CONTENT_LOCATIONS_STARTED"));
	// Live match events: goals arrive under BC_ACTION_LIVE_SCORE, and match start and end arrive
	// under BC_ACTION_LIVE_STATUS.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_LIVE_SCORE",
				"content://BC_LIVE_SCORE_MATCH_EVENT_GOAL"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_LIVE_STATUS",
				"content://BC_MATCH_EVENT_STARTED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_LIVE_STATUS",
				"content://BC_MATCH_EVENT_ENDED"));
	// Server-side failures use their own action. Types such as BC_GET_CHAMP_STATS_FAILED are
	// therefore registered both here and under BC_ACTION_UPDATING.
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MATCH_INFO_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MATCH_LINEUP_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_STANDINGS_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_TEAM_PLAYERS_SERVER_FAILED"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MATCH_SCHEDULE_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_REGISTRATION_SERVER_FAILED"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_ALL_TEAMS_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_ALL_CHAMPS_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_ALL_SOURCES_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MY_SOURCES_SERVER_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_AMENITIES_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_CONTENT_LOCARIONS_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TWITTER_FEEDS_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TWITTER_FEEDS_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_CHAMP_STATS_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_CHAMP_SCORERS_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_TEAM_INFO_FAILED"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_HEAD_TO_HEAD_FAILED"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MATCH_STATS_FAILED"));

	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_PLAY_BY_PLAY_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_MATCH_QUARTERS_FAILED"));
	// Changes to the user's selected leagues, teams and sources, under BC_ACTION_DATA_CHANGED.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_DATA_CHANGED",
				"content://BC_MY_LEAGUES_CHANGED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_DATA_CHANGED",
				"content://BC_MY_TEAMS_CHANGED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_DATA_CHANGED",
				"content://BC_MY_SOURCES_CHANGED"));

	// Match-level digest results and no-new notices, parallel to the main and team digest filters
	// in the first group.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_MATCH_NEWS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_NO_NEW_MATCH_VIDEOS_DIGEST"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MATCH_NEWS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MATCH_VIDEOS_DIGEST_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MATCH_NEWS_DIGEST_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_MATCH_VIDEOS_DIGEST_FAILED"));

	// Scheduler, team schedule, feed and team-stats results. Team-stats failures are registered
	// under both the updating action and the server-failure action.
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_PULLING_SCHEDULER_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_MATCH_SCHEDULE_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_INSTAGRAM_READY"));
	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_INSTAGRAM_FAILED"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_STATS_READY"));

	LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create("content://BC_ACTION_UPDATING",
				"content://BC_GET_TEAM_STATS_FAILED"));
	LocalBroadcastManager
		.getInstance(SportsApplication.getAppContext())
		.registerReceiver(
			receivers,
			IntentFilter.create(
				"content://BC_ACTION_SERVER_FAILURE_UPDATING",
				"content://BC_GET_TEAM_STATS_FAILED"));
    }

    public void onInitStepReady(String actionName) {
	readyFlags.put(actionName, true);
    }

    public boolean isInitializationDone() {
	// Never reassigned, so the only value the final return can give is false.
	boolean readyStatus = false;
	try {
	    for (int i = 0; i < readyActions.length; i++) {
		// A missing key or a false value ends the check at once with false. A map that was cleared
		// and not refilled therefore reads as not done.
		if (readyFlags.get(readyActions[i]) != null) {
		    boolean status = (Boolean) readyFlags.get(readyActions[i]);
		    if (status) {

		    } else {
			return false;
		    }
		} else {
		    return false;
		}
	    }
	    // Reached only when all six steps are true. If building the id list throws, the catch
	    // below turns the result into false.
	    getTeamIds();

	    return true;
	} catch (Exception e) {

	}
	// Reachable only through the catch, because every path through the try returns.
	return readyStatus;
    }

    public void resetInitialization() {
	// Clearing first also drops any extra keys that earlier onInitStepReady calls stored, leaving
	// exactly the six steps at false.
	readyFlags.clear();
	for (int i = 0; i < readyActions.length; i++) {
	    readyFlags.put(readyActions[i], false);
	}
    }

    // Registers again unless the stored token matches the current one;
    // on a read failure the stored file is deleted.
    void registerIfNeeded() {
	File versionFile = null;
	try {
	    versionFile = new File(StoragePaths.getVersionPath());
	    // The expected first line of the version file. It is compared with equals against the
	    // whole line, so trailing spaces or a different case count as a mismatch.
	    String fileToken = AppConstants2.API_LOCATION_TOKEN;
	    if (versionFile != null && versionFile.exists()) {
		FileInputStream ios = new FileInputStream(versionFile);
		InputStreamReader isr = new InputStreamReader(ios);
		BufferedReader reader = new BufferedReader(isr);
		String storedToken;
		try {
		    // Only the first line is read. An empty file gives null and falls through to the
		    // register branch.
		    storedToken = reader.readLine();
		} finally {
		    // Closing the BufferedReader also closes the InputStreamReader and the FileInputStream
		    // it wraps.
		    reader.close();
		}
		if (storedToken != null && storedToken.equals(fileToken)) {

		} else {
		    // A stored token that differs from the current one starts a fresh registration with
		    // ManualServerService.
		    Intent intent = new Intent(
			    SportsApplication.getAppContext(),
			    ManualServerService.class);
		    intent.setAction("register");
		    SportsApplication.getAppContext().startService(intent);
		}
	    } else {
		// With no version file at all, registration is requested as well.
		Intent intent = new Intent(SportsApplication.getAppContext(),
			ManualServerService.class);
		intent.setAction("register");
		SportsApplication.getAppContext().startService(intent);
	    }
	} catch (Exception e) {
	    // On any exception, such as a failed open or read, the version file is deleted and no
	    // registration is requested in this call. The next call then finds no file and takes the
	    // register branch.
	    if (versionFile != null) {
		try {
		    versionFile.delete();
		} catch (Exception e2) {

		}
	    }
	}
    }

    public void checkRegistrationState() {
	File file = null;
	try {
	    // If building the path throws, file stays null and the device is treated as unregistered.
	    file = new File(StoragePaths.getRegisteredPath());
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// The device counts as registered only when the marker file exists and both stored keys are
	// non-empty. Any one check failing leads to a registration attempt.
	if ((file == null || !file.exists()) || AppSettings.getInAppPk().equals("")
		|| AppSettings.getInAppPrk().equals("")) {

	    if (!isNetworkAvailable()) {
		// When offline, a no-connection event is broadcast instead of the registration ready
		// event, so that start-up step stays false in readyFlags.
		SportsApplication.broadcastAction(
			"content://BC_ACTION_INITIALIZATION", "content://BC_NO_INTERNET_CONNECTION");
	    } else {
		Intent intent = new Intent(SportsApplication.getAppContext(),
			ManualServerService.class);
		intent.setAction("register");
		SportsApplication.getAppContext().startService(intent);
	    }
	} else {
	    // Already registered: this sets the shared flag and reports the registration step ready.
	    // registerIfNeeded may then still start a registration if the stored token differs.
	    AppConstants2.FLAG_1 = true;
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_REGISTRATION_READY");
	    registerIfNeeded();
	}
    }

    public void requestScheduleRegistration() {
	// The schedule web service registration is requested only while settings say it has not yet
	// been done. No extras are sent.
	if (!AppSettings.isScheduleRegistered(SportsApplication.getAppContext())) {
	    Intent intent = new Intent(SportsApplication.getAppContext(),
		    ManualServerService.class);
	    intent.setAction("register_schedule_webservice");
	    SportsApplication.getAppContext().startService(intent);
	}
    }

    private void updateGcmKey() {
	// When offline, only the not-sent mark is stored and no service starts. When online, the
	// service starts and the mark is not changed here.
	if (!isNetworkAvailable()) {
	    preferences.setGcmKeySent(SportsApplication.getAppContext(), false);
	    return;
	}

	Intent intent = new Intent(SportsApplication.getAppContext(),
		ManualServerService.class);
	intent.setAction("update_gcm_key");
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getChampionshipNews(String championshipId, int offSet,
	    int batchSize) {

	// Championship and team news share one store call; the true flag selects the championship
	// side. A null result becomes a new empty list, so callers never get null.
	ArrayList matches = matchStore.getNews(championshipId, true);
	if (matches == null) {
	    return new ArrayList();
	} else {
	    return matches;
	}
    }

    public ArrayList getChampionshipVideos(String teamId, int offSet,
	    int batchSize) {

	// Same pattern as getChampionshipNews, for videos: true selects the championship side, and
	// null becomes an empty list.
	ArrayList matches = matchStore.getVideos(teamId, true);
	if (matches == null) {
	    return new ArrayList();
	} else {
	    return matches;
	}
    }

    public ArrayList getRelatedItems(int round) {
	return matchStore.getItemList(round);
    }

    public void fetchChampionshipDigest(String teamId) {
	// Starts the task on a new, unpooled thread with this controller passed in. Repeated calls
	// start separate threads.
	new Thread(new ChampionshipsDigestTask(this, teamId)).start();
    }

    public boolean isDigestUpdating(boolean team, String youtubeTeamId) {
	// The query is the triple of task name, the fixed kind "video" and the given id. The flag
	// picks the name: true gives get_team_digest and false gives get_championships_digest.
	return ConcurrentUpdatingService
		.isRunning(
			team ? "get_team_digest"
				: "get_championships_digest", "video",
			youtubeTeamId);
    }

    public ArrayList getTeamNews(String teamId, int offSet, int batchSize) {

	// false selects the team side of the shared news query; null becomes an empty list.
	ArrayList matches = matchStore.getNews(teamId, false);
	if (matches == null) {
	    return new ArrayList();
	} else {
	    return matches;
	}
    }

    public ArrayList getTeamVideos(String teamId, int offSet, int batchSize) {

	// false selects the team side of the shared video query; null becomes an empty list.
	ArrayList matches = matchStore.getVideos(teamId, false);
	if (matches == null) {
	    return new ArrayList();
	} else {
	    return matches;
	}
    }

    public void fetchTeamDigest(String teamId) {
	// Like fetchChampionshipDigest, this starts a new thread per call and passes this controller
	// to the task.
	new Thread(new TeamDigestTask(this, teamId)).start();
    }

    public void refreshNewsVideos() {
	// Refreshes every digest on its own new thread. Nothing here stops this from overlapping the
	// per-team or per-championship refreshers.
	new Thread(new AllDigestTask(this)).start();
    }

    public ArrayList getDigestItems() {
	// Digest sections from the feed store; null becomes an empty list.
	ArrayList matches = matchStore.getSections();
	if (matches == null) {
	    return new ArrayList();
	} else {
	    return matches;
	}
    }

    public void refreshMatchContent(String championshipId) {
	// The match digest task runs on a new thread, keyed by the championship id.
	new Thread(new MatchDigestTask(this, championshipId)).start();
    }

    public ArrayList getMyTeams() {
	return standingsStore.getTeams();
    }

    public ArrayList getTeamIds() {
	// Builds the id list by casting each selected team to LocalizedName and taking its key. An
	// empty selection gives an empty list. An element of any other type throws ClassCastException,
	// which isInitializationDone catches.
	ArrayList teamsList = standingsStore.getTeams();
	ArrayList ids = new ArrayList();
	for (int i = 0; i < teamsList.size(); i++) {
	    ids.add(((LocalizedName) teamsList.get(i)).getKey());
	}
	return ids;
    }

    /**
     * Null when the team is no longer one of the selected teams.
     */
    public String findTeamId(String teamId) {
	// Rebuilds the full id list on every call, so each lookup costs one pass over the selected
	// teams.
	return getTeamIds().contains(teamId) ? teamId : null;
    }

    public ArrayList getChampionshipIds() {
	// Supplies the championship_list extra that updateMyTeamsStandings sends.
	return standingsStore.fetchTeams();
    }

    public ArrayList loadTeams() {
	ArrayList teams = teamStore.getLookups();

	boolean teamsVersionChnaged = false;
	try {
	    // The refresh flags come from the config manager. If reading them throws, the method
	    // returns null without broadcasting anything, so the teams step stays unreported.
	    teamsVersionChnaged = SportsApplication.getConfigManager().getRefreshFlags()
		    .isTeamsVersionChanged();
	} catch (Exception e) {
	    return null;
	}
	// Set only when cached teams exist and the version changed, that is, when a refresh will
	// replace data that is already cached.
	if (teamsVersionChnaged && teams != null && teams.size() != 0)
	    teamsLoaded = true;

	// An empty cache or a changed version goes to the network; otherwise the cache is reported
	// ready and returned. Example: 20 cached teams, a changed version and a connection give
	// teamsLoaded true, a call to requestTeamsUpdate(true) and a null return.
	if ((teams == null || teams.size() == 0 || teamsVersionChnaged)) {
	    if (NetworkUtils.checkConnectionStateWithContext(
		    SportsApplication.getAppContext()).equals(
		    ConnectionState.CONN_NET)) {
		// update_resource is true only when the version changed over a non-empty cache. An empty
		// cache asks with false.
		requestTeamsUpdate(teamsVersionChnaged && teams != null
			&& !teams.isEmpty());
	    } else {
		// Offline with an older, non-empty cache still reports ready, so start-up can finish on
		// stale data. Only an empty cache reports no connection.
		if (teams == null || teams.size() == 0) {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_NO_INTERNET_CONNECTION");
		} else {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_GET_ALL_TEAMS_READY");
		}
	    }
	    // Every path through the refresh branch returns null, including the offline one that
	    // broadcast ready. Callers cannot treat null as failure.
	    return null;
	} else {
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_ALL_TEAMS_READY");
	}

	return teams;
    }

    public ArrayList getCachedTeams() {
	// Unlike loadTeams, this never starts a request and never returns null.
	ArrayList teams = teamStore.getLookups();
	if (teams == null || teams.size() == 0) {
	    return new ArrayList();
	} else {
	    return teams;
	}
    }

    public ArrayList getTeamsOfChampionship(String championshipid) {
	return teamStore.searchLookups(championshipid);
    }

    public void requestTeamsUpdate(boolean updateResource) {
	// Starts get_all_teams on ManualServerService; the boolean travels as the update_resource
	// extra.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ManualServerService.class);
	intent.putExtra("update_resource", updateResource);
	intent.setAction("get_all_teams");
	SportsApplication.getAppContext().startService(intent);
    }

    public void saveMyTeams(ArrayList teams) {
	standingsStore.saveTeams(teams);
    }

    public void removeMyTeams(ArrayList teams) {
	standingsStore.saveTeamsWithSources(teams);
    }

    public ArrayList getRoster(String teamId) {
	return playerStore.getValues(teamId);
    }

    public LocalizedName getTeam(String teamId) {
	return teamStore.findByKey(teamId);
    }

    public void fetchRoster(String teamName) {
	// The squad request is keyed by team name, not id, and sent as the team_name extra on
	// ConcurrentUpdatingService.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	intent.setAction("get_team_squad");
	intent.putExtra("team_name", teamName);
	SportsApplication.getAppContext().startService(intent);
    }

    public void saveMyLeagues(ArrayList teams) {
	squadStore.saveLeagues(teams);
    }

    public ArrayList getMyLeagues() {
	return squadStore.getLeagues();
    }

    public ArrayList getSquadsCache() {
	return squadStore.reloadLeagues();
    }

    public ArrayList loadChampionships() {
	// Follows the same decision steps as loadTeams, using the championship catalogue and its
	// version flag and reporting BC_GET_ALL_CHAMPS_READY. For example, an empty cache while
	// offline broadcasts no connection and returns null.
	ArrayList championships = getUrlHelper();
	boolean championshipsVersionChnaged = false;
	try {
	    championshipsVersionChnaged = SportsApplication.getConfigManager()
		    .getRefreshFlags().isChampionshipsVersionChanged();
	} catch (Exception e) {
	    return null;
	}
	if (championshipsVersionChnaged && championships != null
		&& championships.size() != 0)
	    championshipsLoaded = true;
	if (championships == null || championships.size() == 0
		|| championshipsVersionChnaged) {
	    if (NetworkUtils.checkConnectionStateWithContext(
		    SportsApplication.getAppContext()).equals(
		    ConnectionState.CONN_NET)) {
		requestChampionshipsUpdate(championshipsVersionChnaged
			&& championships != null && !championships.isEmpty());
	    } else {
		if (championships == null || championships.size() == 0) {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_NO_INTERNET_CONNECTION");
		} else {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_GET_ALL_CHAMPS_READY");
		}
	    }
	    return null;
	} else {
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_ALL_CHAMPS_READY");
	}

	return championships;
    }

    /**
     * An empty store asks the server for the user's championships when online; their parser
     * reports ready. Otherwise ready is broadcast at once. An empty or null store yields a new
     * empty list, never null.
     */
    public ArrayList loadMyChampionships() {
	ArrayList championships = squadStore.getLeagues();
	if (championships == null || championships.size() == 0) {
	    if (isNetworkAvailable()) {
		SportsApplication.getAppContext().startService(new Intent(SportsApplication.getAppContext(),
			ManualServerService.class).setAction("get_user_championships"));
		return new ArrayList();
	    }
	    // Offline with nothing stored still reports ready, so an empty league selection never
	    // keeps isInitializationDone at false.
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_MY_CHAMPIONSHIPS_READY");
	    return new ArrayList();
	} else {
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_MY_CHAMPIONSHIPS_READY");
	}

	return championships;
    }

    public ArrayList getUrlHelper() {
	// The flat championship entry list whose size loadChampionships checks.
	return championshipStore.getEntries();
    }

    public ArrayList getChampionships() {
	return championshipStore.getGroups();
    }

    public void requestChampionshipsUpdate(boolean updateResource) {
	// Starts get_all_championships on ManualServerService, with the same update_resource meaning
	// as requestTeamsUpdate.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ManualServerService.class);
	intent.putExtra("update_resource", updateResource);
	intent.setAction("get_all_championships");
	SportsApplication.getAppContext().startService(intent);
    }

    public String getChampionshipName(String championshipId) {
	return championshipStore.resolveName(championshipId);
    }

    public League getChampionship(String championshipId) {
	return championshipStore.findEntry(championshipId);
    }

    public String getTeamName(String teamId) {
	return teamStore.getLabel(teamId);
    }

    public ArrayList getStandings(String teamId) {
	return statsStore.getGroups(teamId);
    }

    public void updateStandings(String championshipId) {
	// The standings request carries the id in the championship extra, and the action name keeps
	// its mixed case.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	intent.setAction("get_championship_Standings");
	intent.putExtra("championship", championshipId);
	SportsApplication.getAppContext().startService(intent);
    }

    public void requestMatchSchedule(String championshipId, Date date,
	    boolean week, boolean today) {
	// A non-null championship moves the start back to AppUtils.getDateOneWeekAgo(date); a null
	// championship sends the date itself.
	Date startDate = championshipId != null ? AppUtils.getDateOneWeekAgo(date)
		: date;
	// Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale. The device's default
	// time zone decides which day is formatted.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		Locale.US);
	String startDateString = dateFormat.format(startDate);
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	intent.setAction("GET_CHAMPIONSHIP_SCHEDULE_WEBSERVICE");
	intent.putExtra("championship", championshipId);
	intent.putExtra("start_date", startDateString);
	// week and today pass through unchanged for the service to interpret.
	intent.putExtra("week", week);
	intent.putExtra("today", today);
	SportsApplication.getAppContext().startService(intent);
    }

    public void requestTeamSchedule(String teamId) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);

	// The team schedule request carries only team_id; the action name is upper case, unlike most
	// other actions here.
	intent.setAction("GET_TEAM_SCHEDULE_WEBSERVICE");
	intent.putExtra("team_id", teamId);
	SportsApplication.getAppContext().startService(intent);
    }

    public void updateMatchInfo(String matchId) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// Requests match details with match_id. fetchMatchInfo sends the same extra under the lineup
	// action.
	intent.setAction("GET_MATCH_DETAILS_WEBSERVICE");
	intent.putExtra("match_id", matchId);
	SportsApplication.getAppContext().startService(intent);
    }

    public MatchInfo getMatchInfo(String matchId) {
	return SportsApplication.getListHelper().getMatchInfo(matchId);
    }

    public void fetchMatchInfo(String matchID) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// Despite the method name, this starts the lineup action; match_id is the only extra.
	intent.setAction("GET_MATCH_LINEUP_WEBSERVICE");
	intent.putExtra("match_id", matchID);
	SportsApplication.getAppContext().startService(intent);
    }

    public HashMap loadSources() {

	// Follows the same decision steps as loadTeams for the source catalogue, except that the cache
	// is a HashMap grouped by category and the ready type is BC_GET_ALL_SOURCES_READY.
	HashMap sources = sourceMapStore.getCategoryMap();
	boolean sourcesVersionChnaged = false;
	try {
	    sourcesVersionChnaged = SportsApplication.getConfigManager().getRefreshFlags()
		    .isSourcesVersionChanged();
	} catch (Exception e) {
	    return null;
	}
	if (sourcesVersionChnaged && sources != null && sources.size() != 0)
	    sourcesLoaded = true;
	if (sources == null || sources.size() == 0 || sourcesVersionChnaged) {
	    if (NetworkUtils.checkConnectionStateWithContext(
		    SportsApplication.getAppContext()).equals(
		    ConnectionState.CONN_NET)) {
		requestSourcesUpdate(sourcesVersionChnaged && sources != null
			&& !sources.isEmpty());
	    } else {

		if (sources == null || sources.size() == 0) {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_NO_INTERNET_CONNECTION");
		} else {
		    SportsApplication.broadcastAction(
			    "content://BC_ACTION_INITIALIZATION",
			    "content://BC_GET_ALL_SOURCES_READY");
		}
	    }
	    return null;
	} else {
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_ALL_SOURCES_READY");
	}
	return sources;
    }

    public HashMap getGroupedSources() {
	// Never null: a missing or empty map becomes a new HashMap.
	HashMap sources = sourceMapStore.getCategoryMap();
	if (sources == null || sources.size() == 0) {
	    return new HashMap();
	} else {
	    return sources;
	}
    }

    public TeamDetail getTeamInfo(String id) {
	return SportsApplication.getImageCache().getTeamDetail(id);
    }

    /**
     * Unlike loadMyChampionships, an empty store never reports ready here. Online, it requests user
     * sources and returns null. Offline, it broadcasts no-connection.
     */
    public ArrayList loadMySources() {
	ArrayList sources = sourceStore.getSources();
	if (sources == null || sources.size() == 0) {
	    if (isNetworkAvailable()) {
		requestUserSources();
	    } else {
		// With no connection and no stored sources, the my-sources step stays false, so
		// isInitializationDone cannot return true until a later load succeeds.
		SportsApplication.broadcastAction(
			"content://BC_ACTION_INITIALIZATION",
			"content://BC_NO_INTERNET_CONNECTION");
	    }
	    return null;
	} else {
	    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
		    "content://BC_GET_MY_SOURCES_READY");
	}
	return sources;
    }

    public ArrayList getMatchStats(String channelName) {
	return SportsApplication.getFileHelper().getPlayerStats(channelName);
    }

    public void fetchTeamStats(String teamId) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// Team stats are requested by team_id. The result types are registered under both the updating
	// and the server-failure actions.
	intent.setAction("get_team_stats");
	intent.putExtra("team_id", teamId);
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getMySources() {
	// Never null: a missing or empty list becomes a new ArrayList.
	ArrayList list = sourceStore.getSources();
	if (list == null || list.size() == 0) {
	    return new ArrayList();
	} else {
	    return list;
	}
    }

    public void saveMySources(ArrayList sources) {
	sourceStore.saveSources(sources);
    }

    public String getSourceName(String sourceId) {
	// Falls back to the id when the map holds no name or an empty one. The lookup can run up to
	// three times, so the map has to give the same answer on each call.
	if (sourceMapStore.getSourceName(sourceId) != null
		&& !sourceMapStore.getSourceName(sourceId).equals("")) {
	    return sourceMapStore.getSourceName(sourceId);
	} else {
	    return sourceId;
	}
    }

    public void requestSourcesUpdate(boolean updateResource) {
	// Starts get_all_sources on ManualServerService, with the same update_resource meaning as the
	// team and championship requests.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ManualServerService.class);
	intent.putExtra("update_resource", updateResource);
	intent.setAction("get_all_sources");
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getTeamStats(String teamID) {
	return SportsApplication.getDatabaseHelper().getTeamNews(teamID);
    }

    public void requestUserSources() {
	// Asks ManualServerService for the user's sources. loadMySources calls it only when the local
	// list is empty and a connection exists.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ManualServerService.class);
	intent.setAction("get_user_sources");
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getTweets(String teamId) {
	// Wraps the single id in a list because the table helper's query takes a list of team ids.
	ArrayList teamIds_ = new ArrayList();
	teamIds_.add(teamId);
	return SportsApplication.getTableHelper().getSourcesForTeams(teamIds_);
    }

    public void requestSponsors() {
	Date date = sponsorStore.getLastUpdate();
	DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	format.setTimeZone(TimeZone.getTimeZone("GMT"));
	// Formats the current moment as a GMT day and parses it back, which gives midnight GMT of the
	// current day.
	String currentDate = format.format(new Date());

	if (date != null) {
	    try {
		Date nowDate = format.parse(currentDate);
		// A stored update earlier than that midnight drops the cached sponsors. Example: stored at
		// 23:00 GMT and checked at 01:00 GMT the next day, the stored time is before 00:00, so
		// resetSponsor runs. Checked at 22:00 on the same day, it does not.
		if (date.before(nowDate)) {
		    sponsorStore.resetSponsor();
		}
	    } catch (ParseException e) {

	    }
	}
	// The retry time is in epoch milliseconds. The request goes out only once the current time has
	// reached it, whether or not the reset above ran.
	long nextRetry = AppSettings
		.getSponsorAdRetryTime(SportsApplication.getAppContext());
	long now = new Date().getTime();

	if (now >= nextRetry) {
	    Intent intent = new Intent(SportsApplication.getAppContext(),
		    AutomaticServerService.class);
	    // Sent to AutomaticServerService, with the platform name as the application extra.
	    intent.putExtra("application", SportsApplication.getPlatformName());
	    intent.setAction("get_sponsors");
	    SportsApplication.getAppContext().startService(intent);
	}
    }

    public Player getSponsor(String location, String league) {
	// The display label for all leagues maps to the all_leagues key; any other league string is
	// used unchanged.
	String leagueKey = league.equals(AppUtils.getAllLeaguesLabel()) ? "all_leagues"
		: league;
	return sponsorStore.getSponsor(location, leagueKey);
    }

    public ArrayList getAllSponsoredUsers() {
	ArrayList sponsors = new ArrayList();
	Cursor c = null;
	try {
	    // Reads every row of the sponsor table. On any exception it logs and returns the initial
	    // empty list, and the cursor is closed in finally on every path.
	    c = SportsApplication.getConfigManager().acquireDatabase()
		    .rawQuery("SELECT * FROM " + SponsorQueries.TABLE_SPONSORS, null);
	    sponsors = SportsApplication.getConfigManager().getSponsorDao().readSponsors(c);
	} catch (Exception e) {
	    Logger.logException(e);
	} finally {
	    if (c != null)
		c.close();
	}
	return sponsors;
    }

    public void updateTweets(String teamId) {
	// Starts the feed task on a new thread for the one team id.
	new Thread(new FetchTwitterFeedsTask(this, teamId)).start();
    }

    public ArrayList getFavoritesItems() {
	return matchStore.getSavedItems();
    }

    public ArrayList getAllCachedVideos() {
	return matchStore.getUnreadItems();
    }

    public void clearCachedItems() {
	// Each history entry is cast to a video name, mapped to a file path through
	// FetchingManager.getVideoPath and deleted. A failing entry is printed and the loop moves on;
	// the store's own history is left unchanged.
	ArrayList videos = matchStore.getHistory();
	for (int i = 0; i < videos.size(); i++) {
	    try {
		String videoName = (String) videos.get(i);
		String pathName = FetchingManager.getVideoPath(videoName);
		File videoFile = new File(pathName);
		videoFile.delete();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public ArrayList getCachedVideos(String teamId) {
	return matchStore.searchFeed(teamId);
    }

    public void addFavorite(int round) {
	matchStore.markItemRead(round);
    }

    public void removeFavorite(int round) {
	matchStore.removeItem(round);
    }

    public boolean isFavorite(int round) {
	return matchStore.isSaved(round);
    }

    public Date getLastUpdate(String matchID, String teamID) {
	return matchStore.getLastUpdate(matchID, teamID);
    }

    /**
     * A digest's update time is stored under the tag it was requested with, so the tag itself is
     * the key.
     */
    public String getTeamUpdateKey(String tag) {
	return tag;
    }

    public boolean isNetworkAvailable() {
	// The same connection test that loadTeams, loadChampionships and loadSources make inline; only
	// CONN_NET counts as online.
	return NetworkUtils.checkConnectionStateWithContext(
		SportsApplication.getAppContext()).equals(ConnectionState.CONN_NET);
    }

    public boolean isStreamingAllowed() {
	// True when either Wi-Fi or mobile data is connected.
	boolean wifi = isWifiConnected();
	boolean mobile = hasMobileData();
	return wifi || mobile;
    }

    public boolean isWifiConnected() {
	return NetworkUtils.isWifiConnected(SportsApplication.getAppContext());
    }

    public boolean hasMobileData() {
	return NetworkUtils.isMobileConnected(SportsApplication.getAppContext());
    }

    public AppSettings getSettingsHelper() {
	// Recreates the settings object if it is null; initStores normally sets it beforehand.
	if (preferences == null) {
	    preferences = new AppSettings();
	}
	return preferences;
    }

    public void applySettings() {
	// Sends the settings-changed action to Dispatcher with no extras.
	Intent intent = new Intent(SportsApplication.getAppContext(),
		Dispatcher.class);
	intent.setAction("com.cyvobex.infootball.fetchers.action_settings_changed");
	SportsApplication.getAppContext().startService(intent);
    }

    public void queueForDownload(Match match) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		Dispatcher.class);
	// Hands the whole Match object to Dispatcher under the Fetching extra.
	intent.putExtra("Fetching", match);
	intent.setAction("com.cyvobex.infootball.fetchers.fetch_this_video");
	SportsApplication.getAppContext().startService(intent);
    }

    public boolean isVideoCached(String matchId, String teamId) {
	boolean isFileExist = false;
	// A video counts as cached only when the feed store has a record for the match and team and
	// the file at getFilePath also exists. If either is missing, or an exception occurs, the
	// result is false.
	boolean isExist = matchStore.hasValue(matchId, teamId);

	try {
	    File video = new File(getFilePath(matchId));
	    if (video.exists() && isExist) {
		isFileExist = true;
	    } else {
		isFileExist = false;
	    }
	} catch (Exception e) {

	}
	return isFileExist;
    }

    public boolean isVideoWatched(String matchId, String teamId) {
	boolean isFileExist = false;
	// Uses the same file test as isVideoCached, but the store part is the boolean that removeValue
	// returns.
	boolean isExist = matchStore.removeValue(matchId, teamId);

	try {
	    File video = new File(getFilePath(matchId));
	    if (video.exists() && isExist) {
		isFileExist = true;
	    } else {
		isFileExist = false;
	    }
	} catch (Exception e) {

	}
	return isFileExist;
    }

    public void markVideoWatched(String matchKey, Date lastUpdateDate) {
	matchStore.setLastUpdate(matchKey, lastUpdateDate);
    }

    public String getFilePath(String id) {
	return FetchingManager.getVideoPath(id);
    }

    public String getVideoDownloadUrl(VideoSource source, String videoId,
	    int timeOutSeconds) {
	return FetchingManager.resolveVideoUrl(source, videoId, timeOutSeconds);
    }

    public boolean isVideoDeleted(VideoSource source, String videoId,
	    int timeOutSeconds) {
	return FetchingManager.checkAndRecord(source, videoId, timeOutSeconds);
    }

    public ArrayList getEventsSince(long time) {
	ArrayList ids = scheduleStore.getItemKeys(time);
	return ids;
    }

    public ArrayList getMatches(String championshipID,
	    Date fromDate) {
	// Championship matches start from the week start of fromDate, as computed by
	// AppUtils.getStartOfWeek, in the same Locale.US day format as requestMatchSchedule.
	Date startDate = AppUtils.getStartOfWeek(fromDate);
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		Locale.US);
	String startDateString = dateFormat.format(startDate);
	return scheduleStore.getItemsByDate(championshipID, startDateString);
    }

    public ArrayList getMatchesForDate(String teamId, Date fromDate) {
	// Team matches start one week before fromDate, the same shift that requestMatchSchedule
	// applies to a championship.
	Date startDate = AppUtils.getDateOneWeekAgo(fromDate);
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		Locale.US);
	String startDateString = dateFormat.format(startDate);
	return scheduleStore.getGroupedItems(teamId, startDateString);
    }

    public ArrayList getMatches(String teamId, Date date,
	    boolean adjustToWeekStart) {
	// With the flag false, the given date itself is the start; the store returns the result
	// grouped by day.
	Date startDate = adjustToWeekStart ? AppUtils.getStartOfWeek(date)
		: date;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		Locale.US);
	String startDateString = dateFormat.format(startDate);
	return scheduleStore.getDayGroups(teamId, startDateString);
    }

    public HashMap getLineupHelper() {
	return scheduleStore.getItemsGroupedByType();
    }

    public ArrayList getMatches(String teamId) {
	return scheduleStore.getItemsByTeam(teamId);
    }

    public ArrayList getGamedayMatches() {
	return scheduleStore.getAllItems();
    }

    public void setLiveStatus(String matchId, String status) {
	// Broadcasts only for a match the schedule store recognises with this status. Playing and
	// Played, in any letter case, map to the UI start and end events; any other status sends
	// nothing.
	boolean matchExist = scheduleStore.hasItem(matchId, status);
	if (matchExist) {
	    if (status.equalsIgnoreCase("Playing")) {
		SportsApplication.broadcastAction("content://BC_ACTION_UI_LIVE_STATUS",
			"content://BC_UI_MATCH_EVENT_STARTED");
	    } else if (status.equalsIgnoreCase("Played")) {
		SportsApplication.broadcastAction("content://BC_ACTION_UI_LIVE_STATUS",
			"content://BC_UI_MATCH_EVENT_ENDED");
	    }
	}
    }

    public MatchSummary getMatch(String matchId) {

	return scheduleStore.getItem(matchId);
    }

    public HashMap getLeagueStats(String teamId) {
	return mediaStore.loadGroupedItems(teamId);
    }

    public void fetchTeamInfo(String teamId) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// The team info request uses team_id; its results are registered under both the updating and
	// the server-failure actions.
	intent.setAction("get_team_info");
	intent.putExtra("team_id", teamId);
	SportsApplication.getAppContext().startService(intent);
    }

    public void updateLeagueRounds(String championshipID) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	intent.setAction("get_championships_rounds");
	// The championship id travels under the get_championships_championship_id extra, not the
	// championship extra used elsewhere.
	intent.putExtra("get_championships_championship_id", championshipID);
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getLeagueRounds(String matchID) {
	return SportsApplication.getLineupHelper().getLineups(matchID);
    }

    public void fetchMatchStats(String matchId, String team1Id, String team2Id) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// All three ids are sent as separate extras: match_id, team1_id and team2_id.
	intent.setAction("get_match_stats");
	intent.putExtra("match_id", matchId);
	intent.putExtra("team1_id", team1Id);
	intent.putExtra("team2_id", team2Id);
	SportsApplication.getAppContext().startService(intent);
    }

    public ChannelInfo getUpgradeInfo() {
	ChannelInfo userSource = null;
	try {
	    // Reads the message with id "1" from the message store; any exception yields null.
	    userSource = SportsApplication.getConfigManager().getMessageStore().getMessage("1");
	} catch (Exception e) {
	    return null;
	}

	return userSource;
    }

    public void requestLanguageUpdate() {
	// Runs only after the user's language has changed. The language extra comes from the
	// notification helper.
	if (AppSettings.isUserLanguageChanged()) {
	    Intent intent = new Intent(SportsApplication.getAppContext(),
		    AutomaticServerService.class);
	    intent.setAction("update_user_language_resources_webservice");
	    intent.putExtra("language", SportsApplication.getNotificationHelper().getLanguage());
	    SportsApplication.getAppContext().startService(intent);
	}
    }

    public ArrayList getMatchSchedule() {
	return SportsApplication.getLineupHelper().getFavorites();
    }

    public void requestAds(String channel, String placement, String type) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		AutomaticServerService.class);
	intent.setAction("update_ads_network_ids_webservice");
	intent.putExtra("placement", placement);
	intent.putExtra("channel", channel);
	intent.putExtra("app", SportsApplication.getPlatformName());
	// The ad-size details from the ads store travel with the request, together with the app's
	// platform name.
	intent.putExtra("details", adsStore.getAdSizes());
	intent.putExtra("type", type);
	SportsApplication.getAppContext().startService(intent);
    }

    public ArrayList getAds(String channel, String placement, String type) {
	return adsStore.getNetworkIds(placement, channel, type);
    }

    public void deleteAds(String channel, String placement, String type) {
	// Clears the entry by saving an empty list. The store takes placement before channel, the
	// reverse of this method's parameter order.
	adsStore.saveItems(new ArrayList(), placement, channel, type);
    }

    public void setLanguage(String myLanguage) {
	String oldLanguage = getGcmKey();
	// Compared with equals. When the value differs, the new value is stored before updateGcmKey
	// runs, which then either starts the update service or, offline, marks the key as not sent.
	if (!oldLanguage.equals(myLanguage)) {
	    SportsApplication.getFetchManager().preferences.setCurrentGcmKey(myLanguage);
	    updateGcmKey();
	}
    }

    public String getGcmKey() {
	return SportsApplication.getFetchManager().preferences.getCurrentGcmKey();
    }

    public ArrayList getMyTeamsStandings() {
	return statsStore.getGroupedItems();
    }

    public void updateMyTeamsStandings() {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	// Every id from getChampionshipIds goes out as the championship_list string-list extra; an
	// empty list still starts the service.
	ArrayList channels = getChampionshipIds();

	intent.putStringArrayListExtra("championship_list", channels);
	intent.setAction("get_my_teams_Standings");
	SportsApplication.getAppContext().startService(intent);

    }

    public void updateLeagueStats(String chId) {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);
	intent.setAction("get_championship_stats");
	intent.putExtra("championship", chId);
	SportsApplication.getAppContext().startService(intent);
    }

    public void refreshMatchSchedule() {
	Intent intent = new Intent(SportsApplication.getAppContext(),
		ConcurrentUpdatingService.class);

	// Asks for the schedule of the user's teams; no extras, so the service works from its own view
	// of the selection.
	intent.setAction("GET_MY_TEAMS_SCHEDULE_WEBSERVICE");
	SportsApplication.getAppContext().startService(intent);

    }

    public int getFirstQuota() {
	// Hour of day one hour ahead, wrapping past midnight: at 23:40 the calendar moves to 00:40 on
	// the next day and 0 is returned.
	Calendar time = Calendar.getInstance();
	time.add(Calendar.HOUR_OF_DAY, 1);
	return time.get(Calendar.HOUR_OF_DAY);
    }

    public int getSecondQuota() {
	Calendar time = Calendar.getInstance();
	// Current minute, 0 to 59, in the default time zone.
	return time.get(Calendar.MINUTE);
    }

    public boolean isUpdating() {
	// True while any catalogue refresh has been started over an existing cache.
	return teamsLoaded || championshipsLoaded || sourcesLoaded;
    }

    public void clearAndSync() {
	try {
	    // Clears the config manager's cache, then the feed store's load flags. If clearing throws,
	    // the flags are not reset and the error is swallowed.
	    SportsApplication.getConfigManager().getCacheManager().clearCache();
	    matchStore.resetLoadFlags();
	} catch (Exception e) {

	}
    }
}
