/*
 * Deletes a cached video once the user confirms: first the file path from the subtitle, then the
 * stored cache entry by priority, then a list refresh so the row's badge updates.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteConfirmDialogRunnable parent;
    private final Match item;

    DeleteConfirmListener(final DeleteConfirmDialogRunnable parent, final Match item) {
        super();
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // An exception in any step skips the later ones and is only printed.
        try {
            new File(SportsApplication.getFetchManager().getFilePath(this.item.getSubtitle())).delete();
            SportsApplication.getConfigManager().getFeedDao().removeCachedItem(this.item.getPriority());
            parent.adapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
