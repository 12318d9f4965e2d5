/*
 * Adapter for the home fragment's video rows, each with thumbnail, title, relative date and
 * source. It copies the given list into items, which getCount, getItem and the row listeners read.
 * A tap opens the video through HomeVideoClickListener; a long press offers delete and share
 * through VideoLongClickListener, and delete comes back to confirmDelete.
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
import com.cyvobex.infootball.phone.fragments.HomeFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter {

    /**
     * Replaced in place by setItems, so listeners holding this adapter see the new contents.
     */
    final transient ArrayList items = new ArrayList();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Reallocated only when setItems gets a non-empty list; an empty list keeps the previous
     * array, or null.
     */
    boolean[] selection;
    private LayoutInflater inflater;
    Context context;
    HomeFragment homeFragment;

    private ImageFetcher imageLoader;

    public VideoListAdapter(Context context, HomeFragment fragment, ArrayList list, ImageFetcher imageFetch) {
        super(context, 0, list);

        setItems(list);

        imageLoader = imageFetch;

        inflater =
                LayoutInflater.from(context);
        this.context = context;
        this.homeFragment = fragment;
    }

    /**
     * Does not notify the list, so a caller changing items after display must call
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList list) {
        this.items.clear();
        this.items.addAll(list);
        if (list != null && list.size() > 0) {

            selection = new boolean[list.size()];
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public Match getItemAt(int position) {

        return (Match) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called only for newly inflated views, and the filled holder is kept as the view's tag.
     */
    public void bindViews(View view, RecyclingViewHolder holder, String viewName, Match item) {

        holder.title = (TextView) view.findViewById(R.id.video_item_title);
        holder.subtitle = (TextView) view.findViewById(R.id.video_item_date);
        holder.time = (TextView) view.findViewById(R.id.video_item_source);
        holder.thumbnail = (RecyclingImageView) view.findViewById(R.id.video_item_thumbnail);
        holder.icon = (ImageView) view.findViewById(R.id.video_item_play_icon);
        holder.badge = (ImageView) view.findViewById(R.id.cached_vid_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position > this.items.size()) {

            System.out.println("IndexOutOfBoundry error");
        }
        RecyclingViewHolder holder = new RecyclingViewHolder();
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.home_video_item, null);
            this.bindViews(convertView, holder, "SCR_Favorites", (Match) this.items.get(position));
            convertView.setTag(holder);
        } else {
            holder = (RecyclingViewHolder) convertView.getTag();
        }

        convertView.setOnLongClickListener(new VideoLongClickListener(this, position));
        convertView.setOnClickListener(new HomeVideoClickListener(this, position));

        String date = AppUtils.formatRelativeDate((((Match) this.items.get(position)).getStartDate()));
        SportsApplication.getFetchManager().isVideoCached(((Match) this.items.get(position)).getSubtitle(), String.valueOf(((Match) this.items.get(position)).getPriority()));
        // The source name is shown with a trailing comma and space, so a source X shows as "X, ".
        String time = SportsApplication.getFetchManager().getSourceName((((Match) this.items.get(position)).getDescription()));

        (holder).title.setText(((Match) this.items.get(position)).getGroup());
        (holder).subtitle.setText(date);
        (holder).time.setText(time + ", ");

        // thumbnail and title take nine tenths of the screen width
        Point p = new Point();
        // Needs homeFragment attached to an activity, whose display size gives the width. The
        // division runs first: a width of 1080 gives 108 * 9 = 972, and 1085 also gives 972.
        this.homeFragment.getActivity().getWindowManager().getDefaultDisplay().getSize(p);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(((p.x / 10) * 9), ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams paramsTxt = new RelativeLayout.LayoutParams(((p.x / 10) * 9), ViewGroup.LayoutParams.WRAP_CONTENT);

        holder.thumbnail.setLayoutParams(params);

        (holder).title.setLayoutParams(paramsTxt);
        (holder).title.setPadding(5, 0, 5, 0);

        // The category value is the thumbnail URL loaded through the shared ImageFetcher.
        final String url = ((Match) this.items.get(position)).getCategory();

        imageLoader.loadImage(url, holder.thumbnail);

        return convertView;
    }

    /**
     * Posts the confirmation dialog to the UI thread, so it can be called from any thread; the
     * dialog's positive button then hands the item to DeleteMatchClickListener.
     */
    public void confirmDelete(Match item) {

        MainActivity.getMainActivityInstance().runOnUiThread(new DeleteVideoConfirmRunnable(this, item));
    }
}
