/*
 * A SurfaceView that plays a URI through an Android MediaPlayer and implements MediaPlayerControl
 * so a MediaController can drive it. setVideoURI stores the URI and calls openVideo, which builds
 * a player only once both a URI and a surface holder exist; the holder is set later through the
 * static accessors, and openVideoFor lets outside code retry the open. Playback state is kept as
 * int codes in currentState and targetState: -1 after an error, 0 after a reset, 1 after
 * prepareAsync, 3 after start and 4 after pause. Commands act on the player only in a playback
 * state, otherwise they just record the target. Separate listener objects built from this view
 * receive the player's callbacks and reach its fields through the static accessors.
 */
package com.cyvobex.infootball.phone.uiutils.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cyvobex.infootball.SportsApplication;

import java.io.IOException;

import unnamed.BufferingUpdateListener;
import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.MediaController;
import unnamed.MediaPlayerControl;
import unnamed.PreparedListener;
import unnamed.VideoSizeChangedListener;
import unnamed.VideoSurfaceCallback;
import android.support.v4.content.LocalBroadcastManager;

public class VideoView extends SurfaceView implements MediaPlayerControl {


	private String tag = "VideoView";

	// settable by the client
	private Uri videoUri;
	public MediaController mediaController;
	public MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	/**
	 * Updated through setBufferPercentage and zeroed on every open; reported only while a player
	 * exists.
	 */
	private int bufferPercentage;
	/**
	 * A seek asked for before the player is ready is held here and exposed by getSeekPosition; a
	 * seek that reaches the player clears it.
	 */
	private int seekPosition;
	/**
	 * -1 means unknown; getDuration fills it lazily and each open clears it.
	 */
	private int cachedDuration;

	// current and target playback states
	public int currentState = 0;
	/**
	 * What callers asked for; start and pause set it even when the player cannot act yet.
	 */
	public int targetState = 0;

	// All the stuff we need for playing and showing a video
	private SurfaceHolder surfaceHolder = null;
	public MediaPlayer mediaPlayer = null;
	private boolean canPause;
	private boolean canSeekBackward;
	private boolean canSeekForward;

	private int videoWidth;
	private int videoHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * The only size onMeasure reports, set by setVideoSize; both start at 0, so the view measures
	 * 0x0 until a size is given.
	 */
	private int videoHeightHint=0;
	private int videoWidthHint=0;

	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VideoSizeChangedListener(this);
	MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);
	
	private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);

	private MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(this);

	SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

	public VideoView(Context context) {
		super(context);
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The results are discarded: the measured size ignores the parent's specs and comes only
		// from the hints.
		getDefaultSize(0, widthMeasureSpec);
		getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(videoWidthHint, videoHeightHint);
		
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException iex) {
		}

	}

	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = 0;
		targetState = 0;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		videoUri = uri;
		// Cleared so a pending seek meant for the previous video does not carry over.
		seekPosition = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Does nothing when there is no player; otherwise stops, frees it and clears both states.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			targetState = 0;
			
		}
	}

	private void openVideo() {
		// Without a surface holder nothing happens; the open is retried once the holder is
		// supplied.
		if (videoUri != null && surfaceHolder != null) {
			// Broadcasts the music service "pause" command so other music playback stops before
			// this video starts.
			Intent intent = new Intent("com.android.music.musicservicecommand");
			intent.putExtra("command", "pause");
			SportsApplication.getAppContext().sendBroadcast(intent);
			// Frees any previous player but keeps targetState, so a start asked for earlier still
			// holds.
			resetPlayer(false);
			try {
				// If this sleep is interrupted, no player is created and both states stay as they
				// were.
				Thread.sleep(10);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(internalPreparedListener);
				mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
				
				// Forces getDuration to query the new player instead of returning the old video's
				// length.
				this.cachedDuration = -1;
				mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
				mediaPlayer.setOnErrorListener(this.internalErrorListener);
				mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
				this.bufferPercentage = 0;
				mediaPlayer.setDataSource(this.getContext(), this.videoUri);
				mediaPlayer.setDisplay(this.surfaceHolder);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setScreenOnWhilePlaying(true);
				// Returns at once; readiness is reported later to the internal prepared listener.
				mediaPlayer.prepareAsync();
				mediaPlayer.setScreenOnWhilePlaying(true);

				// we don't set the target state here either, but preserve the
				// target state that was there before.
				currentState = 1;
				// With currentState at 1 isInPlaybackState is false here, so an attached
				// controller starts disabled.
				attachMediaController();
			} catch (IOException ex) {
				currentState = -1;
				targetState = -1;
				// Errors from setDataSource are reported to the internal listener as what 1
				// (MediaPlayer.MEDIA_ERROR_UNKNOWN), extra 0, after both states are set to -1.
				internalErrorListener.onError(mediaPlayer, 1, 0);
			} catch (IllegalArgumentException ex) {
				currentState = -1;
				targetState = -1;
				internalErrorListener.onError(mediaPlayer, 1, 0);
			} catch (InterruptedException e) {
				
			}
		}
	}

	public void setMediaController(MediaController mediaController) {
		// The outgoing controller is hidden before it is replaced.
		if (this.mediaController != null)
			this.mediaController.hide();
		this.mediaController = mediaController;
		attachMediaController();
	}

	private void attachMediaController() {
		// Does nothing until both a player and a controller exist; openVideo calls it again, so
		// the order of setMediaController and setVideoURI does not matter.
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			// anchor the controller to the parent view, or to this view
			View anchorView;
			if (getParent() instanceof View) {
				anchorView = (View) getParent();
			} else {
				anchorView = this;
			}
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(isInPlaybackState());
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}


	/**
	 * isReset decides whether targetState is also cleared; openVideo passes false to keep it.
	 */
	private void resetPlayer(boolean isReset) {
		if (mediaPlayer != null) {			
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			
			if (isReset)
				this.targetState = 0;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (isInPlaybackState() && mediaController != null) {
			toggleController();
		}
		// The touch only toggles the controller and is never consumed.
		return false;
	}

	public boolean onTrackballEvent(MotionEvent event) {
		if (isInPlaybackState() && mediaController != null) {
			toggleController();
		}
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back, volume, menu and call keys skip the controller handling below and go straight to
		// the superclass.
		boolean notMediaKey = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && notMediaKey && mediaController != null) {
			// Example: play/pause while playing pauses, shows the controller and returns true
			// without calling the superclass; while paused it starts and hides it.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return result;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				toggleController();
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	private void toggleController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	@Override
	public void start() {
		// Before the player is ready only the target is recorded.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			// Only a positive value is cached, so a duration of 0 is queried again on each call;
			// outside a playback state the cache is cleared and -1 returned.
			if (cachedDuration > 0)
				return cachedDuration;
			else {
				cachedDuration = mediaPlayer.getDuration();
				return cachedDuration;
			}
		} 
		cachedDuration = -1;
		return cachedDuration;
	}
	
	public int getVideoDuration(){
		// Asks the player directly, with no state check and no cache.
		return this.mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		// Example: seekTo(5000) while preparing stores 5000 in seekPosition; once ready the seek
		// goes straight to the player and seekPosition becomes 0.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekPosition = 0;
		}
		else
		seekPosition = msec;
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	private boolean isInPlaybackState() {
		// True only with a player and a state other than -1, 0 and 1, such as 3 or 4.
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	@Override
	public boolean canPause() {
		return canPause;
	}

	@Override
	public boolean canSeekBackward() {
		return canSeekBackward;
	}

	@Override
	public boolean canSeekForward() {
		return canSeekForward;
	}

	/**
	 * Only stores the hints; they take effect on the next measure pass.
	 */
	public void setVideoSize(int width, int height) {
		this.videoHeightHint = height;
		this.videoWidthHint = width;
	}

	// Accessors for the surface callback and the player listeners (unnamed.VideoSurfaceCallback etc.)
	public static void setSurfaceHolder(VideoView view, SurfaceHolder holder) {
		view.surfaceHolder = holder;
	}

	public static void setSurfaceWidth(VideoView view, int width) {
		view.surfaceWidth = width;
	}

	public static void setSurfaceHeight(VideoView view, int height) {
		view.surfaceHeight = height;
	}

	public static int getSurfaceWidth(VideoView view) {
		return view.surfaceWidth;
	}

	public static int getSurfaceHeight(VideoView view) {
		return view.surfaceHeight;
	}

	public static int getVideoWidth(VideoView view) {
		return view.videoWidth;
	}

	public static int getVideoHeight(VideoView view) {
		return view.videoHeight;
	}

	public static void setVideoDimensions(VideoView view, int width, int height) {
		view.videoWidth = width;
		view.videoHeight = height;
	}

	public static int getSeekPosition(VideoView view) {
		return view.seekPosition;
	}

	public static void setBufferPercentage(VideoView view, int percent) {
		view.bufferPercentage = percent;
	}

	/**
	 * One flag sets pause, seek back and seek forward together.
	 */
	public static void setControlsAllowed(VideoView view, boolean allowed) {
		view.canPause = allowed;
		view.canSeekBackward = allowed;
		view.canSeekForward = allowed;
	}

	public static MediaPlayer.OnPreparedListener getPreparedListener(VideoView view) {
		return view.preparedListener;
	}

	public static MediaPlayer.OnErrorListener getErrorListener(VideoView view) {
		return view.errorListener;
	}

	public static void openVideoFor(VideoView view) {
		view.openVideo();
	}

	/**
	 * isReset is passed through, so true also clears targetState.
	 */
	public static void resetPlayerFor(VideoView view, boolean isReset) {
		view.resetPlayer(isReset);
	}



}
