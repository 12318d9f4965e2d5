/*
 * Spinner adapter whose closed view is a filtered_news_spinner_item row showing the element at
 * each position. Dropdown rows keep ArrayAdapter's default view, built from the resource given to
 * the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.List;

public class FilteredNewsSpinnerAdapter extends ArrayAdapter {

    private Context context;
    private List items;

    public FilteredNewsSpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = MainActivity.getMainActivityInstance().getLayoutInflater();
            view = inflater.inflate(R.layout.filtered_news_spinner_item, parent, false);
        }
        TextView spinnerTextView = (TextView) view.findViewById(R.id.spinner_textview);
        // Each element must be a CharSequence or the cast throws; a recycled view is reused and
        // only its text is replaced.
        spinnerTextView.setText((CharSequence) items.get(position));
        return view;
    }
}
