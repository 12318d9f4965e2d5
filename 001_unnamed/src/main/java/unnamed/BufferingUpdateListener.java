package unnamed;

import android.media.MediaPlayer;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

/**
 * Keeps the buffered percentage that the controller's seek bar shows.
 */
public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

	final VideoView videoView;

	public BufferingUpdateListener(VideoView view) {
		videoView = view;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		VideoView.setBufferPercentage(videoView, percent);
	}
}
