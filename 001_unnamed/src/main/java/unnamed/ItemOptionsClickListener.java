/*
 * Acts on the option picked in a HomeItemLongClickListener dialog. Index 0 passes the row's match
 * to the owning adapter's confirmDelete. Any other index tracks a share event and shares the
 * encoded subtitle with the group text.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class ItemOptionsClickListener implements DialogInterface.OnClickListener {

    private final int position;
    final HomeItemLongClickListener parent;

    ItemOptionsClickListener(final HomeItemLongClickListener homeItemLongClickListener, int position) {
        this.parent = homeItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            this.parent.adapter.confirmDelete((Match) this.parent.adapter.items.get(position));
        } else {

            SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", ((Match) this.parent.adapter.items.get(position)).getSubtitle(), null);

            try {
                // A failed share only prints the stack trace; the share event has already been
                // tracked by then.
                SportsApplication.shareText(AppUtils.encodeString(((Match) this.parent.adapter.items.get(position)).getSubtitle()), ((Match) this.parent.adapter.items.get(position)).getGroup(), MainActivity.getMainActivityInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
