/*
 * Shows one match's details as four swipeable pages (news and videos, events, stats, lineup) plus
 * a separate badge fragment, all built from the match whose ID arrives in the launching intent.
 * The activity closes itself if the main activity is absent, the extras or ID are missing, the
 * match is not found, or setup throws. A nested receiver listens for UI update broadcasts and
 * tells the matching page, found by tag through the pager adapter, whether its load finished or
 * failed. A static reference to the live instance is kept until onDestroy, which also unregisters
 * the receiver and unfreezes the main activity.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.AppEventsLogger;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.fragments.GameDayMatchBadgeFragment;
import com.cyvobex.infootball.phone.fragments.MatchEventsFragment;
import com.cyvobex.infootball.phone.fragments.MatchNewsVideosFragment;
import com.cyvobex.infootball.phone.fragments.MatchStatsFragment;
import com.cyvobex.infootball.phone.fragments.MyFragment;
import com.cyvobex.infootball.phone.fragments.TeamsLineupFragment;
import com.cyvobex.inkora.phone.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

import unnamed.FragmentTabAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import com.google.analytics.tracking.android.EasyTracker;
import unnamed.Logger;
import unnamed.MatchSummary;
import unnamed.NetworkReporter;
import unnamed.SportsUtils;
import unnamed.ChannelInfo;

public class MatchDetailsActivity extends SherlockFragmentActivity {

	/**
	 * onCreate reads the match ID with the same literal string, so this value and that literal
	 * must stay equal.
	 */
	public static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";
	public static final String EXTRA_LANDING_PAGE = "EXTRA_LANDING_PAGE";
	ViewPager mPager;
	TitlePageIndicator mIndicator;
	FragmentTabAdapter mPagerAdapter;
	LayoutInflater mInflater;
	/**
	 * Lives outside the pager in its own frame; the receiver notifies it on every UI update
	 * action, whatever the type.
	 */
	GameDayMatchBadgeFragment mGameDayMatchBadgeFragment;

	/**
	 * Stays null until onCreate passes the extras check and is cleared again in onDestroy, so
	 * getInstance can return null.
	 */
	public static MatchDetailsActivity mInstance = null;
	
	public static SherlockFragmentActivity getInstance() {
		return mInstance;
	}
	private DataLoadedReceiver dataLoadedReceiver;

	/**
	 * Holds the pages in tab order and is handed to the adapter as is.
	 */
	ArrayList fragmentList = new ArrayList();

	private MyFragment mMatchesNewsVideosFragment;
	private MyFragment mMatchEventsFragment;
	private MyFragment mMatchStatsFragment;
	private MyFragment mTeamsLinupFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_details_screen_pager_view);

		// The main activity must exist here, because onStop and onActivityResult call it without a
		// null check.
		if (MainActivity.getMainActivityInstance() == null) {
			finish();
		} else {
			getSupportActionBar().setIcon(R.drawable.home_white);
			getSupportActionBar().setTitle(
					R.string.activity_match_details);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			Bundle dataBundle = getIntent().getExtras();

			if (dataBundle == null) {
				finish();
				return;
			}

			// Set before the ID and match checks, so an activity that finishes early still holds
			// this reference until onDestroy clears it.
			mInstance = this;
			
			String mMatchId = dataBundle.getString("EXTRA_MATCH_ID");
			if (mMatchId == null) {
				finish();
				return;
			}
			// A null result means the fetch manager does not know this ID, and the activity closes
			// instead of showing empty pages.
			MatchSummary match = SportsApplication.getFetchManager().getMatch(mMatchId);
			if (match == null) {
				finish();
				return;
			}
			// Each tag set here is the key handleUpdating passes to findFragmentByTag, so a tag
			// renamed here must be renamed there too. The order of the adds fixes the tab order:
			// news, events, stats, lineup.
			try {
				mMatchesNewsVideosFragment = MatchNewsVideosFragment.newInstance(match);
				mMatchesNewsVideosFragment.setFragmentTag("SCR_Match_News_Videos");
				mMatchesNewsVideosFragment.setFragmentTitle(R.string.activity_main_gameday_news);
				fragmentList.add(mMatchesNewsVideosFragment);

				mMatchEventsFragment = MatchEventsFragment.newInstance(match);
				mMatchEventsFragment.setFragmentTag("SCR_Match_Events");
				mMatchEventsFragment.setFragmentTitle(R.string.activity_main_match_events);
				fragmentList.add(mMatchEventsFragment);

				mMatchStatsFragment = MatchStatsFragment.newInstance(match);
				mMatchStatsFragment.setFragmentTag("SCR_Match_Stats");
				mMatchStatsFragment.setFragmentTitle(R.string.activity_main_match_stats);
				fragmentList.add(mMatchStatsFragment);

				mTeamsLinupFragment = TeamsLineupFragment.newInstance(match);
				mTeamsLinupFragment.setFragmentTag("SCR_Match_LineUp");
				mTeamsLinupFragment.setFragmentTitle(R.string.activity_main_match_lineup);
				fragmentList.add(mTeamsLinupFragment);

				mPager = (ViewPager) findViewById(R.id.settings_pager);
				mIndicator = (TitlePageIndicator) findViewById(R.id.settings_indicator);
				mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList, this);
				mPager.setAdapter(mPagerAdapter);
				mIndicator.setViewPager(mPager);

				// Registered only after mPagerAdapter is assigned, because handleUpdating
				// dereferences the adapter on every broadcast.
				dataLoadedReceiver = new DataLoadedReceiver(this);
				SportsUtils.registerUiReceivers(dataLoadedReceiver);

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// 4099: fade transition
				transaction.setTransition(4099);

				// gameDay match badge
				mGameDayMatchBadgeFragment = GameDayMatchBadgeFragment.newInstance(match);
				// The badge goes into its own frame through a separate transaction and is not one
				// of the pager's pages.
				transaction.add(R.id.badge_match_frame, mGameDayMatchBadgeFragment);
				transaction.commit();
			} catch (Exception ex) {
				Logger.logException(ex);
				finish();
			}
		}
	}

	/**
	 * Can be called from any thread, since the work is posted to the UI thread. The app-wide
	 * dialog is dismissed before the new one replaces it, so only one dialog stays open. Errors
	 * from either dismissing or showing are ignored.
	 */
	public void postMessage(final CharSequence title, final CharSequence message) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (SportsApplication.activeDialog != null)
						SportsApplication.activeDialog.dismiss();
				} catch (Exception ex) {
				}
				try {
					SportsApplication.activeDialog = new AlertDialog.Builder(MatchDetailsActivity.this)
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(getString(R.string.general_msg_positive_button), null).create();
					SportsApplication.activeDialog.show();
				} catch (Exception ex) {
				}
			}
		});
	}

	/**
	 * When the app has gone to the background, both the main activity and this one are finished. A
	 * failure there is only logged, and super.onStop still runs.
	 */
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		try {
			if (SportsApplication.isAppInBackground(this)) {
				MainActivity.getMainActivityInstance().finish();
				finish();
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		super.onStop();
	}

	/**
	 * The home button closes this screen, but the item is still passed to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to the main activity before the default handling, so that activity
		// must still exist when a result arrives.
		MainActivity.getMainActivityInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		// On every resume, activation is reported to the Facebook and network trackers, and the
		// locale is reapplied from the notification helper's language before super.onResume.
		AppEventsLogger.activateApp(getApplicationContext(), "YOUR_FACEBOOK_APP_ID"); 
		SportsUtils.setAppLocale(SportsApplication.getNotificationHelper().getLanguage(), this);
		NetworkReporter.trackEvent(getApplicationContext(), "YOUR_APP_ID");
		super.onResume();
	}
	
 // BroadcastReceiver to handle data loads updates
	
    public static final class DataLoadedReceiver extends BroadcastReceiver {

        /**
         * The activity passed in at construction; handleUpdating reads its adapter and badge
         * fields through it.
         */
        final MatchDetailsActivity activity;

        public DataLoadedReceiver(MatchDetailsActivity activity)
        {
            this.activity = activity;
        }

		@Override
		public void onReceive(Context context, Intent result)
		{
			try {
				String action = result.getAction();
				if (action != null && action.equals("content://BC_ACTION_UI_UPDATING"))
					handleUpdating(result);
			} catch (Exception e) { }
		}

        private void handleUpdating(Intent result) {
        	try {
        		if (activity.mGameDayMatchBadgeFragment != null)
        			activity.mGameDayMatchBadgeFragment.setUpdateFinished();
        	} catch (Exception ex) { }
        	
        	if (result.getType().equals("content://BC_UI_GET_MATCH_INFO_READY")) {
        		MatchEventsFragment fragment = (MatchEventsFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_Events");
        		if (fragment != null) {
        			fragment.setUpdateFinished(true);
        		}
        	}
        	else if (result.getType().equals("content://BC_UI_GET_MATCH_INFO_SERVER_FAILED")) {
        		MatchEventsFragment fragment = (MatchEventsFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_Events");
        		if (fragment != null) {
        			fragment.setUpdateFinished(false);
        		}
        	}
        	else if (result.getType().equals("content://BC_UI_GET_MATCH_STATS_READY") || result.getType().equals("content://BC_UI_GET_MATCH_STATS_FAILED")) {
        		// Both the ready and the failed stats types end in the same no-argument call, so
        		// the stats page gets no success flag.
        		MatchStatsFragment fragment = (MatchStatsFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_Stats");
        		if (fragment != null) {
        			fragment.setUpdateFinished();
        		}
        	}
        	else if (result.getType().equals("content://BC_GET_MATCH_LINEUP_SERVER_FAILED") || result.getType().equals("content://BC_GET_MATCH_LINEUP_FAILED")) {
        		// Both lineup failure types pass false, so the lineup page can tell a failure from
        		// the ready case, which passes true.
        		TeamsLineupFragment fragment = (TeamsLineupFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_LineUp");
        		if (fragment != null) {
        			fragment.setUpdateFinished(false);
        		}
        	}
        	else if (result.getType().equals("content://BC_UI_GET_MATCH_LINEUP_READY")) {
        		TeamsLineupFragment fragment = (TeamsLineupFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_LineUp");
        		if (fragment != null) {
        			fragment.setUpdateFinished(true);
        		}	
        	}
        	else if (result.getType().equals("content://BC_UI_GET_MATCH_LINEUP_FAILED") || result.getType().equals("content://BC_UI_GET_MATCH_LINEUP_SERVER_FAILED")) {
        		TeamsLineupFragment fragment = (TeamsLineupFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_LineUp");
        		if (fragment != null) {
        			fragment.setUpdateFinished(false);
        		}	
        	}
        	else if (SportsUtils.isScheduleUpdate(result.getType())) {
        		if (activity.mGameDayMatchBadgeFragment != null)
        			activity.mGameDayMatchBadgeFragment.setUpdateFinished();
        	}
        	else if (SportsUtils.isVideosUpdateAction(result.getType())) {
        		MatchNewsVideosFragment fragment = (MatchNewsVideosFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_News_Videos");
        		if (fragment != null) {
        			fragment.setUpdateFinished();
        		}
        	}
        	else if (SportsUtils.isNewsUpdateAction(result.getType())) {
        		MatchNewsVideosFragment fragment = (MatchNewsVideosFragment) activity.mPagerAdapter.findFragmentByTag("SCR_Match_News_Videos");
        		if (fragment != null) {
        			fragment.setUpdateFinished();
        		}
        	}
		}

    }
    /**
     * Lets the main activity run normally again and stops broadcasts from reaching a destroyed
     * activity. The receiver field is nulled so it is unregistered only once.
     */
    @Override
    protected void onDestroy() {
    	if (MainActivity.getMainActivityInstance() != null) {
    		MainActivity.getMainActivityInstance().setIsFreezeMainActivity(false);
    	}
    	if (dataLoadedReceiver != null) {
    		LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).unregisterReceiver(dataLoadedReceiver);
    		dataLoadedReceiver = null;
    	}
    	mInstance = null;
    	super.onDestroy();
    }
    
    /**
     * Builds the upgrade dialog on the UI thread from the title, message and URL in the
     * ChannelInfo. The positive button opens the URL with a view intent, and the negative button
     * only closes the dialog. Unlike postMessage, this dialog is not stored as the app-wide active
     * dialog.
     */
    public void showUpdateToProMessage(final ChannelInfo upgradeInfo) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MatchDetailsActivity.this)
				.setTitle(upgradeInfo.getTitle())
				.setMessage(upgradeInfo.getMessage())
				.setCancelable(true)
				.setPositiveButton(getString(R.string.video_deletion_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any exception from parsing the URL or starting the view intent is
						// ignored, and the dialog simply closes.
						try {
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
							intent.setData(Uri.parse(upgradeInfo.getUrl()));
							startActivity(intent);	
						} catch (Exception ex) {
						}						
					}
				})
				.setNegativeButton(getString(R.string.video_deletion_cancel),  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create()
				.show();
			
		}});
	}
	
 }
