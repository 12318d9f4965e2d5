package unnamed;

import android.media.MediaPlayer;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

/**
 * Records the video size reported by the player and sizes the surface buffer to it.
 */
public class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	final VideoView videoView;

	public VideoSizeChangedListener(VideoView view) {
		videoView = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		VideoView.setVideoDimensions(videoView, mp.getVideoWidth(), mp.getVideoHeight());
		if (mp.getVideoWidth() != 0 && mp.getVideoHeight() != 0) {
			videoView.getHolder().setFixedSize(mp.getVideoWidth(), mp.getVideoHeight());
		}
	}
}
