/*
 * Adapts MediaPlayer's completion callback for one VideoView by writing that view's fields
 * directly, then passing the same player on to the view's own listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cyvobex.infootball.phone.uiutils.player.VideoView;

/**
 * Marks playback completed (5), hides the controller and tells the client.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoView videoView;

	public CompletionListener(VideoView view) {
		videoView = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.currentState = 5;
		videoView.targetState = 5;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		// The client is called only after both states are set, so it sees state 5.
		if (videoView.completionListener != null) {
			videoView.completionListener.onCompletion(mp);
		}
	}
}
