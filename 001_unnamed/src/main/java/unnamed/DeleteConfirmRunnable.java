/*
 * Builds and shows the yes/no dialog that guards deleting a cached Match;
 * CachedVideoAdapter.confirmDelete posts it to the UI thread.
 */
package unnamed;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class DeleteConfirmRunnable
    implements Runnable
{

  final CachedVideoAdapter adapter;
  private final Match item;

  DeleteConfirmRunnable(CachedVideoAdapter adapter, Match digestitem)
  {
    super();
    this.adapter = adapter;
    item = digestitem;
  }

  /**
   * The confirm button gets a DeleteClickListener carrying the item and this runnable, through
   * which it reaches the adapter; cancel gets a CancelClickListener.
   */
  public void run()
  {
    (new android.app.AlertDialog.Builder(MainActivity.getMainActivityInstance())).setTitle(R.string.video_deletion_are_you_sure_title).setMessage(R.string.video_deletion_are_you_sure_msg).setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm), new DeleteClickListener(this, item)).setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel), new CancelClickListener(this)).create().show();
  }
}
