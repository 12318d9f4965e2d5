/*
 * Acts on the option chosen in the long-press dialog for one video row: index 0 starts the delete
 * confirmation and any other index shares the video. The video is looked up in the adapter's items
 * at the position captured when the row was bound, reached through the parent long-click listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class TeamVideoMenuClickListener implements DialogInterface.OnClickListener {
    final TeamVideoLongClickListener parentListener;
    private final int position;

    TeamVideoMenuClickListener(
            final TeamVideoLongClickListener parentListener,
            final int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Option 0 must be the delete entry of getDeleteAndShareOptions; every other index shares.
        if (which == 0) {
            parentListener.adapter.confirmDelete((Match) parentListener.adapter.items.get(position));

        } else {
            // The share is tracked before it is attempted, so it is counted even when sharing
            // throws.
            SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", ((Match) parentListener.adapter.items.get(position))
                    .getSubtitle(), null);
            try {
                // Passes the encoded subtitle and the group text; any exception from encoding or
                // sharing is printed and not rethrown.
                SportsApplication.shareText(AppUtils.encodeString(((Match) parentListener.adapter.items.get(position))
                        .getSubtitle()),
                        ((Match) parentListener.adapter.items.get(position)).getGroup(),
                        MainActivity.getMainActivityInstance());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
