package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of VideoDeleteRunnable's dialog; the dialog just closes.
 */
class VideoDeleteCancelListener implements DialogInterface.OnClickListener {
    final VideoDeleteRunnable parent;

    VideoDeleteCancelListener(final VideoDeleteRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
