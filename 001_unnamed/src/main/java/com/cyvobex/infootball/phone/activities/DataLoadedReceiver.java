/*
 * Turns the app's status broadcasts into changes on the main screen. onReceive picks a handler by
 * the intent's action, and each handler then goes by the intent's type string. Start-of-update
 * types retitle the progress dialog. Update results may post an error or no-new-content message
 * and then mark the matching pager fragments finished. Live score or status broadcasts reload the
 * match list. The handlers share MainActivity's progress dialog, its pager adapter (whose
 * fragments are found by screen keys) and the static currentScreen, which gates most messages and
 * reloads so that only the screen showing that content reacts.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.phone.fragments.GameDayTwitterFragment;
import com.cyvobex.infootball.phone.fragments.GamedayFragment;
import com.cyvobex.infootball.phone.fragments.LeagueStatsFragment;
import com.cyvobex.infootball.phone.fragments.MatchEventsFragment;
import com.cyvobex.infootball.phone.fragments.MyFragment;
import com.cyvobex.infootball.phone.fragments.MyTeamsScheduleFragment;
import com.cyvobex.infootball.phone.fragments.StandingsFragment;
import com.cyvobex.infootball.phone.fragments.TeamInformationFragment;
import com.cyvobex.infootball.phone.fragments.TeamSquadFragment;
import com.cyvobex.infootball.phone.fragments.TeamStatsFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import unnamed.SportsUtils;

final class DataLoadedReceiver extends BroadcastReceiver
{
    /**
     * The activity whose progress dialog, pager adapter, reload and message methods every handler
     * uses; it is fixed at construction, so the receiver always acts on that one instance.
     */
    final MainActivity mainActivity;
    
    DataLoadedReceiver(final MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
    
    /**
     * Null-checked, so an update result that arrives when no dialog exists still finishes without
     * throwing.
     */
    private void dismissProgressDialoge() {
        if (this.mainActivity.mProgressDialog != null) {
            this.mainActivity.mProgressDialog.dismiss();
        }
    }
    
    /**
     * Runs for the init-started action. The three start types share the updating title and differ
     * only in the message naming what is refreshed; other types leave the dialog untouched. It
     * needs mProgressDialog set before the broadcast arrives, since the dialog is used here
     * without a null check and a throw would end in onReceive's catch.
     */
    private void handlePushNotificationUpdates(final Intent intent) {
        // Read once up front because all three branches set the same title.
        final String string = this.mainActivity.getString(R.string.updating_title);
        if (intent.getType().equals("content://BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED")) {
            this.mainActivity.mProgressDialog.setTitle(string);
            this.mainActivity.mProgressDialog.setMessage(this.mainActivity.getString(R.string.initial_updating_text_my_leagues));
        }
        else if (intent.getType().equals("content://BC_UI_UPDATE_ALL_SOURCES_STARTED")) {
            this.mainActivity.mProgressDialog.setTitle(string);
            this.mainActivity.mProgressDialog.setMessage(this.mainActivity.getString(R.string.initial_updating_text_all_sources));
        }
        else if (intent.getType().equals("content://BC_UI_UPDATE_ALL_TEAMS_STARTED")) {
            this.mainActivity.mProgressDialog.setTitle(string);
            this.mainActivity.mProgressDialog.setMessage(this.mainActivity.getString(R.string.initial_updating_text_all_teams));
        }
    }
    
    /**
     * Runs for the updating action in two passes over the same type. The first pass decides
     * whether to show the user a message, the second tells the matching fragments their refresh is
     * over, and the dialog is dismissed after both. For example, BC_UI_NO_INTERNET_CONNECTION
     * posts the connectivity error, then marks every pager fragment finished, then dismisses the
     * dialog, whatever screen is current.
     */
    private void handleUpdating(final Intent intent) {
        // Lack of connectivity is reported on any screen; each failure and no-new-digest type
        // below is reported only when currentScreen names the screen that shows that content.
        if (intent.getType().equals("content://BC_UI_NO_INTERNET_CONNECTION")) {
            this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
        }
        else if (!intent.getType().equals("content://BC_UI_MAIN_NEWS_DIGEST_READY") && !intent.getType().equals("content://BC_UI_MAIN_VIDEOS_DIGEST_READY")) {
            if (intent.getType().equals("content://BC_UI_MAIN_NEWS_DIGEST_FAILED")) {
                if ("SCR_News".equals(MainActivity.currentScreen)) {
                    this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                }
            }
            else if (intent.getType().equals("content://BC_UI_MAIN_VIDEOS_DIGEST_FAILED")) {
                if ("SCR_Videos".equals(MainActivity.currentScreen)) {
                    this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                }
            }
            else if (!intent.getType().equals("content://BC_UI_TEAM_NEWS_DIGEST_READY") && !intent.getType().equals("content://BC_UI_TEAM_VIDEOS_DIGEST_READY")) {
                if (intent.getType().equals("content://BC_UI_TEAM_NEWS_DIGEST_FAILED")) {
                    // Main and team news failures both map to SCR_News, so either one shows the
                    // same error there.
                    if ("SCR_News".equals(MainActivity.currentScreen)) {
                        this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                    }
                }
                else if (!intent.getType().equals("content://BC_UI_MATCH_NEWS_DIGEST_FAILED")) {
                    if (intent.getType().equals("content://BC_UI_MATCH_VIDEOS_DIGEST_FAILED")) {
                        if ("SCR_Gameday_Videos".equals(MainActivity.currentScreen)) {
                            this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                        }
                    }
                    else if (intent.getType().equals("content://BC_UI_TEAM_VIDEOS_DIGEST_FAILED")) {
                        if ("SCR_Videos".equals(MainActivity.currentScreen)) {
                            this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                        }
                    }
                    else if (intent.getType().equals("content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST")) {
                        // No-new-digest types use their own title and message pair rather than the
                        // connectivity error text.
                        if ("SCR_News".equals(MainActivity.currentScreen)) {
                            this.mainActivity.postMessage(this.mainActivity.getString(R.string.no_new_digest_title), this.mainActivity.getString(R.string.no_new_digest_msg), MainActivity.getMainActivityInstance());
                        }
                    }
                    else if (intent.getType().equals("content://BC_UI_NO_NEW_MAIN_VIDEOS_DIGEST")) {
                        if ("SCR_Videos".equals(MainActivity.currentScreen)) {
                            this.mainActivity.postMessage(this.mainActivity.getString(R.string.no_new_digest_title), this.mainActivity.getString(R.string.no_new_digest_msg), MainActivity.getMainActivityInstance());
                        }
                    }
                    else if (intent.getType().equals("content://BC_UI_NO_NEW_TEAM_NEWS_DIGEST")) {
                        if ("SCR_News".equals(MainActivity.currentScreen)) {
                            this.mainActivity.postMessage(this.mainActivity.getString(R.string.no_new_digest_title), this.mainActivity.getString(R.string.no_new_digest_msg), MainActivity.getMainActivityInstance());
                        }
                    }
                    else if (!intent.getType().equals("content://BC_UI_NO_NEW_MATCH_NEWS_DIGEST")) {
                        if (intent.getType().equals("content://BC_UI_NO_NEW_TEAM_VIDEOS_DIGEST")) {
                            if ("SCR_Videos".equals(MainActivity.currentScreen)) {
                                this.mainActivity.postMessage(this.mainActivity.getString(R.string.no_new_digest_title), this.mainActivity.getString(R.string.no_new_digest_msg), MainActivity.getMainActivityInstance());
                            }
                        }
                        else if (!intent.getType().equals("content://BC_UI_GET_STANDINGS_READY") && !intent.getType().equals("content://BC_UI_GET_STANDINGS_FAILED") && !intent.getType().equals("content://BC_UI_GET_TEAM_PLAYERS_READY")) {
                            if (intent.getType().equals("content://BC_UI_GET_TEAM_PLAYERS_FAILED")) {
                                if ("SCR_Team Squad".equals(MainActivity.currentScreen)) {
                                    this.mainActivity.postMessage(this.mainActivity.getString(R.string.connectivity_error_title), this.mainActivity.getString(R.string.connectivity_error_msg), MainActivity.getMainActivityInstance());
                                }
                            }
                            else if (!intent.getType().equals("content://BC_UI_GET_MATCH_INFO_READY") && !intent.getType().equals("content://BC_UI_GET_MATCH_INFO_FAILED") && !intent.getType().equals("content://BC_UI_GET_MATCH_SCHEDULE_FAILED")) {
                                if (intent.getType().equals("content://BC_UI_GET_MATCH_LINEUP_READY")) {
                                    "SCR_Gameday_Lineup".equals(MainActivity.currentScreen);
                                }
                                else if (intent.getType().equals("content://BC_UI_GET_MATCH_LINEUP_FAILED")) {
                                    "SCR_Gameday_Lineup".equals(MainActivity.currentScreen);
                                }
                                else if (!intent.getType().equals("content://BC_UI_GET_MATCH_SCHEDULE_READY") && !intent.getType().equals("content://BC_UI_GET_MATCH_SCHEDULE_SERVER_FAILED")) {
                                    // The only step in this pass that touches a fragment: a match
                                    // info server failure, while the match info screen is current,
                                    // calls setUpdateFinished(false) on the match events fragment,
                                    // the one call in this file that passes an argument.
                                    if (intent.getType().equals("content://BC_UI_GET_MATCH_INFO_SERVER_FAILED")) {
                                        if ("SCR_Match_Info".equals(MainActivity.currentScreen)) {
                                            ((MatchEventsFragment)this.mainActivity.mPagerAdapter.getFragment("SCR_Match_Info")).setUpdateFinished(false);
                                        }
                                    }
                                    else if (!intent.getType().equals("content://BC_UI_GET_TEAM_PLAYERS_SERVER_FAILED") && !intent.getType().equals("content://BC_UI_GET_STANDINGS_SERVER_FAILED")) {
                                        if (intent.getType().equals("content://BC_UI_GET_MATCH_LINEUP_SERVER_FAILED")) {
                                            "SCR_Gameday_Lineup".equals(MainActivity.currentScreen);
                                        }
                                        else if (!intent.getType().equals("content://BC_UI_GET_AMENITIES_READY") && !intent.getType().equals("content://BC_UI_GET_AMENITIES_FAILED") && !intent.getType().equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED") && !intent.getType().equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY")) {
                                            intent.getType().equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second pass. Without a connection, every fragment the adapter returns is marked
        // finished, whatever data each was loading; a null list is skipped and the loop then does
        // nothing.
        if (intent.getType().equals("content://BC_UI_NO_INTERNET_CONNECTION")) {
            final ArrayList<MyFragment> fragments = this.mainActivity.mPagerAdapter.getFragments();
            if (fragments != null) {
                int index = 0;
                while (true) {
                    if (index >= fragments.size()) {
                        break;
                    }
                    fragments.get(index).setUpdateFinished();
                    ++index;
                }
            }
        }
        else if (!SportsUtils.isUnhandledUpdate(intent.getType())) {
            // Team stats is tested before the silent check, so a team stats type finishes its
            // fragment even if isSilentUpdate would also accept it.
            if (SportsUtils.isTeamStatsUpdate(intent.getType())) {
                final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Team Stats");
                if (fragment != null) {
                    ((TeamStatsFragment)fragment).setUpdateFinished();
                }
            }
            else if (!SportsUtils.isSilentUpdate(intent.getType())) {
                if (SportsUtils.isStandingsUpdate(intent.getType())) {
                    final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Standings");
                    if (fragment != null) {
                        ((StandingsFragment)fragment).setUpdateFinished();
                    }
                }
                else if (SportsUtils.isTeamSquadUpdate(intent.getType())) {
                    final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Team Squad");
                    if (fragment != null) {
                        ((TeamSquadFragment)fragment).setUpdateFinished();
                    }
                }
                else if (!SportsUtils.isScheduleUpdate(intent.getType())) {
                    if (SportsUtils.isTeamInfoUpdate(intent.getType())) {
                        final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Team_Info");
                        if (fragment != null) {
                            ((TeamInformationFragment)fragment).setUpdateFinished();
                        }
                    }
                    else if (SportsUtils.isTeamTwitterUpdate(intent.getType())) {
                        final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Team twitter");
                        if (fragment != null) {
                            ((GameDayTwitterFragment)fragment).setUpdateFinished();
                        }
                    }
                    else if (SportsUtils.isChampionshipStatsUpdate(intent.getType())) {
                        final MyFragment fragment = this.mainActivity.mPagerAdapter.getFragment("SCR_Championship_Stats");
                        if (fragment != null) {
                            ((LeagueStatsFragment)fragment).setUpdateFinished();
                        }
                    }
                }
                else {
                    // A schedule update touches three places. The match list is reloaded whatever
                    // screen is current, and both the my-teams schedule and my-gameday fragments,
                    // if present, are marked finished.
                    this.mainActivity.reloadMatchesFragment();
                    final MyFragment scheduleFragment = this.mainActivity.mPagerAdapter.getFragment("SCR_My_Teams_Schedule");
                    if (scheduleFragment != null) {
                        ((MyTeamsScheduleFragment)scheduleFragment).setUpdateFinished();
                    }
                    final MyFragment gamedayFragment = this.mainActivity.mPagerAdapter.getFragment("SCR_My_Gameday");
                    if (gamedayFragment != null) {
                        ((GamedayFragment)gamedayFragment).setUpdateFinished();
                    }
                }
            }
        }
        // Reached for every type, handled or not, so any updating broadcast closes the dialog
        // unless an earlier step threw.
        dismissProgressDialoge();
    }
    
    /**
     * The action selects the handler, and the type, read by the handlers, names the specific
     * event. All work runs inside one try, so any exception, including one from a null action or
     * type, ends that broadcast's handling with no further effect.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            // Initialization broadcasts match first and change nothing; the updating action is
            // tested in negated form and reaches the final else.
            if (action.equals("content://BC_ACTION_UI_INITIALIZATION")) {}
            else if (!action.equals("content://BC_ACTION_UI_UPDATING")) {
                if (action.equals("content://BC_ACTION_UI_INIT_STARTED")) {
                    this.handlePushNotificationUpdates(intent);
                }
                else if (action.equals("content://BC_ACTION_UI_LIVE_SCORE")) {
                    // Live score reloads only for intents with a league extra while the schedule
                    // screen is current; live status below needs just the screen check.
                    if (intent.hasExtra("league") && "SCR_Schedule".equals(MainActivity.currentScreen)) {
                        this.mainActivity.reloadMatchesFragment();
                    }
                }
                else if (action.equals("content://BC_ACTION_UI_LIVE_STATUS") && "SCR_Schedule".equals(MainActivity.currentScreen)) {
                    this.mainActivity.reloadMatchesFragment();
                }
            }
            else {
                this.handleUpdating(intent);
            }
        }
        catch (Exception ex) {}
    }
}
