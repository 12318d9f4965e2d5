/*
 * Shows a match statistics table. Each row holds the first team's value, the statistic's name and
 * the second team's value, on alternating backgrounds. getView inflates or reuses a row with its
 * TableRowHolder kept in the tag, then bindRecord fills it from the StatsRow at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

/**
 * StatsAdapter, adapter that provides content for stats ListView
 *
 */
public class StatsAdapter extends ArrayAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList records = null;



    public StatsAdapter(Context context,  ArrayList records) {
        super(context,0, records);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        /** list of records, that have to be displayed */
        this.records=records;
    }

    public void setRecords(ArrayList records) {
		// Replaces only the list that getCount and bindRecord read; ArrayAdapter keeps the list
		// given to the constructor.
		this.records = records;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableRowHolder holder = new TableRowHolder();
        View row = null;

        if(convertView == null){
            row = inflater.inflate(R.layout.match_stats_item, null);

                findViews(row, holder);
            row.setTag(holder);

        } else{
            row = convertView;
            holder = (TableRowHolder)row.getTag();

        }
        bindRecord(holder, position);
        return row;
    }

    private void bindRecord(TableRowHolder holder, int position){
    	 if (position%2 == 0) {
    		 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
    	 } else{
    		 holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));
    	 }
         // The holder's field names don't match their use: rankText gets the first team's value,
         // nameText the second team's, and pointsText the statistic's name.
         holder.rankText.setText(((StatsRow)records.get(position)).getFirstTeamRecord());
         holder.nameText.setText(((StatsRow)records.get(position)).getSecondTeamRecord());
         holder.pointsText.setText(((StatsRow)records.get(position)).getRecordName());
    }

    private void findViews(View row, TableRowHolder holder){
        holder.container = (LinearLayout)row.findViewById(R.id.match_stats_item_layout);
        holder.rankText = (TextView) row
                .findViewById(R.id.first_team_record);
        holder.pointsText = (TextView) row
                .findViewById(R.id.record);
        holder.nameText = (TextView) row
                .findViewById(R.id.second_team_record);
    }
    @Override
    public int getCount() {
        return records.size();
    }
}
