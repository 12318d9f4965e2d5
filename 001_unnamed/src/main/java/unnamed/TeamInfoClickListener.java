package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class TeamInfoClickListener implements View.OnClickListener {
    private final int position;
    final TeamInfoAdapter adapter;

    TeamInfoClickListener(final TeamInfoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtils.isNetworkConnected(MainActivity.getMainActivityInstance())) {
            if ((((TeamInfoItem) adapter.items.get(position)).value
                            .contains("http://")) || (((TeamInfoItem) adapter.items.get(position)).value
                            .contains("https://"))) {
                MainActivity.mPreventFinish = true;
            }
        } else {
            // The message is shown on the activity the adapter was built with.
            MainActivity.getMainActivityInstance().postMessage(
                    MainActivity.getMainActivityInstance().getString(R.string.connectivity_error_title),
                    MainActivity.getMainActivityInstance().getString(R.string.connectivity_error_link_msg),
                    adapter.activity);
        }
    }
}
