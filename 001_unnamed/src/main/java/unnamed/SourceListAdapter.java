/*
 * Lists Country sources with a name, a thumbnail and a check mark, keeping one boolean per row for
 * whether it is selected. The constructor copies the sources and the selected ids, then marks
 * checked[i] for each source whose id is among the selected ids; setChecked, clearChecked and
 * isChecked later read and change that array by position, and getView draws the mark from it.
 * Thumbnails are first looked up as files under StoragePaths.getImagesPath(), falling back to a
 * placeholder while ImageLoader is asked for the image by slug.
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
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

public class SourceListAdapter extends ArrayAdapter {

    private final transient ArrayList sources;

    ArrayList selectedIds = new ArrayList();

    private LayoutInflater inflater;

    ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());

    /**
     * One flag per source, in the same order and length as sources; a position outside 0 to size-1
     * throws ArrayIndexOutOfBoundsException.
     */
    boolean[] checked;

    Context context;

    public SourceListAdapter(final Context context, final ArrayList sources,
            final ArrayList selectedIds) {
        super(context, 0, sources);

        this.sources = new ArrayList();
        this.sources.clear();
        this.sources.addAll(sources);
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);

        if (this.sources != null) {
            checked = new boolean[this.sources.size()]; // initilize primitive array with the passed size
        }
        for (int i = 0; i < this.sources.size(); i++) {
            // contains uses equals, so a selected id must be of the same type and value as getId()
            // returns, e.g. selectedIds holding "3" marks the source whose id is "3".
            if (this.selectedIds.contains(((Country) this.sources.get(i)).getId())) {
                checked[i] = true;
            }
        }

        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(final int position) {
        return getSource(position);
    }

    public Country getSource(final int position) {
        return (Country) sources.get(position);
    }

    public void setChecked(final int position) {
        checked[position] = true;
    }

    public void clearChecked(final int position) {
        checked[position] = false;
    }

    public boolean isChecked(final int position) {
        return checked[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        SourceRowHolder holder = new SourceRowHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_source_item, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (SourceRowHolder) convertView.getTag();
        }
        // Tags the thumbnail with the numeric id; Integer.parseInt throws NumberFormatException
        // unless the id is a decimal integer string.
        holder.thumbnail.setTag(Integer.parseInt(((Country) sources.get(position)).getId()));

        holder.title.setText(((Country) sources.get(position)).getLocalizedName());

        loadThumbnail(position, holder.thumbnail);
        // Both branches set the icon so a recycled row never keeps the previous row's mark.
        if (checked[position]) {
            holder.icon.setImageResource(R.drawable.check_true);
        } else {
            holder.icon.setImageResource(R.drawable.check_false);
        }
        return convertView;
    }

    private void loadThumbnail(final int position, final View view) {
        // Any exception in the lookup, parsing or decoding is caught and ignored, ending the
        // method without setting the bitmap below.
        try {
            Bitmap b = null;
            final String slug = ((Country) sources.get(position)).getSlug();
            // The cached file name is the decimal hashCode of the slug, e.g. slug "abc" gives the
            // images path plus "96354"; a negative hash keeps its minus sign, and a null slug
            // yields the bare images path, which the check below skips.
            final String thumbPath = StoragePaths.getImagesPath() + (slug == null ? "" : String.valueOf(slug.hashCode()));
            final File thumb = new File(thumbPath);

            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels.
            opts.inSampleSize = 2;
            if ((slug != null) && thumb.exists()) {
                b = BitmapFactory.decodeFile(thumbPath, opts);
            }
            if (b == null) {
                // No cached thumbnail: show the placeholder and load the image in the background
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent_source_96);
                // Only a non-blank slug is handed to ImageLoader, together with the placeholder
                // resource and the numeric id; a blank slug leaves just the placeholder.
                if ((slug != null) && !slug.trim().equals("")) {
                    imageLoader.display(slug,

                    view, R.drawable.transparent_source_96, Integer.parseInt(((Country) sources.get(position)).getId()), false);
                }
            }
            final ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(b);
        } catch (final Exception e) {
        }
    }

    /**
     * Binds the views of a source list item into the holder.
     * 
     * @param view the root view that contains a list item
     * @param holder the holder that keeps the UI elements of this item
     */
    public void bindViews(final View view, final SourceRowHolder holder) {
        holder.thumbnail = (ImageView) view.findViewById(R.id.settings_source_item_thumb);
        holder.icon = (ImageView) view.findViewById(R.id.settings_source_item_selector);
        holder.title = (TextView) view.findViewById(R.id.settings_source_name);
    }

}
