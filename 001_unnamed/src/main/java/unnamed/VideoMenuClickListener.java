/*
 * Acts on the option picked in VideoLongClickListener's dialog. Index 0 passes the row's match to
 * VideoListAdapter.confirmDelete, which asks for confirmation first. Any other index tracks a
 * share event and shares the encoded subtitle with the group text.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class VideoMenuClickListener implements DialogInterface.OnClickListener {

    private final int position;
    final VideoLongClickListener parent;

    VideoMenuClickListener(final VideoLongClickListener videoLongClickListener, int position) {
        this.parent = videoLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            this.parent.parent.confirmDelete((Match) this.parent.parent.items.get(position));
        } else {

            SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", ((Match) this.parent.parent.items.get(position)).getSubtitle(), null);

            try {
                SportsApplication.shareText(AppUtils.encodeString(((Match) this.parent.parent.items.get(position)).getSubtitle()), ((Match) this.parent.parent.items.get(position)).getGroup(), MainActivity.getMainActivityInstance());
            } catch (Exception e) {
                // A failed share only prints the stack trace; the event is tracked before sharing.
                e.printStackTrace();
            }
        }
    }
}
