/*
 * Acts on the option picked in the long-press dialog of a cached row, looking the Match up again
 * by the captured position in the adapter's items.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class ShareDialogListener
    implements android.content.DialogInterface.OnClickListener
{

  private final int position;
  final CachedItemLongClickListener parent;

  ShareDialogListener(CachedItemLongClickListener parent, int i)
  {
    super();
    this.parent = parent;
    position = i;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // first option deletes, any other shares
    if(i == 0)
    {
       // Deletion is not immediate: confirmDelete first shows a confirmation dialog.
       parent.adapter.confirmDelete((Match)parent.adapter.items.get(position));
      return;
    }
    // The share is tracked before it is attempted, so a failed share is still counted.
    SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", ((Match)parent.adapter.items.get(position)).getSubtitle(), null);
    // A sharing failure is only printed, and the dialog still closes.
    try
    {
      SportsApplication.shareText(AppUtils.encodeString(((Match)parent.adapter.items.get(position)).getSubtitle()), ((Match)parent.adapter.items.get(position)).getGroup(), MainActivity.getMainActivityInstance());
      return;
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    return;
  }
}
