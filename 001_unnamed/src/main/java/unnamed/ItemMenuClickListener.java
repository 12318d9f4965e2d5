/*
 * Acts on the option picked in ItemLongClickListener's dialog for one NewsVideoAdapter row. Index
 * 0 calls removeFavorite with the match's priority and removes the row. Any other index tracks a
 * share event and passes the encoded subtitle and group text to shareText.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class ItemMenuClickListener implements DialogInterface.OnClickListener {

    private final int position;
    final ItemLongClickListener parent;

    ItemMenuClickListener(final ItemLongClickListener itemLongClickListener, int position) {
        this.parent = itemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            SportsApplication.getFetchManager().removeFavorite(((Match) parent.parent.items.get(position)).getPriority());
            removeItem(position);
        } else {

            SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", ((Match) parent.parent.items.get(position)).getSubtitle(), null);

            try {
                SportsApplication.shareText(AppUtils.encodeString(((Match) parent.parent.items.get(position)).getSubtitle()), ((Match) parent.parent.items.get(position)).getGroup(), MainActivity.getMainActivityInstance());
            } catch (Exception e) {
            }
        }
    }


    private void removeItem(int position) {

        this.parent.parent.items.remove(position);
        // notifyDataSetChanged makes the list call getView again, which attaches fresh listeners,
        // so rows after the removed one get their new positions.
        this.parent.parent.notifyDataSetChanged();
    }
}
