/*
 * Connects a SurfaceHolder's lifecycle to a VideoView. On creation it stores the holder and opens
 * the video. On a size change it resumes playback only when the view is in target state 3, a media
 * player exists, and the video size matches the new surface. On destruction it clears the holder,
 * hides the controller and resets the player.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
	
	final VideoView videoView;
	
	public VideoSurfaceCallback(VideoView view){
		videoView = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		VideoView.setSurfaceWidth(videoView,w);
		VideoView.setSurfaceHeight(videoView, h);
		boolean isValidState = (videoView.targetState == 3);
		boolean hasValidSize = (VideoView.getVideoWidth(videoView) == w && VideoView.getVideoHeight(videoView) == h);
		
		if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
			// A stored seek position of 0 needs no seek; any other value is restored before start.
			if (VideoView.getSeekPosition(videoView) != 0) {
				videoView.seekTo(VideoView.getSeekPosition(videoView));
			}
			videoView.start();
			if (videoView.mediaController != null) {
				// Hiding first and then showing restarts the controller's display even if it was
				// already visible.
				if (videoView.mediaController.isShowing()) {
					videoView.mediaController.hide();
				}
				videoView.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		VideoView.setSurfaceHolder(videoView,holder);
		VideoView.openVideoFor(videoView);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		VideoView.setSurfaceHolder(videoView,null);
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		VideoView.resetPlayerFor(videoView,true);

	}

}
