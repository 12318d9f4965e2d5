/*
 * Carries out a confirmed deletion: it deletes the item's file and cache entry, drops the item
 * from the HomeVideoAdapter list and refreshes that list.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;

class DeleteVideoConfirmListener implements DialogInterface.OnClickListener {

    private final Match item;
    final DeleteArticleConfirmRunnable parent;

    DeleteVideoConfirmListener(final DeleteArticleConfirmRunnable deleteVideoConfirmRunnable, Match item) {
        parent = deleteVideoConfirmRunnable;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        try {

            File targetFile = new File(SportsApplication.getFetchManager().getFilePath(item.getSubtitle()));
            // The boolean result of delete is ignored, so a missing file does not stop the cache
            // and list removal below.
            targetFile.delete();

            SportsApplication.getConfigManager().getFeedDao().removeCachedItem(item.getPriority());
            parent.parent.items.remove(item);

            if (parent.parent.items.isEmpty() && parent.parent.fragment != null) {

                parent.parent.fragment.hideYourSelf();
            }

            parent.parent.notifyDataSetChanged();

        } catch (Exception e) {

            // Any exception from these steps is logged, and steps already done stay done.
            Logger.logException(e);
        }
    }
}
