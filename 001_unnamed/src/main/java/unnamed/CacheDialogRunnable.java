/*
 * Shows the prompt offered when a video is not cached and streaming is not allowed: cache it for
 * later or watch it now. ContentListAdapter.showCacheDialog posts this to the UI thread.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

class CacheDialogRunnable implements Runnable {
    final ContentListAdapter adapter;
    private final int position;

    CacheDialogRunnable(final ContentListAdapter contentListAdapter, final int position) {
        this.adapter = contentListAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == SettingOption.UPDATE_TYPE_WIFI3G.getValue()) {}
        // Both button listeners get this runnable and the position, and reach the adapter through
        // parent. The dialog is cancelable, and cancelling it runs neither listener.
        new AlertDialog.Builder(adapter.activity).setTitle(adapter.activity.getString(R.string.ask_user_to_cache_video_before_play_title)).setMessage(adapter.activity.getString(R.string.ask_user_to_cache_video_on_wifi_before_play_message)).setCancelable(true).setPositiveButton(adapter.activity.getString(R.string.ask_user_to_cache_positive_button), new CacheDialogPositiveListener(this, this.position)).setNegativeButton(adapter.activity.getString(R.string.ask_user_to_cache_watch_now_button), new CacheDialogNegativeListener(this, this.position)).create().show();
    }
}
