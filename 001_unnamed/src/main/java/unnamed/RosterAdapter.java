/*
 * Turns a list of Labels objects into roster rows, each showing text built from two labels, an
 * image fetched through ImageFetcher keyed by a third label, and an alternating background. The
 * adapter keeps its own copy of the list in players, which getCount, getItem and getView all read,
 * while the base ArrayAdapter still holds the list passed to the constructor. getView reuses a
 * recycled row through the LayoutTextImageHolder stored in its tag and attaches a fresh
 * RosterClickListener, which reads players directly to open the player dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.bitmaps.displayingbitmaps.ui.RecyclingImageView;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class RosterAdapter extends ArrayAdapter {
    /**
     * Copy of the rows read by this adapter and by RosterClickListener; elements are cast to
     * Labels on every read.
     */
    ArrayList players = null;
    /**
     * Each instance holds an inflater from its own context.
     */
    private LayoutInflater inflater;
    Context context;

    private ImageFetcher imageFetcher;

    @Override
    public Object getItem(int position) {

        return getPlayer(position);
    }

    public RosterAdapter(Context context, ArrayList list,
            ImageFetcher imageFetcher) {
        super(context, 0, list);
        setPlayers(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageFetcher = imageFetcher;

    }

    /**
     * Replaces players with a new list holding the elements of list, so later changes to the
     * caller's list do not change the row count until this is called again.
     */
    public void setPlayers(ArrayList list) {
        this.players = new ArrayList();
        players.clear();
        players.addAll(list);

    }

    @Override
    public int getCount() {
        return players.size();
    }

    public Labels getPlayer(int position) {
        return (Labels) players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutTextImageHolder holder = new LayoutTextImageHolder();

        if (convertView == null) {
            // inflate if needed only
            convertView = inflater.inflate(R.layout.team_roster_item, null);
            bindViews(convertView, holder);

            convertView.setTag(holder);
        } else {
            holder = (LayoutTextImageHolder) convertView.getTag();
        }
        // Even positions get even_item and odd positions get odd_item, e.g. rows 0, 1, 2 are even,
        // odd, even; set on every bind because a recycled row keeps its old colour.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));
        }

        // A new listener on each bind ties the row to its current position, since a recycled row
        // may have shown another position before.
        convertView.setOnClickListener(new RosterClickListener(this, position));
        holder.title.setText(((Labels) players.get(position)).getCardsLabel() + " " + ((Labels) players.get(position)).getMinutesLabel());

        // Tags the icon with its position before the image request is made.
        holder.icon.setTag(position);
        imageFetcher.loadImage(((Labels) players.get(position)).getGoalsLabel(), holder.icon);

        return convertView;
    }

    /**
     * Binds the views of a roster list item into the holder.
     * 
     * @param view the root view that contains a list item
     * @param holder the holder that keeps the UI elements of this item
     */
    public static void bindViews(View view, LayoutTextImageHolder holder) {
        holder.container = (LinearLayout) view.findViewById(R.id.team_roaster_layout);
        holder.icon = (RecyclingImageView) view.findViewById(R.id.item_thumb);
        holder.title = (TextView) view.findViewById(R.id.item_text);
    }
}
