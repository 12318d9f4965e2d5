/*
 * Builds and shows the yes/no dialog that guards deleting a video, attached to the main activity.
 * The confirm button hands the video to VideoDeleteConfirmListener and the cancel button gets a
 * VideoDeleteCancelListener; confirmDelete runs this on the UI thread.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class VideoDeleteRunnable implements Runnable {
    private final Match video;
    final TeamVideoListAdapter adapter;

    VideoDeleteRunnable(final TeamVideoListAdapter adapter, final Match video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void run() {
        // The title and message are set from resource ids directly, while the button labels are
        // fetched as strings from the activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getMainActivityInstance());
        builder.setTitle(R.string.video_deletion_are_you_sure_title);
        builder.setMessage(R.string.video_deletion_are_you_sure_msg);
        builder.setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm),
                new VideoDeleteConfirmListener(this, video));
        builder.setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel),
                new VideoDeleteCancelListener(this));

        builder.create().show();
    }
}
