/*
 * Opens an options dialog on a long press of a HomeVideoAdapter row, giving
 * ItemOptionsClickListener the row position captured when the row was bound.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class HomeItemLongClickListener
    implements android.view.View.OnLongClickListener
{

  private final int position;
  final HomeVideoAdapter adapter;

    HomeItemLongClickListener(HomeVideoAdapter adapter,int i) {
        this.adapter = adapter;
        position = i;
    }

  public boolean onLongClick(View view)
  {
    CharSequence options[] = SportsUtils.getDeleteAndShareOptions();
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder( MainActivity.getMainActivityInstance());
    builder.setItems(options, new ItemOptionsClickListener(this, position));
    builder.show();
    // True marks the long press as consumed, so no click follows it.
    return true;
  }
}
