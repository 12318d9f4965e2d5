/*
 * Relays broadcast results from the data layer to UI broadcasts and keeps initialization progress
 * and a few settings flags up to date. onReceive picks a handler by the intent's action. Each
 * handler then reads the intent's MIME type as a sub-code and usually re-sends it through
 * SportsApplication.broadcastAction as a UI action plus a UI type, so screens only need to listen
 * for the UI_* pairs. Initialization is tracked through the shared fetch manager: each ready step
 * is reported to it, and once it says initialization is done a ready message goes out and the
 * tracking is reset. Live match status goes to the fetch manager, goal events are re-sent with
 * their league id, and data-change events set flags in AppSettings.
 */
package com.cyvobex.infootball.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;

import unnamed.AppSettings;

/**
 * The receiver has no fields of its own. All state it reads or changes lives in
 * SportsApplication's fetch manager and in AppSettings, so each broadcast is handled on its own
 * with no memory of earlier ones.
 */
public class ControllerReceivers extends BroadcastReceiver 
{

	/**
	 * Compares the action against fixed string literals in order, and the first match wins. An
	 * action that matches none is ignored without any broadcast. The action must be non-null
	 * because equals is called on it. Most handlers also need a non-null intent type, since they
	 * call equals on that string in the same way.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		if (intent.getAction().equals("content://BC_ACTION_UPDATING"))
		{
			// Results of ordinary, per-screen fetches are all relayed under the single UI updating
			// action.
			dispatchUpdatingResult(context, intent);
		}
		
		else if (intent.getAction().equals("content://BC_ACTION_INITIALIZATION"))
		{
			handleInitialization(context, intent);
		}
		
		else if (intent.getAction().equals("content://BC_ACTION_KILL_ACTIVITIES"))
		{
			handleKillActivities(context, intent);
		}
		
		else if(intent.getAction().equals("content://BC_ACTION_INIT_STARTED"))
		{
			// Start notices are relayed so the UI can show which initialization step is running.
			// Some of them depend on whether the fetch manager is updating rather than
			// initializing.
			handleInitStarted(intent);
		}
		
		else if(intent.getAction().equals("content://BC_ACTION_LIVE_SCORE"))
		{
			// The type picks the live-score event, and the "league" extra is passed along
			// untouched, possibly as null if the extra is absent.
			handleLiveScoreGoal(intent.getType(),intent.getStringExtra("league"));
		}
		else if(intent.getAction().equals("content://BC_ACTION_LIVE_STATUS"))
		{
			// Both extras are read as strings, so the live flag reaches the fetch manager as text,
			// not as a boolean.
			handleLiveStatus(intent.getType(),intent.getStringExtra("match_id"), intent.getStringExtra("isLive"));
		}
		else if(intent.getAction().equals("content://BC_ACTION_SERVER_FAILURE_UPDATING"))
		{
			// Server-side failures come in on their own action but are re-sent under either the UI
			// updating or the UI initialization action, depending on the type.
			handleServerFailure(intent.getType());
		}
		else if (intent.getAction().equals("content://BC_ACTION_DATA_CHANGED"))
		{
			// Data-change notices produce no UI broadcast here; they only flip persistent flags.
			handleDataChanged(intent.getType());
		}

	}

	/**
	 * Stores the match's live state in the fetch manager and sends no UI broadcast itself. Any
	 * screen that needs the value must read it from the fetch manager.
	 */
	private void handleLiveStatus(String type, String matchId,String isLive) 
	{
		SportsApplication.getFetchManager().setLiveStatus(matchId,isLive);
	}

	/**
	 * Maps a data updating result to the matching UI updating broadcast.
	 */
	private void dispatchUpdatingResult(Context context, Intent intent) 
	{
		
	// if no connection then dispatch no connection ui message --------
		if (intent.getType().equals("content://BC_NO_INTERNET_CONNECTION"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_INTERNET_CONNECTION");
		}
	// ---------------------------------------------------------------
		
	// Main news/videos digest ready ----------------------------------
		else if (intent.getType().equals("content://BC_MAIN_NEWS_DIGEST_READY"))
		{
			// Ready, failed and no-new outcomes each map to their own UI type, so listeners can
			// tell a fetch that found nothing new apart from one that failed.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_NEWS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_MAIN_VIDEOS_DIGEST_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_VIDEOS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_MAIN_NEWS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_NEWS_DIGEST_FAILED");
		}
		
		else if (intent.getType().equals("content://BC_MAIN_VIDEOS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_VIDEOS_DIGEST_FAILED");
		}
		
		else if(intent.getType().equals("content://BC_NO_NEW_MAIN_NEWS_DIGEST"))
		{
			// The team-level no-new types are matched in this block too. Because every literal in
			// the chain is distinct, a branch's position only matters for speed, not for which
			// branch matches.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST");
		}
		
		else if(intent.getType().equals("content://BC_NO_NEW_MAIN_VIDEOS_DIGEST"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MAIN_VIDEOS_DIGEST");
		}
		
		else if(intent.getType().equals("content://BC_NO_NEW_TEAM_NEWS_DIGEST"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_TEAM_NEWS_DIGEST");
		}
		
		else if(intent.getType().equals("content://BC_NO_NEW_TEAM_VIDEOS_DIGEST"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_TEAM_VIDEOS_DIGEST");
		}
	// ---------------------------------------------------------------
		
		
	// Team news/videos digest ready ----------------------------------
		else if (intent.getType().equals("content://BC_TEAM_NEWS_DIGEST_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_TEAM_NEWS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_TEAM_VIDEOS_DIGEST_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_TEAM_VIDEOS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_TEAM_NEWS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_TEAM_NEWS_DIGEST_FAILED");
		}
		
		else if (intent.getType().equals("content://BC_TEAM_VIDEOS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_TEAM_VIDEOS_DIGEST_FAILED");
		}
	// ---------------------------------------------------------------
		
	// Team players ready, failed -------------------------------------
		else if (intent.getType().equals("content://BC_GET_TEAM_PLAYERS_READY"))
		{
			// The team players, standings, match info and later pairs all follow the same pattern:
			// one READY and one FAILED type, each forwarded to its UI counterpart.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_PLAYERS_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_TEAM_PLAYERS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_PLAYERS_FAILED");
		}
	// ---------------------------------------------------------------
		
		
	// standings ready, failed ----------------------------------------
		else if (intent.getType().equals("content://BC_GET_STANDINGS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_STANDINGS_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_STANDINGS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_STANDINGS_FAILED");
		}
	// ---------------------------------------------------------------
		
	// match news/videos digest ready ----------------------------------
		else if(intent.getType().equals("content://BC_NO_NEW_MATCH_NEWS_DIGEST"))
		{
			// The match news and videos block checks its no-new types before its ready and failed
			// types. This order has no effect, since the strings never overlap.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MATCH_NEWS_DIGEST");
		}
		
		else if(intent.getType().equals("content://BC_NO_NEW_MATCH_VIDEOS_DIGEST"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MATCH_VIDEOS_DIGEST");
		}
		
		else if (intent.getType().equals("content://BC_MATCH_NEWS_DIGEST_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MATCH_NEWS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_MATCH_VIDEOS_DIGEST_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MATCH_VIDEOS_DIGEST_READY");
		}
		
		else if (intent.getType().equals("content://BC_MATCH_NEWS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MATCH_NEWS_DIGEST_FAILED");
		}
		
		else if (intent.getType().equals("content://BC_MATCH_VIDEOS_DIGEST_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MATCH_VIDEOS_DIGEST_FAILED");
		}
	// ---------------------------------------------------------------
		
	// match info ready, failed --------------------------------------- 
		else if (intent.getType().equals("content://BC_GET_MATCH_INFO_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_INFO_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_MATCH_INFO_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_INFO_FAILED");
		}
	// ---------------------------------------------------------------
		
	// team statistics ready, failed ---------------------------------
		else if (intent.getType().equals("content://BC_GET_TEAM_STATS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_STATS_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_TEAM_STATS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_STATS_FAILED");
		}
	// ---------------------------------------------------------------
		
	// match lineup ready, failed ------------------------------------ 
		else if (intent.getType().equals("content://BC_GET_MATCH_LINEUP_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_LINEUP_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_MATCH_LINEUP_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_LINEUP_FAILED");
		}
	// ---------------------------------------------------------------
		
	// match schedule ready, failed ------------------------------------
		else if (intent.getType().equals("content://BC_GET_MATCH_SCHEDULE_FAILED"))
		{
			// FAILED is checked before READY here, unlike the other pairs. Again, the outcome does
			// not depend on this order.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_SCHEDULE_FAILED");
		}
		
		else if (intent.getType().equals("content://BC_GET_MATCH_SCHEDULE_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_SCHEDULE_READY");
		}
	// ---------------------------------------------------------------	
		
	// pulling scheduler ready
		else if(intent.getType().equals("content://BC_PULLING_SCHEDULER_READY"))
		{
			// This UI type drops the word SCHEDULER, so listeners must match BC_UI_PULLING_READY
			// exactly, not a name built from the incoming type.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_PULLING_READY");
		}
		
	// championship stats ready, failed ----------------------------------
		else if (intent.getType().equals("content://BC_GET_CHAMP_STATS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CHAMP_STATS_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_CHAMP_STATS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CHAMP_STATS_FAILED");
		}	
	// ---------------------------------------------------------------
		
	// championship scorers ready, failed ----------------------------------
		else if (intent.getType().equals("content://BC_GET_CHAMP_SCORERS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CHAMP_SCORERS_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_CHAMP_SCORERS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CHAMP_SCORERS_FAILED");
		}	
	// ---------------------------------------------------------------
		
	// head to head ready, failed ------------------------------------
		else if(intent.getType().equals("content://BC_GET_HEAD_TO_HEAD_READY"))
		{
			// The UI type sent here is spelled exactly as shown. Any listener must use that same
			// literal, or it will never see head-to-head results.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_HEAG_TO_HEAD_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_HEAD_TO_HEAD_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_HEAD_TO_HEAD_FAILED");
		}
	// ---------------------------------------------------------------
		
	// team info ready, failed ---------------------------------------
		else if (intent.getType().equals("content://BC_GET_TEAM_INFO_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_INFO_READY");
		}
		
		else if (intent.getType().equals("content://BC_GET_TEAM_INFO_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_INFO_FAILED");
		}
	// ---------------------------------------------------------------
		
	// match stats ready, failed -------------------------------------
		else if(intent.getType().equals("content://BC_GET_MATCH_STATS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_STATS_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_MATCH_STATS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_STATS_FAILED");
		}
    // ---------------------------------------------------------------
		
    // play by play
		else if(intent.getType().equals("content://BC_GET_PLAY_BY_PLAY_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_PLAY_BY_PLAY_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_PLAY_BY_PLAY_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_PLAY_BY_PLAY_FAILED");
		}
	// ---------------------------------------------------------------
		
		else if(intent.getType().equals("content://BC_GET_MATCH_QUARTERS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_QUARTERS_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_MATCH_QUARTERS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_QUARTERS_FAILED");
		}
		
		else if(intent.getType().equals("content://BC_GET_AMENITIES_READY"))
		{
			// Amenities and content-location types also appear in handleInitialization. The same
			// type string leads to a UI updating broadcast here or to initialization tracking
			// there, depending only on the action it arrived with.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_AMENITIES_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_AMENITIES_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_AMENITIES_FAILED");
		}
		
		//TWITTER FEED RELATED
		else if(intent.getType().equals("content://BC_GET_TWITTER_FEEDS_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TWITTER_FEEDS_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_TWITTER_FEEDS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TWITTER_FEEDS_FAILED");
		}
		
		
		//TEAM MATCH SCHEDULE
		else if(intent.getType().equals("content://BC_GET_TEAM_MATCH_SCHEDULE_READY"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_TEAM_MATCH_SCHEDULE_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED");
		}
		
		
		//CONTENT LOCATIONS
		else if(intent.getType().equals("content://BC_GET_CONTENT_LOCARIONS_READY"))
		{
			// Senders and listeners must use these literals character for character. A differently
			// spelled type falls through the whole chain and nothing is broadcast.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CONTENT_LOCARIONS_READY");
		}
		
		else if(intent.getType().equals("content://BC_GET_CONTENT_LOCARIONS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_CONTENT_LOCARIONS_FAILED");
		}
		else if(intent.getType().equals("content://BC_GET_INSTAGRAM_READY"))
		{
			// The incoming Instagram types map to UI types that add the word FEED, so the UI name
			// is not simply the incoming name with "UI_" added.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_INSTAGRAM_FEED_READY");
		}
		else if(intent.getType().equals("content://BC_GET_INSTAGRAM_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_INSTAGRAM_FEED_FAILED");
		}

	}
	
	/**
	 * Tracks the initialization steps and reports failure or completion to the UI.
	 */
	private void  handleInitialization(Context context, Intent intent)
	{
		
		// A missing connection during initialization is reported twice: once on the initialization
		// action and once on the init-started action, marking the running operation as failed.
		// This branch leaves the fetch manager's initialization state as it is.
		if (intent.getType().equals("content://BC_NO_INTERNET_CONNECTION"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_NO_INTERNET_CONNECTION");
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_INITIAL_OPERATION_FAILED");
		}
		else if (intent.getType().equals("content://BC_REGISTRATION_FAILED") || 
				 intent.getType().equals("content://BC_GET_ALL_CHAMPS_FAILED") ||
				 intent.getType().equals("content://BC_GET_ALL_SOURCES_FAILED") || 
				 intent.getType().equals("content://BC_GET_ALL_TEAMS_FAILED") ||
				 intent.getType().equals("content://BC_GET_MY_SOURCES_FAILED") ||
				 intent.getType().equals("content://BC_GET_MY_CHAMPIONSHIPS_FAILED") ||
				 intent.getType().equals("content://BC_GET_AMENITIES_FAILED") ||
				 intent.getType().equals("content://BC_GET_CONTENT_LOCARIONS_FAILED"))
		{
			// Any one of these eight step failures ends the whole initialization. Both UI actions
			// are told about it, and the fetch manager's step tracking is then reset.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_FAILED");
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_INITIAL_OPERATION_FAILED");
			SportsApplication.getFetchManager().resetInitialization();
		}
		else if (intent.getType().equals("content://BC_REGISTRATION_READY") || 
				 intent.getType().equals("content://BC_GET_ALL_CHAMPS_READY") ||
				 intent.getType().equals("content://BC_GET_ALL_SOURCES_READY") || 
				 intent.getType().equals("content://BC_GET_ALL_TEAMS_READY") ||
				 intent.getType().equals("content://BC_GET_MY_SOURCES_READY") ||
				 intent.getType().equals("content://BC_GET_MY_CHAMPIONSHIPS_READY") ||
				 intent.getType().equals("content://BC_GET_AMENITIES_READY")  ||
				 intent.getType().equals("content://BC_GET_CONTENT_LOCARIONS_READY"))
		{
			// The type string itself is handed to the fetch manager as the name of the step that
			// finished. The set of step types accepted here must therefore match the strings the
			// fetch manager expects.
			SportsApplication.getFetchManager().onInitStepReady(intent.getType());
		}
		
		// This check runs after every branch above, including failures and types that matched
		// nothing. For example, when the step report that completes the fetch manager's required
		// set arrives, it returns true, the ready message goes out, and the tracking is reset.
		if (SportsApplication.getFetchManager().isInitializationDone())
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_READY");
			// Resetting right after the ready broadcast lets the next initialization round begin
			// tracking steps afresh.
			SportsApplication.getFetchManager().resetInitialization();
			
		}
		
	}
	
	/**
	 * Forwards start notices under the UI init-started action. Three catalogue steps choose
	 * between an UPDATE and a GET UI type by asking the fetch manager whether it is updating. The
	 * other steps map one-to-one.
	 */
	private void handleInitStarted(Intent intent)
	{
		if(intent.getType().equals("content://BC_REGISTER_STARTED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_REGISTER_STARTED");

		}
		else if(intent.getType().equals("content://BC_GET_ALL_CHAMPIONSHIPS_STARTED"))
		{
			// For example, BC_GET_ALL_CHAMPIONSHIPS_STARTED becomes
			// BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED while updating and
			// BC_UI_GET_ALL_CHAMPIONSHIPS_STARTED otherwise. The started type spells out
			// CHAMPIONSHIPS, while the ready and failed types in handleInitialization use CHAMPS.
			if(SportsApplication.getFetchManager().isUpdating())
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED");
			}
			else
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_CHAMPIONSHIPS_STARTED");
			}
		}
		else if(intent.getType().equals("content://BC_GET_ALL_SOURCES_STARTED"))
		{
			if(SportsApplication.getFetchManager().isUpdating())
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_SOURCES_STARTED");
			}
			else
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_SOURCES_STARTED");
			}
		}
		
		else if(intent.getType().equals("content://BC_GET_ALL_TEAMS_STARTED"))
		{
			if(SportsApplication.getFetchManager().isUpdating())
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_TEAMS_STARTED");
			}
			else
			{
				SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_TEAMS_STARTED");
			}
		}
		
		else if(intent.getType().equals("content://BC_GET_DEFAULT_SOURCES_STARTED"))
		{
			// Default sources, amenities and content locations have a single UI started type each,
			// whatever the update state is.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_DEFAULT_SOURCES_STARTED");
		}
		
		else if(intent.getType().equals("content://BC_GET_AMENITIES_STARTED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_AMENITIES_STARTED");
		}
		else if(intent.getType().equals("content://BC_GET_CONTENT_LOCATIONS_STARTED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_CONTENT_LOCATIONS_STARTED");
		}
	}
	
	private void handleKillActivities(Context context, Intent intent)
	{
		
	}
	
	/**
	 * Only the goal event type is relayed, and any other live-score type is dropped. The type must
	 * be non-null, while the league id is passed on as received.
	 */
	private void handleLiveScoreGoal(String type,String leagueID)
	{
		// broadcastLeague is used instead of broadcastAction because this broadcast carries the
		// league id as well as the action and type.
		if(type.equals("content://BC_LIVE_SCORE_MATCH_EVENT_GOAL"))
			SportsApplication.broadcastLeague("content://BC_ACTION_UI_LIVE_SCORE", "content://BC_UI_LIVE_SCORE_MATCH_EVENT_GOAL",leagueID);
	}
	
	/**
	 * Maps server-side failures to UI types. Per-screen failures go out on the UI updating action,
	 * while the initialization group collapses into a single initialization-server-failed type on
	 * the UI initialization action. Types that match no branch are ignored.
	 */
	private void handleServerFailure(String type)
	{
		if (type.equals("content://BC_GET_MATCH_INFO_SERVER_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_INFO_SERVER_FAILED");
		}
		else if (type.equals("content://BC_GET_TEAM_PLAYERS_SERVER_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_PLAYERS_SERVER_FAILED");
		}
		else if (type.equals("content://BC_GET_STANDINGS_SERVER_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_STANDINGS_SERVER_FAILED");
		}
		else if (type.equals("content://BC_GET_MATCH_SCHEDULE_SERVER_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED");
		}
		else if (	type.equals("content://BC_REGISTRATION_SERVER_FAILED") 		|| 
					type.equals("content://BC_GET_ALL_TEAMS_SERVER_FAILED")		||
					type.equals("content://BC_GET_ALL_CHAMPS_SERVER_FAILED") 		||
					type.equals("content://BC_GET_ALL_SOURCES_SERVER_FAILED") 	||
					type.equals("content://BC_GET_MY_SOURCES_SERVER_FAILED") ||
					type.equals("content://BC_GET_AMENITIES_FAILED") ||
					type.equals("content://BC_GET_CONTENT_LOCARIONS_FAILED")
					)
		{
			// Seven different types, including plain FAILED amenities and content-location types,
			// all lead to the same UI type. Listeners therefore cannot tell from this broadcast
			// which step failed.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_SERVER_FAILED");
		}
		
		else if (type.equals("content://BC_GET_MATCH_LINEUP_SERVER_FAILED"))
		{
			// Match lineup and team match schedule server failures keep their SERVER_FAILED
			// wording in the UI type, so listeners can tell them apart from ordinary fetch
			// failures.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_LINEUP_SERVER_FAILED");
		}
		
		else if (type.equals("content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
		}
		
		else if (type.equals("content://BC_GET_MATCH_STATS_FAILED"))
		{
			// Match stats and team stats arrive here as plain FAILED types and go out as the same
			// UI types that dispatchUpdatingResult sends. Screens therefore see one failure signal
			// whichever action carried it.
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_MATCH_STATS_FAILED");
		} 
		
		else if (type.equals("content://BC_GET_TEAM_STATS_FAILED"))
		{
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_STATS_FAILED");
		}
	}
	
	/**
	 * Each known type sets its matching AppSettings flag to true. No branch here ever sets a flag
	 * back to false, and unknown types leave every flag unchanged.
	 */
	private void handleDataChanged(String type)
	{
		if (type.equals("content://BC_MY_LEAGUES_CHANGED"))
		{
			AppSettings.setMyChampionshipsState(true);
		}
		else if (type.equals("content://BC_MY_TEAMS_CHANGED"))
		{
			AppSettings.setMyTeamsState(true);
		}
		else if (type.equals("content://BC_MY_SOURCES_CHANGED"))
		{
			AppSettings.setMySourcesState(true);
		}
	}
}
