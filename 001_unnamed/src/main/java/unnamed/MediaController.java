package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * The video player's control bar, after android.widget.MediaController: the video title, a
 * play/pause button, a seek bar with the current and total time, and the favourite, share and
 * download buttons that PlayerActivity wires up. It is placed into its anchor view and hides
 * itself three seconds after it was last shown or used.
 */
public class MediaController extends FrameLayout {

	private static final int DEFAULT_TIMEOUT = 3000;

	private MediaPlayerControl player;
	private View anchor;
	private boolean showing;
	private boolean dragging;

	private final TextView titleView;
	private final ImageButton pauseButton;
	private final SeekBar progress;
	private final TextView currentTime;
	private final TextView endTime;
	private final ImageView favButton;
	private final ImageView shareButton;
	private final ImageView downloadButton;

	private final StringBuilder formatBuilder = new StringBuilder();
	private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

	private final Runnable fadeOut = new Runnable() {
		public void run() {
			hide();
		}
	};

	private final Runnable showProgress = new Runnable() {
		public void run() {
			int pos = setProgress();
			if (!dragging && showing && player != null && player.isPlaying()) {
				postDelayed(this, 1000 - (pos % 1000));
			}
		}
	};

	public MediaController(Context context, String title) {
		super(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.VERTICAL);
		bar.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));

		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine(true);
		titleView.setText(title);
		top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		favButton = new ImageView(context);
		favButton.setImageResource(android.R.drawable.btn_star_big_off);
		shareButton = new ImageView(context);
		downloadButton = new ImageView(context);
		top.addView(favButton);
		top.addView(shareButton);
		top.addView(downloadButton);
		bar.addView(top);

		LinearLayout bottom = new LinearLayout(context);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		pauseButton = new ImageButton(context);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doPauseResume();
				show(DEFAULT_TIMEOUT);
			}
		});
		bottom.addView(pauseButton);
		currentTime = new TextView(context);
		currentTime.setTextColor(Color.WHITE);
		bottom.addView(currentTime);
		progress = new SeekBar(context);
		progress.setMax(1000);
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar bar) {
				show(3600000);
				dragging = true;
				removeCallbacks(showProgress);
			}

			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				if (fromUser && player != null) {
					int newPosition = (int) ((long) player.getDuration() * value / 1000L);
					player.seekTo(newPosition);
					currentTime.setText(stringForTime(newPosition));
				}
			}

			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				setProgress();
				updatePausePlay();
				show(DEFAULT_TIMEOUT);
			}
		});
		bottom.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		endTime = new TextView(context);
		endTime.setTextColor(Color.WHITE);
		bottom.addView(endTime);
		bar.addView(bottom);

		addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setVisibility(View.GONE);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		updatePausePlay();
	}

	/**
	 * The bar goes into the anchor when it is a ViewGroup, else next to it in the anchor's parent.
	 */
	public void setAnchorView(View view) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		anchor = view;
		if (anchor instanceof ViewGroup) {
			((ViewGroup) anchor).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else if (anchor != null && anchor.getParent() instanceof ViewGroup) {
			((ViewGroup) anchor.getParent()).addView(this);
		}
	}

	public ImageView getFavButton() {
		return favButton;
	}

	public ImageView getShareButton() {
		return shareButton;
	}

	public ImageView getDownloadButton() {
		return downloadButton;
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * A timeout of 0 keeps the bar up until hide() is called.
	 */
	public void show(int timeout) {
		if (!showing && anchor != null) {
			setProgress();
			setVisibility(View.VISIBLE);
			showing = true;
		}
		updatePausePlay();
		post(showProgress);
		removeCallbacks(fadeOut);
		if (timeout != 0) {
			postDelayed(fadeOut, timeout);
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public void hide() {
		if (showing) {
			removeCallbacks(showProgress);
			setVisibility(View.GONE);
			showing = false;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		pauseButton.setEnabled(enabled);
		progress.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	private int setProgress() {
		if (player == null || dragging) {
			return 0;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (duration > 0) {
			progress.setProgress((int) (1000L * position / duration));
		}
		progress.setSecondaryProgress(player.getBufferPercentage() * 10);
		endTime.setText(stringForTime(duration));
		currentTime.setText(stringForTime(position));
		return position;
	}

	private void updatePausePlay() {
		if (player != null && player.isPlaying()) {
			pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		} else {
			pauseButton.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	private void doPauseResume() {
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePausePlay();
	}

	private String stringForTime(int timeMs) {
		int totalSeconds = Math.max(timeMs, 0) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		}
		return formatter.format("%02d:%02d", minutes, seconds).toString();
	}
}
