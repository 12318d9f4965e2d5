/*
 * Renders a mixed list of four kinds of rows: String division names, League rows with a name and
 * image, VideoEntry standing rows with five columns, and header rows for any other object or null.
 * getItemViewType and the inflation in getView both branch on the runtime class, so a recycled
 * view handed back by the list matches the item's layout and its StandingsViewHolder has the
 * fields bindViews filled for that layout. bindRow then writes the data, with some rows reading
 * their neighbours in items: a standing row checks the next item to decide its separator, and a
 * header row takes its text from a preceding division String. Only standing rows get the
 * alternating column colours from setRowColor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class StandingsAdapter extends ArrayAdapter {

    /**
     * Colours are resolved from the application context's resources, not from the context passed
     * to the constructor.
     */
    Resources resources = SportsApplication.getAppContext().getResources();

    /**
     * The same list given to ArrayAdapter; no copy is taken, so changes made by the caller show up
     * on the next getCount.
     */
    private ArrayList items;

    private final int TYPE_DIVISION = 0;
    private final int TYPE_MATCH = 1;
    private final int TYPE_STANDING = 2;
    private final int TYPE_HEADER = 3;
    private final int TYPE_OTHER = 4;

    private LayoutInflater inflater;

    private ImageFetcher imageFetcher;

    public StandingsAdapter(Context context, ArrayList items, ImageFetcher imageFetcher) {
        super(context, 0, items);
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.imageFetcher = imageFetcher;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: VideoEntry 0, String 1, League 2, anything else including null 3; these four
        // values match getViewTypeCount, so the list recycles rows only within one kind.
        return items.get(position) instanceof VideoEntry ? TYPE_DIVISION : (items.get(position) instanceof String ? TYPE_MATCH : (items.get(position) instanceof League ? TYPE_STANDING : TYPE_HEADER));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StandingsViewHolder holder = new StandingsViewHolder();

        final Object object = items.get(position);

        if (convertView == null) {

            if (object instanceof String) {
                convertView = inflater.inflate(R.layout.standing_division_item, null);
            } else if (object instanceof League) {
                convertView = inflater.inflate(R.layout.match_schedule_match_champ, null);
            } else if (object instanceof VideoEntry) {
                convertView = inflater.inflate(R.layout.standings_list_item, null);
            } else { // if object is null or dosesnt't fit in any class above
                convertView = inflater.inflate(R.layout.standings_header_list_item, null);
            }
            // Holder fields are filled only for this layout's kind; the other fields stay null.
            bindViews(object, holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (StandingsViewHolder) convertView.getTag();
        }

        // A null item gets the header layout but no data.
        if (object != null) {
            bindRow(position, object, holder);
            if (object instanceof VideoEntry) {
                setRowColor(holder, convertView, position);
            }
        }

        return convertView;
    }

    private void bindRow(int position, Object object, StandingsViewHolder holder) {
        if (object instanceof VideoEntry) {
            VideoEntry standing = (VideoEntry) object;

            // The separator is shown after the last row of a group
            if (position == items.size() - 1) {
                holder.separator.setVisibility(View.VISIBLE);
            } else if (!(items.get(position + 1) instanceof VideoEntry)) {
                holder.separator.setVisibility(View.VISIBLE);
            } else {
                holder.separator.setVisibility(View.GONE);
            }

            // A zero source id is not written to the number column.
            if (standing.getSourceId() != 0) {
                holder.teamNumber.setText(String.valueOf(standing.getSourceId()));
            }
            holder.teamName.setText(standing.getTitle());
            holder.matchesPlayed.setText(String.valueOf(standing.getDuration()));
            holder.difference.setText(String.valueOf(standing.getUrl()));
            holder.points.setText(String.valueOf(standing.getPriority()));
        } else if (object instanceof League) {
            holder.championshipName.setText(((League) object).getLocalizedName());
            // Tags the image with its position before the fetch.
            holder.championshipImage.setTag(Integer.valueOf(position));
            imageFetcher.loadImage(((League) object).getCode(), holder.championshipImage);
        } else {
            if (object instanceof String) {
                holder.divisionName.setText((String) object);
            } else {
                // A header row takes its text from the item just before it when that is a String,
                // e.g. ["Group A", header] shows "Group A"; at position 0 or after any other item
                // the text is left untouched.
                if (position > 0 && items.get(position - 1) != null && items.get(position - 1) instanceof String) {
                    String teamName = (String) items.get(position - 1);
                    if (teamName != null) {
                        holder.teamName.setText(teamName);
                    }
                }
            }
        }
    }

    private void setRowColor(StandingsViewHolder holder, View view, int position) {
        // Position 0 and every odd position use standings_even_row, other even positions use
        // standings_odd_row: positions 0, 1, 2, 3, 4 give even, even, odd, even, odd. Each of the
        // five columns is coloured separately.
        if (position == 0) {
            holder.teamNumber.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.teamName.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.matchesPlayed.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.difference.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.points.setBackgroundColor(resources.getColor(R.color.standings_even_row));
        } else if (position % 2 == 1) {
            holder.teamNumber.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.teamName.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.matchesPlayed.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.difference.setBackgroundColor(resources.getColor(R.color.standings_even_row));
            holder.points.setBackgroundColor(resources.getColor(R.color.standings_even_row));
        } else {
            holder.teamNumber.setBackgroundColor(resources.getColor(R.color.standings_odd_row));
            holder.teamName.setBackgroundColor(resources.getColor(R.color.standings_odd_row));
            holder.matchesPlayed.setBackgroundColor(resources.getColor(R.color.standings_odd_row));
            holder.difference.setBackgroundColor(resources.getColor(R.color.standings_odd_row));
            holder.points.setBackgroundColor(resources.getColor(R.color.standings_odd_row));
        }
    }

    /**
     * Looks up only the ids present in the layout inflated for this kind, following the same class
     * order as getView.
     */
    private void bindViews(final Object object, StandingsViewHolder holder, View convertView) {
        if (object instanceof String) {
            holder.divisionName = (TextView) convertView.findViewById(R.id.division_name);
        } else if (object instanceof League) {
            holder.championshipName = (TextView) convertView.findViewById(R.id.textview_match_champ);
            holder.championshipImage = (ImageView) convertView.findViewById(R.id.imageview_match_champ);
        } else if (object instanceof VideoEntry) {
            holder.teamNumber = (TextView) convertView.findViewById(R.id.team_number);
            holder.teamName = (TextView) convertView.findViewById(R.id.team_name);
            holder.matchesPlayed = (TextView) convertView.findViewById(R.id.matches_played);
            holder.difference = (TextView) convertView.findViewById(R.id.difference);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.separator = convertView.findViewById(R.id.standings_item_separator);
        } else {
            // The header layout only needs team_name, which bindRow fills from a preceding
            // division String.
            holder.teamName = (TextView) convertView.findViewById(R.id.team_name);
        }
    }

}
