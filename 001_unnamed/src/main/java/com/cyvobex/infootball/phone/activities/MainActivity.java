/*
 * Runs the app's main screen: a sliding left drawer whose entries pick a screen-mode string, and a
 * ViewPager with a title indicator. Each call to showScreen rebuilds the pager with a new list of
 * fragments. The current screen, filter, previous screen and back stack live in fields, several of
 * them static. The drawer listeners, the back key, the options-menu builder and the data-loaded
 * broadcast all read these fields to choose titles, action buttons and which fragments to refresh.
 * The activity also runs in-app billing for one premium item (setup, inventory query, purchase and
 * consume callbacks), Facebook request dialogs, GCM registration, sponsor logos in the action bar
 * and a shared image fetcher. onCreate has to run before the static accessors are used, because it
 * stores the instance and builds the fetcher and the pager.
 */
package com.cyvobex.infootball.phone.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.cyvobex.gcm.GCMReceiver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.imageloader.ImageTaskHandler;
import com.cyvobex.infootball.phone.fragments.CachedFragment;
import com.cyvobex.infootball.phone.fragments.FavoritesFragment;
import com.cyvobex.infootball.phone.fragments.FilteredNewsFragment;
import com.cyvobex.infootball.phone.fragments.FixtureMatchScheduleFragment;
import com.cyvobex.infootball.phone.fragments.GameDayTwitterFragment;
import com.cyvobex.infootball.phone.fragments.GamedayFragment;
import com.cyvobex.infootball.phone.fragments.HomeChampionshipFragment;
import com.cyvobex.infootball.phone.fragments.HomeFragment;
import com.cyvobex.infootball.phone.fragments.HomeTeamFragment;
import com.cyvobex.infootball.phone.fragments.LanguageSelectionFragment;
import com.cyvobex.infootball.phone.fragments.LeagueRoundsFragment;
import com.cyvobex.infootball.phone.fragments.LeagueStatsFragment;
import com.cyvobex.infootball.phone.fragments.MatchEventsFragment;
import com.cyvobex.infootball.phone.fragments.MatchScheduleFragment;
import com.cyvobex.infootball.phone.fragments.MyFragment;
import com.cyvobex.infootball.phone.fragments.MyTeamsScheduleFragment;
import com.cyvobex.infootball.phone.fragments.SelectLeaguesFragment;
import com.cyvobex.infootball.phone.fragments.SelectTeamsFragment;
import com.cyvobex.infootball.phone.fragments.SettingsAboutFragment;
import com.cyvobex.infootball.phone.fragments.SettingsMultiSourcesFragment;
import com.cyvobex.infootball.phone.fragments.SettingsPreferencesFragment;
import com.cyvobex.infootball.phone.fragments.StandingsFragment;
import com.cyvobex.infootball.phone.fragments.TeamInformationFragment;
import com.cyvobex.infootball.phone.fragments.TeamSquadFragment;
import com.cyvobex.infootball.phone.fragments.TeamStatsFragment;
import com.cyvobex.inkora.phone.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AdType;
import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.ChannelInfo;
import unnamed.ConsumeFinishedListener;
import net.simonvt.menudrawer.Position;
import android.support.v4.app.FragmentManager;
import unnamed.FragmentTabAdapter;
import android.support.v4.app.FragmentTransaction;
import com.google.android.gcm.GCMRegistrar;
import unnamed.ImageCacheParams;
import unnamed.ImageFetcher;
import unnamed.ImageLoader;
import unnamed.Inventory;
import unnamed.League;
import unnamed.LeftMenuAdapter;
import unnamed.LeftMenuItem;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LocalizedName;
import unnamed.Logger;
import unnamed.Match;
import unnamed.MatchSummary;
import net.simonvt.menudrawer.MenuDrawer.Type;
import unnamed.MenuGroup;
import unnamed.NetworkReporter;
import unnamed.NetworkUtils;
import unnamed.Player;
import unnamed.Purchase;
import unnamed.PurchaseFinishedListener;
import unnamed.QueryFinishedListener;
import unnamed.SetupFinishedListener;
import unnamed.SportsUtils;
import unnamed.StoragePaths;

/**
 * The three ActionBar.TabListener callbacks below are empty. Screens change through the drawer,
 * the pager and the back key instead.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {
	/**
	 * onOptionsItemSelected tests android.R.id.home directly, not this constant, when it toggles
	 * the drawer.
	 */
	public static final int LEFT_MENU_ID = android.R.id.home; // action bar home
																// button id

	public static final int RIGHT_MENU_ID = 213;
	public static final int AMENITIES_MENU_ID = 214;
	public static final int PARKING_MENU_ID = 215;

	public static final int POLICEIS_MENU_ID = 216;
	public static final int CHECKIN_MENU_ID = 217;

	ExpandableListView mLeftMenu;
	LeftMenuAdapter mLeftMenuAdapter;

	LayoutInflater mInflater;

	View mLeftMenuView;
	/**
	 * Static, so it holds the support FragmentManager of whichever instance last ran
	 * initMainActivity.
	 */
	public static FragmentManager fragmentManager;
	ViewPager mPager;
	FragmentTabAdapter mPagerAdapter;

	/**
	 * Assigned in onCreate after initMainActivity. initImageFetcher and every
	 * getMainActivityInstance caller read it, so it refers to the most recently created activity.
	 */
	static private MainActivity mainActivityInstance;

	ActionBar actionBar;

	public Menu actionBarMenu;

	static public ImageView btnSlide;

	/* Save and Cancel section */
	String cancelButtonText = "Cancel"; // The default text for the cancel menu
	// item
	String saveButtonText = "Save"; // The default text for the save menu item
	String deleteAllButtonText = "Delete All"; // The default text for the
												// delete all menu item
	String linupButtonText = "Lineup"; // The default text for the lineup menu
										// item
	String notificationsButtonText = "Notifications"; // The default text for
														// the notifications
														// menu item
	MenuDrawer mLeftMenuDrawer;

	ArrayList champsToDisplay;

	MenuItem mSponsorLogoMenuItem;

	ImageView sponsorLogo;

	/**
	 * Keeps showFailureMsg to one failure dialog at a time. It is set when a dialog is queued and
	 * cleared only by that dialog's OK button.
	 */
	boolean mFailureMsgVisible;

	private static int mImageThumbSize;

	/**
	 * Static and shared across instances. It is built by initImageFetcher in onCreate, or lazily
	 * by getImageFetcherInstance.
	 */
	static ImageFetcher mImageFetcher;

	private com.cyvobex.infootball.phone.activities.DataLoadedReceiver dataLoadedReceiver;
	private UiLifecycleHelper uiHelper;

	private GCMReceiver mGCMReceiver;

	com.cyvobex.infootball.phone.activities.VideoPlayerReceiver videoPlayerReceiver;
	private IntentFilter mOnRegisteredFilter;

	private ArrayList mSectionsList;

	/**
	 * Set by openArticle before FullArticleActivity starts. handelOpenningVideoWithAd reads it to
	 * decide between video and article when request code 6 returns.
	 */
	private Match displayedDigestItem;

	/**
	 * When true, the one-argument showScreen adds the schedule, squad, stats, twitter and info
	 * pages after the news page. handleLeftMenuClick resets it on every drawer navigation.
	 */
	boolean mIsSingleTeamMood;

	boolean mIsPremium = false;

	ImageLoader imageLoader = new ImageLoader(this);

	boolean isDisplayTodayMatches = false;

	/**
	 * One entry of menuItems, which onCreateOptionsMenu turns into an always-shown action item.
	 * There is no equals override, so contains and remove on menuItems match only the exact
	 * instance held in saveCancelMenuItems or deleteAllMenuItems.
	 */
	class ActionMenuItem {
		public String title;
		public int iconResourceId;
		public View view;
		public int id;

		public ActionMenuItem(String title) {
			this.title = title;
		}
	}

	/* Reloads the match lists once new data has been loaded */
	static class DataLoadedReceiver extends BroadcastReceiver {
		/**
		 * The owning activity, kept so the broadcast can reach its match-list refresh.
		 */
		private final MainActivity activity;

		DataLoadedReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes the pages selected by the current filter. See reloadMatchesFragment for
			// which fragment tags are updated.
			activity.reloadMatchesFragment();
		}
	}

	/* Unfreezes the main screen when the video player reports its state */
	static class VideoPlayerReceiver extends BroadcastReceiver {
		private final MainActivity activity;

		VideoPlayerReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the freeze flag that handelOpenningVideoWithAd sets before it opens the
			// player.
			activity.setIsFreezeMainActivity(false);
		}
	}

	/**
	 * The Facebook WebDialog currently showing. Its completion listener nulls it together with
	 * dialogAction and dialogParams.
	 */
	WebDialog dialog;

	String dialogAction;

	Bundle dialogParams;

	/**
	 * Starts true and becomes false in onResume. showURLScreen sets it true just before handing a
	 * link to another app.
	 */
	private boolean mainActivityPaused = true;

	/**
	 * True only between onResume and onPause. onSessionStateChange ignores session events outside
	 * that window.
	 */
	boolean isResumed = false;
	boolean pickFriendsWhenSessionOpened;

	/**
	 * Set when showDialogWithoutNotificationBar had to open a session first. It tells
	 * onSessionStateChange to show the invite dialog once login succeeds.
	 */
	boolean isSessionOpened = false;
	public boolean isMainActivityPaused() {
		return mainActivityPaused;
	}

	public void setMainActivityPaused(boolean mainActivityPaused) {
		this.mainActivityPaused = mainActivityPaused;
	}
	public boolean isSessionOpened()
	{
		return isSessionOpened;
	}
	public void setSessionOpened(boolean b)
	{
		isSessionOpened = b;
		
	}
	/**
	 * Shared by UiLifecycleHelper and Session.openActiveSession, so every session transition
	 * reaches onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Acts only while the activity is resumed. An opened session with isSessionOpened set shows
	 * the invite request that started the login. A session closed by CLOSED_LOGIN_FAILED together
	 * with a FacebookAuthorizationException produces a short toast. Other states are ignored.
	 */
	final void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (isResumed) {

			if (session.isOpened()) {
				if (isSessionOpened)
				{
					Bundle params = new Bundle();
					params.putString("message",
							getString(R.string.fb_invite_message));
					// The session is open now, so this call takes the WebDialog branch rather than
					// opening another session.
					getMainActivityInstance().showDialogWithoutNotificationBar(
							"apprequests", params);
				}
			} else if (session.isClosed()) {
				if (state.equals(SessionState.CLOSED_LOGIN_FAILED)
						&& exception instanceof FacebookAuthorizationException)
					Toast.makeText(getMainActivityInstance(),
							"Cannot connect to Facebook", Toast.LENGTH_SHORT)
							.show();

			}
		}

	}

	/**
	 * Set true in onDestroy and back to false in onResume.
	 */
	private boolean mainActivityFinished = false;
	public boolean isMainActivityFinished() {
		return mainActivityFinished;
	}

	public boolean isShowInitialSetup() {
		// Setup is considered pending when the stored initial-setup flag equals 0. Any other value
		// hides it.
		return SportsApplication.getFetchManager().getSettingsHelper().getInitialSetupFlag() == 0;
	}

	/**
	 * Set true before the video player opens. It is cleared by VideoPlayerReceiver and in
	 * onCreate.
	 */
	protected boolean isFreezeMainActivity = false;

	public void setIsFreezeMainActivity(boolean b) {
		isFreezeMainActivity = b;
	}

	public boolean isFreezeMainActivity() {
		return isFreezeMainActivity;
	}

	/**
	 * -1 means no group has been expanded yet. The expand listener collapses the remembered group
	 * so only one drawer group stays open.
	 */
	int mLastExpandedPosition = -1;
	/**
	 * Index of the selected pager page, written by the page-change listener.
	 */
	public int currentPosition = -1;

	/**
	 * When true, showFailureMsg hosts its dialog on the splash activity instead of this one.
	 */
	boolean isSplashScreenVisible = false;

	public void showSplashScreen() {
		isSplashScreenVisible = true;
		// Request code 5 pairs with finishActivity(5) in hideSplashScreen.
		startActivityForResult(new Intent(this, SplashScreenActivity.class), 5);
	}

	public void hideSplashScreen() {
		try {
			// The flag is cleared before finishActivity, so it reads false even if closing the
			// splash throws. The exception is swallowed.
			isSplashScreenVisible = false;
			finishActivity(5);
		} catch (Exception e) {
		}
	}

	public float getActioBarHeight() {

		// The ActionBarSherlock bar height in pixels, widened to float.
		return actionBar.getHeight();

	}

	public MyFragment getCurrentFragment() {
		// Looks up the pager fragment registered under currentScreen. The page-change listener
		// keeps currentScreen in step with the selected page.
		return mPagerAdapter.findFragmentByTag(currentScreen);
	}

	public MyFragment getFragment(String tag) {
		return mPagerAdapter.findFragmentByTag(tag);
	}

	/**
	 * Default first screen. handleNotificationEntry can replace it, and onDestroy restores it.
	 */
	String startScreen = "SCR_News";

	private static void initImageFetcher() {
		// Reads the static instance, so it must run after onCreate assigns mainActivityInstance.
		// Otherwise getResources would throw a NullPointerException.
		mImageThumbSize = mainActivityInstance.getResources()
				.getDimensionPixelSize(R.dimen.image_large_thumbnail_size);

		ImageCacheParams cacheParams = new ImageCacheParams(
				mainActivityInstance, "images");

		// 0.01f is handed to ImageCacheParams as the memory-cache size fraction.
		cacheParams.setMemCacheSizePercent(0.01f);
		mImageFetcher = new ImageFetcher(mainActivityInstance, mImageThumbSize);
		// empty_content is the placeholder drawable shown while an image loads.
		mImageFetcher.setLoadingImage(R.drawable.empty_content);
		mImageFetcher.addImageCache(
				mainActivityInstance.getSupportFragmentManager(), cacheParams);

	}
	/**
	 * Maps a notification's extras to a start screen. "SCR_Match_Info" becomes "SCR_Schedule"
	 * because match details open from the schedule branch of showScreen, which reads
	 * isNotificationEntry and notificationMatchId. For example, startScreen=SCR_Match_Info with
	 * matchId and matchLineup set gives SCR_Schedule, isNotificationEntry true and landing page 1.
	 * Without matchLineup the page stays 0.
	 */
	private void handleNotificationEntry(Intent intent)
	{
		if (intent != null) {
			if (intent.hasExtra("startScreen")) {
				startScreen = intent.getStringExtra("startScreen");

				if (startScreen.equals("SCR_Match_Info")) {
					startScreen = "SCR_Schedule";

					if (intent.hasExtra("matchId")) {
						isNotificationEntry = true;
						notificationMatchId = intent
								.getStringExtra("matchId");

						if (intent.hasExtra("matchLineup"))

							mMatchDetailsLandingPage = 1;// Line up
															// page
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme and the window feature have to be set before setContentView. Android rejects
		// requestWindowFeature after the content is added.
		setTheme(R.style.AppTheme);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		// The locale is applied before any menu text is built, so getString returns strings in the
		// chosen language.
		SportsUtils.setAppLocale(SportsApplication.getNotificationHelper().getLanguage(),
				this);
		/* FB init */
		uiHelper = new UiLifecycleHelper(this, callback);
		// The Facebook helper is created and receives savedInstanceState before super.onCreate
		// runs.
		uiHelper.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);

		SportsUtils.enableHardwareAcceleration(getWindow());
		// Intents relaunched from the recent-apps list are skipped, so an old notification does
		// not reopen its match.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
			handleNotificationEntry(getIntent());
		}
		// Builds the action bar, drawer, billing check and an empty pager adapter. The showScreen
		// call below needs mPager and mIndicator from this step.
		initMainActivity();
		mainActivityInstance = this;
		// Must follow the instance assignment above, because initImageFetcher reads the static
		// instance.
		initImageFetcher();
		setSingleTeamMood(false);
		setSelectedSection(startScreen);
		// Builds the pager for the start screen. After a schedule notification this also opens the
		// match details.
		showScreen(startScreen);
		isFreezeMainActivity = false;

		// The back stack is static and outlives earlier instances, so it is emptied for a fresh
		// start.
		mBackStack.clear();

		/* Receive data loaded broadcast receiver */
		dataLoadedReceiver = new com.cyvobex.infootball.phone.activities.DataLoadedReceiver(this);

		/* Receive video player state broadcast receiver */
		videoPlayerReceiver = new com.cyvobex.infootball.phone.activities.VideoPlayerReceiver(this);

		// Registration goes through SportsUtils, while onDestroy unregisters both receivers with
		// LocalBroadcastManager directly.
		SportsUtils.registerUiReceivers(dataLoadedReceiver);

		SportsUtils.registerPlayVideoReceiver(videoPlayerReceiver);

		initGCM();
	}
	/**
	 * Holds at most one billing session at a time. Each flow creates a new helper, and the
	 * finishing callback disposes it and sets it to null. Callbacks treat null as "disposed
	 * meanwhile", for example after onStop in the background.
	 */
	BillingHelper mHelper;
	/**
	 * Ends the purchase started by handlePurchasingPremiumAccount. The lock is released first, so
	 * the premium button works again even after a failure. Success needs both the SKU and the
	 * developer payload to equal AppUtils.getPremiumPayload().
	 */
	PurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener() {
		public void onIabPurchaseFinished(BillingResult result,
				Purchase purchase) {
			releaseLock();
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				Logger.logInfo("billing", "Failed " + result.getMessage());
				return;
			}
			if (!purchase.getSku().equals(AppUtils.getPremiumPayload()) || !verifyDeveloperPayload(purchase)) {
				Logger.logInfo("billing", "!Verify");
				return;
			}

			Logger.logInfo("billing", "Purchase successful.");
			// Records ownership and marks the startup check as done, so the next onCreate skips
			// the inventory query.
			AppSettings.setPremiumPurchased(1);
			AppSettings.setPremiumInitialCheck(1);
			mPremiumPadge.setVisibility(View.VISIBLE);
			mHelper.dispose();
			mHelper = null;
		}
	};
	/**
	 * On a successful consume the premium flag drops to 0 and the badge is hidden. The helper is
	 * disposed whether or not the consume succeeded.
	 */
	ConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, BillingResult result) {
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				Logger.logInfo("billing", "Consumption successful.");
				AppSettings.setPremiumPurchased(0);
				if (mPremiumPadge != null)
					mPremiumPadge.setVisibility(View.INVISIBLE);
			}
			mHelper.dispose();
			mHelper = null;
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		// The premium payload string serves as SKU, launch payload and expected developer payload,
		// so a purchase matches only when all three agree.
		return p.getDeveloperPayload().equals(AppUtils.getPremiumPayload());
	}

	/**
	 * The startup query from handleInAppBilling. Premium counts as owned only when the purchase
	 * exists, its payload verifies and its state is 0. Anything else records it as not owned.
	 */
	QueryFinishedListener mQueryFinishedListener = new QueryFinishedListener() {
		public void onQueryInventoryFinished(BillingResult result,
				Inventory inventory) {
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				Logger.logInfo("billing",
						"Failed to query inventory: " + result.getMessage());
				return;
			}

			Purchase premiumPurchase = inventory.getPurchase(AppUtils.getPremiumPayload());
			if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase) && premiumPurchase.getPurchaseState() == 0) {
				AppSettings.setPremiumPurchased(1);
				if (mPremiumPadge != null)
					mPremiumPadge.setVisibility(View.VISIBLE);
			} else {
				AppSettings.setPremiumPurchased(0);
				if (mPremiumPadge != null)
					mPremiumPadge.setVisibility(View.INVISIBLE);
			}
			// Marks the startup check as done whatever the outcome, so later launches trust the
			// stored flag.
			AppSettings.setPremiumInitialCheck(1);
			mHelper.dispose();
			mHelper = null;
		}
	};
	/**
	 * Query step of handleConsumePremiumAccount. It starts a consume only for a verified premium
	 * purchase, and disposal is then left to mConsumeFinishedListener.
	 */
	QueryFinishedListener mQueryConsumeFinishedListener = new QueryFinishedListener() {
		public void onQueryInventoryFinished(BillingResult result,
				Inventory inventory) {
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				Logger.logInfo("billing",
						"Failed to query inventory: " + result.getMessage());
				return;
			}

			Purchase premuimPurchase = inventory
					.getPurchase(AppUtils.getPremiumPayload());

			if (premuimPurchase != null
					&& verifyDeveloperPayload(premuimPurchase)) {
				Logger.logInfo("billing", "Premuim tick found on start. Consuming.");
				mHelper.consumeAsync(premuimPurchase, mConsumeFinishedListener);
			}
			// Resets the startup-check flag to 0, so the next initMainActivity queries the
			// inventory again.
			AppSettings.setPremiumInitialCheck(0);
		}
	};

	/**
	 * The caller is expected to hold mCenterLock, as showPremiumDialog does. The lock is released
	 * here when setup fails, or by mPurchaseFinishedListener after the flow.
	 */
	public void handlePurchasingPremiumAccount() {
		String base64EncodedPublicKey = SportsUtils
				.loadDecryptedSetting();
		mHelper = new BillingHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		Logger.logInfo("billing", "Starting setup.");
		mHelper.startSetup(new SetupFinishedListener() {
			public void onIabSetupFinished(BillingResult result) {
				if (mHelper == null || result.isFailure()) {// Stopped
					releaseLock();
					Logger.logInfo("billing", result.getMessage());
					return;
				}
				// Request code 2808 is the one onActivityResult forwards to
				// mHelper.handleActivityResult. The premium payload is passed both as SKU and as
				// developer payload.
				mHelper.launchPurchaseFlow(MainActivity.this,
						AppUtils.getPremiumPayload(), 2808,
						mPurchaseFinishedListener,
						AppUtils.getPremiumPayload());
			}
		});
	}

	/**
	 * Sets up a new helper and queries all owned items with a null SKU list. The query listener
	 * then consumes the premium purchase if one is found.
	 */
	public void handleConsumePremiumAccount() {
		String base64EncodedPublicKey = SportsUtils
				.loadDecryptedSetting();
		mHelper = new BillingHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		Logger.logInfo("billing", "Starting setup.");
		mHelper.startSetup(new SetupFinishedListener() {
			public void onIabSetupFinished(BillingResult result) {
				if (mHelper == null)// Stopped
					return;
				if (result.isFailure()) {
					Logger.logInfo("billing", "!Success");
					return;
				}
				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				mHelper.queryInventoryAsync(true, null,
						mQueryConsumeFinishedListener);

			}
		});
	}

	/**
	 * Runs only while the stored initial check is 0. It queries item details for the premium SKU
	 * and lets mQueryFinishedListener store the result.
	 */
	private void handleInAppBilling() {
		String base64EncodedPublicKey = SportsUtils
				.loadDecryptedSetting();
		mHelper = new BillingHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		Logger.logInfo("billing", "Starting setup.");
		mHelper.startSetup(new SetupFinishedListener() {
			public void onIabSetupFinished(BillingResult result) {
				if (mHelper == null)// Stopped
					return;
				if (result.isFailure()) {
					Logger.logInfo("billing", result.getMessage());
					return;
				}
				ArrayList<String> premuimItems = new ArrayList<String>();
				premuimItems.add(AppUtils.getPremiumPayload());
				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				mHelper.queryInventoryAsync(true, premuimItems,
						mQueryFinishedListener);

			}
		});
	}

	/**
	 * One-time UI setup called from onCreate before the start screen is shown. The order matters:
	 * action-button texts, then action bar, then drawer, then pager.
	 */
	private void initMainActivity() {
		// Marks every sponsored user to refresh its sponsor image, off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				ArrayList<Player> playerList = SportsApplication
						.getFetchManager().getAllSponsoredUsers();
				for (int i = 0; i < playerList.size(); i++) {
					playerList.get(i).setUserShouldUpdateSponsorImage(true);
				}
			}
		}).start();
		// Creates the localized Delete All, Save and Cancel items, which the hide/show helpers add
		// and remove by identity.
		initializeDeleteAllAction();
		initializeSaveAndCancelAction();
		mInflater = LayoutInflater.from(this);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.app_name);
		fragmentManager = getSupportFragmentManager();
		getSupportActionBar().setIcon(R.drawable.home_white);
		getSupportActionBar().setTitle(R.string.left_menu_parent_main);
		if (AppSettings.getPremiumInitialCheck() == 0)
			handleInAppBilling();
		initLeftMenu();
		Intent i = getIntent();
		// The custom enter transition is applied only when the launching intent carries
		// "intial_setup_anim" set to true.
		if(i!=null&&i.getExtras()!=null)
		if(i.getExtras().getBoolean("intial_setup_anim",false))
			overridePendingTransition(
	                R.anim.login_in_animation_translate,
	                R.anim.login_out_animation_translate);
		initGameDayTabsLayout();

		resetCurrentFilter();
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		// The pager starts with an empty adapter so the indicator can attach now. showScreen
		// replaces the adapter on every navigation.
		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				new ArrayList<MyFragment>(), getApplicationContext());
		mPager.setAdapter(mPagerAdapter);

		mIndicator.setViewPager(mPager);
	}

	private void initializeDeleteAllAction() {
		// The field and the item title come from the same string, because onOptionsItemSelected
		// matches the tapped item by its title text.
		deleteAllButtonText = getString(R.string.action_bar_delete_all);
		deleteAllMenuItems[0] = new ActionMenuItem(deleteAllButtonText);
	}
	MatchSummary mSelectedMatch;

	private void initializeSaveAndCancelAction() {
		// The Save and Cancel texts are kept in fields for the same title comparison in
		// onOptionsItemSelected.
		saveButtonText = getString(R.string.action_bar_save);
		saveCancelMenuItems[0] = new ActionMenuItem(getResources().getString(
				R.string.action_bar_save));
		cancelButtonText = getString(R.string.action_bar_cancel);
		saveCancelMenuItems[1] = new ActionMenuItem(getResources().getString(
				R.string.action_bar_cancel));
	}

	/**
	 * Rebuilds the drawer model in a fixed order: Home, an optional world cup entry, News, Teams
	 * with team children, Schedule, Championships with league children, Cached and Settings with
	 * four children. Group positions shift by one when the world cup entry is present. The
	 * existing adapter is reused through setItems.
	 */
	public void fillLeftMenu() {
		mLeftMenuPremium.setText(getString(R.string.left_menu_child_premium));
		// Badge visibility mirrors the stored premium flag, where 1 means purchased.
		if (AppSettings.getPremiumPurchased() == 1)
		mPremiumPadge.setVisibility(View.VISIBLE);
		else
		mPremiumPadge.setVisibility(View.INVISIBLE);
		mLeftMenuItems.clear();
		mLeftMenuItems
				.add(new MenuGroup(new LeftMenuItem(
						getString(R.string.left_menu_child_home),
						String.valueOf(R.drawable.home_white), "SCR_News"),
						new ArrayList<LeftMenuItem>()));
		
		LeftMenuItem worldcup = getWorldCupMenuItem();
		if (worldcup != null)
			mLeftMenuItems.add(new MenuGroup(worldcup,
					new ArrayList<LeftMenuItem>()));

		mLeftMenuItems.add(new MenuGroup(new LeftMenuItem(
				getString(R.string.left_menu_child_news), String
						.valueOf(R.drawable.news_white), "SCR_All_News"), new ArrayList<LeftMenuItem>()));

		mLeftMenuItems.add(new MenuGroup(new LeftMenuItem(
				getString(R.string.left_menu_parent_teams), String
						.valueOf(R.drawable.teams_white), "SCR_My_Teams"),
				getMyTeamsMenuItems()));

		mLeftMenuItems.add(new MenuGroup(new LeftMenuItem(
				getString(R.string.left_menu_child_schedule), String
						.valueOf(R.drawable.schedule_white), "SCR_Schedule"), new ArrayList<LeftMenuItem>()));
		
		
		ArrayList<LeftMenuItem> myInnerChampionshipsList = new ArrayList<LeftMenuItem>();
		myInnerChampionshipsList.addAll(getMyChampionshipsMenuItems());

		// The championship group has a null screen mode. It always has at least the edit child, so
		// the group-click listener never navigates with it.
		mLeftMenuItems.add(new MenuGroup(new LeftMenuItem(
				getString(R.string.left_menu_parent_main), String
						.valueOf(R.drawable.conference_white), null),
				myInnerChampionshipsList));
		mLeftMenuItems
				.add(new MenuGroup(
						new LeftMenuItem(
								getString(R.string.left_menu_parent_cached_videos),
								String.valueOf(R.drawable.cached_normal),
								"SCR_Cached"), new ArrayList<LeftMenuItem>()));

		ArrayList<LeftMenuItem> sources = new ArrayList<LeftMenuItem>();
		// Settings child modes are "SCR_Settings" plus the sub-screen tag. setSelectedSection and
		// showScreen match them by prefix.
		sources.add(new LeftMenuItem(getString(R.string.settings_preferences_button),String.valueOf(R.drawable.prefernces_normal), "SCR_SettingsSCR_Preferences"));
		sources.add(new LeftMenuItem(getString(R.string.settings_languages_button),String.valueOf(R.drawable.lang_normal), "SCR_SettingsSCR_Languages"));
		sources.add(new LeftMenuItem(getString(R.string.settings_sources_button),String.valueOf(R.drawable.sources_normal), "SCR_SettingsSCR_Sources"));
		sources.add(new LeftMenuItem(getString(R.string.settings_about_button),String.valueOf(R.drawable.about_normal), "SCR_SettingsSCR_About"));

		mLeftMenuItems.add(new MenuGroup(new LeftMenuItem(
				getString(R.string.left_menu_parent_settings),
				String.valueOf(R.drawable.settings_normal), "SCR_Settings"),
				sources));
		// The adapter is created once and later refreshed in place, for example when the language
		// changes.
		if (mLeftMenuAdapter == null)
			mLeftMenuAdapter = new LeftMenuAdapter(mLeftMenuItems,
					getApplicationContext());
		else
			mLeftMenuAdapter.setItems(mLeftMenuItems);
	}

	/**
	 * Keeps the order of the full league list and includes only leagues whose name is in the
	 * user's list. For the league entries the second argument is the league code, and the last
	 * argument is the league name that ends up as the filter. An edit entry always closes the
	 * list.
	 */
	private ArrayList<LeftMenuItem> getMyChampionshipsMenuItems() {
		ArrayList<LeftMenuItem> myChampionships = new ArrayList<LeftMenuItem>();

		ArrayList<League> allLeagues = SportsApplication
				.getFetchManager().getUrlHelper();
		ArrayList<String> leagueToDisplayCodes = SportsApplication
				.getFetchManager().getMyLeagues();
		for (int i = 0; i < allLeagues.size(); i++) {
			if (leagueToDisplayCodes.contains(allLeagues.get(i).getName()))
				myChampionships.add(new LeftMenuItem(allLeagues.get(i)
						.getLocalizedName(), allLeagues.get(i).getCode(),
						"SCR_Championship_Home", allLeagues.get(i).getName()));
		}

		myChampionships.add(new LeftMenuItem(
				getString(R.string.left_menu_edit_my_championship), String
						.valueOf(R.drawable.add_team), "SCR_Edit_Leagues"));
		return myChampionships;
	}

	/**
	 * One entry per saved team, carrying the team key as its last argument, with an "edit my
	 * teams" entry appended.
	 */
	private ArrayList<LeftMenuItem> getMyTeamsMenuItems() {
		ArrayList<LeftMenuItem> myTeams = new ArrayList<LeftMenuItem>();
		ArrayList<LocalizedName> selectedTeams = SportsApplication
				.getFetchManager().getMyTeams();
		for (LocalizedName team : selectedTeams) {
			myTeams.add(new LeftMenuItem(team.getLocalizedName(),
					team.getPlainText(), "SCR_Team_Home", team.getKey()));
		}
		myTeams.add(new LeftMenuItem(getString(R.string.left_menu_edit_my_teams),
				String.valueOf(R.drawable.add_team), "SCR_Select_Teams"));
		return myTeams;
	}

	private LeftMenuItem getWorldCupMenuItem() {
		ArrayList<League> allLeagues = SportsApplication
				.getFetchManager().getUrlHelper();

		// Only the first league is examined, and a rank of 0 gives it the special entry. An empty
		// league list makes get(0) throw IndexOutOfBoundsException.
		if (allLeagues.get(0).getRank() == 0)
			return new LeftMenuItem(allLeagues.get(0).getLocalizedName(),
					String.valueOf(R.drawable.current_champion_icon),
					"SCR_Worldcup_2014");
		return null;
	}

	/**
	 * Raw list of MenuGroup objects. The click listeners cast by position, so it must stay in the
	 * same order as the adapter's items.
	 */
	ArrayList mLeftMenuItems = new ArrayList();

	@SuppressLint("NewApi")
	private void initLeftMenu() {
		mLeftMenuView = mInflater.inflate(R.layout.left_side_menu, null);

		// The menu sits behind the content and opens from the left edge.
		mLeftMenuDrawer = MenuDrawer.attach(this,
				Type.BEHIND, Position.LEFT, 1);

		mLeftMenuDrawer.setTouchMode(1);

		mLeftMenuDrawer.setSlideDrawable(R.drawable.sidemenu_icon);
		mLeftMenuDrawer.setDrawerIndicatorEnabled(true);
		mLeftMenuDrawer.setMenuView(mLeftMenuView);

		mLeftMenu = (ExpandableListView) findViewById(R.id.left_menu);
		mLeftMenuPremium = (TextView) findViewById(R.id.left_menu_premium);
		mPremiumPadge = (ImageView) findViewById(R.id.premium_badge);
		// The badge and premium text views are looked up before fillLeftMenu, which sets them.
		fillLeftMenu();
		mLeftMenu.setAdapter(mLeftMenuAdapter);
		mLeftMenu.setSelectedGroup(0);
		mLeftMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// Returning true consumes the click. A blocked navigation therefore does nothing,
				// and the screen asked for a reason itself.
				LeftMenuItem item = ((MenuGroup) mLeftMenuItems
						.get(groupPosition)).mItems.get(childPosition);
				if (!isAllowUserToNavigate())
					return true;
				// Children with a filter (teams, leagues) set it first, so the action bar title
				// and the pages built later use that team or league.
				if (item.filterMode != null) {
					setCurrentFilter(item.filterMode);
					setSelectedSection(item.screenMode, item.screenTitle);
				} else
					setSelectedSection(item.screenMode);
				// Arguments are passed as screenMode, screenTitle, filterMode. The parameter named
				// filterMode receives screenTitle and the one named title receives filterMode.
				handleLeftMenuClick(item.screenMode, item.screenTitle,
						item.filterMode);
				// The "edit" entries open editors and are not marked as selected
				if (!"SCR_Select_Teams".equals(item.screenMode) && !"SCR_Edit_Leagues".equals(item.screenMode))
					mLeftMenuAdapter.setSelection(groupPosition, childPosition);
				return true;
			}
		});

		mLeftMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Only groups with no children navigate on a tap. Returning false lets the list
				// expand or collapse groups that have children.
				if (((MenuGroup) mLeftMenuItems.get(groupPosition)).mItems
						.size() == 0) {
					LeftMenuItem item = ((MenuGroup) mLeftMenuItems
							.get(groupPosition)).mParent;
					if (!isAllowUserToNavigate())
						return true;
					setSelectedSection(item.screenMode);
					handleLeftMenuClick(item.screenMode, item.screenTitle,
							item.filterMode);
					mLeftMenuAdapter.setSelectedGroup(groupPosition);
				}
				return false;
			}
		});

		mLeftMenu
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(final int groupPosition) {
						if (mLastExpandedPosition != -1
								&& groupPosition != mLastExpandedPosition) {
							mLeftMenu.collapseGroup(mLastExpandedPosition);
						}
						mLastExpandedPosition = groupPosition;
					}

				});

		// The premium text opens the purchase dialog.
		mLeftMenuPremium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPremiumDialog();
			}
		});
	}

	TextView mLeftMenuPremium;
	ImageView mPremiumPadge;

	/**
	 * Builds a borderless dialog from premium_dialog_view. The buy button is disabled and
	 * relabelled when the premium flag is 1.
	 */
	public void showPremiumDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.premium_dialog_view);
		Button buyPremuimButton = (Button) dialog
				.findViewById(R.id.buy_now_button);
		if (AppSettings.getPremiumPurchased() == 1) {
			buyPremuimButton.setEnabled(false);
			buyPremuimButton.setText(getMainActivityInstance().getString(
					R.string.purchased_premium));
		} else {
			buyPremuimButton.setEnabled(true);
			buyPremuimButton.setText(getMainActivityInstance().getString(
					R.string.purchase_premium));
		}

		buyPremuimButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The lock stops a second tap from starting a parallel purchase while a billing
				// flow is running. The billing callbacks release it.
				if (!mCenterLock) {
					acquireLock();
					handlePurchasingPremiumAccount();
				}
			}
		});

		dialog.show();
	}

	/**
	 * Callers pass a menu item's screenMode, screenTitle and filterMode, so filterMode holds the
	 * item's screen title and title holds its filter. The method closes the drawer, resets
	 * single-team mode and picks a filter per screen. It then shows the screen and clears the back
	 * stack, so back from a drawer destination opens the drawer instead of retracing.
	 */
	final void handleLeftMenuClick(String screenMode, String filterMode,
			String title) {
		mLeftMenuDrawer.closeMenu(true);
		setSingleTeamMood(false);
		// Team home saves the current filter as the previous filter unless the entry is the edit
		// item. The saved value is restored after an editor activity starts.
		if ("SCR_Team_Home".equals(screenMode)) {
			setSingleTeamMood(true);
			if (getString(R.string.left_menu_edit_my_teams)
					.equals(filterMode) == false)
				setPreviousFilter(getCurrentFilter());
		} else if ("SCR_News".equals(screenMode)
				|| "SCR_Videos".equals(screenMode)) {
			if (getString(R.string.left_menu_edit_my_championship).equals(
					filterMode))
				setPreviousFilter(getCurrentFilter());
			else {
				if (getString(R.string.left_menu_child_home).equals(filterMode))

				{
					resetCurrentFilter();
					setCurrentFilter(AppUtils.getAllLeaguesLabel());
				} else {
					resetCurrentFilter();
					setCurrentFilter(filterMode);
				}

			}
		} else if ("SCR_Standings".equals(screenMode)
				|| "SCR_Championship_Stats".equals(screenMode))

		{
			resetCurrentFilter();
			setCurrentFilter(AppUtils.getMyTeamsStandingsLabel());
		}

		else if ("SCR_Schedule".equals(screenMode)) {
			resetCurrentFilter();
			setCurrentFilter(AppUtils.getUpcomingMatchesLabel());
		} else if (!"SCR_Championship_Home".equals(screenMode)) {
			resetCurrentFilter();
		}

		// The two-argument showScreen only builds team home and championship home pages. Any other
		// mode with a non-null title gets an empty pager.
		if (title != null) {
			showScreen(screenMode, title);
		} else {
			showScreen(screenMode);
		}
		hideIndeterminateProgress();
		mBackStack.clear();

	}

	private void setPreviousFilter(String mPreviousFilter) {
		this.mPreviousFilter = mPreviousFilter;
	}

	private String getPreviousFilter() {
		return mPreviousFilter;
	}

	private String mPreviousFilter;

	/**
	 * Prepares the receiver and filter that onResume registers and onPause unregisters. It then
	 * makes sure the device has a GCM registration.
	 */
	private void initGCM() {

		mGCMReceiver = new GCMReceiver();
		mOnRegisteredFilter = new IntentFilter();
		mOnRegisteredFilter.addAction("com.cyvobex.gcm.ON_REGISTERED");

		if ("YOUR_GCM_SENDER_ID" != null && "http://backend.example:80/" != null) {
			// Make sure the device has the proper dependencies.
			try {
				// An exception from the device check is swallowed, so registration is still
				// attempted.
				GCMRegistrar.checkDevice(this);
			} catch (Exception e) {
			}

			GCMRegistrar.checkManifest(this);

			final String registrationKey = GCMRegistrar.getRegistrationId(this);

			// An empty registration id means none is stored yet, so a new registration is
			// requested with the sender id.
			if (!registrationKey.equals("")) {
				// Only send the key again when the server holds another one
				if (!SportsApplication.getFetchManager().getGcmKey()
						.equals(registrationKey)) {
					// The new key is sent only when it differs from the stored one, by passing it
					// to the fetch manager's setLanguage on a worker thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							SportsApplication.getFetchManager()
									.setLanguage(registrationKey);
						}
					}).start();
				}
			} else {
				GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });
			}
		}

	}

	/**
	 * The menu is rebuilt on every invalidate. This flag limits the sponsor-view report to once
	 * per activity instance.
	 */
	boolean isSponsorLogoViewReported = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are added from last to first. For example, menuItems [Save, Cancel] are added as
		// Cancel and then Save.
		for (int i = menuItems.size() - 1; i >= 0; --i) {
			MenuItem item = menu.add(0, menuItems.get(i).id, 0,
					menuItems.get(i).title);

			item.setIcon(menuItems.get(i).iconResourceId);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (menuItems.get(i).view != null)
				item.setActionView(menuItems.get(i).view);

		}

		// The match-info screen adds Lineup, and adds Notifications only while the match has not
		// been played.
		if (currentScreen.equals("SCR_Match_Info")) {
			menu.add(linupButtonText).setIcon(R.drawable.lineup_normal)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (MatchEventsFragment.isMatchPlayed() == false)
				menu.add(notificationsButtonText)
						.setIcon(R.drawable.edit_notifications)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		try {
			// The sponsor is looked up by screen name and current filter. Its logo is shown only
			// when the cached file named by the hash of its role string plus ".sponsor" already
			// exists in the ads folder.
			final Player sponsor = SportsApplication.getFetchManager()
					.getSponsor(getSponsorScreenName(currentScreen), getCurrentFilter());
			if (sponsor != null && new File(StoragePaths.getAdsPath()
					+ sponsor.getRole().hashCode() + ".sponsor").exists()) {
				if (isSponsorLogoViewReported == false) {
					AppUtils.reportSponsorView(sponsor.getClub(),
							SportsApplication.getAppContext());
					isSponsorLogoViewReported = true;
				}
				// The menu size is read before inflating, so getItem at that index returns the
				// first item that actionbar_menu adds.
				int sponsorItemIndex = menu.size();
				getSupportMenuInflater().inflate(R.menu.actionbar_menu, menu); 
				/* Sponsor Logo Menu Item */
				MenuItem sponsorLogoMenuItem = menu.getItem(sponsorItemIndex);
				View view = sponsorLogoMenuItem.getActionView();
				sponsorLogo = (ImageView) view.findViewById(R.id.sponsor_logo);
				sponsorLogo.setTag(sponsor.getRole().hashCode());
	
				sponsorLogo.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						AppUtils.reportAdClick(sponsor.getClub(), SportsApplication.getAppContext());
						showURLScreen(sponsor.getLink());
	
					}
				});
				// Uses the same role hash and path as the existence check above to decode the logo
				// into the action view.
				drawThumbnail(sponsor.getRole().hashCode(),sponsor.getRole(),sponsorLogo);
			}
		} catch (Exception e) {

		}
		return true;
	}

	private String getSponsorScreenName(String currentScreen) {
		// Maps internal screen modes to the names used for sponsor lookup. Unlisted modes pass
		// through unchanged, so "SCR_Standings" is looked up as "SCR_Standings".
		String sponsorScreenName = currentScreen;
		if (currentScreen.equals("SCR_News"))
			sponsorScreenName = "News";
		else if (currentScreen.equals("SCR_Videos"))
			sponsorScreenName = "Videos";
		else if (currentScreen.equals("SCR_My_Teams"))
			sponsorScreenName = "My Teams";
		else if (currentScreen.equals("SCR_Favorites"))
			sponsorScreenName = "Favorites";
		else if (currentScreen.equals("SCR_Schedule"))
			sponsorScreenName = "Matches";
		else if (currentScreen.equals("SCR_Team Squad"))
			sponsorScreenName = "Team Squad";
		else if (currentScreen.equals("SCR_Settings"))
			sponsorScreenName = "Settings";
		else if (currentScreen.equals("SCR_Cached"))
			sponsorScreenName = "Cached";
		else if (currentScreen.equals("SCR_Match_Info"))
			sponsorScreenName = "Match Details";

		return sponsorScreenName;
	}

	public void setSponsorLogo(Bitmap logo) {
		// Wraps the bitmap with this activity's resources so it is scaled for the screen density.
		BitmapDrawable ob = new BitmapDrawable(getResources(), logo);

		mSponsorLogoMenuItem.setIcon(ob);
	}

	/**
	 * Either a label from AppUtils or a team or league identifier chosen in the drawer. Screen
	 * building and match reloads both read it.
	 */
	String selectedFilter = AppUtils.getAllLeaguesLabel(); 

	public void setCurrentFilter(String filterMode) {
		selectedFilter = filterMode;
	}

	public void resetCurrentFilter() {
		selectedFilter = AppUtils.getAllLeaguesLabel();
	}

	public String getCurrentFilter() {
		return selectedFilter;
	}

	/**
	 * Lets the open editor veto leaving it. Team selection asks SelectTeamsFragment, and settings
	 * screens (any mode containing "SCR_Settings" except leagues editing) ask
	 * isAllowSettingsChange. All other screens allow navigation.
	 */
	final boolean isAllowUserToNavigate() {

		boolean allowNavigation = true;

		if ("SCR_Select_Teams".equals(currentScreen)) {
			SelectTeamsFragment fragment = (SelectTeamsFragment) mPagerAdapter
					.findFragmentByTag("SCR_Select_Teams");
			allowNavigation = fragment.isAllowUserToNavigate();
		} else if (!"SCR_Edit_Leagues".equals(currentScreen)
				&& currentScreen.contains("SCR_Settings")) {
			allowNavigation = isAllowSettingsChange();

		}
		return allowNavigation;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Items are matched by their title text against the localized strings, so a language
		// change must refresh these fields and the items together.
		if (cancelButtonText.equals(menuItem.getTitle())) {
			if ("SCR_Select_Teams".equals(currentScreen)) {
				SelectTeamsFragment fragment = (SelectTeamsFragment) mPagerAdapter
						.findFragmentByTag("SCR_Select_Teams");
				fragment.cancelChanges();
			} else if ("SCR_Edit_Leagues".equals(currentScreen)) {
				SelectLeaguesFragment fragment = (SelectLeaguesFragment) mPagerAdapter
						.findFragmentByTag("SCR_Edit_Leagues");
				fragment.cancelChanges();
			}
		} else if (saveButtonText.equals(menuItem.getTitle())) {
			if ("SCR_Edit_Leagues".equals(currentScreen)) {
				SelectLeaguesFragment fragment = (SelectLeaguesFragment) mPagerAdapter
						.findFragmentByTag("SCR_Edit_Leagues");
				fragment.saveChanges();

			} else if ("SCR_Select_Teams".equals(currentScreen)) {
				SelectTeamsFragment fragment = (SelectTeamsFragment) mPagerAdapter
						.findFragmentByTag("SCR_Select_Teams");
				fragment.saveChanges();

			}
		} else if (deleteAllButtonText.equals(menuItem.getTitle())) {
			CachedFragment cachedFragment = (CachedFragment) mPagerAdapter
					.findFragmentByTag("SCR_Cached");
			cachedFragment.deleteAllCachedItems();
		} else if (menuItem.getItemId() == android.R.id.home) {
			mLeftMenuDrawer.toggleMenu();
		}

		// Always reports the item as handled, including unrecognised ones.
		return true;
	}

	/**
	 * Reapplies every localized UI piece after a language change: drawer, options menu, action bar
	 * and action-button texts. It also resets the filter. A settings screen is rebuilt in place
	 * only when isGamedayMode is false.
	 */
	public void reloadOnLanguageChange(boolean isGamedayMode) {
		fillLeftMenu();// Reset
		supportInvalidateOptionsMenu();
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.app_name);
		getSupportActionBar().setIcon(R.drawable.home_white);
		getSupportActionBar().setTitle(R.string.left_menu_parent_main);
		initializeSaveAndCancelAction();
		initializeDeleteAllAction();
		resetCurrentFilter();
		if (currentScreen.contains("SCR_Settings") && isGamedayMode == false) {
			showScreen(currentScreen);
			setSelectedSection(currentScreen);
		}
		// Asks the indicator to measure and lay out its page titles again.
		mIndicator.requestLayout();
	}

	public String getPreviousScreen() {
		return previousScreen;
	}

	public boolean isSingleTeamMood() {
		return mIsSingleTeamMood;
	}

	public void setSingleTeamMood(boolean singleTeam) {
		mIsSingleTeamMood = singleTeam;
	}

	protected void setSelectedSection(String screen) {
		// Team home uses the current filter as its title unless that filter is the edit-teams
		// label. Settings sub-screens match by prefix, and unlisted screens leave the title and
		// icon as they were.
		if ("SCR_Team_Home".equals(screen)
				&& getString(R.string.left_menu_edit_my_teams).equals(
						getCurrentFilter()) == false) {
			getSupportActionBar().setIcon(R.drawable.teams_white);
			getSupportActionBar().setTitle(getCurrentFilter());

		} else if ("SCR_My_Teams".equals(screen)) {
			getSupportActionBar().setIcon(R.drawable.teams_white);
			getSupportActionBar().setTitle(R.string.left_menu_parent_teams);
		} else if ("SCR_News".equals(screen) || "SCR_Videos".equals(screen)) {
			getSupportActionBar().setIcon(R.drawable.home_white);
			getSupportActionBar().setTitle(R.string.left_menu_child_home);
		} else if ("SCR_Standings".equals(screen)) {
			getSupportActionBar().setTitle(R.string.left_menu_child_standings);
			getSupportActionBar().setIcon(R.drawable.standings_white);

		} else if ("SCR_Schedule".equals(screen)) {
			getSupportActionBar().setTitle(R.string.left_menu_child_schedule);
			getSupportActionBar().setIcon(R.drawable.schedule_white);
		} else if ("SCR_Cached".equals(screen)) {
			getSupportActionBar().setTitle(
					R.string.left_menu_parent_cached_videos);
			getSupportActionBar().setIcon(R.drawable.cached_normal);
		} else if ("SCR_Favorites".equals(screen)) {
			getSupportActionBar().setTitle(R.string.left_menu_parent_favorite_news);
			getSupportActionBar().setIcon(R.drawable.fav_normal);
		} else if ("SCREEN_TEAMS".equals(screen)) {
			getSupportActionBar().setIcon(R.drawable.teams_white);
			getSupportActionBar().setTitle(R.string.left_menu_parent_teams);
		} else if (screen.startsWith("SCR_SettingsSCR_About")) {
			getSupportActionBar().setIcon(R.drawable.about_normal);
			getSupportActionBar().setTitle(R.string.settings_about_button);
		} else if (screen.startsWith("SCR_SettingsSCR_Languages")) {
			getSupportActionBar().setIcon(R.drawable.lang_normal);
			getSupportActionBar().setTitle(R.string.settings_languages_button);
		} else if (screen.startsWith("SCR_SettingsSCR_Sources")) {
			getSupportActionBar().setIcon(R.drawable.sources_normal);
			getSupportActionBar().setTitle(R.string.settings_sources_button);
		} else if (screen.startsWith("SCR_SettingsSCR_Preferences")) {
			getSupportActionBar().setIcon(R.drawable.prefernces_normal);
			getSupportActionBar().setTitle(R.string.settings_preferences_button);
		}

		else if (screen.startsWith("SCR_All_News")) {
			getSupportActionBar().setIcon(R.drawable.news_white);
			getSupportActionBar().setTitle(
					R.string.activity_main_gameday_news);
		}

		// Keep the action bar title from being ellipsized
		try {
			// Looks up the platform's action_bar_title view and turns off ellipsizing. When the id
			// or the view is missing, the lookup returns 0 or null and nothing changes.
			int actionBarTitleId = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			TextView actionBarTitleTextView = (TextView) getWindow()
					.findViewById(actionBarTitleId);
			if (actionBarTitleTextView != null) {
				actionBarTitleTextView.setEllipsize(null);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Variant for screens whose title is a team or league name supplied by the caller. Only team
	 * home and championship home change the bar.
	 */
	public void setSelectedSection(String screen, String title) {
		if ("SCR_Team_Home".equals(screen)) {
			getSupportActionBar().setIcon(R.drawable.teams_white);
			getSupportActionBar().setTitle(title);
		} else if (("SCR_Championship_Home").equals(screen)) {
			getSupportActionBar().setIcon(R.drawable.conference_white);
			getSupportActionBar().setTitle(title);
		}

		// Keep the action bar title from being ellipsized
		try {
			int actionBarTitleId = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			TextView actionBarTitleTextView = (TextView) getWindow()
					.findViewById(actionBarTitleId);
			if (actionBarTitleTextView != null) {
				actionBarTitleTextView.setEllipsize(null);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Builds the pager for a specific team (team home) or league (championship home), with
	 * modeValue passed to each team page. It does not record previousScreen, unlike the
	 * one-argument overload.
	 */
	public void showScreen(String screenMode, String modeValue) {
		ArrayList<MyFragment> fragments = new ArrayList<MyFragment>();
		currentScreen = screenMode;
		fragments.clear();
		// Keeps two pages on each side of the current one alive.
		mPager.setOffscreenPageLimit(2);
		hideDeleteAllButton();
		hideSaveCancelActionButtons();
		mIndicator.setVisibility(View.GONE);
		if (screenMode.equals("SCR_Team_Home")) {
			mIndicator.setVisibility(View.VISIBLE);
			// Team pages in order: news, schedule, squad, stats, twitter, info. Their tags are
			// what getFragment and the page listener report.
			MyFragment fragment = HomeTeamFragment
					.newInstance();
			fragment.setFragmentTag("SCR_Home");
			fragment.setFragmentTitle(R.string.activity_main_gameday_news);
			fragments.add(fragment);

			MyFragment my_teams_schedule = MyTeamsScheduleFragment
					.newInstance(modeValue);
			my_teams_schedule.setFragmentTag("SCR_My_Teams_Schedule");
			my_teams_schedule
					.setFragmentTitle(R.string.activity_main_myteams_schedule_button);
			fragments.add(my_teams_schedule);

			MyFragment teamSquad = TeamSquadFragment
					.newInstance(modeValue);
			teamSquad.setFragmentTag("SCR_Team Squad");
			teamSquad.setFragmentTitle(R.string.activity_main_squad_button);
			fragments.add(teamSquad);

			MyFragment teamStats = TeamStatsFragment
					.newInstance(modeValue);
			teamStats.setFragmentTag("SCR_Team Stats");
			teamStats.setFragmentTitle(R.string.activity_main_gameday_match_stats);
			fragments.add(teamStats);

			MyFragment teamTwitter = GameDayTwitterFragment
					.newInstance(modeValue);
			teamTwitter.setFragmentTag("SCR_Team twitter");
			teamTwitter.setFragmentTitle(R.string.activity_main_gameday_tweets);
			fragments.add(teamTwitter);

			MyFragment teamInfo = TeamInformationFragment
					.newInstance(modeValue);
			teamInfo.setFragmentTag("SCR_Team_Info");
			teamInfo.setFragmentTitle(R.string.activity_main_team_info);
			fragments.add(teamInfo);
		} else if (screenMode.equals("SCR_Championship_Home")) {
			mIndicator.setVisibility(View.VISIBLE);
			MyFragment fragment = HomeChampionshipFragment
					.newInstance();
			fragment.setFragmentTag("SCR_Championship_Home");
			fragment.setFragmentTitle(R.string.activity_main_gameday_news);
			fragments.add(fragment);

			/* upcoming Matches */
			showChampioshipMatchesFragment(fragments);

			/* Standings Fragment */
			showStandingsFragments(fragments);

		}
		// A new adapter is created on every call rather than updating the old one. An exception
		// from setAdapter is printed and the indicator is still attached.
		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				fragments, getApplicationContext());
		mPager.invalidate();
		try
		{
		mPager.setAdapter(mPagerAdapter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		mIndicator.invalidate();
		mIndicator.setViewPager(mPager);
		// The pager and the indicator start on the same page index.
		mPager.setCurrentItem(getPagerStart(screenMode));
		mIndicator.setCurrentItem(getPagerStart(screenMode));
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				// Every schedule page tag, such as "SCR_Scheduletomorrow" or
				// "SCR_ScheduleupcomingChampFixture", collapses to "SCR_Schedule". Checks that
				// compare currentScreen to that string then treat all day pages alike.
				currentScreen = mPagerAdapter.getFragments().get(position).getFragmentTag();
				if (currentScreen.contains("SCR_Schedule"))
					currentScreen = "SCR_Schedule";
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void showScreen(String screenMode) {
		// previousScreen is not updated when leaving detail, editor and settings screens, so it
		// keeps the last list screen the user came from.
		if (currentScreen.equals("SCR_Full_Article")
				|| currentScreen.equals("SCR_Settings")
				|| currentScreen.equals("SCR_SettingsSCR_About")
				|| currentScreen.equals("SCR_SettingsSCR_Preferences")
				|| currentScreen.equals("SCR_SettingsSCR_Sources")
				|| currentScreen.equals("SCR_Edit_Leagues")
				|| currentScreen.equals("SCR_Select_Teams")
				|| currentScreen.equals("SCR_Team Squad")
				|| currentScreen.equals("SCR_Match_Info"))

		{

		} else
			previousScreen = currentScreen;
		// The team and league editors are separate activities. The previous filter is restored
		// because the editor entries do not select a team or league.
		if (screenMode.equals("SCR_Select_Teams")) {
			Intent i = new Intent(this, EditMyTeamsActivity.class);
			startActivity(i);
			setCurrentFilter(getPreviousFilter());
		} else if (screenMode.equals("SCR_Edit_Leagues")) {
			Intent i = new Intent(this, EditMyChampionshipsActivity.class);
			startActivity(i);
			setCurrentFilter(getPreviousFilter());
		} else {
			ArrayList<MyFragment> fragments = new ArrayList<MyFragment>();
			currentScreen = screenMode;
			fragments.clear();
			mPager.setOffscreenPageLimit(2);
			hideDeleteAllButton();
			hideSaveCancelActionButtons();

			// News, videos and team home begin with one news page. In single-team mode the five
			// team pages follow it.
			if (screenMode.equals("SCR_News")
					|| screenMode.equals("SCR_Videos")
					|| screenMode.equals("SCR_Team_Home")) {
				MyFragment fragment;
				if (screenMode.equals("SCR_Team_Home")) {
					setSelectedSection("SCR_Team_Home");
					fragment = HomeTeamFragment.newInstance();

				} else

					fragment = HomeFragment.newInstance();
				fragment.setFragmentTag("SCR_Home");
				fragment.setFragmentTitle(R.string.activity_main_gameday_news);
				fragments.add(fragment);

				mIndicator.setVisibility(View.GONE);

				if (isSingleTeamMood()) {

					mIndicator.setVisibility(View.VISIBLE);

					String tempSelectedTeam = SportsApplication
							.getFetchManager().findTeamId(
									getCurrentFilter());
					// If the selected team was previously removed
					if (tempSelectedTeam == null) {
						setCurrentFilter(((LocalizedName) SportsApplication.getFetchManager()
								.getMyTeams().get(0)).getKey());
						tempSelectedTeam = SportsApplication.getFetchManager()
								.findTeamId(getCurrentFilter());
					}

					MyFragment my_teams_schedule = MyTeamsScheduleFragment
							.newInstance(tempSelectedTeam);
					my_teams_schedule.setFragmentTag("SCR_My_Teams_Schedule");
					my_teams_schedule
							.setFragmentTitle(R.string.activity_main_myteams_schedule_button);
					fragments.add(my_teams_schedule);

					MyFragment teamSquad = TeamSquadFragment
							.newInstance(tempSelectedTeam);
					teamSquad.setFragmentTag("SCR_Team Squad");
					teamSquad.setFragmentTitle(R.string.activity_main_squad_button);
					fragments.add(teamSquad);

					MyFragment teamStats = TeamStatsFragment
							.newInstance(tempSelectedTeam);
					teamStats.setFragmentTag("SCR_Team Stats");
					teamStats
							.setFragmentTitle(R.string.activity_main_gameday_match_stats);
					fragments.add(teamStats);

					MyFragment teamTwitter = GameDayTwitterFragment
							.newInstance(tempSelectedTeam);
					teamTwitter.setFragmentTag("SCR_Team twitter");
					teamTwitter
							.setFragmentTitle(R.string.activity_main_gameday_tweets);
					fragments.add(teamTwitter);

					MyFragment teamInfo = TeamInformationFragment
							.newInstance(tempSelectedTeam);
					teamInfo.setFragmentTag("SCR_Team_Info");
					teamInfo.setFragmentTitle(R.string.activity_main_team_info);
					fragments.add(teamInfo);

				}
			} 
			else if (screenMode.equals("SCR_All_News")) {
				mIndicator.setVisibility(View.GONE);
				MyFragment fragment = FilteredNewsFragment.newInstance();
				fragment.setFragmentTag("SCR_All_News");
				fragment.setFragmentTitle(R.string.activity_main_gameday_news);
				fragments.add(fragment);
				setSelectedSection(currentScreen);
				
			}
			else if (screenMode.equals("SCR_Schedule")) {

				// The day pages open on today (see getPagerStart).
				showMatchesFragments(fragments);

				// A pending notification opens its match details once, on the chosen landing page,
				// and the flag is then cleared so later visits do not repeat it.
				if (isNotificationEntry) {
					SportsUtils.openMatchDetails(SportsApplication.getFetchManager()
							.getMatch(notificationMatchId), mMatchDetailsLandingPage);
					isNotificationEntry = false;
				}

			} else if (screenMode.equals("SCR_Cached")) {
				mIndicator.setVisibility(View.GONE);
				MyFragment fragment = CachedFragment.newInstance();
				fragment.setFragmentTag("SCR_Cached");
				fragment.setFragmentTitle(R.string.activity_main_news_button);
				fragments.add(fragment);
			}

			else if (screenMode.equals("SCR_Favorites")) {
				mIndicator.setVisibility(View.GONE);
				MyFragment fragment = FavoritesFragment.newInstance();
				fragment.setFragmentTag("SCR_Favorites");
				fragment.setFragmentTitle(R.string.activity_main_news_button);
				fragments.add(fragment);
			}

			else if (screenMode.equals("SCR_Standings")
					|| screenMode.equals("SCR_Championship_Stats")) {

				// Standings and championship stats share the same pages. getPagerStart opens both
				// on the first one.
				showStandingsFragments(fragments);
			}

			// This happens only with screens that require to know the
			// previous screen
			else if (screenMode.equals("SCR_Select_Teams")) {
				addScreenToBackStack(previousScreen);
				mIndicator.setVisibility(View.GONE);
				showSaveCancelActionButtons();
				MyFragment fragment = SelectTeamsFragment.newInstance();
				fragment.setFragmentTag("SCR_Select_Teams");
				fragment.setFragmentTitle(R.string.activity_main_select_teams);
				fragments.add(fragment);
			} else if (screenMode.startsWith("SCR_SettingsSCR_Preferences")) {
				MyFragment fragment = SettingsPreferencesFragment.newInstance();
				fragment.setFragmentTag("SCR_SettingsSCR_Preferences");
				fragment.setFragmentTitle(R.string.settings_preferences_button);
				fragments.add(fragment);
				mIndicator.setVisibility(View.GONE);
				setSelectedSection(currentScreen);
			} else if (screenMode.startsWith("SCR_SettingsSCR_Sources")) {
				MyFragment fragment = SettingsMultiSourcesFragment
						.newInstance();
				fragment.setFragmentTag("SCR_SettingsSCR_Sources");
				fragment.setFragmentTitle(R.string.settings_sources_button);
				fragments.add(fragment);
				mIndicator.setVisibility(View.GONE);
				setSelectedSection(currentScreen);
			} else if (screenMode.startsWith("SCR_SettingsSCR_About")) {
				MyFragment fragment = SettingsAboutFragment.newInstance();
				fragment.setFragmentTag("SCR_SettingsSCR_About");
				fragment.setFragmentTitle(R.string.settings_about_button);
				fragments.add(fragment);
				mIndicator.setVisibility(View.GONE);
				setSelectedSection(currentScreen);
			} else if (screenMode.startsWith("SCR_SettingsSCR_Languages")) {
				MyFragment fragment = LanguageSelectionFragment.newInstance();
				fragment.setFragmentTag("SCR_SettingsSCR_Languages");
				fragment.setFragmentTitle(R.string.settings_languages_button);
				fragments.add(fragment);
				mIndicator.setVisibility(View.GONE);
				setSelectedSection(currentScreen);

			} else if (screenMode.equals("SCR_My_Gameday")) {
				MyFragment fragment = GamedayFragment.newInstance();
				fragment.setFragmentTag("SCR_My_Gameday");
				fragments.add(fragment);
				mIndicator.setVisibility(View.GONE);
			} else if (screenMode.equals("SCR_Worldcup_2014")) {
				League worldcup = (League) SportsApplication
						.getFetchManager().getUrlHelper().get(0);
				if (worldcup.getRank() == 0) {
					String tag = worldcup.getName();
					setCurrentFilter(tag);
					setSelectedSection("SCR_Championship_Home",
							worldcup.getLocalizedName());
					showScreen("SCR_Championship_Home", tag);
					return;
				}
			}
			// Shared tail for every in-activity mode: swap in a fresh adapter, reattach the
			// indicator, pick the start page and track page changes.
			mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
					fragments, getApplicationContext());
			mPager.invalidate();
				try
				{
				mPager.setAdapter(mPagerAdapter);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
				}
			mIndicator.invalidate();
			mIndicator.setViewPager(mPager);
			mPager.setCurrentItem(getPagerStart(screenMode));
			mIndicator.setCurrentItem(getPagerStart(screenMode));
			mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					currentPosition = position;
					currentScreen = mPagerAdapter.getFragments().get(position).getFragmentTag();
					if (currentScreen.contains("SCR_Schedule"))
						currentScreen = "SCR_Schedule";
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

		}
	}

	/**
	 * Standings always come first. The rounds and league stats pages are added only when the
	 * filter is a league rather than the my-teams standings label. For example, that label gives
	 * one page and a league name gives three.
	 */
	private void showStandingsFragments(ArrayList<MyFragment> fragments) {
		MyFragment fragmentStandings = StandingsFragment.newInstance();
		fragmentStandings.setFragmentTag("SCR_Standings");
		fragmentStandings.setFragmentTitle(R.string.standings_title);
		fragments.add(fragmentStandings);
		// Show league rounds and stats if user selected a championship
		if (getCurrentFilter().equals(AppUtils.getMyTeamsStandingsLabel()) == false) {

			MyFragment fragmentLeagueRounds = LeagueRoundsFragment
					.newInstance(getCurrentFilter());
			fragmentLeagueRounds.setFragmentTag("SCR_Rounds");
			fragmentLeagueRounds.setFragmentTitle(R.string.rounds_title);
			fragments.add(fragmentLeagueRounds);

			MyFragment fragmentLeagueStats = LeagueStatsFragment
					.newInstance(getCurrentFilter());
			fragmentLeagueStats.setFragmentTag("SCR_Championship_Stats");
			fragmentLeagueStats
					.setFragmentTitle(R.string.activity_main_champ_stats);
			fragments.add(fragmentLeagueStats);
		}

		mIndicator.setVisibility(View.VISIBLE);

	}

	/**
	 * Static, so the last list screen survives into a new activity instance.
	 */
	static String previousScreen = "";

	/**
	 * True while a purchase flow is running. acquireLock and releaseLock set it.
	 */
	boolean mCenterLock = false;

	/**
	 * Drives onCreateOptionsMenu. The show/hide helpers change it and then invalidate the menu.
	 */
	ArrayList<ActionMenuItem> menuItems = new ArrayList<ActionMenuItem>();

	public void acquireLock() {
		mCenterLock = true;
	}

	public void releaseLock() {
		mCenterLock = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Code 4 is the return from initial setup. The flag makes onResume open SCR_News after the
		// language-dependent UI reloads.
		if(requestCode==4)
		{
			super.onActivityResult(requestCode, resultCode, data);
			isInitialSetupReturned = true;
			reloadOnLanguageChange(true);
			return;
		}
		else if(requestCode ==6 )
		{
			super.onActivityResult(requestCode, resultCode, data);
			handelOpenningVideoWithAd();
			return;
		}
		
		else if (requestCode == 2808) {
			if (!mHelper.handleActivityResult(requestCode, resultCode,
					data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Every other result, and the billing one too, also reaches super and then the Facebook
		// session.
		super.onActivityResult(requestCode, resultCode, data);

		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
		
	}

	public void hideSaveCancelActionButtons() {
		// Removes the exact Save and Cancel instances, then rebuilds the action bar.
		for (int i = 0; i < saveCancelMenuItems.length; i++) {
			if (menuItems.contains(saveCancelMenuItems[i]))
				menuItems.remove(saveCancelMenuItems[i]);
		}
		supportInvalidateOptionsMenu();
	}

	public void showSaveCancelActionButtons() {
		// The contains check keeps repeated calls from adding duplicate buttons.
		for (int i = 0; i < saveCancelMenuItems.length; i++) {
			if (menuItems.contains(saveCancelMenuItems[i]) == false)
				menuItems.add(saveCancelMenuItems[i]);
		}
		supportInvalidateOptionsMenu();
	}

	public void hideCheckinButton() {
		menuItems.remove(checkinMenuItem);
		supportInvalidateOptionsMenu();
	}

	/**
	 * Called by screens that need Delete All. onOptionsItemSelected routes that title to the
	 * cached-items fragment.
	 */
	public void showDeleteAllButton() {
		for (int i = 0; i < deleteAllMenuItems.length; i++) {
			if (menuItems.contains(deleteAllMenuItems[i]) == false)
				menuItems.add(deleteAllMenuItems[i]);
		}
		supportInvalidateOptionsMenu();
	}

	public void hideDeleteAllButton() {
		for (int i = 0; i < deleteAllMenuItems.length; i++)
			menuItems.remove(deleteAllMenuItems[i]);
		supportInvalidateOptionsMenu();
	}

	public void showLineupAndNotificationsActionButtons() {
		// Only rebuilds the menu. onCreateOptionsMenu decides on Lineup and Notifications from
		// currentScreen.
		supportInvalidateOptionsMenu();
	}

	public void reInitListViewsSelectedPosition() {
		// Both lists reopen at the top next time they are shown.
		CachedFragment.setListScrollPosition(0);
		FavoritesFragment.setListScrollPosition(0);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	/**
	 * The following for the gameday view mode
	 */
	Button singleVideosButton, singleNewsButton, gamedayNewsButton,
			gamedayScoreboardButton, gamedayDetailsButton, gamedayFanZoneButton,
			preferencesButton, sourcesButton, aboutButton, singleSquadButton;
	LinearLayout singleTeamButtonsLayout, settingsButtonsLayout,
			gamedayTabsLayout;

	void initGameDayTabsLayout() {
		// Only looks up the bottom tabs container. Nothing else is wired here.
		gamedayTabsLayout = (LinearLayout) findViewById(R.id.gameday_bottom_tabs);
	}

	public boolean isRightMenuOut() {
		return false;
	}

	/**
	 * Static screen history that back navigation pops from. onCreate and every drawer navigation
	 * empty it.
	 */
	public static ArrayList<String> mBackStack = new ArrayList<String>();

	public static void addScreenToBackStack(String screenName) {

		// Editor, settings, squad and article screens are never pushed, so back skips over them.
		// "SCR_News" is pushed, while "SCR_Full_Article" or an empty name is not.
		if (!(screenName.equals("SCR_Edit_Leagues")
				|| screenName.equals("SCR_Team Squad")
				|| screenName.equals("SCR_Select_Teams")
				|| screenName.equals("SCR_SettingsSCR_Preferences")
				|| screenName.equals("SCR_SettingsSCR_Sources")
				|| screenName.equals("SCR_SettingsSCR_About") || screenName
					.equals("SCR_Full_Article"))
				&& screenName != null && !screenName.isEmpty()) {
			mBackStack.add(screenName);
		}
	}

	public static MainActivity getMainActivityInstance() {
		return mainActivityInstance;
	}

	public static ImageFetcher getImageFetcherInstance() {
		// Builds the fetcher on first use. This needs mainActivityInstance to be set already.
		if (mImageFetcher == null)

			initImageFetcher();

		return mImageFetcher;
	}

	public String getCancelledScreen() {
		return cancelledScreen;
	}

	public void setCancelledScreen(String cancelledScreen) {
		this.cancelledScreen = cancelledScreen;
	}

	public Button getCancelledSettingsButton() {
		return cancelledSettingsButton;
	}

	/**
	 * Set to "Back_Pressed" when back is blocked by an editor and to "" when it is allowed, so
	 * other code can tell why navigation stopped.
	 */
	String cancelledScreen = "";

	Button cancelledSettingsButton = null;

	/**
	 * Handles only the back key. It returns false when the current editor blocks leaving. Every
	 * other case, including other keys, returns true without calling super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean allowKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isAllowUserToNavigate()) {
				cancelledScreen = "Back_Pressed";
				allowKeyDown = false;
			} else {
				cancelledScreen = "";
				if (mBackStack != null && mBackStack.size() > 0) {
					// Drop adjacent duplicate screens before going back
					if (mBackStack.size() > 1) {
						for (int i = 1; i < mBackStack.size(); i++) {
							if (mBackStack.get(i).equals(
									mBackStack.get(i - 1))) {
								mBackStack.remove(i);
								i--;
							}
						}
					}

					showScreen(mBackStack.get(mBackStack.size() - 1));
					mBackStack.remove(mBackStack.size() - 1);
				} else

				{

					// With an empty history, the first back opens the drawer. Back with the drawer
					// already open asks whether to exit.
					if (!(mLeftMenuDrawer.isMenuVisible())) {
						mLeftMenuDrawer.toggleMenu();

					} else {
						new AlertDialog.Builder(this)
								.setMessage(getString(R.string.exit_or_not))
								.setPositiveButton(
										getString(R.string.exit_yes),
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										})
								.setNegativeButton(
										getString(R.string.exit_no),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

					}
				}
			}
		}

		return allowKeyDown;
	}

	/**
	 * Static, so every instance shares the screen being shown. It starts empty, so the first
	 * showScreen records an empty previousScreen.
	 */
	static String currentScreen = "";
	/**
	 * Cleared on each resume.
	 */
	static public boolean mPreventFinish = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Facebook helper is told after the framework's own teardown.
		uiHelper.onDestroy();
		mainActivityFinished = true;
		if (dataLoadedReceiver != null) {
			LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
					.unregisterReceiver(dataLoadedReceiver);

			dataLoadedReceiver = null;
		}
		if (videoPlayerReceiver != null) {

			LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
					.unregisterReceiver(videoPlayerReceiver);

			videoPlayerReceiver = null;
		}

		// Restores the default so a later onCreate without notification extras opens news.
		startScreen = "SCR_News";
	}

	// Save and Cancel section
	ActionMenuItem[] saveCancelMenuItems = new ActionMenuItem[2]; // Contains
																	// the Save
																	// and
																	// Cancel
																	// menu items
	ActionMenuItem[] deleteAllMenuItems = new ActionMenuItem[1]; // Contains the
																	// delete all
																	// menu
																	// items
	ActionMenuItem amenitiesMenuItem = new ActionMenuItem("");
	/**
	 * Created with a fixed English title. hideCheckinButton removes it by identity.
	 */
	ActionMenuItem checkinMenuItem = new ActionMenuItem("Check In");
	ArrayList screensStack = new ArrayList();

	ProgressDialog mProgressDialog;

	void showProgressDialog() {
		// Shows a modal loading dialog that cannot be cancelled. Exceptions, such as showing on a
		// finished activity, are logged rather than thrown.
		try {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(getString(R.string.loading_title));
			mProgressDialog.setMessage(getString(R.string.loading_msg));
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Safe to call from worker threads: the dialog is built on the UI thread of whichever activity
	 * is in front (the splash or this one). It cannot be cancelled, so only OK clears
	 * mFailureMsgVisible and allows the next message.
	 */
	public void showFailureMsg(final String header, final String message) {
		if (mFailureMsgVisible == false) {
			mFailureMsgVisible = true;
			final SherlockFragmentActivity context;
			if (isSplashScreenVisible == true)
				context = SplashScreenActivity.getSplashScreenActivityInstance();
			else
				context = MainActivity.this;
			context.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder keepTryingDialogBuilder = new AlertDialog.Builder(
							context);
					keepTryingDialogBuilder.setTitle(header);
					keepTryingDialogBuilder.setMessage(message);

					keepTryingDialogBuilder.setCancelable(false);

					keepTryingDialogBuilder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									mFailureMsgVisible = false;

								}
							});
					keepTryingDialogBuilder.show();
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The Facebook helper saves its pending state into the same bundle.
		uiHelper.onSaveInstanceState(outState);

	}

	/**
	 * Shows a modal message on the given activity's UI thread. Any dialog stored in
	 * SportsApplication.activeDialog is dismissed first, and the new one replaces it, so only one
	 * such message is visible.
	 */
	public void postMessage(final CharSequence header,
			final CharSequence message, final SherlockFragmentActivity context) {

		context.runOnUiThread(new Runnable() {
			public void run() {
				// One message dialog at a time: a new message replaces the previous one
				try {
					if (SportsApplication.activeDialog != null)
						SportsApplication.activeDialog.dismiss();
				} catch (Exception e) {
				}
				AlertDialog.Builder keepTryingDialogBuilder = new AlertDialog.Builder(
						context);
				keepTryingDialogBuilder.setTitle(header);
				keepTryingDialogBuilder.setMessage(message);

				keepTryingDialogBuilder.setCancelable(false);

				keepTryingDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
				SportsApplication.activeDialog = keepTryingDialogBuilder.show();
			}
		});

	}

	public void showToastMsg(String msg) {
		if (msg != null)
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells the user a channel needs an update. Both buttons finish this activity.
	 */
	public void showUpdateToProMessage(final ChannelInfo channel,
			final SherlockFragmentActivity context) {

		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder keepTryingDialogBuilder = new AlertDialog.Builder(
						context);
				String header = context.getString(R.string.ChannelNeedsUpdateAlertHeader);
				
				keepTryingDialogBuilder.setTitle(channel.getTitle() +" "+header);
				
				keepTryingDialogBuilder.setMessage(channel.getDescription());
				keepTryingDialogBuilder.setCancelable(false);
				keepTryingDialogBuilder.setPositiveButton(context.getString(R.string.channel_update_ok_button),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();

							}
						});
				keepTryingDialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();

							}
						});

				keepTryingDialogBuilder.show();
			}
		});
	}

	public void setDisplayedDigestItem(Match digestItem) {
		displayedDigestItem = digestItem;
	}

	public Match getDisplayedDigestItem() {
		return displayedDigestItem;
	}

	@Override
	protected void onStop() {

		// Google Analytics is told about the stop before any teardown.
		EasyTracker.getInstance().activityStop(this);
		try {
			// Teardown happens only when the whole app has gone to the background. Billing is
			// disposed, the newest activity instance finishes, the image cache closes, and
			// notifications are cleared and data synced on a worker thread.
			if (SportsApplication.isAppInBackground(this)) {
				if (mHelper != null) {
					mHelper.dispose();
					mHelper = null;
				}
				getMainActivityInstance().finish();
				mImageFetcher.closeCache();

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						SportsUtils.clearNotificationBar();
						SportsApplication.getFetchManager().clearAndSync();
					}
				});

				thread.start();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Reached even when the teardown throws, because the exception is only logged.
		super.onStop();
	}

	@Override
	protected void onPause() {

		// Stops in-flight image work and writes the cache to disk while the activity is hidden.
		// onResume turns early exit off again.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();

		uiHelper.onPause();
		isResumed = false;

		/* Unregister the receiver */

		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.unregisterReceiver(mGCMReceiver);

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		mPreventFinish = false;
		uiHelper.onResume();
		isResumed = true;
		mainActivityPaused = false;
		mainActivityFinished = false;
		// Set by the request-code-4 result. News is shown once after returning from initial setup.
		if(isInitialSetupReturned)
		{
			showScreen("SCR_News");
			isInitialSetupReturned = false;
			
		}
		AppEventsLogger.activateApp(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
		NetworkReporter.trackEvent(getApplicationContext(), "YOUR_TRACKING_APP_ID");
		/* Register the receiver */

		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(mGCMReceiver, mOnRegisteredFilter);

		// The locale is reapplied on each resume, in case the language was changed in another
		// activity.
		SportsUtils.setAppLocale(SportsApplication.getNotificationHelper()
				.getLanguage(), this);
	}

	/**
	 * Needs a connection with airplane mode off, otherwise it shows a toast. Without an open
	 * session it starts a login and sets isSessionOpened, so the session callback calls this
	 * again. With a session it shows a fullscreen WebDialog and keeps the action and parameters
	 * until completion.
	 */
	public void showDialogWithoutNotificationBar(String action,
			Bundle parameters) {
		if (NetworkUtils.isNetworkConnected(getApplicationContext())
				&& !NetworkUtils.isAirplaneModeOn(getApplicationContext())) {
			if (!Session.getActiveSession().isOpened()) {

				Session.openActiveSession(this, true, callback);
				isSessionOpened = true;

			} else {
				dialog = (new WebDialog.Builder(this, Session.getActiveSession(),
						action, parameters))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								dialog = null;
								dialogAction = null;
								dialogParams = null;
							}

						}).build();
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				dialogAction = action;
				dialogParams = parameters;

				dialog.show();
			}
		} else {
			Toast.makeText(getMainActivityInstance(),
					"Cannot connect to Facebook", Toast.LENGTH_SHORT).show();
		}

	}

	public void onInviteClick(View v) {
		// Click handler for views with id R.id.invite. It logs the tap and then shows the Facebook
		// app-request dialog with the localized invite message.
		switch (v.getId()) {
		case R.id.invite: {

			Bundle params = new Bundle();
			params.putString("message", getString(R.string.fb_invite_message));
			SportsApplication.dataStore.sendEvent(AppPrefs.prefix,
					"Facebook Invite Button", null, null);
			showDialogWithoutNotificationBar("apprequests", params);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Set by handleNotificationEntry and consumed once by the schedule branch of showScreen.
	 */
	private boolean isNotificationEntry = false;

	String notificationMatchId = "";

	/**
	 * Page index for the match details opened from a notification. 0 is the default and 1 is
	 * lineup.
	 */
	private int mMatchDetailsLandingPage = 0;

	public void showURLScreen(String url) {
		// Does nothing when the fetch manager reports no network. Otherwise it marks the activity
		// paused and hands the URL to a viewer. If the start fails, for example with no app for
		// ACTION_VIEW, the flag goes back to false.
		if (SportsApplication.getFetchManager().isNetworkAvailable()) {
			try {
				mainActivityPaused = true;
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						uri);
				startActivity(intent);
			} catch (Exception e) {
				mainActivityPaused = false;
			}
		}

	}

	private void drawThumbnail(int sponsorId, String url, View view) {
		String photoPath;
		try {
			// The file name is the URL's hashCode plus ".sponsor" in the ads folder. The caller
			// passes the sponsor's role string, so this is the same file it checked for.
			photoPath = StoragePaths.getAdsPath() + url.hashCode() + ".sponsor";
		} catch (Exception e) {
			return;
		}

		File file = new File(photoPath);
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height. For example, a 200x100 logo
		// becomes 100x50.
		options.inSampleSize = 2;
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(photoPath, options);
		}
		try {
			// When no bitmap could be decoded, ImageTaskHandler is asked to download the URL into
			// the ads folder as a sponsor ad. The view gets a null bitmap until then.
			if (bitmap == null) {
				Intent intent = new Intent(SportsApplication.getAppContext(),
						ImageTaskHandler.class);

				intent.setAction("com.cyvobex.infootball.imageloader.ACTION_ADD_TASK");
				intent.putExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_URL", url);
				intent.putExtra("com.cyvobex.infootball.imageloader.EXTRA_TYPE",
						AdType.SPONSOR_AD);
				intent.putExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_FOLDER",
						StoragePaths.getAdsPath());
				SportsApplication.getAppContext().startService(intent);
			}
			((ImageView) view).setImageBitmap(bitmap);
		} catch (Exception e) {

		}

	}

	/**
	 * Runs after request code 6 returns. A stored item titled "video" freezes the main screen and
	 * opens the player, one titled "news" opens the article, and anything else, including null,
	 * does nothing.
	 */
	public void handelOpenningVideoWithAd() {
		Match digestMatch = getDisplayedDigestItem();
		if (digestMatch instanceof Match) {
			if (digestMatch.getTitle().equals("video")) {
				
				MainActivity.getMainActivityInstance().setIsFreezeMainActivity(true);
				openVideoScreen();
			}
			else if(digestMatch.getTitle().equals("news"))
			{
				openArticle(digestMatch, MainActivity.getMainActivityInstance());
			}
			
		}
	}
	
	/**
	 * With a network connection it logs the open, stores the item on the main instance and starts
	 * FullArticleActivity from that instance. Without one it posts a connectivity message on the
	 * given context.
	 */
	public void openArticle(final Match digestItem, SherlockFragmentActivity context) {


		if (NetworkUtils.isNetworkConnected(context)) {
			
			SportsApplication.dataStore.sendEvent(AppPrefs.prefix,
					"Full Article Button", digestItem.getSubtitle(), null);
			getMainActivityInstance().setDisplayedDigestItem(digestItem);
			Intent IN = new Intent(context, FullArticleActivity.class);
			getMainActivityInstance().startActivity(IN);

			SportsUtils.logEvent(context, digestItem.getSubtitle(),
					digestItem.getPriority() + "", digestItem.getTitle(),
					false, digestItem.getNote(),
					digestItem.getUpdatedAt() + "");
		} else {
			getMainActivityInstance().postMessage(
					getMainActivityInstance().getString(
							R.string.connectivity_error_title),
					getMainActivityInstance().getString(
							R.string.connectivity_error_fullarticle_msg),
					context);
		}

	}

	public void showIndeterminateProgress() {

		// Posted to the UI thread so worker threads can toggle the action bar spinner.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setSupportProgressBarIndeterminateVisibility(true);
			}

		});

	}

	public void hideIndeterminateProgress() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setSupportProgressBarIndeterminateVisibility(false);
			}
		});

	}

	/**
	 * Chooses the first visible page for a mode. Schedule opens on index 1, which is today in the
	 * yesterday/today/tomorrow order, and videos also open on 1. Settings modes look up their own
	 * tag in the adapter, which showScreen sets before calling this. Every other mode opens on
	 * page 0.
	 */
	private int getPagerStart(String screenMode) {
		int currentIndex = 0;
		if (screenMode.equals("SCR_Schedule")) {
			currentIndex = 1;
		} else if (screenMode.equals("SCR_Videos")) {
			currentIndex = 1;
		} else if (screenMode.startsWith("SCR_Settings")) {

			currentIndex = mPagerAdapter.indexOfFragmentTag(screenMode);

		} else if (screenMode.startsWith("SCR_Standings")) {
			currentIndex = 0;
		} else if (screenMode.startsWith("SCR_Championship_Stats")) {
			currentIndex = 0;
		}

		return currentIndex;

	}

	/* The page title widget */

	TitlePageIndicator mIndicator;

	/* Config Setup */

	public boolean mIsDisplayAllLeagues = true;

	/**
	 * The public config flags from here down are not read anywhere in this class.
	 */
	public boolean mOnlyDisplayLocalChampionships = false;

	public boolean mOnlyDisplayMyChampionships = false;

	public boolean mHideAllLeaguesItem = false;

	public boolean mAddUpcomingSection = false;

	public boolean mDisplayMyTeamsStandings = false;

	public boolean mDisplayEdit = false;

	/**
	 * Returns now shifted by the tag. "yesterday" and "tomorrow" move one day, while "lastWeek"
	 * and "nextWeek" move seven days. "today", "currentWeek" and unknown tags return now. For
	 * example, called at noon, "lastWeek" gives noon seven days earlier.
	 */
	private Date getDate(String tag) {
		Date requestedDate;
		Calendar cal = Calendar.getInstance();
		if (tag.equals("yesterday")) {
			cal.add(Calendar.DAY_OF_YEAR, -1);
			requestedDate = cal.getTime();
		} else if (tag.equals("today")) {
			requestedDate = cal.getTime();
		} else if (tag.equals("tomorrow")) {
			cal.add(Calendar.DAY_OF_YEAR, +1);
			requestedDate = cal.getTime();
		} else if (tag.equals("lastWeek")) {
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			requestedDate = cal.getTime();
		} else if (tag.equals("currentWeek")) {
			requestedDate = cal.getTime();
		} else if (tag.equals("nextWeek")) {
			cal.add(Calendar.WEEK_OF_YEAR, +1);
			requestedDate = cal.getTime();
		} else
			requestedDate = cal.getTime();

		return requestedDate;
	}

	/**
	 * Adds the yesterday, today and tomorrow pages from the fetch manager's day map. Each page
	 * gets the championship name for the current filter. A missing day key passes null to that
	 * page. The tags set here are the ones reloadMatchesFragment looks for.
	 */
	private void showMatchesFragments(ArrayList<MyFragment> fragments) {

		ArrayList<MatchSummary> yesterdaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> todaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> tomorrowSchedule = new ArrayList<MatchSummary>();

		String currentFilter = SportsApplication.getFetchManager().getChampionshipName(
				selectedFilter);

		HashMap<String, ArrayList<MatchSummary>> unsortedMatches = SportsApplication
				.getFetchManager().getLineupHelper();

		yesterdaySchedule = unsortedMatches.get("yesterday");

		todaySchedule = unsortedMatches.get("today");

		tomorrowSchedule = unsortedMatches.get("tomorrow");

		/* Updated fixture fragment */
		FixtureMatchScheduleFragment fragment = FixtureMatchScheduleFragment
				.newInstance(yesterdaySchedule, currentFilter);
		fragment.setFragmentTag("SCR_Scheduleyesterday");
		fragment.setFragmentTitle(R.string.match_day_yesterday);
		fragments.add(fragment);

		fragment = FixtureMatchScheduleFragment.newInstance(todaySchedule,
				currentFilter);
		fragment.setFragmentTag("SCR_Scheduletoday");
		fragment.setFragmentTitle(R.string.match_day_today);
		fragments.add(fragment);

		fragment = FixtureMatchScheduleFragment.newInstance(tomorrowSchedule,
				currentFilter);
		fragment.setFragmentTag("SCR_Scheduletomorrow");
		fragment.setFragmentTitle(R.string.match_day_tomorrow);
		fragments.add(fragment);

		mIndicator.setVisibility(View.VISIBLE);

	}

	/**
	 * Queries the current filter's matches for last week, this week and next week. Each list is
	 * copied with a shallow ArrayList clone so the page does not hold the fetch manager's list.
	 * The three lists are concatenated in that order into a single fixture page.
	 */
	private void showChampioshipMatchesFragment(ArrayList<MyFragment> fragments) {

		ArrayList<MatchSummary> upcomingSchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> lastWeekSchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> nextWeekSchedule = new ArrayList<MatchSummary>();

		Date lastWeekDate = getDate("lastWeek");
		Date currentWeekDate = getDate("currentWeek");
		Date nextWeekDate = getDate("nextWeek");

		String currentFilter = selectedFilter;

		lastWeekSchedule = (ArrayList<MatchSummary>) SportsApplication
				.getFetchManager()
				.getMatches(currentFilter, lastWeekDate, true)
				.clone();

		upcomingSchedule = (ArrayList<MatchSummary>) SportsApplication
				.getFetchManager()
				.getMatches(currentFilter, currentWeekDate, true)
				.clone();

		nextWeekSchedule = (ArrayList<MatchSummary>) SportsApplication
				.getFetchManager()
				.getMatches(currentFilter, nextWeekDate, true)
				.clone();

		ArrayList<MatchSummary> global = new ArrayList<MatchSummary>();
		global.addAll(lastWeekSchedule);
		global.addAll(upcomingSchedule);
		global.addAll(nextWeekSchedule);

		FixtureMatchScheduleFragment fragment = FixtureMatchScheduleFragment
				.newInstance(global, currentFilter);
		fragment.setFragmentTag("SCR_ScheduleupcomingChampFixture");
		fragment.setFragmentTitle(R.string.left_menu_child_schedule);
		fragments.add(fragment);

		mIndicator.setVisibility(View.VISIBLE);

	}

	/**
	 * Concatenates the yesterday, today and tomorrow lists in that order. A missing key returns
	 * null, and addAll(null) throws NullPointerException.
	 */
	public ArrayList getGeneralMatchesItems() {

		ArrayList<MatchSummary> yesterdaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> todaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> tomorrowSchedule = new ArrayList<MatchSummary>();

		HashMap<String, ArrayList<MatchSummary>> unsortedMatches = SportsApplication
				.getFetchManager().getLineupHelper();

		yesterdaySchedule = unsortedMatches.get("yesterday");

		todaySchedule = unsortedMatches.get("today");

		tomorrowSchedule = unsortedMatches.get("tomorrow");
		ArrayList dailyItems = new ArrayList();
		dailyItems.addAll(yesterdaySchedule);
		dailyItems.addAll(todaySchedule);
		dailyItems.addAll(tomorrowSchedule);
		return dailyItems;
	}

	/**
	 * Called from the data-loaded broadcast. It pushes fresh match lists into any pager pages with
	 * known tags, and each update has its own try block so one failure or cast mismatch does not
	 * stop the rest.
	 */
	final void reloadMatchesFragment() {

		ArrayList<MatchSummary> yesterdaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> todaySchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> tomorrowSchedule = new ArrayList<MatchSummary>();

		ArrayList<MatchSummary> upcomingSchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> lastWeekSchedule = new ArrayList<MatchSummary>();
		ArrayList<MatchSummary> nextWeekSchedule = new ArrayList<MatchSummary>();

		Date lastWeekDate = getDate("lastWeek");
		Date currentWeekDate = getDate("currentWeek");
		Date nextWeekDate = getDate("nextWeek");

		String currentFilter = selectedFilter;

		// The upcoming and all-leagues filters use the day map. Any other filter is treated as a
		// league and re-queried by week.
		if (selectedFilter.equals(AppUtils.getUpcomingMatchesLabel())
				|| selectedFilter.equals(AppUtils.getAllLeaguesLabel())) {
			HashMap<String, ArrayList<MatchSummary>> unsortedMatches = SportsApplication
					.getFetchManager().getLineupHelper();
			yesterdaySchedule = unsortedMatches.get("yesterday");
			todaySchedule = unsortedMatches.get("today");
			tomorrowSchedule = unsortedMatches.get("tomorrow");

			try {
				// Each day page is tried first as a MatchScheduleFragment and then as a
				// FixtureMatchScheduleFragment. The cast that does not fit throws and is
				// swallowed.
				MyFragment fragment = mPagerAdapter
						.findFragmentByTag("SCR_Scheduleyesterday");
				if (fragment != null)
					((MatchScheduleFragment) fragment)
							.setUpdateFinished(yesterdaySchedule);
			} catch (Exception e) {

			}
			try {
				MyFragment fragment = mPagerAdapter
						.findFragmentByTag("SCR_Scheduletoday");
				if (fragment != null)
					((MatchScheduleFragment) fragment)
							.setUpdateFinished(todaySchedule);
			} catch (Exception e) {

			}
			try {
				MyFragment fragment = mPagerAdapter
						.findFragmentByTag("SCR_Scheduletomorrow");
				if (fragment != null)
					((MatchScheduleFragment) fragment)
							.setUpdateFinished(tomorrowSchedule);
			} catch (Exception e) {

			}

			try {
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_Scheduleyesterday");
				if (updatetable != null)
					((FixtureMatchScheduleFragment) updatetable)
							.setUpdateFinished(yesterdaySchedule);
			} catch (Exception e) {

			}
			try {
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_Scheduletoday");
				if (updatetable != null)
					((FixtureMatchScheduleFragment) updatetable)
							.setUpdateFinished(todaySchedule);
			} catch (Exception e) {

			}
			try {
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_Scheduletomorrow");
				if (updatetable != null)
					((FixtureMatchScheduleFragment) updatetable)
							.setUpdateFinished(tomorrowSchedule);
			} catch (Exception e) {

			}
			try {
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_ScheduleupcomingChampFixture");
				if (updatetable != null)
					((FixtureMatchScheduleFragment) updatetable)
							.setUpdateFinished(tomorrowSchedule);
			} catch (Exception e) {

			}

		} else {
			// Queries for the league filter, using the same week offsets and shallow clones as
			// showChampioshipMatchesFragment.
			lastWeekSchedule = (ArrayList<MatchSummary>) SportsApplication
					.getFetchManager()
					.getMatches(currentFilter, lastWeekDate, true)
					.clone();
			upcomingSchedule = (ArrayList<MatchSummary>) SportsApplication
					.getFetchManager()
					.getMatches(currentFilter, currentWeekDate, true)
					.clone();

			nextWeekSchedule = (ArrayList<MatchSummary>) SportsApplication
					.getFetchManager()
					.getMatches(currentFilter, nextWeekDate, true)
					.clone();

			MyFragment fragment = mPagerAdapter
					.findFragmentByTag("SCR_SchedulelastWeek");
			if (fragment != null) {
				try {
					((MatchScheduleFragment) fragment)
							.setUpdateFinished(lastWeekSchedule);
				} catch (Exception e) {

				}
			}
			try {
				MyFragment currentWeekFragment = mPagerAdapter
						.findFragmentByTag("SCR_SchedulecurrentWeek");
				if (currentWeekFragment != null)
					((MatchScheduleFragment) currentWeekFragment)
							.setUpdateFinished(upcomingSchedule);
			} catch (Exception e) {

			}

			try {
				MyFragment nextWeekFragment = mPagerAdapter
						.findFragmentByTag("SCR_SchedulenextWeek");
				if (nextWeekFragment != null)
					((MatchScheduleFragment) nextWeekFragment)
							.setUpdateFinished(nextWeekSchedule);
			} catch (Exception e) {

			}

			try {
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_ScheduleupcomingChampFixture");
				if (updatetable != null) {
					// Rebuilt in the same last/this/next week order used when the page was
					// created.
					ArrayList<MatchSummary> global = new ArrayList<MatchSummary>();
					global.addAll(lastWeekSchedule);
					global.addAll(upcomingSchedule);
					global.addAll(nextWeekSchedule);
					((FixtureMatchScheduleFragment) updatetable)
							.setUpdateFinished(global);
				}
			} catch (Exception e) {

			}

			try {
				// The home news page is also told that match data finished updating.
				MyFragment updatetable = mPagerAdapter
						.findFragmentByTag("SCR_Home");
				if (updatetable != null) {
					((HomeFragment) updatetable).setMatchesUpdateFinished();
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Looks only at the first SettingsMultiSourcesFragment among the pager's fragments and returns
	 * its answer. A refusal closes the drawer, moves to the sources page and posts the no-source
	 * error there. With no such fragment, leaving is allowed.
	 */
	public boolean isAllowSettingsChange() {
		ArrayList allFrags = mPagerAdapter.getFragments();
		for (int i = 0; i < allFrags.size(); i++) {
			if (allFrags.get(i) != null
					&& allFrags.get(i) instanceof SettingsMultiSourcesFragment) {
				SettingsMultiSourcesFragment settingsMutliSourcesFragment = (SettingsMultiSourcesFragment) allFrags
						.get(i);
				boolean allowChange = settingsMutliSourcesFragment
						.isAllowExit();
				if (allowChange == false) {
					mLeftMenuDrawer.closeMenu(true);
					int position = mPagerAdapter
							.indexOfFragmentTag("SCR_SettingsSCR_Sources");
					mPager.setCurrentItem(position);
					settingsMutliSourcesFragment
							.postMessage(
									SportsApplication
											.getAppContext()
											.getResources()
											.getString(
													R.string.nosourceselected_error_title),
									SportsApplication
											.getAppContext()
											.getResources()
											.getString(
													R.string.nosourceselected_error_msg));

				}
				return allowChange;

			}
		}
		// Unable to find the Sources fragment, allow navigation
		return true;
	}

	public ArrayList getSectionsList() {
		return mSectionsList;
	}

	public void setSectionsList(ArrayList mSectionsList) {
		this.mSectionsList = mSectionsList;
	}

	/**
	 * Set when initial setup returns (request code 4) and cleared after onResume shows news.
	 */
	boolean isInitialSetupReturned = false;

	public boolean isDisplayGamedayModes()
	{
		return true;
	}
	
	public void openVideoScreen()
	{
		 // Callers set the freeze flag first. VideoPlayerReceiver clears it when the player
		 // reports its state.
		 startActivity(new Intent(this, PlayerActivity.class));
	}
}
