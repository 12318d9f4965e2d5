/*
 * Adapter for related-item rows, each with a thumbnail, a title colored by whether the item is
 * cached, and a play icon hidden for news. It reads its own copy of the list. Thumbnails come from
 * a local file named by the URL's hash, or a placeholder while ImageLoader fetches the URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RelatedArticleAdapter extends ArrayAdapter {

    /**
     * Own copy of the constructor list; getCount, getItem and getView read this one.
     */
    private final transient ArrayList items = new ArrayList();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Each instance holds an inflater from its own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Built from the application context at construction and used only for thumbnails that have no
     * local file.
     */
    ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());
    Context context;

    public RelatedArticleAdapter(Context context, List list) {
        super(context, 0, list);
        this.items.clear();
        this.items.addAll(list);

        inflater = LayoutInflater.from(context);
        this.context = context;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageTextRowHolder holder = new ImageTextRowHolder();

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.full_article_related_item, null);

            // bindViews runs only when a view is first inflated, so its icon setting reflects
            // whichever item that view was created for; getView resets the icon on every bind.
            bindViews(convertView, holder, position);
            convertView.setTag(holder);
        } else {

            holder = (ImageTextRowHolder) convertView.getTag();
        }


        // Visibility is set on every bind because recycled views carry the previous row's state:
        // GONE for news, VISIBLE otherwise.
        if (((Match) this.items.get(position)).getTitle().equals("news")) {
            holder.trailingIcon.setVisibility(View.GONE);
        } else {
            holder.trailingIcon.setVisibility(View.VISIBLE);
        }
        holder.icon.setTag(position);
        loadThumbnail(position, holder.icon);
        (holder).label.setText(((Match) this.items.get(position)).getGroup());

        // cached items get their own title color
        if (SportsApplication.getFetchManager().isVideoCached(((Match) this.items.get(position)).getSubtitle(), String.valueOf(((Match) this.items.get(position)).getPriority()))) {


            (holder).label.setTextColor(MainActivity.getMainActivityInstance().getResources().getColor(R.color.cached_item_color));
        } else {
            (holder).label.setTextColor(MainActivity.getMainActivityInstance().getResources().getColor(R.color.normal_item_color));

        }

        return convertView;
    }

    public void bindViews(View view, ImageTextRowHolder holder, int position) {

        holder.icon = (ImageView) view.findViewById(R.id.full_article_related_item_thumbnail);
        (holder).label = (TextView) view.findViewById(R.id.full_article_related_item_title);
        holder.trailingIcon = (ImageView) view.findViewById(R.id.full_article_related_video_item_play_icon);
        // INVISIBLE here is replaced right after by getView, which uses GONE or VISIBLE.
        if (((Match) this.items.get(position)).getTitle().equals("news")) {
            view.findViewById(R.id.full_article_related_video_item_play_icon).setVisibility(View.INVISIBLE);
        }
    }

    private void loadThumbnail(int position, View view) {

        try {
            Bitmap bm = null;
            final String url = ((Match) this.items.get(position)).getCategory();
            // The file name is the URL's hashCode, so the same URL always maps to the same file. A
            // null URL leaves the bare images path, which is never decoded because url != null is
            // checked first.
            String path = StoragePaths.getImagesPath() + (url == null ? "" : url.hashCode());
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, one sixteenth of
            // the pixels.
            options.inSampleSize = 4;

            if (url != null && file.exists()) {
                bm = BitmapFactory.decodeFile(path, options);
            } else {
                bm = null;
            }
            if (bm == null) {
                bm = BitmapFactory.decodeResource(MainActivity.getMainActivityInstance().getResources(), R.drawable.empty_content, options);
                // A null or blank URL keeps only the placeholder; any other URL goes to the loader
                // with the placeholder id and position.
                if (url != null && !url.trim().equals("")) {
                    imageLoader.display(url, view, R.drawable.empty_content, position, true);
                }

            }

            ((ImageView) view).setImageBitmap(bm);

        } catch (Exception e) {

        }
    }

}
