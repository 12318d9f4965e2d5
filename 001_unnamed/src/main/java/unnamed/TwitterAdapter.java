/*
 * Adapter for tweet rows showing the title, link, creation time and image on an alternating
 * background. It reads from its own copy of the list, made by setTweets. The link text gets a
 * TwitterLinkClickListener that looks the tweet up again by position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.inkora.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TwitterAdapter extends ArrayAdapter {
    SherlockFragmentActivity activity;
    private ImageFetcher imageLoader;

    @Override
    public Object getItem(int position) {
        return getTweetAt(position);
    }

    /**
     * Filled only through setTweets, which replaces this list with a fresh copy on each call.
     */
    ArrayList tweets = null;

    /**
     * Static, so it only maps view ids to holder fields; getView calls it once per inflated view
     * and stores the holder as the tag.
     */
    public static void bindViews(View view, PlayerRowHolder holder) {

        holder.container = (LinearLayout) view.findViewById(R.id.twitter_item_layout);
        holder.icon = (ImageView) view.findViewById(R.id.twitter_thumb);
        (holder).nameText = (TextView) view.findViewById(R.id.twitter_title);
        (holder).valueText = (TextView) view.findViewById(R.id.twitter_text);
        (holder).extraText = (TextView) view.findViewById(R.id.twitter_time);
    }

    /**
     * hh is a 12-hour clock with no AM/PM marker, so 14:05 on 7 March formats as "02:05 Mar,07".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm MMM,dd", Locale.ENGLISH);
    /**
     * Each instance holds an inflater from its own context.
     */
    private LayoutInflater inflater = null;
    Context context;

    public TwitterAdapter(Context context, ArrayList list, ImageFetcher imageLoader, SherlockFragmentActivity activity) {
        super(context, 0, list);

        setTweets(list);

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.activity = activity;

    }

    public void setTweets(ArrayList list) {
        this.tweets = new ArrayList();
        this.tweets.clear();
        this.tweets.addAll(list);
    }

    @Override
    public int getCount() {
        return this.tweets.size();
    }

    public Tweet getTweetAt(int position) {

        return (Tweet) this.tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlayerRowHolder holder = new PlayerRowHolder();

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.gameday_twitter_item, null);

            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {

            holder = (PlayerRowHolder) convertView.getTag();
        }

        (holder).nameText.setText(((Tweet) this.tweets.get(position)).getTitle());
        (holder).valueText.setText(((Tweet) this.tweets.get(position)).getLink());

        (holder).valueText.setOnClickListener(new TwitterLinkClickListener(this, position));

        // Rows 0, 2 and 4 use odd_item, and rows 1, 3 and 5 use even_item. The color is set on
        // every bind so recycled views do not keep the old one.
        if (position % 2 == 0) {
            (holder).container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));
        } else {
            (holder).container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
        }
        (holder).extraText.setText(dateFormat.format(((Tweet) this.tweets.get(position)).getCreatedAt()));

        // The icon is tagged with its position before the fetcher is asked to load the tweet's
        // image URL into it.
        holder.icon.setTag(Integer.valueOf(position));

        imageLoader.loadImage(((Tweet) this.tweets.get(position)).getImageUrl(), holder.icon);
        return convertView;
    }
}
