/*
 * Handles the confirm button of a delete dialog: it deletes the match's downloaded file, drops its
 * cached feed entry, removes the match from the parent list and refreshes that list, hiding the
 * home fragment once the list is empty.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;

class DeleteMatchClickListener implements DialogInterface.OnClickListener
{
    final DeleteVideoConfirmRunnable adapter;
    private final Match match;

    DeleteMatchClickListener(DeleteVideoConfirmRunnable adapter, Match match)
    {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The file path comes from the match subtitle and the cache key from its priority. Any
            // exception here or below is logged and skips the remaining steps.
            new File(SportsApplication.getFetchManager().getFilePath(match.getSubtitle())).delete();
            SportsApplication.getConfigManager().getFeedDao().removeCachedItem(match.getPriority());
            this.adapter.parent.items.remove(match);

            if(this.adapter.parent.homeFragment != null)
            {
                if (this.adapter.parent.items.isEmpty())
                    this.adapter.parent.homeFragment.hideYourSelf();
            }

            this.adapter.parent.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }
}
