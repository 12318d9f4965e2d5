/*
 * Full-screen video player for the match item that MainActivity currently displays. onCreate reads
 * that item and builds the video view with a ConstantAnchorMediaController. It then registers a
 * KillReceiver on the local broadcast manager and wires the controller's favourite, share and
 * download buttons. startVideo plays a cached file by path, or on a background thread picks a
 * VideoSource from the item's subtitle URL, checks whether the video was deleted and resolves a
 * download URL, which it hands back to the UI thread. The fetch manager's cached check, keyed by
 * subtitle and priority-as-string, decides both the play path and the download button's icon and
 * action. Player or lookup failures end in a non-cancelable dialog whose only button finishes the
 * activity.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.AppEventsLogger;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.uiutils.player.VideoView;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AnalyticsCategory;
import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger;
import unnamed.Match;
import unnamed.MediaController;
import unnamed.NetworkReporter;
import unnamed.SportsUtils;
import unnamed.VideoSource;

public class PlayerActivity extends SherlockFragmentActivity {
	/**
	 * Display size read once in onCreate; initVideoPlayer and onConfigurationChanged reuse it to
	 * size the video.
	 */
	private int screenWidth;
	private int screenHeight;
	VideoView mVideoViewer;
	MediaController mVideoController;
	String mVideoTitle = null;
	ImageView mVideoThumbnail;
	ArrayList relatedItems;
	ProgressBar sVideoLoadingIcon;
	TextView mVideoLoadingText;
	Match mVideoItem;
	private KillReceiver mKillReceiver;
	boolean isPaused = false;
	/**
	 * Cached state sampled once in onCreate; startVideo uses it to choose between playing a local
	 * file and resolving a network URL.
	 */
	boolean isFetched = false;
	/**
	 * Set only by the Back key in onKeyDown before the activity finishes.
	 */
	boolean isKeyDownPressed = false;
	/**
	 * Set when share is tapped and cleared again in onResume, so it is true only while the share
	 * flow has the activity in the background.
	 */
	boolean isSharePressed = false;
	/**
	 * Stops the "queued" toast from showing again when download is tapped several times in one
	 * activity instance.
	 */
	boolean isDownloadPressed = false;
	/**
	 * Holds either the resolved stream URL or a failure status string from the fetch manager. The
	 * player's error listener passes it to showErrorMsg, so a known status gets a specific
	 * message; the empty default falls through to the generic one.
	 */
	String videoDownloadUrl = "";
	// video buttons

	ImageView favButton;
	ImageView shareButton;
	ImageView downloadButton;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, and requestWindowFeature runs before
		// setContentView, because the window is configured from these values when the content is
		// first attached.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SportsUtils
				.setAppLocale(SportsApplication.getNotificationHelper().getLanguage(), this);
		// The item to play comes from MainActivity, so without that instance there is nothing to
		// show and the player closes at once.
		if (MainActivity.getMainActivityInstance() == null) {
			finish();
		} else
			try {
				isDownloadPressed = false;
				LayoutInflater inflaterThree = LayoutInflater.from(this);
				View fullVideoView = inflaterThree.inflate(
						R.layout.full_video_view, null);
				setContentView(fullVideoView);
				mVideoItem = MainActivity.getMainActivityInstance()
						.getDisplayedDigestItem();

				if (mVideoItem == null) {
					finishPlayerActivity();
				}
				mVideoTitle = mVideoItem.getGroup();
				WindowManager wManager = getWindowManager();
				Display mDisplay = wManager.getDefaultDisplay();
				screenWidth = mDisplay.getWidth();
				screenHeight = mDisplay.getHeight();
				
				// Back on the root view asks the main activity to show the videos screen.
				// Returning false leaves the event unconsumed, so onKeyDown still finishes the
				// player.
				fullVideoView.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							MainActivity.getMainActivityInstance().showScreen(
									"SCR_Videos");
							break;
						}
						return false;
					}
				});

				// The priority is turned into a string with + "", which matches how every
				// cached-state call in this class keys the item.
				isFetched = SportsApplication.getFetchManager().isVideoCached(mVideoItem.getSubtitle(),
						mVideoItem.getPriority() + "");

				sVideoLoadingIcon = (ProgressBar) findViewById(R.id.video_loading_icon);
				mVideoLoadingText = (TextView) findViewById(R.id.video_loading_text);
				// initVideoPlayer must run before initVideoButtons, because the buttons are taken
				// from the controller it creates. Any exception during setup finishes the
				// activity.
				initVideoPlayer();
				initKillReceiver();
				initVideoButtons();
				isPaused = false;
			} catch (Exception e) {
				finish();
			}
	}

	/**
	 * Reads the three buttons from the controller and binds their click and touch handlers. Each
	 * handler re-queries the fetch manager, so the icons follow the current cache state rather
	 * than the isFetched snapshot.
	 */
	void initVideoButtons() {
		favButton = mVideoController.getFavButton();
		shareButton = mVideoController.getShareButton();
		downloadButton = mVideoController.getDownloadButton();

		if (SportsApplication.getFetchManager().isVideoCached(mVideoItem.getSubtitle(),
				mVideoItem.getPriority() + "")) {
			downloadButton
					.setBackgroundResource(R.drawable.vid_delete_normal);
		} else {
			downloadButton
					.setBackgroundResource(R.drawable.vid_download_normal);
		}
		shareButton.setBackgroundResource(R.drawable.vid_share_normal);

		// An item that is not cached is queued for download, with a toast on the first tap only. A
		// cached item opens a delete confirmation, and the pressed-delete icon stays until the
		// dialog resets it.
		downloadButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SportsApplication.dataStore.trackEvent(AnalyticsCategory.VIDEO_PLAYER, "Download Button", mVideoItem.getSubtitle(), null);
				if (!SportsApplication.getFetchManager().isVideoCached(
						mVideoItem.getSubtitle(),
						mVideoItem.getPriority() + "")) {
					downloadButton
							.setBackgroundResource(R.drawable.vid_download_pressed);
					if (!isDownloadPressed) {
						Toast toastdownloaded = Toast.makeText(
								PlayerActivity.this,
								getString(R.string.video_is_queued_toast),
								Toast.LENGTH_SHORT);
						toastdownloaded.setGravity(Gravity.CENTER, 0, 0);
						toastdownloaded.show();
					}
					SportsApplication.getFetchManager().queueForDownload(mVideoItem);
					isDownloadPressed = true;
				} else {
					ShowDeleteDialog(mVideoItem, downloadButton);
					downloadButton
							.setBackgroundResource(R.drawable.vid_delete_pressed);
				}
			}
		});
		// Swaps the pressed and normal drawables on touch down and on up or cancel, matching the
		// cache state at that moment. Returning false lets the click listener still fire.
		downloadButton.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (SportsApplication.getFetchManager().isVideoCached(
							mVideoItem.getSubtitle(),
							mVideoItem.getPriority() + "")) {
						downloadButton
								.setBackgroundResource(R.drawable.vid_delete_pressed);
					} else {
						downloadButton
								.setBackgroundResource(R.drawable.vid_download_pressed);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (SportsApplication.getFetchManager().isVideoCached(
							mVideoItem.getSubtitle(),
							mVideoItem.getPriority() + "")) {
						downloadButton
								.setBackgroundResource(R.drawable.vid_delete_normal);
					} else {
						downloadButton
								.setBackgroundResource(R.drawable.vid_download_normal);
					}
				}
				return false;
			}
		});

		// Toggles the favourite flag, keyed by the item's priority.
		favButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SportsApplication.dataStore.trackEvent(AnalyticsCategory.VIDEO_PLAYER, "Add to favorites Button", mVideoItem.getSubtitle(), null);
				if (SportsApplication.getFetchManager().isFavorite(mVideoItem.getPriority())) {
					SportsApplication.getFetchManager()
							.removeFavorite(mVideoItem.getPriority());
				} else {
					SportsApplication.getFetchManager().addFavorite(mVideoItem.getPriority());
				}
			}
		});
		// Playback is paused before sharing so the video does not run on behind the share screen.
		// Encoding or sharing exceptions are ignored, so a failed share leaves the player as it
		// was.
		shareButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				isSharePressed = true;
				if (mVideoViewer != null && mVideoViewer.isPlaying()) {
					mVideoViewer.pause();
				}
				SportsApplication.dataStore.trackEvent(AnalyticsCategory.VIDEO_PLAYER, "Share Button", mVideoItem.getSubtitle(), null);
				try {
					SportsApplication.shareText(
							AppUtils.encodeString(mVideoItem.getSubtitle()),
							mVideoItem.getGroup(), PlayerActivity.this);
				} catch (Exception e) {

				}
			}
		});
		shareButton.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					shareButton
							.setBackgroundResource(R.drawable.vid_share_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					shareButton
							.setBackgroundResource(R.drawable.vid_share_normal);
				}
				return false;
			}
		});

	}

	/**
	 * IntentFilter.create takes an action and a data MIME type, so a local broadcast matches only
	 * if it carries both of these values. The receiver is unregistered in onDestroy.
	 */
	private void initKillReceiver() {
		mKillReceiver = new KillReceiver(this);
		LocalBroadcastManager.getInstance(
				SportsApplication.getAppContext()).registerReceiver(
				mKillReceiver,
				IntentFilter.create("content://BC_ACTION_KILL_PLAYER_ACTIVITY",
						"content://finish"));

	}

	/**
	 * Links the controller and the view in both directions and installs the prepared, completion
	 * and error listeners. startVideo runs last, so the callbacks exist before any source is
	 * loaded. onPrepared starts playback and hides the thumbnail and loading indicators.
	 */
	private void initVideoPlayer() {
		mVideoViewer = (VideoView) findViewById(R.id.video_viewer);
		mVideoThumbnail = (ImageView) findViewById(R.id.video_thumbnail);
		mVideoController = new ConstantAnchorMediaController(this, this,
				findViewById(R.id.video_controller_anchor), mVideoTitle);

		mVideoController.setMediaPlayer(mVideoViewer);
		mVideoViewer.setMediaController(mVideoController);
		mVideoViewer.requestFocus();

		mVideoViewer.setVideoSize(screenWidth, screenHeight);
		SportsUtils
				.setAppLocale(SportsApplication.getNotificationHelper().getLanguage(), this);
		mVideoViewer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mVideoController.show();
					}
				});

		mVideoViewer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer mp) {
						mVideoViewer
								.setBackgroundResource(R.drawable.video_border_full_screen);
						mVideoThumbnail.setVisibility(View.GONE);
						mVideoViewer.start();
						sVideoLoadingIcon.setVisibility(View.GONE);
						mVideoLoadingText.setVisibility(View.GONE);
						mVideoController.show();
					}

				});

		// Returning true marks the error as handled. The dialog's text depends on the status
		// string left in videoDownloadUrl.
		mVideoViewer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer mp, int what, int extra) {
				showErrorMsg(videoDownloadUrl);
				return true;
			}
		});

		startVideo();
	}

	/**
	 * Shows the generic unknown-error dialog on the UI thread, since it is called from the
	 * background loader thread. The loading icon is hidden even if building the dialog throws.
	 */
	public void handleError() {
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							PlayerActivity.this);
					alertDialogBuilder
							.setTitle(
									getString(R.string.VideoView_error_title))
							.setMessage(
									getString(R.string.VideoView_error_text_unknown))
							.setCancelable(false)
							.setPositiveButton(
									getString(R.string.general_msg_positive_button),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, close
											// current activity
											finishPlayerActivity();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} catch (Exception e) {

				}
				sVideoLoadingIcon.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Maps a status string to a message and shows it in a dialog on the UI thread, so any thread
	 * may call it. For example, "VIDEO_DELETED_STATUS" gives the flagged-video text,
	 * "REGEX_FAIL_STATUS" gives cannot-connect, and a real URL, null or "" keeps the generic error
	 * title as the message.
	 */
	public void showErrorMsg(String downloadUrlStatus) {
		String messageToShow = getString(R.string.VideoView_error_title);
		if ("HTML_DOWNLOAD_FAIL_STATUS".equals(downloadUrlStatus)
				|| "EXTRACTING_URL_FAIL_STATUS".equals(downloadUrlStatus)) {
			messageToShow = getString(R.string.video_connevtivity_or_flagged);
		} else if ("SERVER_COMMUNICATION_FAIL_STATUS".equals(downloadUrlStatus)
				|| "UNEXCPECTED_SERVER_RESPONSE_STATUS".equals(downloadUrlStatus)
				|| "REGEX_FAIL_STATUS".equals(downloadUrlStatus)) {
			messageToShow = getString(R.string.video_cannot_connect);
		} else if ("VIDEO_DELETED_STATUS".equals(downloadUrlStatus)) {
			messageToShow = getString(R.string.video_flagged);
		}
		final String message = messageToShow;
		runOnUiThread(new Runnable() {
			public void run() {

				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							PlayerActivity.this);
					alertDialogBuilder
							.setTitle(
									getString(R.string.VideoView_error_title))
							.setMessage(message).setCancelable(false)
							.setPositiveButton(
									getString(R.string.general_msg_positive_button),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, close
											// current activity
											finishPlayerActivity();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} catch (Exception e) {

				}
				sVideoLoadingIcon.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the solid-border thumbnail and loading text until onPrepared hides them.
	 */
	private void startVideo() {
		mVideoLoadingText.setText(getString(R.string.loading_video_title));
		mVideoLoadingText.setVisibility(View.VISIBLE);
		mVideoThumbnail.setVisibility(View.VISIBLE);
		mVideoThumbnail
				.setImageResource(R.drawable.video_border_solid_full_screen);
		mVideoViewer
				.setBackgroundResource(R.drawable.video_border_solid_full_screen);

		// The cached branch plays the stored file by path and stamps the current date as watched
		// only if the item is not already marked watched.
		if (isFetched) {
			try {
				mVideoViewer.setVideoPath(SportsApplication.getFetchManager().getFilePath(mVideoItem
						.getSubtitle()));
				if (!SportsApplication.getFetchManager()
						.isVideoWatched(mVideoItem.getSubtitle(),
								mVideoItem.getPriority() + "")) {
					SportsApplication.getFetchManager().markVideoWatched(mVideoItem.getPriority() + "",
							new Date());
				}
			}
			catch (Exception e) 
			{
				
			}
		} else
			new Thread(new Runnable() {
				public void run() {
					try {
						VideoSource videoType = VideoSource.VIDEO_DEFAULT;
						// The first matching host wins, checked in this order, and anything else
						// stays VIDEO_DEFAULT. For example, a subtitle containing
						// "dailymotion.com" selects VIDEO_DAILYMOTION.
						if (mVideoItem.getSubtitle().contains("youtube.com"))
							videoType = VideoSource.VIDEO_YOUTUBE;
						else if (mVideoItem.getSubtitle().contains(
								"dailymotion.com"))
							videoType = VideoSource.VIDEO_DAILYMOTION;
						else if (mVideoItem.getSubtitle().contains(
								"trilulilu.ro"))
							videoType = VideoSource.VIDEO_TRILULILU;
						else if (mVideoItem.getSubtitle().contains(
								"facebook.com"))
							videoType = VideoSource.VIDEO_FACEBOOK;
						try 
						{
							// A deleted video swaps in the deleted thumbnail, shows the flagged
							// message and stops here. If the deletion check throws, loading
							// continues to the URL lookup.
							boolean fbRes = SportsApplication.getFetchManager()
									.isVideoDeleted(videoType, mVideoItem.getSubtitle(),
											mVideoItem.getPriority());
							if (fbRes) {
								runOnUiThread(new Runnable() {
									public void run() {
										mVideoThumbnail
												.setImageResource(R.drawable.deleted_video);
									}
								});
								showErrorMsg("VIDEO_DELETED_STATUS");
								return;
							}
						} catch (Exception e) {

						}
						// The field is written on this background thread and copied to a final
						// local for the UI runnable. A non-blank result goes to setVideoURI, whose
						// preparation later fires onPrepared. A null or blank result shows the
						// generic error and releases the view.
						videoDownloadUrl = SportsApplication.getFetchManager().getVideoDownloadUrl(
								videoType, mVideoItem.getSubtitle(),
								mVideoItem.getPriority());
						final String s = videoDownloadUrl;
						if (videoDownloadUrl != null && !videoDownloadUrl.trim().equals("")) 
						{
							runOnUiThread(new Runnable() {
								public void run() {
									try 
									{
										mVideoLoadingText
												.setText(R.string.buffering_title);
										mVideoViewer.setVideoURI(Uri
												.parse(s));
									} 
									catch (Exception e) 
									{
										showErrorMsg(s);
									}
								}
							});
						} 
						else 
						{
							showErrorMsg(s);
							mVideoViewer.release();
						}
					} 
					catch (Exception e) 
					{
						// Any other failure in the lookup ends in the generic error dialog.
						handleError();
					}
				}
			}).start();
	}

	/**
	 * Unfreezes the main activity and unregisters the kill receiver, nulling it so it is not
	 * unregistered twice. Exceptions are swallowed so super.onDestroy always runs.
	 */
	@Override
	protected void onDestroy() {
		try 
		{
			MainActivity.getMainActivityInstance().setIsFreezeMainActivity(
					false);
			if (mKillReceiver != null) 
			{
				LocalBroadcastManager.getInstance(
						SportsApplication.getAppContext())
						.unregisterReceiver(mKillReceiver);
				mKillReceiver = null;
			}
		} 

		catch (Exception e) 
		{

		}
		super.onDestroy();
	}

	/**
	 * Back closes the player and is consumed; other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// this is where I handle the key event

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			isKeyDownPressed = true;
			finishPlayerActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Playback is paused here but not resumed in onResume, so the user restarts it from the
		// controller.
		if (mVideoViewer != null && mVideoViewer.isPlaying()) 
		{
			mVideoViewer.pause();
		}
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isSharePressed = false;
		super.onResume();
		// Reports app activation and a tracking event each time the player returns to the
		// foreground.
		AppEventsLogger.activateApp(getApplicationContext(), "FACEBOOK_APP_ID");
		NetworkReporter.trackEvent(getApplicationContext(), "TRACKING_APP_ID");
	}

	@Override
	protected void onStart() {
		EasyTracker.getInstance().activityStart(this);
		// Logs a player-screen event with the item's subtitle, so it relies on onCreate having
		// loaded mVideoItem.
		SportsApplication.dataStore.trackEvent(AnalyticsCategory.VIDEO_PLAYER, "Video Player Screen", mVideoItem.getSubtitle(), null);
		super.onStart();
	}

	/**
	 * If the app is in the background when the player stops, the main activity, match
	 * details and the player are all finished. The inner catch keeps a match-details failure from
	 * skipping finish().
	 */
	@Override
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		try {
			if (SportsApplication.isAppInBackground(this)) {
				MainActivity.getMainActivityInstance().finish();
				try {
					MatchDetailsActivity.getInstance().finish();    
				} catch (Exception e) {
					Logger.logException(e);
				}
				finish();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		super.onStop();

	}

	/**
	 * The one place the player closes itself; the kill receiver, error dialogs and Back key all go
	 * through it.
	 */
	void finishPlayerActivity() {
		finish();
	}

	/**
	 * On confirm, shows the toast, deletes the cached file at the fetch manager's path, removes
	 * the cache record by priority and sets the button back to the download icon. Failures there
	 * are only printed. On cancel, the pressed icon returns to the normal delete icon.
	 */
	public void ShowDeleteDialog(final Match item, final ImageView view) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog delete_dialog = new AlertDialog.Builder(
						PlayerActivity.this)
						.setTitle(R.string.video_deletion_are_you_sure_title)
						.setMessage(R.string.video_deletion_are_you_sure_msg)
						.setPositiveButton(
								getString(R.string.video_deletion_confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										{

											Toast toastdownloaded = Toast
													.makeText(
															PlayerActivity.this,
															getString(R.string.video_is_downloaded_toast),
															Toast.LENGTH_SHORT);

											toastdownloaded.setGravity(
													Gravity.CENTER, 0, 0);

											toastdownloaded.show();
											try {
												File fileToDelete = new File(
														SportsApplication.getFetchManager()
																.getFilePath(item.getSubtitle()));
												fileToDelete.delete();
												SportsApplication.getConfigManager().getFeedDao()
														.removeCachedItem(item.getPriority());
												view.setBackgroundResource(R.drawable.vid_download_normal);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}

								})
						.setNegativeButton(
								getString(R.string.video_deletion_cancel),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

										view.setBackgroundResource(R.drawable.vid_delete_normal);
									}
								}).create();
				delete_dialog.show();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only landscape reapplies full screen and the stored display size; any other orientation
		// leaves the window and video as they were.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mVideoViewer.setVideoSize(screenWidth, screenHeight);
			mVideoViewer.getHolder().setFixedSize(screenHeight, screenWidth);
		}

	}

}
