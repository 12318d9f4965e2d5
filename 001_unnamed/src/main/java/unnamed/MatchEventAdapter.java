/*
 * Binds the event list of one MatchInfo to rows that put each event under the home column, the
 * away column or neither, with the minute in the middle. getView inflates or reuses a row, caching
 * its views in a LineupItemHolder kept as the view's tag, then bindEvent fills it. bindEvent
 * places an event by comparing its team id with the home and away team ids, and gets the icon from
 * iconFor. Own goals go to the column opposite the scoring player's team. setDataSource swaps the
 * MatchInfo that getCount, getItem and getView read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

/**
 * Adapter that allows the display of match events
 * 
 * 
 */
public class MatchEventAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	MatchInfo dataSource;
	
	/**
	 * Row colours come from the application's resources, while iconFor loads drawables through the
	 * constructor's context.
	 */
	Resources resources = SportsApplication.getAppContext().getResources();
	
	public MatchEventAdapter (Context c, MatchInfo events) {
		dataSource = events;
		context = c;
		inflater = LayoutInflater.from(this.context);
	}
	
	
	@Override
	public int getCount() {
		// Yields 0 when either the MatchInfo or its event list is null, so an adapter built with
		// no data shows an empty list.
		return dataSource != null && dataSource.getEvents() != null ? dataSource.getEvents().size() : 0;
	}


	@Override
	public Object getItem(int position) {		
		// Relies on the list only asking for positions below getCount, so the event list is
		// non-null whenever this runs.
		return dataSource.getEvents().get(position);
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is only used for a new row; for a recycled row it is replaced by the one
		// stored in the tag.
		LineupItemHolder holder = new LineupItemHolder();
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.match_event_item, null);
				findEventViews(holder, convertView);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else {
			holder = (LineupItemHolder)convertView.getTag();
		}		
		// Every element of the event list must be a MatchEvent, or this cast throws.
		bindEvent(holder, position, (MatchEvent)dataSource.getEvents().get(position));
		
		return convertView;
	}  
	
	
	private void bindEvent(LineupItemHolder holder, int position, MatchEvent event) {
		
		// Even positions, such as 0 and 2, get even_item and odd positions get odd_item, which
		// gives the list alternating stripes.
		if(position%2 == 0) {
			holder.container.setBackgroundColor(resources.getColor(R.color.even_item));
		} else {
			holder.container.setBackgroundColor(resources.getColor(R.color.odd_item));
		}
		
		holder.minuteText.setBackgroundColor(resources.getColor(R.color.event_time_background));
		// An own goal counts for the other side: an event whose team id is the home team's is
		// written in the away column, and the reverse.
		if(event.getType().equals(MatchEventType.ownGoal)) {			
			if(event.getTeamId().equals(dataSource.getHomeTeam().getId())) {				
				// In the away column the tag comes before the name, and in the home column it
				// comes after, so the tag sits next to the centre minute.
				holder.awayPlayerEvent.setText("(" + MatchEventType.ownGoal + ") " + event.getPlayerName());
				Drawable icon = iconFor(event.getType());
				if(icon != null)
					holder.awayEventIcon.setImageDrawable(icon);
				// Rows are recycled, so the unused column is cleared here or it would keep text
				// from an earlier event.
				holder.homePlayerEvent.setText("");
				holder.homeEventIcon.setImageDrawable(null);
			} else if(event.getTeamId().equals(dataSource.getAwayTeam().getId())) {
				holder.homePlayerEvent.setText(event.getPlayerName() + " (" + MatchEventType.ownGoal + ")");
				Drawable icon = iconFor(event.getType());
				if(icon != null)
					holder.homeEventIcon.setImageDrawable(icon);
				holder.awayPlayerEvent.setText("");
				holder.awayEventIcon.setImageDrawable(null);
			}
		} else if(event.getTeamId().equals(dataSource.getHomeTeam().getId())) {
			// A penalty goal gets its type appended in brackets, and any other event shows only
			// the player's name.
			if(event.getType().equals(MatchEventType.penaltyGoal)){
				holder.homePlayerEvent.setText(event.getPlayerName() + " (" + MatchEventType.penaltyGoal + ")");				
			} else {
				holder.homePlayerEvent.setText(event.getPlayerName());
			}
			Drawable icon = iconFor(event.getType());
			// A null icon clears the image, so a recycled row never shows the icon of an earlier
			// event.
			if(icon != null)
				holder.homeEventIcon.setImageDrawable(icon);
			else
				holder.homeEventIcon.setImageDrawable(null);
			holder.awayPlayerEvent.setText("");
			holder.awayEventIcon.setImageDrawable(null);
		} else if(event.getTeamId().equals(dataSource.getAwayTeam().getId())) {
			if(event.getType().equals(MatchEventType.penaltyGoal)){
				holder.awayPlayerEvent.setText("(" + MatchEventType.penaltyGoal + ") " + event.getPlayerName());
			} else {
				holder.awayPlayerEvent.setText(event.getPlayerName());
			}
			Drawable icon = iconFor(event.getType());
			if(icon != null)
				holder.awayEventIcon.setImageDrawable(icon);
			else
				holder.awayEventIcon.setImageDrawable(null);
			holder.homePlayerEvent.setText("");
			holder.homeEventIcon.setImageDrawable(null);
		} else {
			holder.homePlayerEvent.setText("");
			holder.homeEventIcon.setImageDrawable(null);
			holder.awayPlayerEvent.setText("");
			holder.awayEventIcon.setImageDrawable(null);
		}
		// The minute is prefixed with a backtick, so minute 45 shows as "`45".
		holder.minuteText.setText("`" + event.getMinute());
	}
	
	private void findEventViews(LineupItemHolder holder, View parent) {
		holder.container = (LinearLayout)parent.findViewById(R.id.eventLayout);
		holder.homePlayerEvent = (TextView)parent.findViewById(R.id.first_team_event);
		holder.awayPlayerEvent = (TextView)parent.findViewById(R.id.second_team_event);
		holder.minuteText = (TextView)parent.findViewById(R.id.eventTime);
		holder.homeEventIcon = (ImageView)parent.findViewById(R.id.first_event_image);
		holder.awayEventIcon = (ImageView)parent.findViewById(R.id.second_event_image);
	}
	
	/**
	 * Returns the icon related with an event type.
	 * 
	 * @param eventType
	 * 		Type of the event.
	 * @return
	 * 		Drawable icon
	 */
	public Drawable iconFor(String eventType) {
 		if (eventType.equals(MatchEventType.substitutionIn)) {
			return context.getResources().getDrawable(R.drawable.in);
 		}
 		else if (eventType.equals(MatchEventType.substitutionOut)) {
			return context.getResources().getDrawable(R.drawable.out);
 		}
 		else if (eventType.equals(MatchEventType.goal) || eventType.equals(MatchEventType.penaltyGoal) || eventType.equals(MatchEventType.ownGoal)) {
			return context.getResources().getDrawable(R.drawable.goal);			
 		}
 		else if (eventType.equals(MatchEventType.yellowCard)) {
			return context.getResources().getDrawable(R.drawable.yellow);
 		}
 		else if (eventType.equals(MatchEventType.redCard)) {
			return context.getResources().getDrawable(R.drawable.red);
 		}
 		else if (eventType.equals(MatchEventType.secondYellowCard)) {
			return context.getResources().getDrawable(R.drawable.double_yellow);
 		}
 		return null;
 	}
	
	public void setDataSource(MatchInfo dataSource) {
		this.dataSource = dataSource;
	}
	
	
	
	

}
