/*
 * Lists a league's rounds as a mix of String date headers and MatchSummary rows, each with its own
 * layout. At construction the adapter numbers each match within its run after a header. bindMatch
 * uses that number to stripe rows, so each round starts on the even colour. Match rows show the
 * kickoff date, team names and logos, a live flag, the time, score or status, and penalties.
 * Header rows reformat a yyyy-MM-dd date into a long form. Logos come from the cached image file
 * when it decodes; otherwise a placeholder is shown and the loader is asked for the image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.format.DateFormat;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LeagueRoundsAdapter extends ArrayAdapter
{
    private ArrayList items;
    private Context context;
    private final int viewTypeMatch = 0;
    private final int viewTypeDate = 1;

    /**
     * Built on the application context and shared by all rows.
     */
    ImageLoader imageLoader;
    /**
     * Sized to the item list at construction, so it must be recomputed whenever items change.
     */
    private int[] matchIndexes;

    public LeagueRoundsAdapter(Context context, ArrayList items)
    {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.imageLoader = new ImageLoader(SportsApplication.getAppContext());
        computeMatchIndexes();
    }

    // Index of each match within its round, used for alternating row colours
    private void computeMatchIndexes()
    {
        // Example: items [date, match, match, date, match] give [0, 0, 1, 0, 0]. A header resets
        // the counter. Items of any other type keep 0 and leave the counter unchanged.
        matchIndexes = new int[items.size()];
        int index = 0;
        for(int i = 0; i < matchIndexes.length; i++)
        {
            if(items.get(i) instanceof String)
            {
                matchIndexes[i] = 0;
                index = 0;
            }
            else if(items.get(i) instanceof MatchSummary)
            {
                matchIndexes[i] = index;
                index++;
            }
        }
    }

    @Override
    public int getViewTypeCount()
    {
        // Two layouts are recycled separately: matches use type 0 and date strings use type 1.
        return 2;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The returned type keeps ListView from passing a date row as convertView for a match row,
        // or the reverse. The tag casts in getView depend on this.
        if(items.get(position) instanceof MatchSummary) return viewTypeMatch;
        else if(items.get(position) instanceof String) return viewTypeDate;
        else return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(items.get(position) instanceof MatchSummary)
        {
            // A new view gets this holder filled and stored in its tag. A recycled view replaces
            // it with the holder already stored in its tag.
            MatchHeaderHolder holder = new MatchHeaderHolder();
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.league_rounds_match_item, null);
                initMatchViews(holder,convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MatchHeaderHolder)convertView.getTag();
            }
            bindMatch(holder, convertView, (MatchSummary)items.get(position), position);
        }
        else if(items.get(position) instanceof String)
        {
            LabelHolder holder = new LabelHolder();
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.league_round_title, null);
                initDateViews(holder,convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (LabelHolder)convertView.getTag();
            }
            bindDate(holder, (String)items.get(position), position);
        }
        // An item that is neither a match nor a String returns convertView unchanged, which may be
        // null.
        return convertView;
    }

    private void initMatchViews(MatchHeaderHolder holder, View view)
    {
        holder.logoIcon = (ImageView)view.findViewById(R.id.imageview_first_team);
        holder.subtitleText = (TextView)view.findViewById(R.id.textview_first_team);
        holder.eventIcon = (ImageView)view.findViewById(R.id.imageview_live_flag);
        holder.timeText = (TextView)view.findViewById(R.id.textview_match_result);
        holder.arrowIcon = (ImageView)view.findViewById(R.id.imageview_second_team);
        holder.scoreText = (TextView)view.findViewById(R.id.textview_second_team);
        holder.statText = (TextView)view.findViewById(R.id.textview_match_penalty_result);
        holder.divider = view.findViewById(R.id.match_item_separator);
        holder.titleText = (TextView)view.findViewById(R.id.textview_match_date);
    }
    private void bindMatch(MatchHeaderHolder holder, View view, MatchSummary match, int position)
    {
        // The live flag drawable comes from the main activity's resources. Rows that are not live
        // clear the drawable, so a recycled view does not keep an old flag.
        if(match.isLive())
            holder.eventIcon.setImageDrawable(MainActivity.getMainActivityInstance().getResources().getDrawable(R.drawable.live_flag));
        else
            holder.eventIcon.setImageDrawable(null);

        // Only the last item in the list shows the separator.
        if(position == items.size()-1)
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);

        Date day = match.getKickoff();
        // Shows the kickoff as a two-digit day, a two-digit month and a four-digit year, joined by
        // hyphens.
        holder.titleText.setText(DateFormat.format("dd-MM-yyyy", day));

        holder.subtitleText.setText(match.getHomeTeam().getLocalizedName());
        // Logo keys: home gets 2*position+1 and away gets 2*position+2, so position 3 uses 7 and
        // 8. Each key is both the view tag and the loader's position argument, and no two rows
        // share a key.
        holder.logoIcon.setTag(2*position+1);
        loadTeamLogo(2*position+1, match.getHomeTeam().getPlainText(),holder.logoIcon);

        holder.scoreText.setText(match.getAwayTeam().getLocalizedName());
        holder.arrowIcon.setTag(2*position+1+1);
        loadTeamLogo(2*position+1+1, match.getAwayTeam().getPlainText(),holder.arrowIcon);

        // A match not started (stadium "-") shows its kickoff time, unless it is postponed,
        // suspended or cancelled. Text colour is set only in the time and stadium branches.
        if(match.getHomeGoals().equals("-") && !match.getStatus().matches("(?i)Postponed|Suspended|Cancelled"))
        {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            holder.timeText.setText(sdf.format(match.getKickoff()));
            holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
        }
        else  if(match.getStatus().equalsIgnoreCase("Postponed"))
            holder.timeText.setText(R.string.match_postponded_title);
        else  if(match.getStatus().equalsIgnoreCase("Suspended"))
            holder.timeText.setText(R.string.match_suspended_title);
        else  if(match.getStatus().equalsIgnoreCase("Cancelled"))
            holder.timeText.setText(R.string.match_canceled_title);
        else
        {
            holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
            holder.timeText.setText(match.getHomeGoals()+ " - "+match.getAwayGoals());
        }

        // Penalties show only when both sides have a value that is not null, empty or "-".
        // Otherwise the line is removed from the layout.
        if (match.getHomePenalties()==null || match.getHomePenalties().isEmpty() || match.getHomePenalties().equals("-") || match.getAwayPenalties()==null || match.getAwayPenalties().isEmpty() || match.getAwayPenalties().equals("-"))
        {
            holder.statText.setVisibility(View.GONE);
        }
        else {
            holder.statText.setVisibility(View.VISIBLE);
            holder.statText.setText(match.getHomePenalties()+" - "+match.getAwayPenalties());
        }

        // Rows are striped by their index within the round, not by absolute position, so the first
        // match after each header is always even.
        if(matchIndexes[position] %2 == 0)
        {
            view.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
        }
        else
            view.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
    }

    private void initDateViews(LabelHolder holder, View view)
    {
        holder.label = (TextView) view.findViewById(R.id.textview_match_date);
        holder.background = view.findViewById(R.id.match_champ_previous_separator);
    }

    private void bindDate(LabelHolder holder, String date, int position)
    {
        // The separator above a header is hidden only for the first item of the list.
        if(position == 0)
            holder.background.setVisibility(View.GONE);
        else
            holder.background.setVisibility(View.VISIBLE);

        // A null date leaves the label as it was, which on a recycled view is the previous row's
        // text.
        if(date != null)
        {
            SimpleDateFormat fmt = new SimpleDateFormat("EEEE, dd MMM yyyy",Locale.US);
            SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            try
            {
                // A yyyy-MM-dd string becomes the weekday, day, short month and year in US
                // English. A string that does not parse is shown as given.
                date = fmt.format(fmt2.parse(date));
            }
            catch(ParseException pe)
            {}
            holder.label.setText(date);
        }
    }


    /**
     * Cache name is the images path plus plainText.hashCode(). A missing or undecodable file shows
     * the small placeholder and, for non-blank text, asks the loader. A null plainText ends in the
     * catch, which also shows the placeholder.
     */
    private void loadTeamLogo(int position ,String plainText, View view)
    {
        try
        {
            Bitmap bitmap = null;
            String filename = StoragePaths.getImagesPath()+plainText.hashCode();
            File image = new File(filename);
            BitmapFactory.Options options = new BitmapFactory.Options();
            if(image.exists())
            {

                bitmap = BitmapFactory.decodeFile(filename,options);
            }
            if(bitmap == null)
            {
                bitmap = BitmapFactory.decodeResource(MainActivity.getMainActivityInstance().getResources(),
                        R.drawable.empty_team_small,options);
                if(plainText != null && !plainText.trim().equals(""))
                    imageLoader.display(plainText, view,R.drawable.empty_team_small, position, true);
            }
            ((ImageView)view).setImageBitmap(bitmap);
        }catch (Exception e){
            ((ImageView)view).setImageResource(R.drawable.empty_team_small);
        }
    }
}
