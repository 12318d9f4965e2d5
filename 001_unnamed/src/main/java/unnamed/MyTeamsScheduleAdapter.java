/*
 * Lists one team's fixtures and results from that team's point of view. Each row shows the
 * opponent's name and logo, marked with "@ " when the team plays away. It also shows the kickoff
 * date, the competition's logo, and for finished or late matches a score ordered for the team with
 * a win, loss or draw label. The adapter keeps its own copy of the matches made by setMatches, and
 * getCount, getItem and getView all read that copy. Logos are loaded by loadTeamLogo, which uses a
 * half-size cached file or a placeholder plus a background ImageLoader request.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This is an ArrayAdapter with all the fixtures and results for each team.
 * It contains the Call Methods needed to render the page
 * 
 * 
 */

public class MyTeamsScheduleAdapter extends ArrayAdapter {
	
    /**
     * Each instance holds an inflater from its own context.
     */
    private LayoutInflater inflater = null;
    private ArrayList matches = null;
    /**
     * Shared by all instances, this formatter always writes English month names, and its line
     * break puts the day above the month.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd\nMMM", Locale.ENGLISH);
    ImageLoader imageLoader;
    Context context;
    String teamId;
    
    @Override
    public Object getItem(int position) {
    	// Reads from the adapter's own copy rather than from the list kept by ArrayAdapter.
    	return this.getMatch(position);
    }

    
    /**
	 * Constructor
	 * @param preferredTeams
	 * 		List of fixtures / results
	 *  @param teamId
	 *      Id of the team whose schedule is shown
	 */ 
	
    public MyTeamsScheduleAdapter (Context context, ArrayList preferredTeams, String teamId) {
    	super(context, 0, preferredTeams);
    	imageLoader = new ImageLoader(SportsApplication.getAppContext());
    	// The copy is made here, after the image loader exists and before the inflater is set up.
    	setMatches(preferredTeams);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.teamId = teamId;
	}

	/**
	 * Assigns the list to the ListView.
	 * @param data
	 * 		List of matches
	 */
	public void setMatches(ArrayList data) {
		// A fresh list is built on every call, so later changes to the caller's list don't reach
		// the adapter until setMatches is called again.
		this.matches = new ArrayList();
		this.matches.clear();
		this.matches.addAll(data);
	}

	/**
	 * Method to get a Result or Fixture by position
	 * @param index
	 * 		position of the Result or Fixture
	 * @return MatchSummary
	 */
	public MatchSummary getMatch(int index){
		return (MatchSummary)matches.get(index);
	}

	/**
	 * Cell Size
	 * @return number of matches
	 */
	@Override
    public int getCount() {
    	return matches.size();
    }

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return (long)position;
	}

    /**
     * The Row Over Ridden method that contains the Business Logic for displaying the row
     * @param position cell location on the ListView
     * @param convertView given ConvertView
     * @param parent ListView parent
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	StatsRowHolder holder = new StatsRowHolder();
    	
	    if(convertView == null){
	        convertView = inflater.inflate(R.layout.my_teams_schedule_item, null);
	        	findViews(convertView, holder);
	        convertView.setTag(holder);
	        
	    } else{
	        holder = (StatsRowHolder)convertView.getTag();
	    }
        
        if (position%2 == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
        }
        else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));
        }
        
        // When the team is at home the opponent is the away team; in every other case, including a
        // null teamId, the row shows "@ " and the home team.
        if(teamId != null && teamId.equals(((MatchSummary)matches.get(position)).getHomeTeam().getId())) {
        	holder.titleText.setText(((MatchSummary)matches.get(position)).getAwayTeam().getName());
        } else {
        	holder.titleText.setText("@ " + ((MatchSummary)matches.get(position)).getHomeTeam().getName());        	
        }
        
        // Uses the same home test as the title, so the logo always belongs to the opponent named
        // in the row.
        String logoCode = (teamId != null && teamId.equals(((MatchSummary)matches.get(position)).getHomeTeam().getId())) ? ((MatchSummary)matches.get(position)).getAwayTeam().getLogo()
        		: ((MatchSummary)matches.get(position)).getHomeTeam().getLogo();
        // The opponent logo uses the position as its tag and id, and the league logo below uses
        // position times 1000, so position 3 uses 3 and 3000.
        holder.homeIcon.setTag(position);
		loadTeamLogo(position, holder.homeIcon, logoCode);        
		
		Resources resources = MainActivity.getMainActivityInstance().getResources();
		
        String score;
        // At home, the score reads getHomeGoals()-getAwayGoals() and more home goals is a win.
        // Away, the order and the result are reversed. "2" and "1" give "2-1" and a win at home,
        // and "1-2" and a loss away.
        if(teamId != null && teamId.equals(((MatchSummary)matches.get(position)).getHomeKey())){
			score = ((MatchSummary)matches.get(position)).getHomeGoals() + "-"+ ((MatchSummary)matches.get(position)).getAwayGoals();
			try{
				if( Integer.parseInt(((MatchSummary)matches.get(position)).getHomeGoals()) > Integer.parseInt(((MatchSummary)matches.get(position)).getAwayGoals())){
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_win_textcolor));
					holder.extraText.setText(R.string.standings_header_wins);
				}else if( Integer.parseInt(((MatchSummary)matches.get(position)).getHomeGoals()) < Integer.parseInt(((MatchSummary)matches.get(position)).getAwayGoals()) ){ 
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_loss_textcolor));
					holder.extraText.setText(R.string.standings_header_losses);
				}else{
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_draw_textcolor));
					holder.extraText.setText(R.string.standings_header_draws);
				}
			} catch (Exception e) {
				// A goals value that is not a number, such as "-", makes parseInt throw, and the
				// result label is hidden instead.
				holder.extraText.setVisibility(View.INVISIBLE);
			}			
		}else{
			score = ((MatchSummary)matches.get(position)).getAwayGoals() + "-"+ ((MatchSummary)matches.get(position)).getHomeGoals();
			try{
				if( Integer.parseInt(((MatchSummary)matches.get(position)).getHomeGoals()) > Integer.parseInt(((MatchSummary)matches.get(position)).getAwayGoals())){
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_loss_textcolor));
					holder.extraText.setText(R.string.standings_header_losses);
				}else if( Integer.parseInt(((MatchSummary)matches.get(position)).getHomeGoals()) < Integer.parseInt(((MatchSummary)matches.get(position)).getAwayGoals()) ){ 
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_win_textcolor));
					holder.extraText.setText(R.string.standings_header_wins);
				}else{
					holder.extraText.setTextColor(resources.getColor(R.color.team_schedule_draw_textcolor));
					holder.extraText.setText(R.string.standings_header_draws);
				}			
			} catch (Exception e) {
				holder.extraText.setVisibility(View.INVISIBLE);
			}
		}
        
        // The first status that matches decides the footer. Played rows show the score and the
        // result label, and live rows show the score alone. Postponed, suspended and cancelled
        // rows show a status text.
        if(((MatchSummary)matches.get(position)).getStatus().equalsIgnoreCase("Played")) {
        	holder.footer.setVisibility(View.VISIBLE);
        	holder.extraText.setVisibility(View.VISIBLE);        
    		holder.totalText.setText(score);        	
		} else if(((MatchSummary)matches.get(position)).isLive()) {
			holder.footer.setVisibility(View.VISIBLE);
			holder.extraText.setVisibility(View.INVISIBLE);
			holder.totalText.setText(score);
		} else if(((MatchSummary)matches.get(position)).getStatus().equalsIgnoreCase("Postponed")) {
			holder.footer.setVisibility(View.VISIBLE);
			holder.extraText.setVisibility(View.INVISIBLE);
			holder.totalText.setText(R.string.match_postponded_title);
		} else if(((MatchSummary)matches.get(position)).getStatus().equalsIgnoreCase("Suspended")) {
			holder.footer.setVisibility(View.VISIBLE);
			holder.extraText.setVisibility(View.INVISIBLE);
			holder.totalText.setText(R.string.match_suspended_title);		
		} else if(((MatchSummary)matches.get(position)).getStatus().equalsIgnoreCase("Cancelled")) {
				holder.footer.setVisibility(View.VISIBLE);
				holder.extraText.setVisibility(View.INVISIBLE);
				holder.totalText.setText(R.string.match_canceled_title);
		} else if(!((MatchSummary)matches.get(position)).getStatus().equalsIgnoreCase("Played") && ((MatchSummary)matches.get(position)).getElapsedMinutes() > 90) {
			holder.footer.setVisibility(View.VISIBLE);
			if(score != null && !score.equals("---")) {
				holder.extraText.setVisibility(View.VISIBLE);        
	    		holder.totalText.setText(score); 
			} else {
				holder.extraText.setVisibility(View.INVISIBLE);
	    		holder.totalText.setText("N/A"); 
			}			        	
		} else {
			holder.extraText.setVisibility(View.INVISIBLE);	
        	holder.footer.setVisibility(View.INVISIBLE);			
		}
           
        holder.awayText.setText(dateFormat.format(((MatchSummary)matches.get(position)).getKickoff()));
        
        String name = "";
        // Any failure to find the competition or its logo is logged, and the name stays empty.
        // loadTeamLogo then requests no background load for it.
        try {
        		name = SportsApplication.getFetchManager().getChampionship(((MatchSummary) matches.get(position)).getCompetition()).getLogo();
		} catch (Exception exc) {
			Logger.logException(exc);
		}
        
        // The status view is shown only for matches that report isPlayed.
        if(((MatchSummary)matches.get(position)).isPlayed()) {
        	holder.homeText.setVisibility(View.VISIBLE);
		} else {
			holder.homeText.setVisibility(View.INVISIBLE);
		}
        
        holder.awayIcon.setTag(position*1000);
        loadTeamLogo(position*1000, holder.awayIcon, name);
        return convertView;
    }
    
    /**
     * Initialization of the viewHolder used to alter the view
     * @param convertView current cell to be modified
     * @param holder cell GUI object
     */

	public static void findViews(View convertView, StatsRowHolder holder) {
		holder.container = (LinearLayout)convertView.findViewById(R.id.schedule_item_layout);
		holder.homeIcon = (ImageView) convertView.findViewById(R.id.item_thumb);
		holder.homeText = (TextView) convertView.findViewById(R.id.match_status);
    	holder.titleText = (TextView) convertView.findViewById(R.id.item_text);

        holder.awayText = (TextView) convertView.findViewById(R.id.item_date);

        holder.extraText = (TextView) convertView.findViewById(R.id.score_imageview);        
        
        holder.totalText = (TextView) convertView.findViewById(R.id.score_textview);
        holder.footer = (LinearLayout) convertView.findViewById(R.id.score_layout);	
        holder.awayIcon = (ImageView) convertView.findViewById(R.id.item_league_thumb);	
	
    }  
    
    /**
     * Loads a team logo in a view
     * @param id team identification
     * @param v view where the image is going to be added
     * @param code team code
     */

    private void loadTeamLogo(int id, View v, String code){        
        Bitmap locBitmap = null;
        try {
        	String fullName = StoragePaths.getImagesPath()
					+ code.hashCode();
            File logo = new File(fullName);
            BitmapFactory.Options bitmapOpts = new BitmapFactory.Options();
            // A sample size of 2 halves each side, so a 100x100 logo decodes as 50x50. This
            // applies to the placeholder too.
            bitmapOpts.inSampleSize = 2;
            if(logo.exists()){
            	locBitmap = BitmapFactory.decodeFile(fullName,bitmapOpts);
            	
            } 
            
            // With no usable cached file, the placeholder is shown and a background load is
            // requested for a code that is not blank.
            if(locBitmap==null) // image is not saved yet on local storage
	        {
	        	 			        	
	        	locBitmap = BitmapFactory.decodeResource(MainActivity.getMainActivityInstance().getResources(), R.drawable.empty_team_small,bitmapOpts);        
	        	
	        	if(code != null && !code.trim().equals("")){
	        		imageLoader.display(code, v, 
	        				R.drawable.empty_team_small, id, true); 
	        	}  	        	
	       }	
        ((ImageView)v).setImageBitmap(locBitmap); 
    
        } catch (Exception e) {
        	// Any failure, including a null code, is logged, and the view falls back to the
        	// placeholder resource.
        	Logger.logException(e);
        	((ImageView)v).setImageResource(R.drawable.empty_team_small);
             
        }
         
    }
 
}
