/*
 * Confirm-button handler that deletes a cached Match: its file on disk, its feed record keyed by
 * priority, then its row in the adapter.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;

class DeleteClickListener
    implements android.content.DialogInterface.OnClickListener
{

  final DeleteConfirmRunnable parent;
  private final Match item;

  DeleteClickListener(DeleteConfirmRunnable parent, Match digestitem)
  {
    super();
    this.parent = parent;
    item = digestitem;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // Any exception stops the remaining steps and is only logged, so a failure before the list
    // update leaves the row shown.
    try
    {
      (new File(SportsApplication.getFetchManager().getFilePath(item.getSubtitle()))).delete();
      SportsApplication.getConfigManager().getFeedDao().removeCachedItem(item.getPriority());
      parent.adapter.items.remove(item);
      parent.adapter.notifyDataSetChanged();
    }
    catch(Exception exception)
    {
      Logger.logException(exception);
    }
  }
}
