/*
 * Shows TeamInfoItem label and value pairs as rows with alternating backgrounds and a click
 * listener on the value text. getCount and getItem come from ArrayAdapter, which holds the same
 * list stored in items, so TeamInfoClickListener reads the same elements the rows show. getView
 * inflates a row only when no recycled view is given and keeps its LayoutTextHolder in the view
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class TeamInfoAdapter extends ArrayAdapter {

    ArrayList items = null;

    Context context;

    /**
     * Passed on to postMessage by TeamInfoClickListener when there is no network.
     */
    SherlockFragmentActivity activity;

    public TeamInfoAdapter(Context context, ArrayList items, SherlockFragmentActivity activity) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutTextHolder holder = new LayoutTextHolder();

        if (convertView == null) {
            // inflate if needed only
            convertView = LayoutInflater.from(context).inflate(R.layout.team_info_item, null);

            bindViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (LayoutTextHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every field of a recycled row is overwritten.
        bindData(holder, position);

        return convertView;
    }

    private void bindViews(LayoutTextHolder holder, View convertView) {
        holder.title = (TextView) convertView.findViewById(R.id.static_team_info_item);
        holder.subtitle = (TextView) convertView.findViewById(R.id.team_info_item);
        holder.container = (LinearLayout) convertView.findViewById(R.id.team_info_item_layout);
    }

    private void bindData(LayoutTextHolder holder, int position) {
        holder.title.setText(((TeamInfoItem) items.get(position)).label);
        holder.subtitle.setText(((TeamInfoItem) items.get(position)).value);
        // Even positions get even_item and odd positions odd_item, e.g. rows 0 and 2 share one
        // colour.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));
        }
        // Only the value text is clickable, with a new listener bound to this position.
        holder.subtitle.setOnClickListener(new TeamInfoClickListener(this, position));
    }
}
