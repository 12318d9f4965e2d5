/*
 * Handles a tap on a VideoListAdapter row. A finished match may show the upgrade prompt instead;
 * otherwise the list position is stored and the match opens in the video screen.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.CachedFragment;

class HomeVideoClickListener implements View.OnClickListener {

    private final int position;
    final VideoListAdapter parent;

    HomeVideoClickListener(final VideoListAdapter homeVideoAdapter, int position) {
        this.parent = homeVideoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A finished match with no upgrade info still opens normally.
        if (((Match) parent.items.get(position)).isFinished()) {

            ChannelInfo lastInfo = SportsApplication.getFetchManager().getUpgradeInfo();
            if (lastInfo != null) {

                MainActivity.getMainActivityInstance().showUpdateToProMessage(lastInfo, this.parent.homeFragment.getSherlockActivity());
                return;
            }
        }

        CachedFragment.setListScrollPosition(position);

        // openVideoScreen takes no match, so the displayed item must be set just before it is
        // called.
        MainActivity.getMainActivityInstance().setDisplayedDigestItem((Match) parent.items.get(position));
        MainActivity.getMainActivityInstance().openVideoScreen();
    }


}
