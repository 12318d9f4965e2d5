/*
 * Shows a delete-or-share dialog on a long press of a cached row, passing the captured row
 * position to ShareDialogListener.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class CachedItemLongClickListener
    implements android.view.View.OnLongClickListener
{

  private final int position;
  final CachedVideoAdapter adapter;

  CachedItemLongClickListener(CachedVideoAdapter adapter, int i)
  {
    super();
    this.adapter = adapter;
    position = i;
  }

  public boolean onLongClick(View view)
  {
    CharSequence options[] = SportsUtils.getDeleteAndShareOptions();
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder( MainActivity.getMainActivityInstance());
    builder.setItems(options, new ShareDialogListener(this, position));
    builder.show();
    // Returning true consumes the long press, so Android does not also deliver a click to the row.
    return true;
  }
}
