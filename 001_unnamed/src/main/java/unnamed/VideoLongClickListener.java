/*
 * On a long press of a VideoListAdapter row, lists the delete and share options in a dialog, and
 * VideoMenuClickListener handles the choice for that row's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class VideoLongClickListener implements View.OnLongClickListener {

    private final int position;
    final VideoListAdapter parent;

    VideoLongClickListener(final VideoListAdapter videoListAdapter, int position) {
        this.parent = videoListAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        final CharSequence[] options = SportsUtils.getDeleteAndShareOptions();

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.getMainActivityInstance());
        alert.setItems(options, new VideoMenuClickListener(this, position));

        alert.show();

        // Returning true consumes the long press, so the row's click does not fire too.
        return true;
    }
}
