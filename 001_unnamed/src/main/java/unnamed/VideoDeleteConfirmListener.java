/*
 * Runs when the user confirms deleting a video: deletes the file at the path the fetch manager
 * gives for its subtitle, removes the cached entry keyed by its priority and removes the video
 * from the adapter's list. When the list ends up empty, the fragment is hidden; the adapter is
 * then told to redraw.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final Match video;
    final VideoDeleteRunnable parent;

    VideoDeleteConfirmListener(
            final VideoDeleteRunnable parent,
            final Match video) {
        this.parent = parent;
        this.video = video;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            // File.delete returns false rather than throwing when the file is missing, so the
            // later steps still run.
            new File(SportsApplication.getFetchManager().getFilePath(video.getSubtitle())).delete();
            SportsApplication.getConfigManager().getFeedDao().removeCachedItem(
                    video.getPriority());
            // remove(Object) drops the first element equal to video.
            parent.adapter.items.remove(video);
            if (parent.adapter.items.isEmpty() && (parent.adapter.fragment != null)) {
                parent.adapter.fragment.hideYourSelf();
            }
            // Rebinding the rows also gives them listeners for their new positions after the
            // removal.
            parent.adapter.notifyDataSetChanged();
        } catch (final Exception e) {
            // An exception at any step is logged and the steps after it are skipped.
            Logger.logException(e);
        }
    }
}
