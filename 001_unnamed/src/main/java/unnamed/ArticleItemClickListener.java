/*
 * Handles a tap on a NewsVideoAdapter row. A finished match may be sent to the upgrade prompt
 * instead; any other tap sets the row's match as the displayed item and passes it to openArticle
 * with the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class ArticleItemClickListener implements View.OnClickListener {

    private final int position;
    final NewsVideoAdapter adapter;

    ArticleItemClickListener(final NewsVideoAdapter newsVideoAdapter, int position) {
        this.adapter = newsVideoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The prompt replaces the article only when the match is finished and upgrade info exists;
        // a null info falls through to the article.
        if (((Match) this.adapter.items.get(position)).isFinished()) {

            ChannelInfo lastInfo = SportsApplication.getFetchManager().getUpgradeInfo();
            if (lastInfo != null) {

                MainActivity.getMainActivityInstance().showUpdateToProMessage(lastInfo, adapter.activity);
                return;
            }
        }

        MainActivity.getMainActivityInstance().setDisplayedDigestItem((Match) this.adapter.items.get(position));
        MainActivity.getMainActivityInstance().openArticle((Match) this.adapter.items.get(position), adapter.activity);
    }
}
