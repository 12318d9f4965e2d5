/*
 * Opens a context menu when a list row is long-pressed, and picks the option array from the row's
 * current state. ContentItemMenuClickListener handles the chosen index and repeats the same
 * checks.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.cyvobex.infootball.SportsApplication;

class ContentItemLongClickListener implements View.OnLongClickListener {
    final ContentListAdapter adapter;
    private final int position;
    private final Match item;

    ContentItemLongClickListener(final ContentListAdapter contentListAdapter, final int position, final Match item) {
        this.adapter = contentListAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Video rows (title "video") get delete-and-share when the file for subtitle and priority
        // is cached, else cache-and-share. Other rows get share options when priority is a
        // favorite, else share-only. Priority is turned into a string for the cache lookup.
        final CharSequence[] options = ((Match)adapter.items.get(this.position)).getTitle().equals("video") ? (SportsApplication.getFetchManager().isVideoCached(((Match)adapter.items.get(this.position)).getSubtitle(), new StringBuilder(String.valueOf(((Match)adapter.items.get(this.position)).getPriority())).toString()) ? SportsUtils.getDeleteAndShareOptions() : SportsUtils.getCacheAndShareOptions()) : (SportsApplication.getFetchManager().isFavorite(((Match)adapter.items.get(this.position)).getPriority()) ? SportsUtils.getShareOptions() : SportsUtils.getShareOnlyOptions());
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setItems(options, new ContentItemMenuClickListener(this, this.position, this.item));
        builder.show();
        // Returning true consumes the long-press, so the row's click listener does not also fire.
        return true;
    }
}
