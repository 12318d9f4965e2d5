package unnamed;

import android.media.MediaPlayer;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

/**
 * Moves both states to the error state (-1), hides the controller and hands the error to the
 * client; the error always counts as handled.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {

	final VideoView videoView;

	public ErrorListener(VideoView view) {
		videoView = view;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		videoView.currentState = -1;
		videoView.targetState = -1;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (VideoView.getErrorListener(videoView) != null) {
			VideoView.getErrorListener(videoView).onError(mp, what, extra);
		}
		return true;
	}
}
