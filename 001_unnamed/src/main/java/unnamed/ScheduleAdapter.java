/*
 * Lists scheduled matches as a mix of String date headers, League headers and MatchSummary rows.
 * Each kind is inflated from its own layout and bound by its own init and bind pair. Match rows
 * split the screen width in half between the match block and the league block. They show team
 * names and logos, the status, kickoff time or score, penalties and a short date, plus the
 * competition's badge and name from the fetch manager. League rows show a name and logo, and date
 * rows reformat a yyyy-MM-dd date. Every logo goes through loadTeamLogo.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ScheduleAdapter extends ArrayAdapter
{
    private ArrayList items;
    private Context context;
    private final int viewTypeMatch = 0;
    private final int viewTypeDate = 1;
    private final int viewTypeChamp = 2;
    private final int viewTypeOther = 3;
    /**
     * Built on the application context and shared by all rows.
     */
    ImageLoader imageLoader;

    public ScheduleAdapter(Context context, ArrayList items)
    {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.imageLoader = new ImageLoader(SportsApplication.getAppContext());
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView keeps a pool of recycled views for each type, so the types returned by
        // getItemViewType must stay below this count.
        return 3;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Matches, date strings and leagues map to 0, 1 and 2. Any other item falls back to the
        // base adapter's type.
        if(items.get(position) instanceof MatchSummary) return viewTypeMatch;
        else if(items.get(position) instanceof String) return viewTypeDate;
        else if(items.get(position) instanceof League) return viewTypeChamp;
        else return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        if (position > items.size()) 
        {
        	 System.out.println("IndexOutOfBoundry error");
        	}
        	
        
        // Each branch casts the tag of convertView to its own holder type. This relies on
        // getItemViewType keeping the item kinds in separate pools.
        if(items.get(position) instanceof MatchSummary)
        {
            // A new view gets this holder filled and stored in its tag. A recycled view brings
            // back its own holder.
            MatchHeaderHolder holder = new MatchHeaderHolder();
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_match_schedule_item,null);
                initMatchViews(holder, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MatchHeaderHolder)convertView.getTag();
            }
            bindMatch(holder, convertView, (MatchSummary)items.get(position), position);
        }
        else if(items.get(position) instanceof League)
        {
            ViewTextHolder holder = new ViewTextHolder();
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.match_schedule_match_champ, null);
                initChampViews(holder,convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewTextHolder)convertView.getTag();
            }
            bindChamp(holder, (League) items.get(position), position);
        }
        else if(items.get(position) instanceof String)
        {
            LabelHolder holder = new LabelHolder();
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.match_schedule_match_date, null);
                initDateViews(holder,convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (LabelHolder)convertView.getTag();
            }
            bindDate(holder, (String)items.get(position));
        }
        // Any other item kind returns convertView as it was passed.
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
        holder.infoText = (TextView)view.findViewById(R.id.home_match_league_textview);
        holder.badgeIcon = (ImageView)view.findViewById(R.id.home_match_league_icon);
        holder.leftContainer = (LinearLayout)view.findViewById(R.id.home_league_layout);
        holder.rightContainer = (LinearLayout)view.findViewById(R.id.home_league_content_layout);
        holder.titleText = (TextView)view.findViewById(R.id.textview_match_date);
    }
    private void bindMatch(MatchHeaderHolder holder, View view, MatchSummary match, int position)
    {
            // Both branches are needed on recycled rows; otherwise a live flag would stay on a
            // later row that is not live.
            if (match.isLive())
                holder.eventIcon.setVisibility(View.VISIBLE);

        else
                holder.eventIcon.setVisibility(View.GONE);


        // Both halves get half the width of the main activity's default display, for example 540
        // pixels on a screen 1080 pixels wide.
        Point size = new Point();

        Display display = MainActivity.getMainActivityInstance().getWindowManager().getDefaultDisplay();

        display.getSize(size);

        // The match block wraps its height, and the league block under it matches the parent's
        // height.
        RelativeLayout.LayoutParams matchInfoParams = new RelativeLayout.LayoutParams(size.x/2, RelativeLayout.LayoutParams.WRAP_CONTENT);

        holder.leftContainer.setLayoutParams(matchInfoParams);

        RelativeLayout.LayoutParams LeagueInfoParams = new RelativeLayout.LayoutParams(size.x/2, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Places the league block below the match block, which it finds by the left container's id
        // inside the same RelativeLayout.
        LeagueInfoParams.addRule(RelativeLayout.BELOW,holder.leftContainer.getId());

        holder.rightContainer.setLayoutParams(LeagueInfoParams);


        holder.subtitleText.setText(match.getHomeTeam().getLocalizedName());
        // Logo keys: home gets 2*position+1 and away gets 2*position+2, so position 4 gives 9 and
        // 10. Each key is set as the view tag and passed to the loader as its position.
        holder.logoIcon.setTag(2*position+1);
        loadTeamLogo(2*position+1, match.getHomeTeam().getPlainText(),holder.logoIcon);

        holder.scoreText.setText(match.getAwayTeam().getLocalizedName());
        holder.arrowIcon.setTag(2*position+1+1);
        loadTeamLogo(2*position+1+1, match.getAwayTeam().getPlainText(),holder.arrowIcon);

        // The status is checked before the score, so a postponed, suspended or cancelled match
        // shows its status even when goals are set. Only the time and score branches set the text
        // colour.
        if(match.getStatus().equalsIgnoreCase("Postponed"))
            holder.timeText.setText(R.string.match_postponded_title);
        else  if(match.getStatus().equalsIgnoreCase("Suspended"))
            holder.timeText.setText(R.string.match_suspended_title);
        else  if(match.getStatus().equalsIgnoreCase("Cancelled"))
            holder.timeText.setText(R.string.match_canceled_title);
        else  if(match.getHomeGoals().equals("-"))
        {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            holder.timeText.setText(sdf.format(match.getKickoff()));
            holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
        }
        else
            {
                holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
                holder.timeText.setText(match.getHomeGoals()+ " - "+match.getAwayGoals());
            }

        // Penalties appear only when both values are present and not "-". Otherwise the line is
        // INVISIBLE and keeps its space in the layout.
        if (match.getHomePenalties()==null || match.getHomePenalties().isEmpty() || match.getHomePenalties().equals("-") || match.getAwayPenalties()==null || match.getAwayPenalties().isEmpty() || match.getAwayPenalties().equals("-"))
        {
            holder.statText.setVisibility(View.INVISIBLE);
        }
        else {
            holder.statText.setVisibility(View.VISIBLE);
            holder.statText.setText(match.getHomePenalties()+" - "+match.getAwayPenalties());
        }

        Date day = match.getKickoff();
        // Shows a two-digit day and month joined by a slash.
        holder.titleText.setText(DateFormat.format("dd/MM", day));

        // Any exception while looking up the competition is logged. The catch then hides the badge
        // and name but keeps their space, and gives the left container a white background.
        try
        {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.infoText.setVisibility(View.VISIBLE);
            // A colour value of 0 is fully transparent, which undoes the white set by the catch on
            // an earlier use of this view.
            holder.leftContainer.setBackgroundColor(0);
            // Badge keys are 10000 + 2*position, so position 3 gives 10006. They stay clear of
            // team keys as long as positions stay below 4999.
            holder.badgeIcon.setTag(10000 + 2 * position);
            loadTeamLogo(10000 + 2 * position, SportsApplication.getFetchManager().getChampionship(match.getCompetition()).getCode(),holder.badgeIcon);
            holder.infoText.setText(SportsApplication.getFetchManager().getChampionshipName(match.getCompetition()));
            holder.leftContainer.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            Logger.logException(e);
            holder.badgeIcon.setVisibility(View.INVISIBLE);
            holder.infoText.setVisibility(View.INVISIBLE);
            holder.leftContainer.setBackgroundColor(Color.WHITE);
        }

    }

    private void initDateViews(LabelHolder holder, View view)
    {
        holder.label = (TextView) view.findViewById(R.id.textview_match_date);
    }

    /**
     * Uses the same conversion as LeagueRoundsAdapter: a yyyy-MM-dd value becomes a long
     * US-English date, and an unparseable value is shown as is. A null value leaves the label
     * untouched.
     */
    private void bindDate(LabelHolder holder, String date)
    {
        if(date != null)
        {
            SimpleDateFormat fmt = new SimpleDateFormat("EEEE, dd MMM yyyy",Locale.US);
            SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            try
            {
                date = fmt.format(fmt2.parse(date));
            }
            catch(ParseException pe)
            {}
            holder.label.setText(date);
        }
    }

    private void initChampViews(ViewTextHolder holder, View view)
    {
        holder.icon = (ImageView) view.findViewById(R.id.imageview_match_champ);
        holder.label = (TextView) view.findViewById(R.id.textview_match_champ);
    }

    private void bindChamp(ViewTextHolder holder, League league, int position)
    {
        // A null league leaves the recycled label and icon as they were.
        if(league != null)
        {
            holder.label.setText(league.getLocalizedName());
            // The league's code serves as the image name, and its key follows the home-logo
            // formula 2*position+1. Keys stay distinct because each position holds only one item.
            holder.icon.setTag(2 * position+1);
            loadTeamLogo(2 * position+1, league.getCode(), holder.icon);
        }
    }

    /**
     * The cache file name is the images path plus plainText.hashCode(). A decodable cached file is
     * shown directly. Otherwise the small placeholder is shown and, for non-blank text, the loader
     * is asked to display the image. A null plainText throws at hashCode and ends in the catch,
     * which also shows the placeholder.
     */
    private void loadTeamLogo(int position, String plainText, View view)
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
