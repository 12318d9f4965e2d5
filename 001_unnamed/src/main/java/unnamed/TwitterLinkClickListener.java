package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class TwitterLinkClickListener implements View.OnClickListener {

    private final int position;
    final TwitterAdapter parent;

    TwitterLinkClickListener(final TwitterAdapter twitterAdapter, int position) {
        this.parent = twitterAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (NetworkUtils.isNetworkConnected(MainActivity.getMainActivityInstance())) {

            // A link with neither scheme causes no action when online.
            if (((Tweet) parent.tweets.get(position)).getLink().contains("http://") || ((Tweet) parent.tweets.get(position)).getLink().contains("https://")) {
                MainActivity.mPreventFinish = true;
            }
        } else {

            MainActivity.getMainActivityInstance().postMessage(MainActivity.getMainActivityInstance().getString(R.string.connectivity_error_title), MainActivity.getMainActivityInstance()
                    .getString(R.string.connectivity_error_link_msg), this.parent.activity);
        }
    }
}
