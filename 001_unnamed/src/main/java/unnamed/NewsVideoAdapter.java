/*
 * Adapter for a list that mixes news and non-news Match rows, where only news rows get a filled
 * card view. It keeps its own copy of the list for counting and lookups. Each bound news row gets
 * an ItemLongClickListener for the share menu and an ArticleItemClickListener, and both reach back
 * into items by position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoAdapter extends ArrayAdapter {

    /**
     * Own copy of the constructor list; getCount, getItem and the row listeners read this one, not
     * the list handed to ArrayAdapter.
     */
    final transient ArrayList items = new ArrayList();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Sized to the list in the constructor and left null when the list is empty.
     */
    boolean[] selection;
    private LayoutInflater inflater;
    Context context;
    SherlockFragmentActivity activity;

    private ImageFetcher imageLoader;

    public NewsVideoAdapter(Context context, List list, ImageFetcher imageFetch, SherlockFragmentActivity activity) {
        super(context, 0, list);
        this.activity = activity;
        this.items.clear();
        this.items.addAll(list);


        if (list != null && list.size() > 0) {

            selection = new boolean[list.size()];
        }

        inflater =
                LayoutInflater.from(context);
        this.context = context;
        imageLoader = imageFetch;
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

    /* methods for 2 types rows */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Returns type 0 for titles equal to "news" and 1 otherwise. With getViewTypeCount at 2,
        // ListView only recycles a news row's view into another news row, so the tag cast to
        // CardViewHolder holds.
        if (((Match) this.items.get(position)).getTitle().equals("news")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only news rows are filled in. Other rows return convertView, or an empty view when none
        // is given.
        if (((Match) this.items.get(position)).getTitle().equals("news")) {

            CardViewHolder holder = new CardViewHolder();

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.news_videos_home_item, null);

                ContentListAdapter.bindItemViews(convertView, holder, "SCR_Favorites", (Match) this.items.get(position));
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            convertView.setOnLongClickListener(new ItemLongClickListener(this, position));
            convertView.setOnClickListener(new ArticleItemClickListener(this, position));

            // The third line reads as the relative date, a comma, then the source name looked up
            // from the description.
            String date = AppUtils.formatRelativeDate((((Match) this.items.get(position)).getStartDate()));
            String time = SportsApplication.getFetchManager().getSourceName((((Match) this.items.get(position)).getDescription()));
            (holder).title.setText(((Match) this.items.get(position)).getGroup());
            (holder).subtitle.setText(((Match) this.items.get(position)).getLabel());
            (holder).time.setText(date + ", " + time);
            (holder).thumbnail.setTag(position);
            // The item's category value is the image URL loaded into the thumbnail through the
            // shared ImageFetcher.
            final String url = ((Match) this.items.get(position)).getCategory();
            imageLoader.loadImage(url, holder.thumbnail);


        } else if (convertView == null) {
            // A non-news row with no recycled view gets a bare View, so it shows nothing.
            convertView = new View(context);
        }

        return convertView;
    }

}
