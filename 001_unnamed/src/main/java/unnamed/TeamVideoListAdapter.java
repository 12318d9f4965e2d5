/*
 * Lists Match videos for a HomeTeamFragment, each row with a title, date, source name and a
 * thumbnail sized to nine tenths of the screen width. The adapter keeps its own copy in items,
 * which the click, long-click, menu and delete listeners read and the delete confirmation changes
 * directly. Every bind attaches a new VideoClickListener and TeamVideoLongClickListener for its
 * position; the long click leads through TeamVideoMenuClickListener to confirmDelete, which posts
 * VideoDeleteRunnable to the UI thread to ask before VideoDeleteConfirmListener removes the file,
 * the cache entry and the row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.bitmaps.displayingbitmaps.ui.RecyclingImageView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.HomeTeamFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class TeamVideoListAdapter extends ArrayAdapter {

    /**
     * The reference is final: setItems refills this same list rather than replacing it, so
     * listeners holding the adapter see its current contents.
     */
    final transient ArrayList items = new ArrayList();

    // Context is initialized upon creation.
    Context context;

    private LayoutInflater inflater;

    /**
     * Allocated only by setItems; an empty list leaves the array as it was.
     */
    boolean[] checked;

    private ImageFetcher imageFetcher;

    HomeTeamFragment fragment;

    public TeamVideoListAdapter(final Context context, final HomeTeamFragment fragment, final ArrayList vids,
            final ImageFetcher imageFetcher) {
        // The base adapter is given vids, but getCount and getItem are overridden to read items.
        super(context, 0, vids);
        setItems(vids);
        this.imageFetcher = imageFetcher;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getVideo(position);
    }

    public Match getVideo(final int position) {
        return (Match) items.get(position);
    }

    public void setItems(final ArrayList vids) {
        items.clear();
        items.addAll(vids);

        // checked is resized to the new list only when that list has elements.
        if ((vids != null) && (vids.size() > 0)) {
            checked = new boolean[vids.size()]; // initilize primitive array with the passed size
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Binds the views of a video list item into the holder.
     * @param view the root view that contains a list item
     * @param holder the holder that keeps the UI elements of this item
     */
    public void bindViews(final View view, final RecyclingViewHolder holder, final String from, final Match video) {
        holder.title = (TextView) view.findViewById(R.id.video_item_title);
        holder.subtitle = (TextView) view.findViewById(R.id.video_item_date);
        holder.time = (TextView) view.findViewById(R.id.video_item_source);
        holder.thumbnail = (RecyclingImageView) view.findViewById(R.id.video_item_thumbnail);
        holder.icon = (ImageView) view.findViewById(R.id.video_item_play_icon);
        holder.badge = (ImageView) view.findViewById(R.id.cached_vid_icon);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (position > items.size()) {
            System.out.println("IndexOutOfBoundry error");
        }
        RecyclingViewHolder holder = new RecyclingViewHolder();

        if (convertView == null) {
            // inflate if needed only
            convertView = inflater.inflate(R.layout.home_video_item,

            null);
            bindViews(convertView, holder, "SCR_Favorites", (Match) items.get(position));
            convertView.setTag(holder);
        } else {
            holder = (RecyclingViewHolder) convertView.getTag();
        }

        // Listeners are recreated on every bind since a recycled row may now belong to another
        // position.
        convertView.setOnLongClickListener(new TeamVideoLongClickListener(this, position));
        convertView.setOnClickListener(new VideoClickListener(this, position));

        final String description = AppUtils.translateArabicDate(((Match) items.get(position)).getStartDate());
        SportsApplication.getFetchManager().isVideoCached(((Match) items.get(position)).getSubtitle(),
                String.valueOf(((Match) items.get(position)).getPriority()));
        final String sourceName = SportsApplication.getFetchManager().getSourceName(((Match) items.get(position)).getDescription());

        holder.title.setText(((Match) items.get(position)).getGroup());
        holder.subtitle.setText(description);
        holder.time.setText(sourceName + ", ");


        Point size = new Point();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The width is computed in integer steps, dividing before multiplying, e.g. a 1080-pixel
        // screen gives 1080/10*9 = 972 and a 1085-pixel screen also gives 972.
        android.widget.FrameLayout.LayoutParams thumbLayout = new android.widget.FrameLayout.LayoutParams(size.x / 10 * 9, ViewGroup.LayoutParams.MATCH_PARENT);
        android.widget.RelativeLayout.LayoutParams titleLayout = new android.widget.RelativeLayout.LayoutParams(size.x / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The thumbnail uses that width at full height and the title the same width at wrapping
        // height.
        holder.thumbnail.setLayoutParams(thumbLayout);
        holder.title.setLayoutParams(titleLayout);
        holder.title.setPadding(5, 0, 5, 0);
        imageFetcher.loadImage(((Match) items.get(position)).getCategory(), holder.thumbnail);

        return convertView;
    }

    /**
     * runOnUiThread runs the dialog at once when called on the UI thread and otherwise queues it
     * there, so the dialog is built on that thread.
     */
    public void confirmDelete(final Match digest) {

        final VideoDeleteRunnable proc = new VideoDeleteRunnable(this, digest);

        MainActivity.getMainActivityInstance().runOnUiThread(proc);

    }

}
