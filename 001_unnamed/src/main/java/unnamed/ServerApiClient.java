/*
 * Wraps each server call the app makes in one method. Most build a JSON body through
 * RequestBodies, post it with a fresh HttpPoster and, on status 200, pass the response text to a
 * matching parser. The outcome then goes out as a SportsApplication broadcast, a stored
 * AppSettings flag, a return value or a service intent. Many fetch methods sort failures the same
 * way: a thrown exception with no network gives a plain FAILED event, while a thrown exception
 * with network, a non-200 status or a parser exception gives a SERVER_FAILED event. The digest
 * methods first push pending team, source and championship selections, and the batch match methods
 * hand the next poll to PullingScheduler.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.pullingscheduler.PullingScheduler;
import com.cyvobex.infootball.utils.AdsReporter;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares no fields, so no instance carries state between calls; everything shared lives in
 * SportsApplication helpers, AppSettings and files under StoragePaths. Each method makes its own
 * HttpPoster and always calls post before reading getResponseCode or getResponse.
 */
public class ServerApiClient {



    /**
     * Sends the stored gcm key to the server and records in settings whether delivery failed; the
     * outcome is kept in the gcm-key-sent setting rather than returned.
     */
    public void updateGcmKey() {
        String gcmKey= SportsApplication.getFetchManager().getSettingsHelper().getCurrentGcmKey();

        // A stored key equal to "-1" marks the key as sent without making any request; every other
        // value goes through the post below.
        if(gcmKey.equals("-1"))
            SportsApplication.getFetchManager().getSettingsHelper().setGcmKeySent(SportsApplication.getAppContext(), true);
        else { //if not send the gcm key again.
            JSONObject parameters = RequestBodies.buildGcmRequest();

            // A new HttpPoster is built on every call, so no connection or response is reused
            // between requests.
            HttpPoster poster = new HttpPoster("http://main-api.example:80/update_gcm_key", parameters);
            try {
                // post gets 10 * 1000 = 10000, the value most short requests in this class use;
                // heavier calls further down pass 30000, 45000, 120000 or 300000.
                poster.post(10 * 1000);
                if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // On 200 the follow-up work is left to GcmKeyUpdater.onTrigger, called with a
                    // null argument; this branch does not write the sent flag itself.
                    GcmKeyUpdater ku = new GcmKeyUpdater();
                    ku.onTrigger(null);
                } else {
                    // A non-200 status clears the sent flag, the same result a thrown exception
                    // gives below, so later readers of the flag cannot tell the two apart.
                    SportsApplication.getFetchManager().getSettingsHelper().setGcmKeySent(SportsApplication.getAppContext(), false);
                }
            }catch (Exception ex){
                SportsApplication.getFetchManager().getSettingsHelper().setGcmKeySent(SportsApplication.getAppContext(), false);
            }

        }
    }

    /**
     * Registers the device with the main server and reports problems only through broadcasts; the
     * method returns nothing, and success is left to RegistrationResponseParser.
     */
    public void registerDevice() {
        RegistrationResponseParser rp;
        // The start event is broadcast before the body is built, so listeners see it even when the
        // request then fails.
        SportsApplication.broadcastAction("content://BC_ACTION_INIT_STARTED",
                "content://BC_REGISTER_STARTED");
        JSONObject parameters = RequestBodies.buildUserRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/register",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                rp = new RegistrationResponseParser();
                try {
                    // Parsing sits in its own try so a 200 with an unusable body takes the
                    // server-failure path instead of reaching the outer catch and its network
                    // check.
                    rp.registerFromJson(poster.getResponse());
                } catch (Exception ex) {
                    // server failed
                    if (!(new File(StoragePaths.getRegisteredPath())).exists()) {
                        // Failure is broadcast only while the registered marker file is absent; a
                        // device that registered earlier gets no failure event from a failed
                        // re-registration.
                        SportsApplication
                                .broadcastAction("content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                        "content://BC_REGISTRATION_SERVER_FAILED");
                    }
                }
            } else {
                // server failed
                if (!(new File(StoragePaths.getRegisteredPath())).exists()) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_REGISTRATION_SERVER_FAILED");
                }
            }
        } catch (Exception ex) {
            // Reached when post or the status read throws. With no network the event is
            // REGISTRATION_FAILED under the initialization action, otherwise the server-failure
            // pair. The nested try stops an error in the file or network check from escaping the
            // method, at the cost of printing its stack trace only.
            try {
                if (!(new File(StoragePaths.getRegisteredPath())).exists()) {
                    if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                        SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
                                "content://BC_REGISTRATION_FAILED");
                    } else {
                        // server failure
                        SportsApplication.broadcastAction(
                                "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                "content://BC_REGISTRATION_SERVER_FAILED");
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Registers with the sync service and returns the flag as read back from AppSettings after it
     * was written, not a local variable.
     */
    public boolean registerScheduleDevice() {
        JSONObject parameters = RequestBodies.buildUserRequest();
        HttpPoster poster = new HttpPoster("http://sync-api.example:80/sports/register",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only a 200 stores true; the else branch and the catch both store false, so one
                // failed call undoes an earlier successful registration.
                AppSettings.setScheduleRegistered(SportsApplication.getAppContext(),true);

            } else {
                // server failed
                AppSettings.setScheduleRegistered(SportsApplication.getAppContext(),false);
            }
        } catch (Exception ex) {

            AppSettings.setScheduleRegistered(SportsApplication.getAppContext(),false);

        }
        // The return value always matches what was just written, because every path above writes
        // the flag before this read.
        return AppSettings.isScheduleRegistered(SportsApplication.getAppContext());
    }






    /**
     * Posts the user request to the splash-screen endpoint with 20 * 1000 = 20000; nothing is
     * broadcast or stored for either outcome.
     */
    public void updateSplashScreen() {
        JSONObject parameters = RequestBodies.buildUserRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/update_splash_screen", parameters);

        try {
            poster.post(20 * 1000);
            poster.getResponseCode();
        } catch (Exception ex) {
            // Any exception from post or the status read is logged here and goes no further.
            Logger.logException(ex);
        }
    }

    /**
     * Loads the full team list. doingRefresh chooses the failure reporting: on a first load
     * (false) failures go out as events; on a refresh (true) every failure path broadcasts
     * GET_ALL_TEAMS_READY, so a refresh never emits a teams failure event.
     */
    public  void fetchAllTeams(boolean doingRefresh) {
        SportsApplication.broadcastAction("content://BC_ACTION_INIT_STARTED",
                "content://BC_GET_ALL_TEAMS_STARTED");

        // Teams are requested with the language body, unlike championships, which use
        // buildAppRequest.
        JSONObject parameters = RequestBodies.buildLanguageRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_teams", parameters);
        // The parser is created before the request so the failure branches can use its
        // broadcastInitialization as well.
        TeamsParser teamsParser = new TeamsParser();
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                    try {
                        // Order is parse, broadcast READY, then onTeamsFinished with the refresh
                        // flag. If onTeamsFinished throws on a first load, READY has already gone
                        // out and SERVER_FAILED follows it.
                        teamsParser.handleTeams(response);
                        teamsParser.broadcastInitialization(
                                "content://BC_GET_ALL_TEAMS_READY");
                        teamsParser.onTeamsFinished(doingRefresh);
                    } catch (Exception e) {

                        // A parse failure counts as a server failure: first load broadcasts
                        // SERVER_FAILED, refresh broadcasts READY instead.
                        if (!doingRefresh) {
                            SportsApplication
                                    .broadcastAction(
                                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                            "content://BC_GET_ALL_TEAMS_SERVER_FAILED");
                        } else {
                            teamsParser
                                    .broadcastInitialization("content://BC_GET_ALL_TEAMS_READY");
                        }
                    }
            } else {
                // A non-200 status is handled the same way as a parse failure.
                if (!doingRefresh) {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_TEAMS_SERVER_FAILED");
                } else {
                    teamsParser.broadcastInitialization("content://BC_GET_ALL_TEAMS_READY");
                }
            }
        } catch (Exception ex) {

            // Only a first load checks the network, choosing FAILED under the initialization
            // action when offline and SERVER_FAILED otherwise; a refresh skips the check and
            // broadcasts READY.
            if (!doingRefresh) {
                if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                    SportsApplication
                            .broadcastAction("content://BC_ACTION_INITIALIZATION",
                                    "content://BC_GET_ALL_TEAMS_FAILED");

                } else {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_TEAMS_SERVER_FAILED");
                }
            } else {
                teamsParser.broadcastInitialization("content://BC_GET_ALL_TEAMS_READY");
            }
        }
    }

    /**
     * Loads the full championship list with the same first-load versus refresh rules as
     * fetchAllTeams, using the CHAMPS event names.
     */
    public  void fetchAllChampionships(boolean doingRefresh) {
        SportsApplication.broadcastAction("content://BC_ACTION_INIT_STARTED",
                "content://BC_GET_ALL_CHAMPIONSHIPS_STARTED");
        // Built with buildAppRequest rather than the language request used for teams.
        JSONObject parameters = RequestBodies.buildAppRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_championships", parameters);
        ChampionshipsParser championshipsParser = new ChampionshipsParser();
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                try {
                    // Parse, READY broadcast and onChampionshipsFinished run in that order; an
                    // exception from any of them falls into the catch below.
                    championshipsParser.handleChampionships(response);
                    championshipsParser
                            .broadcastInitialization("content://BC_GET_ALL_CHAMPS_READY");
                    championshipsParser.onChampionshipsFinished(doingRefresh);
                } catch (Exception ex) {
                    // First load reports GET_ALL_CHAMPS_SERVER_FAILED; a refresh broadcasts READY
                    // instead, even though parsing failed.
                    if (!doingRefresh) {
                        SportsApplication
                                .broadcastAction(
                                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                        "content://BC_GET_ALL_CHAMPS_SERVER_FAILED");
                    } else {
                        championshipsParser
                                .broadcastInitialization("content://BC_GET_ALL_CHAMPS_READY");
                    }
                }
            } else {
                // A non-200 status follows the same two-way split as a parse failure.
                if (!doingRefresh) {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_CHAMPS_SERVER_FAILED");
                } else {
                    championshipsParser
                            .broadcastInitialization("content://BC_GET_ALL_CHAMPS_READY");
                }
            }
        } catch (Exception ex) {
            // Exceptions from post or the status read: a first load checks the network to choose
            // the event, a refresh only broadcasts READY.
            if (!doingRefresh) {
                if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                    SportsApplication.broadcastAction("content://BC_ACTION_INITIALIZATION",
                            "content://BC_GET_ALL_CHAMPS_FAILED");
                } else {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_CHAMPS_SERVER_FAILED");
                }
            } else {
                championshipsParser
                        .broadcastInitialization("content://BC_GET_ALL_CHAMPS_READY");
            }
        }
    }

    public  int setMyTeams(String[] teamNames) {
        //Sends the user's teams and returns the HTTP status, or 410 when the request fails.
        JSONObject parameters = RequestBodies.buildTeamNamesRequest(teamNames);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/set_my_teams", parameters);
        // 410 is what comes back when post or getResponseCode throws. Callers in this class
        // compare the result with HTTP_OK only, so any non-200 value, real or default, keeps their
        // pending state.
        int retCode=410;
        try {
            poster.post(10 * 1000);
            // Any status the server returns is passed through unchanged, including 4xx and 5xx
            // codes.
            retCode= poster.getResponseCode();

        } catch (Exception ex) {

        }
        return retCode;
    }

    /**
     * Same contract as setMyTeams: the server's status, or 410 when the request throws, in which
     * case a debug line is also logged.
     */
    public  int setMyChampionships(String[] championshipNames) {
        JSONObject parameters = RequestBodies.buildChampionshipNamesRequest(championshipNames);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/set_my_championships", parameters);
        int retCode=410;
        try {
            poster.post(10 * 1000);
            retCode=  poster.getResponseCode();

        } catch (Exception ex) {

            Logger.logDebug("Client Package", "SetMyChampionships Request Failed");
        }
        return retCode;
    }

    /**
     * Uploads the content log file to the sync service. Returns true on a 200 and also when there
     * was nothing to send; returns false when the file read throws or the upload does not get a
     * 200.
     */
    public  boolean sendContentLog() {
        boolean retVal = false;

        JSONObject parameters = null;
        StringBuffer log = new StringBuffer();
        ResultCode rd = null;
        try {
            // readFileIntoBuffer fills log and returns a ResultCode; a thrown exception ends the
            // method with false before any request is made.
            rd = AppUtils.readFileIntoBuffer(StoragePaths
                    .getContentLogPath(), log);
        } catch (Exception ex) {
            ex.printStackTrace();
            return retVal;
        }

        // EMPTY and CANCEL both return true without posting, so true can mean either nothing
        // needed sending or the upload succeeded.
        if (rd == ResultCode.EMPTY || rd == ResultCode.CANCEL) {
            return true;
        }

        // The whole log text becomes the request body, so body size grows with the file.
        parameters = RequestBodies.buildDataRequest(log.toString());





        // The full request body, log contents included, is written to the debug log before
        // sending.
        Logger.logDebug( "test", parameters.toString());




        HttpPoster poster = new HttpPoster("http://sync-api.example:80/sports/send_content_log", parameters);

        try {
            poster.post(10 * 1000);
            // Only an exact 200 turns the result true; any other status leaves it false without
            // logging.
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                retVal = true;
            }
        } catch (Exception ex) {

            Logger
                    .logDebug("Client Package", "SendContentLog Request Failed");
        }
        return retVal;
    }


    /**
     * Uploads the schedule result log with the same rules as sendContentLog: true on a 200 or when
     * the file is EMPTY or CANCEL, false when reading throws or the post fails.
     */
    public  boolean sendScheduleResultLog() {
        boolean retVal = false;

        JSONObject parameters = null;
        StringBuffer log = new StringBuffer();
        ResultCode rd = null;
        try {
            // Reads the schedule result log path rather than the content log path; a read
            // exception returns false at once.
            rd = AppUtils.readFileIntoBuffer(StoragePaths
                    .getScheduleResultLogPath(), log);
        } catch (Exception ex) {
            ex.printStackTrace();
            return retVal;
        }





        // Nothing to send counts as success here too, so the post below only runs for a non-empty
        // read.
        if (rd == ResultCode.EMPTY || rd == ResultCode.CANCEL) {
            return true;
        }

        // Uses buildDataRequest2, the only point where this body differs from sendContentLog apart
        // from the path and endpoint.
        parameters = RequestBodies.buildDataRequest2(log.toString());




        Logger.logDebug( "test", parameters.toString());




        // Posted to the sync service's schedule result endpoint with the same 10000 value.
        HttpPoster poster = new HttpPoster("http://sync-api.example:80/sports/send_schedule_result_log", parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                retVal = true;
            }
        } catch (Exception ex) {

            Logger
                    .logDebug("Client Package", "SendContentLog Request Failed");
        }
        return retVal;
    }

    //----

    private  int countForSection(String section) {
        // Picks the count sent in the digest request. "news" uses the news count, "video" the
        // video count, and null or any other section the smaller of the two: news 12 and video 8
        // give 8; equal counts give that value. Starts at -1, which is returned when the helper
        // throws before any count is read; if only getVideoCount throws in the last branch, the
        // news count is kept.
        int count = -1;
        try {
            if (section != null && section.equals("news")) {
                count = SportsApplication.getScoreHelper().getNewsCount();
            } else {
                if (section != null && section.equals("video")) {
                    count = SportsApplication.getScoreHelper().getVideoCount();
                } else {
                    count = SportsApplication.getScoreHelper().getNewsCount();
                    int count2 = SportsApplication.getScoreHelper().getVideoCount();
                    // count >= count2 keeps the minimum: with news 5 and video 9 the test fails
                    // and 5 stays.
                    if (count >= count2) {
                        count = count2;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return count;
    }

    /**
     * Stores version for the section just fetched. null (home) writes it to both the news and
     * videos keys, "news" and "video" write their own key, "news_videos" writes under "Home", and
     * any other name stores nothing.
     */
    private  void storeSectionState(String section, String version) {
        if (section == null) // home page
        {
            // The same version string is written to two keys, so both sections then report the
            // home page's version.
            SportsApplication.getScoreHelper().setSectionVersion(AppConstants2.SECTION_NEWS,
                    version);
            SportsApplication.getScoreHelper().setSectionVersion(AppConstants2.SECTION_VIDEOS,
                    version);
        } else {
            if (section.equals("news")) {
                SportsApplication.getScoreHelper().setSectionVersion(
                        AppConstants2.SECTION_NEWS, version);
            } else {
                if (section.equals("video")) {
                    SportsApplication.getScoreHelper().setSectionVersion(
                            AppConstants2.SECTION_VIDEOS, version);
                } else {
                    if (section.equals("news_videos")) {
                        SportsApplication.getScoreHelper().setSectionVersion("Home",
                                version);
                    }
                }
            }
        }
    }

    /**
     * Requests the main digest for a section with TYPE_MAIN handling and stores the section
     * version only after the handler has taken the response.
     */
    public  void fetchDigest(String section, String version, ArrayList matchList) {

        // Pending selection changes are sent first, each through its own request, so they always
        // go out before the digest request in this call; their failures are swallowed and do not
        // stop the digest.
        pushChangedChampionships();
        pushChangedTeams();
        pushChangedSources();


        // The handler is created before the request so notifyFailed is available on every failure
        // path.
        DigestHandler mainDigest = new DigestHandler(
                DigestHandler.TYPE_MAIN);

        // May be -1 when the helper throws; that value goes into the request unchanged.
        int count = countForSection(section);
        JSONObject parameters = RequestBodies.buildMatchesRequest(
                section, version, count, matchList);

        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_digest", parameters);

        try {
            // Uses 45 * 1000 = 45000, longer than the 10000 used for most calls.
            poster.post(45 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // If the handler throws, control jumps to the catch below and storeSectionState is
                // skipped, so the stored version only moves forward after the handler returns
                // normally.
                mainDigest.handleDigestWithType(poster.getResponse(),
                        section);
                storeSectionState(section, version);
            } else {

                mainDigest.notifyFailed();
            }
        } catch (Exception ex) {
            // A thrown exception with no network broadcasts NO_INTERNET_CONNECTION under the
            // updating action; with network the handler's notifyFailed is used, as for a non-200
            // status.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_NO_INTERNET_CONNECTION");
            } else {
                mainDigest.notifyFailed();
            }

        }
    }


    /**
     * Sends the stored source list when the sources state flag is set. All exceptions are
     * swallowed, so a failure here never stops the digest request that follows.
     */
    private  void pushChangedTeams() {
        try {

                // The flag gates the request, so nothing is sent while no change is pending.
                if (AppSettings.isMySourcesState() == true) {
                    //if there is a stored state, try to update the DB and remove the state.
                    //if server fails, leave and don't do anything

                    ArrayList<String> _teams = SportsApplication.getUrlHelper().getSources();

                    // Sends the list read from UrlHelper; an empty list still produces a request
                    // with a zero-length array.
                    int resultCode = setUserSources(_teams.toArray(new String[_teams.size()]));
                    // Flag and state file are cleared only on a 200. Any other status, including
                    // the 410 default, keeps both, so every later digest call sends the list
                    // again.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        AppSettings.setMySourcesState(false);
                        File myTeamChanges = new File(StoragePaths.getMySourcesStatePath());
                        // The flag is cleared before the file is deleted, and delete's boolean
                        // result is not checked.
                        myTeamChanges.delete();
                    }

                }

        } catch (Exception ex) {

        }
    }

    /**
     * Sends the stored championship list when the championships state flag is set, with the same
     * clear-on-200 rule as the other push methods.
     */
    private  void pushChangedChampionships() {
        try {
            if (AppSettings.isMyChampionshipsState()  == true) {
                // The list comes from RankHelper.getLeagues and goes through setMyChampionships,
                // whose 410 default also counts as not sent.
                ArrayList<String> myChamps = SportsApplication.getRankHelper().getLeagues(); //champs
                int resultCode = setMyChampionships(myChamps.toArray(new String[myChamps.size()]));
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    AppSettings.setMyChampionshipsState(false);
                    File myChampChanges = new File(StoragePaths.getMyChampionshipsStatePath());
                    myChampChanges.delete();

                }
            } else {

                // Unlike the other two push methods, this one logs a warning when nothing is
                // pending, so the warning appears on every digest call without a pending change.
                Logger.logWarning("ServerService:getChampionshipDigest", "MyChampionshipsHandler.readChampChangedState(): false");
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Sends the stored team ids when the teams state flag is set; exceptions are swallowed like
     * the other push methods.
     */
    private  void pushChangedSources() {
        try {

                if (AppSettings.isMyTeamsState() == true) {
                    // getTeamIds is called twice, once for the contents and once for the length.
                    // Arrays.copyOf with String[].class throws ArrayStoreException if an element
                    // is not a String; the catch below absorbs it and the flag stays set.
                    String[] teams = Arrays.copyOf(SportsApplication.getStoreHelper().getTeamIds().toArray(), SportsApplication.getStoreHelper().getTeamIds().size(), String[].class);
                    int resultCode=setMyTeams(teams);
                    // A 200 clears the teams flag and deletes the teams state file; any other code
                    // leaves both for the next call.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        AppSettings.setMyTeamsState(false);
                        File userSources = new File(StoragePaths.getMyTeamsStatePath());
                        userSources.delete();
                    }
                }

        } catch (Exception ex) {

        }
    }

    //---

    public  void fetchDigestLong(String section, String version,
                                      ArrayList matchList) {

        // Requests a team-typed digest. Pushes run in the order teams, sources, championships,
        // unlike fetchDigest. No count is sent, and the section version is stored only after a
        // handled 200.
        pushChangedTeams();
        pushChangedSources();
        pushChangedChampionships();

        // TYPE_TEAM selects how the handler treats the response; the same endpoint serves all four
        // digest methods, and the request body and type distinguish them.
        DigestHandler mainDigest = new DigestHandler(
                DigestHandler.TYPE_TEAM);
        // buildTagMatchesRequest2 takes no count, so countForSection is not consulted here.
        JSONObject parameters = RequestBodies.buildTagMatchesRequest2(
                section, version, matchList);

        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_digest", parameters);

        try {
            // Uses 30 * 1000 = 30000 instead of the 45000 used by fetchDigest.
            poster.post(30 * 1000);

            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                mainDigest.handleDigestWithType(poster.getResponse(),
                        section);
                // Skipped if handleDigestWithType throws, as in fetchDigest.
                storeSectionState(section, version);
            } else {

                mainDigest.notifyFailed();
            }

        } catch (Exception ex) {
            // Offline exceptions broadcast NO_INTERNET_CONNECTION; online ones call notifyFailed.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_NO_INTERNET_CONNECTION");
            } else {
                mainDigest.notifyFailed();
            }
        }
    }



    /**
     * Fetches the digest for one section using TYPE_ALL. Unlike the other digest methods it sends
     * no version and never calls storeSectionState, so a success here does not change stored
     * section versions.
     */
    public  void fetchDigestForSection(String section) {
        pushChangedTeams();
        pushChangedSources();
        pushChangedChampionships();

        DigestHandler mainDigest = new DigestHandler(
                DigestHandler.TYPE_ALL);
        // The body carries only the section name.
        JSONObject parameters = RequestBodies.buildContentRequest(section);

        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_digest", parameters);

        try {
            // Uses 45000, like fetchDigest.
            poster.post(45 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                mainDigest.handleDigestWithType(poster.getResponse(),
                        section);
            } else {

                mainDigest.notifyFailed();
            }

        } catch (Exception ex) {
            // Same split as the other digest methods: offline gives NO_INTERNET_CONNECTION,
            // anything else notifyFailed.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_NO_INTERNET_CONNECTION");
            } else {
                mainDigest.notifyFailed();
            }
        }
    }


    /**
     * Match-typed digest that never broadcasts the no-internet event: every exception, offline or
     * not, goes to notifyFailed.
     */
    public  void fetchDigestQuiet(String section, String version,
                                      ArrayList matchList) {

        pushChangedTeams();
        pushChangedSources();
        pushChangedChampionships();

        // TYPE_MATCH handling, paired with buildTagMatchesRequest, which unlike the Long variant
        // has no 2 suffix.
        DigestHandler mainDigest = new DigestHandler(
                DigestHandler.TYPE_MATCH);
        JSONObject parameters = RequestBodies.buildTagMatchesRequest(
                section, version, matchList);


        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_digest", parameters);

        try {
            poster.post(30 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                mainDigest.handleDigestWithType(poster.getResponse(),
                        section);
                // The version is stored after a handled 200, as in fetchDigest and
                // fetchDigestLong.
                storeSectionState(section, version);
            } else {

                mainDigest.notifyFailed();
            }

        } catch (Exception ex) {
            // No network check, so callers only ever see the handler's failure notice.
            mainDigest.notifyFailed();
        }
    }







    /**
     * Loads all sources with the same first-load versus refresh rules as fetchAllTeams: isRefresh
     * true turns every failure into a SOURCES_READY broadcast.
     */
    public  void fetchAllSources(boolean isRefresh) {
        SportsApplication.broadcastAction("content://BC_ACTION_INIT_STARTED",
                "content://BC_GET_ALL_SOURCES_STARTED");

        // The basic request body is used here; prefetchSelectionLists sends the same body to the
        // same endpoint.
        JSONObject parameters = RequestBodies.buildBasicRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_sources",
                parameters);
        SourcesParser sourceParser = new SourcesParser();

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                    try {
                        // Parse, READY broadcast and onSourcesFinished run in order; an exception
                        // after the broadcast on a first load means READY is followed by
                        // SERVER_FAILED.
                        sourceParser.handleSources(response);
                        sourceParser.broadcastInitialization(
                                "content://BC_GET_ALL_SOURCES_READY");
                        sourceParser.onSourcesFinished(isRefresh);
                    } catch (Exception e) {
                        // Parse failures: first load reports SOURCES_SERVER_FAILED, refresh
                        // broadcasts READY.
                        if (!isRefresh) {
                            SportsApplication
                                    .broadcastAction(
                                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                            "content://BC_GET_ALL_SOURCES_SERVER_FAILED");
                        } else {
                            sourceParser
                                    .broadcastInitialization("content://BC_GET_ALL_SOURCES_READY");
                        }
                    }

            } else {
                // Non-200 is treated exactly like a parse failure.
                if (!isRefresh) {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_SOURCES_SERVER_FAILED");
                } else {
                    sourceParser
                            .broadcastInitialization("content://BC_GET_ALL_SOURCES_READY");
                }
            }
        } catch (Exception ex) {

            // Only a first load checks the network; offline gives SOURCES_FAILED under the
            // initialization action, online gives the server-failure pair.
            if (!isRefresh) {
                if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_INITIALIZATION", "content://BC_GET_ALL_SOURCES_FAILED");
                } else {
                    SportsApplication
                            .broadcastAction(
                                    "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                    "content://BC_GET_ALL_SOURCES_SERVER_FAILED");
                }
            } else {
                sourceParser.broadcastInitialization("content://BC_GET_ALL_SOURCES_READY");
            }
        }
    }



    /**
     * Sends the given source names and returns the server's status, or 410 when post or the status
     * read throws.
     */
    public  int setUserSources(String[] providerNames) {

        JSONObject parameters = RequestBodies
                .buildSourcesRequest(providerNames);
        int retCode=410;
        HttpPoster poster = new HttpPoster("http://main-api.example:80/set_user_sources", parameters);

        try {
            poster.post(10 * 1000);
            // The status is returned straight from inside the try, so retCode is only used on the
            // exception path.
            return poster.getResponseCode();


        } catch (Exception ex) {

        }
        //410 = GONE
        return retCode;
    }




    /**
     * Broadcasts the start event, then passes an empty string straight to
     * DefaultSourcesParser.onResponse without making any request.
     */
    public  void fetchDefaultSources() {
        SportsApplication.broadcastAction("content://BC_ACTION_INIT_STARTED",
                "content://BC_GET_DEFAULT_SOURCES_STARTED");

        DefaultSourcesParser defaultSourceParser = new DefaultSourcesParser();
        try {

            defaultSourceParser.onResponse("");
                } catch (Exception e) {

                    // Only an exception from the parser produces an event here, and it uses the
                    // MY_SOURCES server-failure name.
                    SportsApplication.broadcastAction("content://BC_ACTION_SERVER_FAILURE_UPDATING", "content://BC_GET_MY_SOURCES_SERVER_FAILED");
                }

    }

    //my championships
    public  void fetchMyChampionships() {

        // The whole request sits in one try, so body building, posting and parsing share a single
        // catch. Both a non-200 status and any exception broadcast MY_CHAMPIONSHIPS_FAILED under
        // the initialization action; there is no network check and no server-failure event.
        try {
            JSONObject parameters = RequestBodies.buildDeviceRequest();
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_user_championships",
                    parameters);
            poster.post(10 * 1000);

            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();


                // A parser exception also reaches the outer catch, so a malformed body reports the
                // same event as a network error.
                MyChampionshipsParser parser = new MyChampionshipsParser();
                parser.onResponse(response);
            } else {

                SportsApplication.broadcastAction(
                        "content://BC_ACTION_INITIALIZATION",
                        "content://BC_GET_MY_CHAMPIONSHIPS_FAILED");
            }
        } catch (Exception ex) {

            SportsApplication.broadcastAction(
                    "content://BC_ACTION_INITIALIZATION", "content://BC_GET_MY_CHAMPIONSHIPS_FAILED");
        }
    }

    //standings for one championship
    public  void fetchStandings(String championship) {
        // Loads standings for one championship. The championship name goes both into the request
        // and into StandingsParser, which receives the response. No READY event is broadcast here.
        try {
            JSONObject parameters = RequestBodies
                    .buildChampionshipRequest(championship);
            // The same endpoint serves fetchStandingsForChampionships, with a list body instead of
            // a single name.
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_championship_Standings",
                    parameters);
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                StandingsParser standingsParser = new StandingsParser(championship);
                try {
                    standingsParser.onResponse(response);

                } catch (Exception e) {

                    // A parser exception on a 200 is reported as a server failure for standings.
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_STANDINGS_SERVER_FAILED");
                }



            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_STANDINGS_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Thrown request errors: offline gives STANDINGS_FAILED under the updating action,
            // online the server-failure pair.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_GET_STANDINGS_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_STANDINGS_SERVER_FAILED");
            }
        }
    }


    //standings for several championships
    public  void fetchStandingsForChampionships(ArrayList champList) {
        // Loads standings for several championships in one request. The response must be a JSON
        // object keyed by each name in champList; each entry goes to its own StandingsParser, and
        // one READY event follows only when all were parsed.
        try {
            JSONObject parameters = RequestBodies
                    .buildChampionshipListRequest(champList);
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_championship_Standings",
                    parameters);
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                // Parse errors here reach the outer catch and its network check, not the
                // per-championship handler.
                JSONObject json = new JSONObject(response);


                for (int i = 0; i < champList.size(); i++) {
                    // getJSONObject throws when a requested name is missing from the response; the
                    // outer catch then reports a server failure when online, and entries before it
                    // have already been handed to their parsers.
                    JSONObject championshipStandings = json.getJSONObject((String) champList.get(i));
                    String championship = (String) champList.get(i);
                    StandingsParser standingsParser = new StandingsParser(championship);
                    try {
                        // The entry is turned back into text because StandingsParser.onResponse
                        // takes a string.
                        standingsParser.onResponse(championshipStandings.toString());

                    } catch (Exception e) {

                        SportsApplication.broadcastAction(
                                "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                                "content://BC_GET_STANDINGS_SERVER_FAILED");
                        // The first parser failure broadcasts SERVER_FAILED and returns, so READY
                        // is not sent and later championships are skipped. With names [a, b, c]
                        // and a failure on b, only a was parsed.
                        return;

                    }

                }

                // READY is broadcast once after the loop; an empty champList reaches it with no
                // parser run.
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_STANDINGS_READY");


            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_STANDINGS_SERVER_FAILED");
            }
        } catch (Exception ex) {
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_GET_STANDINGS_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_STANDINGS_SERVER_FAILED");
            }
        }
    }


    /**
     * Loads a team's squad and passes the response to TeamSquadParser for that team id. Failures
     * use the TEAM_PLAYERS event names.
     */
    public  void fetchTeamSquad(String teamId) {

        JSONObject parameters = RequestBodies.buildTeamRequest(teamId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_team_squad",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                // The parser is only created after a 200, so the failure paths broadcast through
                // SportsApplication directly.
                TeamSquadParser teamSquadParser = new TeamSquadParser(teamId);

                try {
                    teamSquadParser.onResponse(response);

                } catch (Exception e) {

                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_TEAM_PLAYERS_SERVER_FAILED");
                }
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_PLAYERS_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions give TEAM_PLAYERS_FAILED under the updating action; every other
            // failure gives the server-failure pair.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_PLAYERS_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_PLAYERS_SERVER_FAILED");
            }
        }
    }

    //player statistics
    public  void fetchPlayerStats(String playerId) {
        // The parser is built before the request so its broadcastServerFailure can report every
        // failure path; every failure here sends the same PLAYER_STATS_FAILED event.
        PlayerStatsParser playerStatsParser = new PlayerStatsParser(playerId);

        JSONObject parameters = RequestBodies.buildPlayerRequest(playerId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_player_stats",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    // READY is broadcast only after onResponse returns; an exception in either
                    // call goes to the inner catch.
                    playerStatsParser.onResponse(response);
                    playerStatsParser.broadcastUpdate( "content://BC_GET_PLAYER_STATS_READY");

                } catch (Exception e) {

                    playerStatsParser
                            .broadcastServerFailure("content://BC_GET_PLAYER_STATS_FAILED");
                }
            } else {
                playerStatsParser
                        .broadcastServerFailure("content://BC_GET_PLAYER_STATS_FAILED");
            }
        } catch (Exception ex) {
            // Both branches make the same call, so this failure report does not depend on the
            // network state.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                playerStatsParser
                        .broadcastServerFailure("content://BC_GET_PLAYER_STATS_FAILED");
            } else {
                playerStatsParser
                        .broadcastServerFailure("content://BC_GET_PLAYER_STATS_FAILED");
            }
        }
    }

    //championship trophies
    public  void fetchChampionshipTrophies(String championship) {
        // Loads trophies for a championship. The response goes to handlePlayers, then READY is
        // broadcast; every failure sends CHAMP_TROPHIES_FAILED through the parser.
        ChampionshipTrophiesParser trophiesParser = new ChampionshipTrophiesParser(championship);

        // Uses buildChampionshipRequest2, a different body from the standings request.
        JSONObject parameters = RequestBodies.buildChampionshipRequest2(championship);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_champ_trophies",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                try {
                    trophiesParser.handlePlayers(response);
                    trophiesParser.broadcastUpdate( "content://BC_GET_CHAMP_TROPHIES_READY");

                } catch (Exception e) {

                    trophiesParser
                            .broadcastServerFailure("content://BC_GET_CHAMP_TROPHIES_FAILED");
                }
            } else {
                trophiesParser.broadcastServerFailure("content://BC_GET_CHAMP_TROPHIES_FAILED");
            }
        } catch (Exception ex) {
            // Offline and online branches both report CHAMP_TROPHIES_FAILED through the parser.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                trophiesParser.broadcastServerFailure("content://BC_GET_CHAMP_TROPHIES_FAILED");
            } else {
                trophiesParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_TROPHIES_FAILED");
            }
        }
    }

    //championship rounds
    public  void fetchRoundStandings(String championship) {
        // Loads round standings for a championship. The parser takes no constructor argument, so
        // the championship appears only in the request body.
        RoundStandingsParser roundStandingsParser = new RoundStandingsParser();

        JSONObject parameters = RequestBodies.buildChampionshipRequest3(championship);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_round_standings",
                parameters);

        try {
            // Uses 30 * 1000 = 30000, longer than the other per-championship calls.
            poster.post(30 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                try {
                    // handleMatches parses the response, then ROUNDS_READY is broadcast; a throw
                    // from either sends ROUNDS_FAILED.
                    roundStandingsParser.handleMatches(response);
                    roundStandingsParser.broadcastUpdate( "content://BC_GET_CHAMP_ROUNDS_READY");

                } catch (Exception e) {

                    roundStandingsParser
                            .broadcastServerFailure("content://BC_GET_CHAMP_ROUNDS_FAILED");
                }
            } else {
                roundStandingsParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_ROUNDS_FAILED");
            }

        } catch (Exception ex) {
            // Both branches report the same failure event.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                roundStandingsParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_ROUNDS_FAILED");
            } else {
                roundStandingsParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_ROUNDS_FAILED");
            }
        }
    }


    /**
     * Loads a championship's matches. sLimite, sRound, bPrev and bNext go into the request; the
     * parser is built with sRound, sLimite, the "champ" kind, bLive and bPrev, so bNext affects
     * only the request.
     */
    public  void fetchChampionshipMatches(String sLimite, String sRound, boolean bPrev, boolean bNext, boolean bLive) {

        JSONObject parameters = RequestBodies.buildScheduleRequest(sLimite, sRound, bPrev, bNext);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_matches",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                MatchScheduleParser scheduleParser= new MatchScheduleParser(sRound,sLimite,"champ",bLive,bPrev);


                try {
                    // No READY event is sent here, so success is left to
                    // scheduleParser.onResponse.
                    scheduleParser.onResponse(response);

                } catch (Exception e) {

                    // Every failure in this method, parse, non-200 or thrown error, offline or
                    // online, broadcasts the same TEAM_MATCH_SCHEDULE_FAILED event under the
                    // updating action.
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_UPDATING",
                            "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");

                }

            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");
            }
        } catch (Exception ex) {
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");
            }
        }

    }


    //championship schedule
    public  void fetchAutomaticChampionshipMatches(String sLimite, String sRound, boolean bPrev, boolean bNext, boolean bLive) {

        // Same request body as fetchChampionshipMatches, sent to the automatic matches endpoint,
        // and parsed with the same arguments.
        JSONObject parameters = RequestBodies.buildScheduleRequest(sLimite, sRound, bPrev, bNext);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/automatic/get_matches",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                MatchScheduleParser scheduleParser= new MatchScheduleParser(sRound,sLimite,"champ",bLive,bPrev);


                try {
                    scheduleParser.onResponse(response);

                } catch (Exception e) {
                    // Unlike fetchChampionshipMatches, parse and status failures report
                    // MATCH_SCHEDULE_SERVER_FAILED under the server-failure action.
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_MATCH_SCHEDULE_SERVER_FAILED");
                }
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_MATCH_SCHEDULE_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Only an offline exception gives the plain MATCH_SCHEDULE_FAILED event.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_MATCH_SCHEDULE_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_MATCH_SCHEDULE_SERVER_FAILED");
            }
        }
    }

    //match statistics
    public  void fetchMatchStats(String matchId) {
        // Loads statistics for one match. The parser is built with false, while the batch method
        // below passes true for the same argument.
        JSONObject parameters = RequestBodies.buildMatchRequest(matchId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_match_statistics",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                MatchStatisticsParser matchStatsParser = new MatchStatisticsParser(matchId,false);


                try {
                    // handleCompetition parses the response, then MATCH_INFO_READY is broadcast;
                    // an exception in either goes to SERVER_FAILED.
                    matchStatsParser.handleCompetition(response);
                    matchStatsParser.broadcastUpdate("content://BC_GET_MATCH_INFO_READY");
                } catch (Exception e) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_MATCH_INFO_SERVER_FAILED");
                }
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_MATCH_INFO_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions give MATCH_INFO_FAILED under the updating action; online ones the
            // server-failure pair.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_GET_MATCH_INFO_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_MATCH_INFO_SERVER_FAILED");
            }
        }
    }

    //match statistics for array of matches
    public  void fetchMatchStatisticsBatch(ArrayList matchIds)	{
        // Requests statistics for several matches in one call and reports no events. Instead it
        // always asks PullingScheduler for the next poll, with the success action when the whole
        // batch was read, otherwise the failure action.
        JSONObject parameters = RequestBodies.buildMatchIdsRequest(matchIds);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_match_statistics",
                parameters);

        try {
            // Uses 120 * 1000 = 120000, allowing for a larger combined response.
            poster.post(120 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                // The response must be a JSON object keyed by match id; a parse error here reaches
                // the outer catch.
                JSONObject event = new JSONObject(response);

                for(int i=0;i<matchIds.size();i++)
                {
                    // Each id gets its own parser, built with true, unlike the single-match call.
                    MatchStatisticsParser statisticsParser =new MatchStatisticsParser((String) matchIds.get(i),true);
                    //get each match data
                    String data=null;
                    JSONObject oneEvent=null;
                    // getString returns the entry as text, which is parsed again into a
                    // JSONObject. A missing id makes getString throw, so the whole batch falls to
                    // the catch after earlier matches were already handled.
                    data=event.getString((String) matchIds.get(i));
                    // An entry that parses to an empty object ({}) is skipped, so matches without
                    // data do not reach the parser.
                    oneEvent=new JSONObject(data);
                    //skip matches without data

                    if(oneEvent.length()!=0)
                        statisticsParser.handleCompetition(data);
                }

                // Reached only when every id was found and no parser threw.
                startDigestReadyPulling();


            } else {
                // A non-200 status counts as a server failure (true).
                startDigestPulling(true);
            }
        } catch (Exception ex) {
            // A thrown error passes false when offline and true when online, so the scheduler can
            // tell the two failure kinds apart.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                startDigestPulling(false);
            } else {
                startDigestPulling(true);
            }
        }
    }

    /**
     * Starts PullingScheduler with the details failure action; tmpPoll is passed on as the
     * isServerFailure extra.
     */
    private  void startDigestPulling(boolean tmpPoll) {
        //schedule the next poll after a failure
        Intent intent = new Intent(SportsApplication.getAppContext(), PullingScheduler.class);
        intent.setAction(IntentActions.detailsPollingFailureAction);
        // True means a reachable server failed, false means no network, as chosen by the batch
        // method's callers.
        intent.putExtra("isServerFailure", tmpPoll);
        SportsApplication.getAppContext().startService(intent);
    }

    /**
     * Starts PullingScheduler with the details success action; no extras are added.
     */
    private  void startDigestReadyPulling(){
        //schedule the next poll after success
        Intent intent = new Intent(SportsApplication.getAppContext(), PullingScheduler.class);
        intent.setAction(IntentActions.detailsPollingSuccessAction);
        SportsApplication.getAppContext().startService(intent);
    }



    /**
     * Loads the lineup for one match. Besides 200, a status of 210 is also treated as ready,
     * broadcasting LINEUP_READY without parsing a body.
     */
    public  void fetchMatchLineup(String matchId) {
        JSONObject parameters = RequestBodies.buildMatchRequest(matchId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_match_lineup",
                parameters);

        try {

            // Created inside the try and before the request, so both the 200 and 210 branches can
            // use it.
            MatchLineupParser lineupParser = new MatchLineupParser(matchId,false);
            // Uses 120000, the same as the batch lineup call.
            poster.post(120 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    // handleMatchEvents parses the body; LINEUP_READY follows only if it returns.
                    lineupParser.handleMatchEvents(response);

                    lineupParser.broadcastUpdate( "content://BC_GET_MATCH_LINEUP_READY");
                } catch (Exception e) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_MATCH_LINEUP_SERVER_FAILED");
                }
            } else {
                // getResponseCode is read a second time here; any status other than 200 or 210
                // gives the server-failure pair.
                if(poster.getResponseCode()== 210 )
                { lineupParser.broadcastUpdate( "content://BC_GET_MATCH_LINEUP_READY"); }
                else
                { SportsApplication.broadcastAction("content://BC_ACTION_SERVER_FAILURE_UPDATING", "content://BC_GET_MATCH_LINEUP_SERVER_FAILED"); }
            }
        } catch (Exception ex) {
            // Offline exceptions give LINEUP_FAILED under the updating action, online ones the
            // server-failure pair.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction("content://BC_ACTION_UPDATING",
                        "content://BC_GET_MATCH_LINEUP_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_MATCH_LINEUP_SERVER_FAILED");
            }
        }
    }

    //fetches the lineups of several matches in one request, then schedules the next poll

    public  void fetchMatchLineupBatch(ArrayList matchIds)	{


        // Same flow as fetchMatchStatisticsBatch, with lineup parsers and the lineup polling
        // actions instead of the details ones.
        JSONObject parameters = RequestBodies.buildMatchIdsRequest(matchIds);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_match_lineup",
                parameters);

        try {
            // Uses 120000.
            poster.post(120 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();


                // Expects an object keyed by match id; malformed JSON goes to the catch and the
                // failure poll.
                JSONObject event = new JSONObject(response);

                for(int i=0;i<matchIds.size();i++)
                {
                    // Built with true, unlike the single-match lineup call.
                    MatchLineupParser lineupParser = new MatchLineupParser((String) matchIds.get(i),true);
                    //get each match data
                    String data=null;
                    JSONObject oneEvent=null;
                    // A missing id throws and skips the success poll, even if earlier matches were
                    // parsed.
                    data=event.getString((String) matchIds.get(i));
                    oneEvent=new JSONObject(data);
                    //skip matches without data

                    if(oneEvent.length()!=0) {
                        // Only entries that are not an empty object reach the parser.
                        lineupParser.handleMatchEvents(data);
                    }
                }

                // The success poll is requested only after every id has been read without error.
                startLineupReadyPulling();


            } else {
                // Non-200 schedules the failure poll as a server failure.
                startLineupPulling(true);
            }
        } catch (Exception ex) {
            // As in the statistics batch: offline passes false, online passes true.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                startLineupPulling(false);
            } else {
                startLineupPulling(true);
            }
        }
    }


    /**
     * Starts PullingScheduler with the lineup failure action and the isServerFailure extra.
     */
    private  void startLineupPulling(boolean tmpPoll) {
        //schedule the next poll after a failure
        Intent intent = new Intent(SportsApplication.getAppContext(), PullingScheduler.class);
        intent.setAction(IntentActions.lineupPollingFailureAction);
        intent.putExtra("isServerFailure", tmpPoll);
        SportsApplication.getAppContext().startService(intent);
    }

    /**
     * Starts PullingScheduler with the lineup success action and no extras.
     */
    private  void startLineupReadyPulling(){
        //schedule the next poll after success
        Intent intent = new Intent(SportsApplication.getAppContext(), PullingScheduler.class);
        intent.setAction(IntentActions.lineupPollingSuccessAction);
        SportsApplication.getAppContext().startService(intent);
    }

    //sponsor details
    public  void fetchSponsorAds(String location) {
        // Fetches sponsor ads for a location, sending "sponsor" as the type. Only a 200 reaches
        // SponsorAdsParser; any other status or exception ends the method with no event.
        JSONObject parameters = RequestBodies.buildAppTypeRequest(location,"sponsor");
        HttpPoster poster = new HttpPoster("http://promo-api.example:80/get_ads", parameters);
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                SponsorAdsParser sponsorParser = new SponsorAdsParser();

                sponsorParser.onResponse(response);
            }


        } catch (Exception ex) {
        }
    }


    //update user location
    public  void updateLocation(String code)
    {
        // Sends a location code and stores it locally only after a 200, so a failed call leaves
        // the previously stored location unchanged.
        JSONObject parameters = RequestBodies.buildLocationRequest(code);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/update_location", parameters);
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                AppSettings.setLocation(SportsApplication.getAppContext(),code);
            }

        } catch (Exception ex) {

        }
    }



    //send the click-throughs - if they exist
    public  void reportAdClicks(String advertId)
    {
        // Uploads stored ad clicks, read from the clicks temp file. When there is nothing to send,
        // or the upload gets a 200, AdsReporter is started with the clicks-sent action; a failed
        // upload starts nothing.
        String adContents=null;
        try {
            String filePath= StoragePaths.getClicksAdTmpPath();
            File clicksFile = new File(filePath);
            // A read exception is treated like an empty file: adContents is set to null and the
            // stack trace is printed.
            adContents= AppUtils.readFileToString(clicksFile);
        } catch (Exception ex) {
            adContents=null;
            ex.printStackTrace();
        }
        // A null or empty file still starts AdsReporter with the clicks-sent action and returns
        // before any request.
        if(adContents==null || adContents.isEmpty())
        {  //start the ads reporter
            Intent intent = new Intent(SportsApplication.getAppContext(), AdsReporter.class);
            intent.setAction(AppConstants2.ACTION_ADS_DATA_SENT_CLICKS);
            SportsApplication.getAppContext().startService(intent);
            return;
        }

        // The file text and advertId are placed in the body by buildAppDataRequest.
        JSONObject parameters = RequestBodies.buildAppDataRequest(adContents,advertId);
        HttpPoster poster = new HttpPoster("http://promo-api.example:80/report_clicks", parameters);
        try {
            poster.post(10 * 1000);
            // The same intent as the empty-file branch is sent only on a 200; non-200 and
            // exceptions are silent.
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Intent intent = new Intent(SportsApplication.getAppContext(), AdsReporter.class);
                intent.setAction(AppConstants2.ACTION_ADS_DATA_SENT_CLICKS);
                SportsApplication.getAppContext().startService(intent);
            }


        } catch (Exception ex) {

        }
    }



    //send the impressions - if they exist
    public  void reportAdImpressions(String advertId)
    {
        // Same flow as reportAdClicks for impressions: reads the views temp file, uses
        // buildAppDataRequest2 and the impressions endpoint, and signals AdsReporter with the
        // views-sent action.
        String adImpressions=null;
        try {
            String filePath= StoragePaths.getViewsAdTmpPath();
            File clicksFile = new File(filePath);
            adImpressions= AppUtils.readFileToString(clicksFile);
        } catch (Exception ex) {
            adImpressions=null;
            ex.printStackTrace();
        }
        // A missing, unreadable or empty file still counts as sent and starts AdsReporter.
        if(adImpressions==null || adImpressions.isEmpty())
        {  //start the ads reporter
            Intent intent = new Intent(SportsApplication.getAppContext(), AdsReporter.class);
            intent.setAction(AppConstants2.ACTION_ADS_DATA_SENT_VIEWS);
            SportsApplication.getAppContext().startService(intent);
            return;
        }

        JSONObject parameters = RequestBodies.buildAppDataRequest2(adImpressions,advertId);
        HttpPoster poster = new HttpPoster("http://promo-api.example:80/report_impressions", parameters);
        try {
            poster.post(10 * 1000);
            // Only a 200 sends the views-sent intent; other outcomes start nothing.
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Intent intent = new Intent(SportsApplication.getAppContext(), AdsReporter.class);
                intent.setAction(AppConstants2.ACTION_ADS_DATA_SENT_VIEWS);
                SportsApplication.getAppContext().startService(intent);
            }


        } catch (Exception ex) {

        }
    }


    //get information about ad frequency

    public  boolean fetchAdsVariables()
    {
        // Reads three ad frequency limits and stores them in AppSettings, returning true only
        // after all three are stored.
        JSONObject parameters = RequestBodies.buildLanguageOnlyRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_ads_variable", parameters);
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The fields x, y and z are read as strings and converted with Integer.parseInt,
                // so a missing field or non-numeric text throws into the catch.
                JSONObject data = new JSONObject(poster.getResponse());
                //200 ok, read the numbers
                int clicks= Integer.parseInt(data.getString("x"));
                // Each value is stored as soon as it is parsed, so a bad later field still leaves
                // earlier ones stored: x "5" and y "abc" store 5 as the click maximum, then return
                // false.
                AppSettings.setClickAdsMaxCounter(SportsApplication.getAppContext(),clicks);
                int snippets=Integer.parseInt(data.getString("y"));
                AppSettings.setClickSnippetAdsMaxCounter(SportsApplication.getAppContext(),snippets);
                int rate=Integer.parseInt(data.getString("z"));
                // The third setter takes no context argument, unlike the first two.
                AppSettings.setShareAndRateMaxCounter(rate) ;
                return true;

            } else {
                return false;

            }

        } catch (Exception ex) {
            // Any exception, from the request, JSON parsing or number conversion, returns false.
            return false;
        }
    }

    // top level selection lists: teams, sources, championships
    public  boolean prefetchSelectionLists() {



        //1. all sources
        JSONObject parametersSources = RequestBodies.buildBasicRequest();
        // Fetches the source, championship and team lists one after another, sending no
        // broadcasts, and parses them only once all three bodies are in hand. Returns true only
        // when every request got a 200, no body was empty and all three parsers ran without
        // throwing.
        String allSourcesJSON=null;
        try {
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_sources", parametersSources);
            poster.post(10 * 1000);
            // A non-200 or exception on sources returns false before championships are requested.
            if (poster.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            } else {
                allSourcesJSON=poster.getResponse();

            }
        } catch (Exception ex) {
            return false;
        }

        //2. all championships
        JSONObject parametersChamps = RequestBodies.buildAppRequest();
        // The championship request runs only after sources succeeded and stops the method the same
        // way.
        String allChampsJSON=null;
        try {
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_championships", parametersChamps);
            poster.post(10 * 1000);
            if (poster.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            } else {
                allChampsJSON=poster.getResponse();

            }
        } catch (Exception ex) {
            return false;
        }

        //3. all teams
        JSONObject parametersTeams = RequestBodies.buildLanguageRequest();
        String allTeamsJSON=null;
        try {
            HttpPoster poster = new HttpPoster("http://main-api.example:80/get_all_teams", parametersTeams);
            poster.post(10 * 1000);
            // Only a 200 on teams leads to parsing; any other status falls through to the final
            // false.
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                allTeamsJSON=poster.getResponse();

                //parse data if it has been retrieved
                if ( !allSourcesJSON.isEmpty() && !allChampsJSON.isEmpty() && !allTeamsJSON.isEmpty())
                {
                    // Parsing order is sources, then championships, then teams; if a later parser
                    // throws, the earlier ones have already run and the method still returns
                    // false.
                    SourcesParser sourceParser = new SourcesParser();
                    sourceParser.handleSources(allSourcesJSON);

                    ChampionshipsParser championshipsParser = new ChampionshipsParser();
                    championshipsParser.handleChampionships(allChampsJSON);

                    TeamsParser teamParser= new TeamsParser();
                    teamParser.handleTeams(allTeamsJSON);

                    return true;
                }
            }
        } catch (Exception ex) {
        }
        // Reached when teams were not a 200, any body was empty, or parsing threw.
        return false;

        }



    //send the user language to the server
    public  void setUserLanguage(String lang) {
        // Sends the language code and clears the language-changed flag only on a 200; any other
        // status or exception leaves the flag set.
        JSONObject parameters = RequestBodies.buildSimpleRequest(lang);
        try {
            HttpPoster poster = new HttpPoster("http://main-api.example:80/set_user_language", parameters);
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //if userlanguage has been stored, then remove the trigger
                AppSettings.setUserLanguageChanged(false);
            }
        } catch (Exception ex) {

        }
    }


    //twitter
    public  void fetchTwitterFeed(ArrayList tags) {
        // Fetches the feed for a tag list and reports through the parser. Failure uses
        // broadcastUpdateAgain with FEEDS_FAILED, and success calls onResponse then
        // broadcastUpdate with FEEDS_READY.
        JSONObject parameters = RequestBodies.buildTagsRequest(tags);
        TwitterFeedParser twitterParser = new TwitterFeedParser(tags);

        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_twitter_feed",parameters);
        try {
            // Uses 120000.
            poster.post(120 * 1000);
            // A non-200 status reports the failure without reading the response body.
            if (poster.getResponseCode() != HttpURLConnection.HTTP_OK) {
                twitterParser.broadcastUpdateAgain(
                       "content://BC_GET_TWITTER_FEEDS_FAILED");
            } else {
            // An exception from onResponse reaches the catch, which sends the same failure event
            // as a non-200 status.
            twitterParser.onResponse(poster.getResponse());
            twitterParser
                    .broadcastUpdate("content://BC_GET_TWITTER_FEEDS_READY");
            }
        } catch (Exception ex) {
            // Exceptions are reported the same way whatever the network state.
            twitterParser.broadcastUpdateAgain(
                    "content://BC_GET_TWITTER_FEEDS_FAILED");
        }
    }


    /**
     * Same flow as fetchTwitterFeed against the automatic feed endpoint, with identical events and
     * body.
     */
    public  void fetchAutomaticTwitterFeed(ArrayList tags) {
        JSONObject parameters = RequestBodies.buildTagsRequest(tags);
        TwitterFeedParser twitterParser = new TwitterFeedParser(tags);

        HttpPoster poster = new HttpPoster("http://main-api.example:80/automatic/get_twitter_feed",parameters);
        try {
            poster.post(120 * 1000);
            if (poster.getResponseCode() != HttpURLConnection.HTTP_OK) {
                twitterParser.broadcastUpdateAgain(
                        "content://BC_GET_TWITTER_FEEDS_FAILED");
            } else {
                twitterParser.onResponse(poster.getResponse());
                twitterParser
                        .broadcastUpdate("content://BC_GET_TWITTER_FEEDS_READY");
            }
        } catch (Exception ex) {
            twitterParser.broadcastUpdateAgain(
                    "content://BC_GET_TWITTER_FEEDS_FAILED");
        }
    }


    /**
     * Loads info for a team. Success broadcasts TEAM_INFO_READY after onResponse; failures use the
     * parser's broadcast helpers with the TEAM_INFO_FAILED name.
     */
    public  void fetchTeamInfo(String teamId) {
        JSONObject parameters = RequestBodies.buildTeamIdRequest(teamId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_team_info",  parameters);
        TeamInfoParser teamInfoParser = new TeamInfoParser(teamId);
        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                // Parse errors on a 200 use broadcastServerFailure.
                try {
                    teamInfoParser.onResponse(response);
                    teamInfoParser.broadcastUpdate( "content://BC_GET_TEAM_INFO_READY");

                } catch (Exception e) {

                    teamInfoParser
                            .broadcastServerFailure("content://BC_GET_TEAM_INFO_FAILED");
                }
            } else {
                teamInfoParser.broadcastServerFailure("content://BC_GET_TEAM_INFO_FAILED");
            }
        } catch (Exception ex) {
            // Only an offline exception uses broadcastUpdateAgain; every other failure, including
            // exceptions when online, uses broadcastServerFailure.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                teamInfoParser.broadcastUpdateAgain("content://BC_GET_TEAM_INFO_FAILED");
            } else {
                teamInfoParser
                        .broadcastServerFailure("content://BC_GET_TEAM_INFO_FAILED");
            }
        }
    }

    //match statistics
    public  void fetchMatchStats(String matchId, String champId,String startDate) {
        // Overload of fetchMatchStats that uses a different endpoint and MatchStatsParser, built
        // with the match id, championship id and start date. Failures follow the parser-helper
        // split: offline gives broadcastUpdateAgain, everything else broadcastServerFailure.
        JSONObject parameters = RequestBodies.buildMatchIdRequest(matchId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_match_stats",  parameters);
        MatchStatsParser matchStatsParser = new MatchStatsParser(matchId, champId,startDate);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    // MATCH_STATS_READY is broadcast only after onResponse returns normally.
                    matchStatsParser.onResponse(response);
                    matchStatsParser.broadcastUpdate("content://BC_GET_MATCH_STATS_READY");
                } catch (Exception e) {

                    matchStatsParser
                            .broadcastServerFailure("content://BC_GET_MATCH_STATS_FAILED");
                }
            } else {
                matchStatsParser
                        .broadcastServerFailure("content://BC_GET_MATCH_STATS_FAILED");
            }
        } catch (Exception ex) {
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                matchStatsParser
                        .broadcastUpdateAgain("content://BC_GET_MATCH_STATS_FAILED");
            } else {
                matchStatsParser
                        .broadcastServerFailure("content://BC_GET_MATCH_STATS_FAILED");
            }
        }
    }


    //team statistics
    public  void fetchTeamStats(String teamId) {
        // Loads statistics for a team with buildTeamIdRequest2 and the same success and failure
        // split as fetchTeamInfo, using TEAM_STATS event names.
        JSONObject parameters = RequestBodies.buildTeamIdRequest2(teamId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_team_stats",  parameters);
        TeamStatsParser teamStatsParser = new TeamStatsParser(teamId);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    teamStatsParser.onResponse(response);
                    teamStatsParser.broadcastUpdate("content://BC_GET_TEAM_STATS_READY");
                } catch (Exception e) {

                    teamStatsParser
                            .broadcastServerFailure("content://BC_GET_TEAM_STATS_FAILED");
                }
            } else {
                teamStatsParser
                        .broadcastServerFailure("content://BC_GET_TEAM_STATS_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions call broadcastUpdateAgain; online exceptions call
            // broadcastServerFailure.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                teamStatsParser
                        .broadcastUpdateAgain("content://BC_GET_TEAM_STATS_FAILED");
            } else {
                teamStatsParser
                        .broadcastServerFailure("content://BC_GET_TEAM_STATS_FAILED");
            }
        }
    }

    //team schedule
    public  void fetchTeamMatches(String teamId) {
        // Loads the schedule for one team; the body comes from buildTeamIdRequest3.
        JSONObject parameters = RequestBodies.buildTeamIdRequest3(teamId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_team_matches",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                // The full response text is logged at verbose level before parsing.
                Logger.logVerbose("Schedule", response);
                // This constructor takes the id and the "team" kind only, unlike the five-argument
                // championship form.
                MatchScheduleParser scheduleParser= new MatchScheduleParser(teamId,"team");


                try {
                    scheduleParser.onResponse(response);

                } catch (Exception e) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
                }
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions give TEAM_MATCH_SCHEDULE_FAILED under the updating action, all
            // other failures the server-failure pair.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
            }
        }
    }


    //team schedule
    public  void fetchMyTeamMatches() {
        // Loads schedules for the user's teams through the same endpoint as fetchTeamMatches; the
        // body from buildTeamListRequest carries no id argument.
        JSONObject parameters = RequestBodies.buildTeamListRequest();
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_team_matches",
                parameters);

        try {
            poster.post(10 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();
                // A null team id is passed because the request covers the stored team list rather
                // than one team.
                MatchScheduleParser scheduleParser= new MatchScheduleParser(null, "team");

                try {
                    scheduleParser.onResponse(response);
                } catch (Exception e) {
                    SportsApplication.broadcastAction(
                            "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                            "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
                }
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
            }
        } catch (Exception ex) {
            // Failure events match fetchTeamMatches.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED");
            } else {
                SportsApplication.broadcastAction(
                        "content://BC_ACTION_SERVER_FAILURE_UPDATING",
                        "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
            }
        }
    }

    /**
     * Fetches schedule updates since timeStamp for the given version from the sync service.
     * Returns true only when a 200 was parsed by ScheduleSyncParser; every other outcome returns
     * false without broadcasting.
     */
    public  boolean fetchSchedule(String timeStamp, int version) {
        JSONObject parameters = RequestBodies.buildDailyUpdatesRequest(timeStamp, version);

        HttpPoster poster = new HttpPoster("http://sync-api.example:80/sports/fetch_schedule",  parameters);
        try{
            // Uses 120000.
            poster.post(120 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {

                String response= poster.getResponse();

                ScheduleSyncParser scheduleParser = new ScheduleSyncParser();
                // An exception from handleSyncData is swallowed by the catch and gives false, the
                // same as a non-200 status.
                scheduleParser.handleSyncData(response);
                return true;

            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Fetches the automatic digest filtered by championships and tags. Returns true only when a
     * 200 was handed to AutomaticDigestParser without an exception; isRefresh goes only to the
     * parser's constructor.
     */
    public   boolean fetchAutomaticDigest(ArrayList champList, ArrayList tagList, boolean isRefresh)
    {
        JSONObject parameters=RequestBodies.buildFilteredRequest(champList, tagList);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/automatic/get_digest", parameters);

        try {
            // Uses 300 * 1000 = 300000, the largest value in this class.
            poster.post(300 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response= poster.getResponse();
                AutomaticDigestParser digestParser = new AutomaticDigestParser(isRefresh);
                digestParser.handleMainNews(response);
                return true;
            }
        }catch (Exception e) {

        }
        return false;
    }

    //championship statistics
    public  void fetchChampionshipStats(String championshipId) {
        // Loads statistics for a championship, with a 30000 post value and the parser-helper
        // failure split used by fetchTeamInfo under the CHAMP_STATS event names.
        JSONObject parameters = RequestBodies
                .buildChampionshipLanguageRequest(championshipId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_championship_stats",
                parameters);
         ChampionshipStatsParser champParser = new ChampionshipStatsParser(championshipId);
        try {
            poster.post(30 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    champParser.onResponse(response);
                    champParser.broadcastUpdate("content://BC_GET_CHAMP_STATS_READY");
                } catch (Exception e) {

                    champParser
                            .broadcastServerFailure("content://BC_GET_CHAMP_STATS_FAILED");
                }
            } else {
                champParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_STATS_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions use broadcastUpdateAgain; online ones broadcastServerFailure.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                champParser
                        .broadcastUpdateAgain("content://BC_GET_CHAMP_STATS_FAILED");
            } else {
                champParser
                        .broadcastServerFailure("content://BC_GET_CHAMP_STATS_FAILED");
            }
        }
    }


    //head to head
    public  void fetchHeadToHead(String teamGId, String teamHId) {
        // Loads head-to-head data for a pair of team ids. The response goes to handleVideoDetail,
        // then HEAD_TO_HEAD_READY is broadcast; failures use the parser helpers.
        JSONObject parameters = RequestBodies.buildTeamPairRequest(teamGId, teamHId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_head_2_head",
                parameters);
        HeadToHeadParser headParser = new HeadToHeadParser(teamGId, teamHId);
        try {
            // Uses 30 * 1000 = 30000.
            poster.post(30 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    headParser.handleVideoDetail(response);
                    headParser.broadcastUpdate("content://BC_GET_HEAD_TO_HEAD_READY");
                } catch (Exception e) {

                    headParser.broadcastServerFailure("content://BC_GET_HEAD_TO_HEAD_FAILED");
                }
            } else {
                headParser.broadcastServerFailure("content://BC_GET_HEAD_TO_HEAD_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions use broadcastUpdateAgain, everything else broadcastServerFailure.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                headParser.broadcastUpdateAgain("content://BC_GET_HEAD_TO_HEAD_FAILED");
            } else {
                headParser.broadcastServerFailure("content://BC_GET_HEAD_TO_HEAD_FAILED");
            }
        }
    }



    /**
     * Loads editorials for a match; handleMatchDetail parses the response before
     * MATCH_EDITORIAL_READY is broadcast, and failures use the same parser-helper split as the
     * other detail calls.
     */
    public  void fetchMatchEditorials(String matchId) {
        JSONObject parameters = RequestBodies.buildMatchScoreRequest(matchId);
        HttpPoster poster = new HttpPoster("http://main-api.example:80/get_editorials",
               parameters);
        MatchEditorialsParser editorialParser = new MatchEditorialsParser(matchId);
        try {
            poster.post(30 * 1000);
            if (poster.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = poster.getResponse();

                try {
                    editorialParser.handleMatchDetail(response);
                    editorialParser.broadcastUpdate("content://BC_GET_MATCH_EDITORIAL_READY");
                } catch (Exception e) {

                    editorialParser.broadcastServerFailure("content://BC_GET_MATCH_EDITORIAL_FAILED");
                }
            } else {
                editorialParser.broadcastServerFailure("content://BC_GET_MATCH_EDITORIAL_FAILED");
            }
        } catch (Exception ex) {
            // Offline exceptions use broadcastUpdateAgain, all other failures
            // broadcastServerFailure.
            if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                editorialParser.broadcastUpdateAgain("content://BC_GET_MATCH_EDITORIAL_FAILED");
            } else {
                editorialParser.broadcastServerFailure("content://BC_GET_MATCH_EDITORIAL_FAILED");
            }
        }
    }


    /**
     * Reports an ad placement through AppUtils.postAds instead of HttpPoster, sending a JSONArray
     * body. A 200 response hands its label to AdPlacementParser; every other outcome is silent.
     */
    public  void reportAdPlacement(String urlCall, String appType, String adtype, String advertId, ArrayList trackers) {

        // A "banner" call with no trackers returns before any request. Any other urlCall is sent
        // even when trackers is empty, and trackers must not be null since isEmpty is called on
        // it.
        if (trackers.isEmpty() && urlCall.equals("banner")) {
            return;
        }

        // urlCall, appType, adtype, advertId and trackers all go into the request body.
        JSONArray body = RequestBodies.buildAdsRequest(urlCall,appType,adtype,advertId, trackers);
        try {
            // postAds returns a ReportRecord whose count field is compared with HTTP_OK below and
            // whose label carries the response text.
            ReportRecord response = AppUtils.postAds("http://promo-api.example/madserve/md.placement.php", body);
            if (response.count == HttpURLConnection.HTTP_OK) {
                String label = response.label;
                // The parser receives the trackers, advertId, appType and urlCall, so it works
                // from the same inputs that built the request.
                AdPlacementParser adsPlacementParser = new AdPlacementParser(trackers,advertId,appType,urlCall) ;
                adsPlacementParser.parse(label);
            }
        } catch (Exception e) {
        }
    }


}
