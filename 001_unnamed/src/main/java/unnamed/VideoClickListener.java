/*
 * Opens the clicked video, unless it is finished and the fetch manager returns upgrade info, in
 * which case the upgrade message is shown instead. Before opening, it saves the row position
 * through CachedFragment and makes the video the main activity's displayed item.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.CachedFragment;

class VideoClickListener implements View.OnClickListener {
    private final int position;
    final TeamVideoListAdapter adapter;

    VideoClickListener(final TeamVideoListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // A finished video with null upgrade info falls through and opens like any other.
        if (((Match) adapter.items.get(position)).isFinished()) {
            // Show the upgrade message instead of the video when upgrade info is available
            final ChannelInfo chInfo = SportsApplication.getFetchManager().getUpgradeInfo();
            if (chInfo != null) {
                MainActivity.getMainActivityInstance().showUpdateToProMessage(chInfo,
                        adapter.fragment.getSherlockActivity());
                return;
            }
        }
        CachedFragment.setListScrollPosition(position);
        MainActivity.getMainActivityInstance().setDisplayedDigestItem((Match) adapter.items.get(position));

        MainActivity.getMainActivityInstance().openVideoScreen();
    }
}
