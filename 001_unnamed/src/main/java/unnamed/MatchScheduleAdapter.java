/*
 * Renders a match schedule from one mixed list that holds three kinds of item: MatchSummary rows,
 * String date headers and League headers. getItemViewType gives each kind its own view type, so
 * the ListView only hands getView a recycled view of the same kind. That is why getView can cast
 * the recycled tag to that kind's holder before the matching find and bind methods fill it. Team
 * and league logos go through loadTeamLogo. It first tries a file in local storage, and otherwise
 * sets a placeholder and asks the ImageLoader to fetch the image in the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Creates an ArrayAdapter that can apply different headers to the Match List
 * 
 * 
 */
public class MatchScheduleAdapter extends ArrayAdapter  {

	/**
	 * This is the list also passed to the ArrayAdapter constructor, and getCount and getView read
	 * this reference directly.
	 */
	private ArrayList items;
	private Context context;
	ImageLoader imageLoader;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param matches
	 */
	public MatchScheduleAdapter(Context context,  ArrayList matches) {
		super(context, 0, matches);
		this.items = matches;
		this.context = context;
		imageLoader = new ImageLoader(SportsApplication.getAppContext());
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0, 1 and 2.
		return 3;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	

	@Override
	public int getItemViewType(int position) {
		if(items.get(position) instanceof MatchSummary) {
			return 0;
		} else if(items.get(position) instanceof String) {
			return 1;
		} else if(items.get(position) instanceof League) {
			return 2;
		}
		
		// Any other item type falls back to BaseAdapter's default of 0, the same type as a match
		// row.
		return super.getItemViewType(position);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// If the item is none of the three handled kinds, the convertView passed in is returned
    	// unchanged.
    	View view = convertView;
    	
    	if(items.get(position) instanceof MatchSummary) {
    		 // A new holder is used only when a row is inflated; a recycled row brings its own
    		 // holder through the tag.
    		 MatchHeaderHolder holder = new MatchHeaderHolder();
    		if(convertView == null) {
    			LayoutInflater inflater = LayoutInflater.from(context);
    			convertView = inflater.inflate(R.layout.match_schedule_match_item, null);
    				findMatchViews(holder, convertView);
    			convertView.setTag(holder);
    		}
    		else {
    			holder = (MatchHeaderHolder)convertView.getTag();
    		}
    		bindMatch(holder, convertView, (MatchSummary)items.get(position), position);
    		view = convertView;
    	} else if(items.get(position) instanceof League) {
    		ViewTextHolder holder = new ViewTextHolder();
    		if(convertView == null) {
    			LayoutInflater inflater = LayoutInflater.from(context);
    			convertView = inflater.inflate(R.layout.match_schedule_match_champ, null);
    				findChampViews(holder, convertView);   			
    			convertView.setTag(holder);
    		}
    		else {
    			holder = (ViewTextHolder)convertView.getTag();
    		}
    		
    		bindChampionship(holder, (League)items.get(position), position);
    		view = convertView;
    	} else if(items.get(position) instanceof String) {
    		LabelHolder holder = new LabelHolder();
    		if(convertView == null) {
    			LayoutInflater inflater = LayoutInflater.from(context);
    			convertView = inflater.inflate(R.layout.match_schedule_match_date, null);
    				findDateViews(holder, convertView);
    			convertView.setTag(holder);
    		}
    		else {
    			holder = (LabelHolder)convertView.getTag();
    		}
    		bindDate(holder, (String)items.get(position), position);
    		view = convertView;
    	}
        return view;

     }
	
	/**
	 * Finds all match views needed for a match item.
	 * 
	 * @param holder
	 * 			MatchHeaderHolder
	 * @param convertView
	 * 			View representing the match item
	 */
	private void findMatchViews(MatchHeaderHolder holder, View convertView) {
		holder.logoIcon = (ImageView) convertView.findViewById(R.id.imageview_first_team);		
		holder.subtitleText = (TextView) convertView.findViewById(R.id.textview_first_team);
		holder.eventIcon = (ImageView) convertView.findViewById(R.id.imageview_live_flag);
		holder.timeText = (TextView) convertView.findViewById(R.id.textview_match_result);
		holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageview_second_team);
		holder.scoreText = (TextView) convertView.findViewById(R.id.textview_second_team);
		holder.statText = (TextView) convertView.findViewById(R.id.textview_match_penalty_result);
		holder.divider = convertView.findViewById(R.id.match_item_separator);
		holder.titleText = (TextView) convertView.findViewById(R.id.textview_match_date);
	}
	
	/**
	 * Binds the match data to the UI.
	 * 
	 * @param holder
	 * 			MatchHeaderHolder
	 * @param convertView
	 * 			View representing the match item
	 * @param match
	 * 			MatchSummary object
	 * @param position
	 * 			Position of the match item in the list
	 */
	private void bindMatch(MatchHeaderHolder holder, View convertView, MatchSummary match, int position) {
				
			if(match.isLive()) {
				holder.eventIcon.setImageDrawable(
						MainActivity.getMainActivityInstance().getResources().getDrawable(R.drawable.live_flag));				
			} else {
				holder.eventIcon.setImageDrawable(null);
			}
			
			// The bottom divider shows only on the list's last item, for example position 9 of a
			// 10-item list.
			if (position == items.size()-1)
		    {
		    	holder.divider.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		    	holder.divider.setVisibility(View.GONE);
		    }			
			
			//TITLE Text
			holder.titleText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(match.getKickoff()));
					
			//Subtitle
			holder.subtitleText.setText(match.getHomeTeam().getName());
    		// Each match uses two numbers, 2p+1 for the home logo and 2p+2 for the away logo, so
    		// position 3 uses 7 and 8. Each number is set as the view's tag and also passed on as
    		// the load id.
    		holder.logoIcon.setTag(position*2 + 1);
    		loadTeamLogo(position*2 + 1, match.getHomeTeam().getLogo(), holder.logoIcon);			
				        			
			holder.scoreText.setText(match.getAwayTeam().getName());
			holder.arrowIcon.setTag(position*2 + 1 + 1);
    		loadTeamLogo(position*2 + 1 + 1, match.getAwayTeam().getLogo(), holder.arrowIcon);
			
			// Status is checked without regard to case, before any score. A home goals value of
			// "-" is treated as not yet played, and the row shows the kickoff time as HH:mm.
			if(match.getStatus().equalsIgnoreCase("Postponed")) {
				holder.timeText.setText(R.string.match_postponded_title);
			} else if(match.getStatus().equalsIgnoreCase("Suspended")) {
				holder.timeText.setText(R.string.match_suspended_title);
			} else if(match.getStatus().equalsIgnoreCase("Cancelled")) {
				holder.timeText.setText(R.string.match_canceled_title);
			} else if(match.getHomeGoals().equals("-")){
				
				SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
				holder.timeText.setText(format.format(match.getKickoff()));
	        	holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
	        } else {
	        	holder.timeText.setTextColor(Color.parseColor("#2d2c2c"));
	        	holder.timeText.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
	        }
			
			//SCORE			
			if(match.getHomePenalties() != null && !match.getHomePenalties().isEmpty() && !match.getHomePenalties().equals("-") && match.getAwayPenalties() != null && !match.getAwayPenalties().isEmpty() && !match.getAwayPenalties().equals("-")) {										
				holder.statText.setVisibility(View.VISIBLE);					
				holder.statText.setText(match.getHomePenalties() + " - " + match.getAwayPenalties());				
			} else {
				holder.statText.setVisibility(View.GONE);
			}
				
	        // The whole row alternates between the even and odd event colours by position.
	        if (position%2 == 0) {
	            convertView.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
	        } else{
	            convertView.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
	        }
	}
	
	/**
	 * Finds all date views needed for a date item.
	 * 
	 * @param holder
	 * 			LabelHolder
	 * @param convertView
	 * 			View representing the match item
	 */
	private void findDateViews(LabelHolder holder, View convertView) {
		holder.label = (TextView) convertView.findViewById(R.id.textview_match_date);
		 holder.background = convertView.findViewById(R.id.match_champ_previous_separator);
	}
	
	/**
	 * Binds the date data to the UI.
	 * 
	 * @param holder
	 * 			LabelHolder
	 * @param date
	 * 			Date text to display
	 * @param position
	 * 			Position of the match item in the list
	 */
	private void bindDate(LabelHolder holder, String date, int position) {
			// The separator shows only when the date header is the last item in the list.
			if(position == items.size()-1)
				holder.background.setVisibility(View.VISIBLE);
			else
				holder.background.setVisibility(View.GONE);
			
			// A null date leaves the label with whatever text the recycled view already had.
			if(date != null) {
				// The incoming text is expected as yyyy-MM-dd and is reformatted to the weekday,
				// day, month and year in US English. If parsing fails, the raw string is shown as
				// it is.
				SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.US);
				SimpleDateFormat sourcefFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				try {
					date = format.format(sourcefFormat.parse(date));
				} catch (ParseException e) {
				}				
				holder.label.setText(date);				
			}
	}
	
	private void findChampViews(ViewTextHolder holder, View convertView) {
		 holder.background = convertView.findViewById(R.id.match_champ_previous_separator);
		 holder.icon = (ImageView) convertView.findViewById(R.id.imageview_match_champ);
		 holder.label = (TextView) convertView.findViewById(R.id.textview_match_champ);
	}
	
	private void bindChampionship(ViewTextHolder holder, League champ, int position) {
		 if(champ != null) {
			 // The separator above a league header is hidden only when the header is the first
			 // item.
			 if (position == 0)
	            {
	            	holder.background.setVisibility(View.GONE);
	            }
			 else
			 {
				 holder.background.setVisibility(View.VISIBLE);
			 }
			 
			 holder.label.setText(champ.getLocalizedName());
			 holder.icon.setTag(position*2 + 1);
			 // The league's code is used as its logo key, in the same way a team's logo code is.
			 loadTeamLogo(position*2 + 1, champ.getCode(), holder.icon);
		 } 
	}

    /**
     * The cache file name is the images path plus code.hashCode() as a decimal int, which can be
     * negative. A null code throws inside the try. The empty catch then leaves the view's current
     * image in place.
     */
    private void loadTeamLogo(int id, String code, View v){        
        Bitmap locBitmap = null;
        try {
        	String fullName = StoragePaths.getImagesPath()
					+ code.hashCode();
            File logo = new File(fullName);
            BitmapFactory.Options bitmapOpts = new BitmapFactory.Options();
            if(logo.exists()){
            	locBitmap = BitmapFactory.decodeFile(fullName,bitmapOpts);
            } 
            
            // When there is no cached file or it fails to decode, the placeholder is used, and a
            // background load is requested only for a code that is not blank.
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
             
        }
         
    }
	
	

}
