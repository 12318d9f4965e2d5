package unnamed;

import android.media.MediaPlayer;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

/**
 * Moves the view to the prepared state (2), tells the client, enables the controller, applies a
 * seek stored before preparation and starts playback when start was already requested (3).
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoView videoView;

	public PreparedListener(VideoView view) {
		videoView = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoView.currentState = 2;
		VideoView.setControlsAllowed(videoView, true);
		if (VideoView.getPreparedListener(videoView) != null) {
			VideoView.getPreparedListener(videoView).onPrepared(mp);
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		VideoView.setVideoDimensions(videoView, mp.getVideoWidth(), mp.getVideoHeight());
		int seekPosition = VideoView.getSeekPosition(videoView);
		if (seekPosition != 0) {
			videoView.seekTo(seekPosition);
		}
		if (mp.getVideoWidth() != 0 && mp.getVideoHeight() != 0) {
			videoView.getHolder().setFixedSize(mp.getVideoWidth(), mp.getVideoHeight());
			// Otherwise playback starts in surfaceChanged, once the surface has the video's size.
			if (VideoView.getSurfaceWidth(videoView) == mp.getVideoWidth()
					&& VideoView.getSurfaceHeight(videoView) == mp.getVideoHeight() && videoView.targetState == 3) {
				videoView.start();
				if (videoView.mediaController != null) {
					videoView.mediaController.show();
				}
			}
		} else if (videoView.targetState == 3) {
			videoView.start();
		}
	}
}
