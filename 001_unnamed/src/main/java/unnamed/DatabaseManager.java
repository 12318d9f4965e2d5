/*
 * Owns the app's single SQLite connection and every data-access object built on it. getInstance
 * creates the helper once. Its constructor collects the schema statements and calls openDatabase,
 * where getWritableDatabase triggers onCreate or onUpgrade; these run the table statements grouped
 * by schema version and then every setup statement. Once the connection is open, initDaos gives
 * each DAO the same static database, acquiring one extra reference per DAO. The getters return
 * those DAOs and rebuild all of them when the one asked for is still null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseManager extends SQLiteOpenHelper {
	private final String tag = "DatabaseManager";
	private Context context;
	/**
	 * Highest schema version. onUpgrade applies every migrations group whose key is above the
	 * stored version and no higher than this value, so a new group needs a new key with this
	 * number raised to match.
	 */
	private final static int DATABASE_VERSION = 13;
	/**
	 * Static, so every DAO shares one connection. openDatabase replaces it, and close leaves the
	 * closed object in the field instead of clearing it.
	 */
	private static SQLiteDatabase database;
	private static DatabaseManager databaseManager;
	/**
	 * Set in getInstance before the constructor runs, because the constructor passes it to the
	 * SQLiteOpenHelper super call.
	 */
	private static String DATABASE_NAME;
	// table statements keyed by the database version that introduced them
	private Map migrations = new HashMap();
	/**
	 * Setup statements gathered from each query helper's list. They run after the table statements
	 * on both create and upgrade and are not filtered by version.
	 */
	private ArrayList allStatements = new ArrayList();

	// return the unique instance of this class
	public static synchronized DatabaseManager getInstance() {

		// The field is reset if the connection did not end up open, so this call throws
		// NullPointerException and the next call tries again from scratch.
		if (databaseManager == null) {

			// The prefix is joined as-is, so it must end with a path separator for the file to
			// land inside that directory.
			DATABASE_NAME = StoragePaths.getDbPath() + "infootball"
					+ ".db";
			databaseManager = new DatabaseManager(SportsApplication.getAppContext());
			if (databaseManager != null && database != null && database.isOpen()) {

			} else {
				databaseManager = null;
				throw new NullPointerException("Cannot Open Database Connection");
			}
		}
		return databaseManager;
	}

	private void buildStatements() {
		// Collects the table statements stored under key 12. Each add is followed by adding that
		// helper's setup list to allStatements, so both lists are built in one pass.
		ArrayList<String> digestALterTables = new ArrayList<String>();
		digestALterTables.add(DigestQueries.createDigestItemsTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createDigestItemsRelationsTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createSimilarDigestItemsTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createDigestItemsFavoritesTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createDigestItemsCachedTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createLatestUpdateTimeTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(DigestQueries.createDigestItemsTagsTable());
		allStatements.addAll(DigestQueries.createList());
		digestALterTables.add(SponsorQueries.createTable());
		allStatements.addAll(SponsorQueries.newList());
		digestALterTables.add(TeamQueries.createAllTeamsTable());
		allStatements.addAll(TeamQueries.newList());
		digestALterTables.add(TeamQueries.createMyTeamsTable());
		allStatements.addAll(TeamQueries.newList());
		digestALterTables.add(ChampionshipSql.createTableSql());
		allStatements.addAll(ChampionshipSql.createList());
		digestALterTables.add(ChampionshipSql.createMyTableSql());
		allStatements.addAll(ChampionshipSql.createList());
		digestALterTables.add(SourceQueries.createAllSourcesTable());
		allStatements.addAll(SourceQueries.newList());
		digestALterTables.add(SourceQueries.createMySourcesTable());
		allStatements.addAll(SourceQueries.newList());
		digestALterTables.add(TeamSquadQueries.createTable());
		allStatements.addAll(TeamSquadQueries.newList());
		digestALterTables.add(MatchesScheduleQueries.createMatchesScheduleTable());
		// For the schedule table, the setup list is the round-title migration list rather than a
		// create list.
		ArrayList<String> scheduleAlterStatements = MatchesScheduleQueries.getRoundTitleMigrationStatements();
		allStatements.addAll(scheduleAlterStatements);
		digestALterTables.add(StandingsQueries.createTable());
		allStatements.addAll(StandingsQueries.newList());
		digestALterTables.add(PushCommandsQueries.createPushCommandsTable());
		allStatements.addAll(PushCommandsQueries.createList());
		digestALterTables.add(MatchInfoQueries.createMatchInfoTable());
		allStatements.addAll(MatchInfoQueries.createList());
		digestALterTables.add(MatchEventsQueries.createMatchEventsTable());
		allStatements.addAll(MatchEventsQueries.createList());
		digestALterTables.add(DeletedVideosSql.createTableSql());
		allStatements.addAll(DeletedVideosSql.createList());
		digestALterTables.add(AutoCachedVideosQueries.createAutoCachedVideosTable());
		allStatements.addAll(AutoCachedVideosQueries.emptyList());
		digestALterTables.add(AdUnitDetailsQueries.createAdUnitDetailsTable());
		allStatements.addAll(AdUnitDetailsQueries.emptyList());
		// The two AdNetworkQueries tables add table statements only; nothing from that helper goes
		// into allStatements.
		digestALterTables.add(AdNetworkQueries.createAdNetworkDetailsTable());
		digestALterTables.add(AdNetworkQueries.createAdNetworkTable());
		digestALterTables.add(SettingsQueries.createTable());
		allStatements.addAll(SettingsQueries.newList());
		digestALterTables.add(MatchNotificationsQueries.createMatchNotificationsTable());
		allStatements.addAll(MatchNotificationsQueries.createList());
		digestALterTables.add(UserMessageQueries.createTable());
		allStatements.addAll(UserMessageQueries.newList());
		digestALterTables.add(TaskQueries.createTable());
		allStatements.addAll(TaskQueries.newList());
		digestALterTables.add(VideoTaskQueries.createTable());
		allStatements.addAll(VideoTaskQueries.newList());
		digestALterTables.add(TwitterFeedQueries.createFeedsTable());
		allStatements.addAll(TwitterFeedQueries.newList());
		digestALterTables.add(TwitterFeedQueries.createFeedTagsTable());
		allStatements.addAll(TwitterFeedQueries.newList());
		digestALterTables.add(TeamQueries.createTeamInfoTable());
		allStatements.addAll(TeamQueries.newList());
		digestALterTables.add(MatchInfoQueries.createMatchStatsTable());
		allStatements.addAll(MatchInfoQueries.createList());
		digestALterTables.add(TeamQueries.createTeamStatsTable());
		allStatements.addAll(TeamQueries.newList());
		digestALterTables.add(CachingSchedulingQueries.createCachingSchedulingItemsTable());
		allStatements.addAll(CachingSchedulingQueries.emptyList());
		digestALterTables.add(CachingSchedulingQueries.createCachingSchedulingRelationsTable());
		allStatements.addAll(CachingSchedulingQueries.emptyList());

		digestALterTables.add(ServerParamsQueries.createTable());
		allStatements.addAll(ServerParamsQueries.newList());
		digestALterTables.add(ScheduleComposerQueries.createTable());
		allStatements.addAll(ScheduleComposerQueries.newList());
		digestALterTables.add(LeagueStatsQueries.createLeagueStatsPlayersTable());
		allStatements.addAll(LeagueStatsQueries.createList());
		digestALterTables.add(LeagueStatsQueries.createLeagueStatsTable());
		allStatements.addAll(LeagueStatsQueries.createList());
				
		// put replaces any list already stored under the key, so repeated calls still leave
		// exactly one group for each of versions 12 and 13.
		migrations.put(12, digestALterTables);
		ArrayList<String> newTables = new ArrayList<String>();

		// Tables introduced in version 13; an install upgrading from 12 runs only this group.
		newTables.add(HeadToHeadQueries.createHeadToHeadHomeAwayTable());
		allStatements.addAll(HeadToHeadQueries.createList());
		newTables.add(HeadToHeadQueries.createHeadToHeadMatchesTable());
		allStatements.addAll(HeadToHeadQueries.createList());
		newTables.add(MatchEditorialsQueries.createMatchEditorialsTable());
		allStatements.addAll(MatchEditorialsQueries.createList());
		newTables.add(PlayerStatsQueries.createPlayerStatsTable());
		allStatements.addAll(PlayerStatsQueries.createList());
		newTables.add(ChampionshipTrophiesQueries.createChampionshipTrophiesTable());
		allStatements.addAll(ChampionshipTrophiesQueries.emptyList());
		migrations.put(13, newTables);
	}

	private DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// buildStatements runs here before openDatabase; onCreate and onUpgrade, reached through
		// getWritableDatabase inside openDatabase, call it again.
		buildStatements();
		this.context = context;
		openDatabase();
	}

	public SQLiteDatabase acquireDatabase() {

		// Each call adds one to the connection's reference count, and the connection shuts only
		// when that count reaches zero. acquireReference throws IllegalStateException if the
		// connection is already fully closed.
		database.acquireReference();
		return database;
	}

	public void openDatabase() {
		try {
			// Closes any earlier connection before opening a new one. The first open triggers
			// onCreate or onUpgrade through getWritableDatabase.
			close();
			database = getWritableDatabase();

			// SQLite sets foreign-key enforcement per connection, so it must be set on every open;
			// write-ahead logging then lets reads go on while a write is in progress.
			database.execSQL("PRAGMA foreign_keys=ON");
			database.enableWriteAheadLogging();
			initDaos();

		} catch (SQLiteFullException e) {
			database = getReadableDatabase();
			database.enableWriteAheadLogging();
			initDaos();

		} catch (SQLiteDiskIOException e) {
			// No DAOs are built here, so during construction getInstance finds no open connection
			// and throws.
			Logger.logException(e);
			close();
		} catch (Exception e) {
			// Other failures are only logged, and database keeps whatever value it had at that
			// point.
			Logger.logException(e);
		}

	}

	private void runCreateStatements(SQLiteDatabase db) {
		try {

			// One try covers every group, so the first failing statement skips all remaining
			// statements, including whole groups. Groups run in HashMap iteration order, which is
			// not defined.
			Iterator iterator = migrations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) iterator.next();
				ArrayList<String> statements = (ArrayList<String>) mapEntry.getValue();

				if (statements != null) {
					for (int i = 0; i < statements.size(); i++) {
						db.execSQL(statements.get(i));

					}
				}

			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// Errors are caught and printed, so getWritableDatabase still completes and the helper
			// records DATABASE_VERSION even if some tables were not created.
			buildStatements();
			runCreateStatements(db);
			runSetupStatements(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			buildStatements();
			runUpgradeStatements(db, oldVersion, newVersion);
			runSetupStatements(db);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Runs every collected setup statement; a failing statement does not stop
	 * the others.
	 */
	private void runSetupStatements(SQLiteDatabase db) {
		for (int i = 0; i < allStatements.size(); i++) {
			try {
				// Errors such as a statement that already took effect are logged and skipped, so
				// the same list can run on both create and upgrade.
				db.execSQL((String) allStatements.get(i));
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	/*
	 * Runs the table statements of every version above oldVersion up to and
	 * including newVersion.
	 */
	private void runUpgradeStatements(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			Iterator iterator = migrations.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) iterator.next();
				// Example: stored version 11 opened at version 13 runs both groups; stored version
				// 12 runs only group 13; stored version 13 runs none.
				if ((Integer) mapEntry.getKey() > oldVersion && (Integer) mapEntry.getKey() <= newVersion) {
					ArrayList<String> statements = (ArrayList<String>) mapEntry.getValue();

					if (statements != null) {
						for (int i = 0; i < statements.size(); i++) {
							db.execSQL(statements.get(i));

						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public synchronized void close() {
		try {
			if (database != null) {
				try {
					// Checkpointing copies write-ahead log contents into the main database file
					// before closing. A failure here does not stop the close.
					database.execSQL("PRAGMA wal_checkpoint");
				} catch (Exception e) {
				}
				// database.close and super.close each release a reference on the connection;
				// references taken through acquireDatabase for the DAOs are not released here.
				database.close();
				super.close();
			}
		} catch (Exception e) {
		}
	}

	private void initDaos() {
		// Every DAO gets the same static connection with its own acquired reference, so each
		// rebuild adds one more reference per DAO.
		digestDao = new DigestDao(acquireDatabase());
		sponsorStore = new SponsorStore(acquireDatabase());
		teamDao = new TeamDao(acquireDatabase());
		championshipCache = new ChampionshipCache(acquireDatabase());
		sourceStore = new SourceStore(acquireDatabase());
		teamSquadStore = new TeamSquadStore(acquireDatabase());
		standingsStore = new StandingsStore(acquireDatabase());
		syncStateDao = new SyncStateDao(acquireDatabase());
		matchDatabase = new DataStore(acquireDatabase());
		// insertPushCommands runs as soon as syncStateDao exists, every time the DAOs are rebuilt.
		syncStateDao.insertPushCommands();
		matchDao = new MatchDao(acquireDatabase());
		jsonCache = new JsonCache(acquireDatabase());
		adDao = new AdDao(acquireDatabase());
		adUnitDao = new AdUnitDao(acquireDatabase());
		adNetworkDao = new AdNetworkDao(acquireDatabase());
		settingsStore = new SettingsStore(acquireDatabase());
		matchNotificationDao = new MatchNotificationDao(acquireDatabase());
		userMessageDao = new UserMessageDao(acquireDatabase());
		taskStore = new TaskStore(acquireDatabase());
		videoTaskDao = new VideoTaskDao(acquireDatabase());
		twitterFeedDao = new TwitterFeedDao(acquireDatabase());
		cachingScheduleDao = new CachingScheduleDao(acquireDatabase());
		serverParamStore = new ServerParamStore(acquireDatabase());
		scheduleParamsDao=new ScheduleParamsDao(acquireDatabase());
		leagueStatsDao=new LeagueStatsDao(acquireDatabase());
		headToHeadDao = new HeadToHeadDao(acquireDatabase());
		matchEditorialDao = new MatchEditorialDao(acquireDatabase());
		playerStatsDao = new PlayerStatsDao(acquireDatabase());
		trophyCache = new TrophyCache(acquireDatabase());
	}

	private DigestDao digestDao;

	public DigestDao getFeedDao() {
		// As in every getter below, a null field, for example after openDatabase failed before
		// initDaos, makes initDaos rebuild all DAOs and not only this one.
		if (digestDao == null) {
			initDaos();
		}
		return digestDao;
	}

	private SponsorStore sponsorStore;

	public SponsorStore getSponsorDao() {
		if (sponsorStore == null) {
			initDaos();
		}
		return sponsorStore;
	}

	private TeamDao teamDao;

	public TeamDao getTeamDao() {
		if (teamDao == null) {
			initDaos();
		}
		return teamDao;
	}
	private HeadToHeadDao headToHeadDao;

	public HeadToHeadDao getHeadToHeadDao() {
		if (headToHeadDao == null) {
			initDaos();
		}
		return headToHeadDao;
	}

	private MatchEditorialDao matchEditorialDao;

	public MatchEditorialDao getMatchEditorialDao() {
		if (matchEditorialDao == null) {
			initDaos();
		}
		return matchEditorialDao;
	}


	private PlayerStatsDao playerStatsDao;

	public PlayerStatsDao getPlayerStatsDao() {
		if (playerStatsDao == null) {
			initDaos();
		}
		return playerStatsDao;
	}

	public TrophyCache getTrophyCache(){
		if(trophyCache == null){
			initDaos();
		}
		return trophyCache;
	}

	private TrophyCache trophyCache;

	private ChampionshipCache championshipCache;

	public ChampionshipCache getLeagueDao() {
		if (championshipCache == null) {
			initDaos();
		}
		return championshipCache;
	}

	private SourceStore sourceStore;

	public SourceStore getSourceDao() {
		if (sourceStore == null) {
			initDaos();
		}
		return sourceStore;
	}

	private TeamSquadStore teamSquadStore;

	public TeamSquadStore getTeamSquadStore() {
		if (teamSquadStore == null) {
			initDaos();
		}
		return teamSquadStore;
	}

	private StandingsStore standingsStore;

	public StandingsStore getStandingsDao() {
		if (standingsStore == null) {
			initDaos();
		}
		return standingsStore;
	}

	private SyncStateDao syncStateDao;

	public SyncStateDao getRefreshFlags() {
		if (syncStateDao == null) {
			initDaos();
		}
		return syncStateDao;
	}

	private DataStore matchDatabase;

	public DataStore getMatchDatabase() {
		if (matchDatabase == null) {
			initDaos();
		}
		return matchDatabase;
	}

	private MatchDao matchDao;

	public MatchDao getMatchDao() {
		if (matchDao == null) {
			initDaos();
		}
		return matchDao;
	}

	private JsonCache jsonCache;

	public JsonCache getCacheManager() {
		if (jsonCache == null) {
			initDaos();
		}
		return jsonCache;
	}

	private AdDao adDao;

	public AdDao getAdDao() {
		if (adDao == null) {
			initDaos();
		}
		return adDao;
	}

	private AdUnitDao adUnitDao;

	public AdUnitDao getAdUnitDao() {
		if (adUnitDao == null) {
			initDaos();
		}
		return adUnitDao;
	}

	private AdNetworkDao adNetworkDao;

	public AdNetworkDao getAdNetworkDao() {
		if (adNetworkDao == null) {
			initDaos();
		}
		return adNetworkDao;
	}

	private SettingsStore settingsStore;

	public SettingsStore getMatchSettingsDao() {
		if (settingsStore == null) {
			initDaos();
		}
		return settingsStore;
	}

	private MatchNotificationDao matchNotificationDao;

	public MatchNotificationDao getMatchNotificationDao() {
		if (matchNotificationDao == null) {
			initDaos();
		}
		return matchNotificationDao;
	}

	private UserMessageDao userMessageDao;

	public UserMessageDao getMessageStore() {
		if (userMessageDao == null) {
			initDaos();
		}
		return userMessageDao;
	}

	private TaskStore taskStore;

	public TaskStore getTaskStore() {
		if (taskStore == null) {
			initDaos();
		}
		return taskStore;
	}

	private VideoTaskDao videoTaskDao;

	public VideoTaskDao getVideoTaskDao() {
		if (videoTaskDao == null) {
			initDaos();
		}
		return videoTaskDao;
	}

	private TwitterFeedDao twitterFeedDao;

	public TwitterFeedDao getTwitterFeedDao() {
		if (twitterFeedDao == null) {
			initDaos();
		}
		return twitterFeedDao;
	}

	private CachingScheduleDao cachingScheduleDao;

	public CachingScheduleDao getCachingScheduleDao() {
		if (cachingScheduleDao == null) {
			initDaos();
		}
		return cachingScheduleDao;
	}

	private ServerParamStore serverParamStore;

	public ServerParamStore getSettingsDao() {
		if (serverParamStore == null) {
			initDaos();
		}
		return serverParamStore;
	}

	private ScheduleParamsDao scheduleParamsDao;

	public ScheduleParamsDao getScheduleParamsDao() {
		if (scheduleParamsDao == null) {
			initDaos();
		}
		return scheduleParamsDao;
	}

	private LeagueStatsDao leagueStatsDao;

	public LeagueStatsDao getLeagueStatsDao() {
		if (leagueStatsDao == null) {
			initDaos();
		}
		return leagueStatsDao;
	}

}
