/*
 * Shows a two-column lineup list: each row pairs the i-th home entry with the i-th away entry. The
 * constructor splits events by team key, home or away, and takes the smaller side's size as the
 * row count. It also scans matchEvents for red-card events and records each carded player's name
 * per side, with the minute. getView reuses one LineupItemHolder per row view, and bindLineupRow
 * prints a carded player in red with the minute added.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MatchLineupAdapter extends BaseAdapter {
	/**
	 * Resources come from the application context, not the context passed in, and are used only
	 * for the row background colours.
	 */
	Resources resources = SportsApplication.getAppContext().getResources();
	private int matchCount = 0;
	private LayoutInflater inflater;

	private ArrayList homeEvents;
	private ArrayList awayEvents;
	private ArrayList events;

	private ArrayList matchEvents;
	private Context context;
	private MatchSummary teamInfo;

	private ArrayList homeScorers;
	private ArrayList awayScorers;
	/**
	 * Maps player name to minute; if the same name has two red-card events, the later one in
	 * matchEvents replaces the earlier.
	 */
	private Map scorerMinutes;

	public MatchLineupAdapter(	ArrayList events, 
								Context context,
								MatchSummary teamInfo, 
								ArrayList matchEvents) {
		this.events = events;
		this.context = context;
		this.teamInfo = teamInfo;
		this.matchEvents = matchEvents;

		this.homeScorers = new ArrayList();
		this.awayScorers = new ArrayList();
		scorerMinutes = new HashMap();
		// Must run after teamInfo and matchEvents are set above, because it reads both.
		collectScorers();

		inflater = LayoutInflater.from(this.context);
		homeEvents = new ArrayList();
		awayEvents = new ArrayList();
		// Events whose team key matches neither the home key nor the away key are dropped and
		// never shown.
		for (int i = 0; i < events.size(); i++) {
			if (((MatchEvent) events.get(i)).getTeamKey().equals(this.teamInfo.getHomeKey())) {
				homeEvents.add((MatchEvent) events.get(i));
			} else if (((MatchEvent) events.get(i)).getTeamKey().equals(this.teamInfo.getAwayKey())) {
				awayEvents.add((MatchEvent) events.get(i));
			}
		}
		// Example: 11 home entries and 12 away entries give 11 rows, so the twelfth away entry is
		// never displayed.
		matchCount = Math.min(homeEvents.size(), awayEvents.size());
	}

	/**
	 * Walks matchEvents once; for each redCard event it stores the minute under the player's name,
	 * then files the name under home or away by team key, skipping other teams.
	 */
	private void collectScorers() {
		for (int i = 0; i < matchEvents.size(); i++) {
			if (((MatchEvent)matchEvents.get(i)).getType().equals(MatchEventType.redCard)) {					
					scorerMinutes.put(	((MatchEvent) matchEvents.get(i)).getPlayerName(), 
										((MatchEvent) matchEvents.get(i)).getMinute());
				if (((MatchEvent) matchEvents.get(i)).getTeamKey().equals(teamInfo.getHomeKey())) {
					homeScorers.add(((MatchEvent) matchEvents.get(i)).getPlayerName()) ;
				} else if (((MatchEvent) matchEvents.get(i)).getTeamKey().equals(teamInfo.getAwayKey())) {
					awayScorers.add(((MatchEvent) matchEvents.get(i)).getPlayerName()) ;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return (events!=null && homeEvents!=null && awayEvents!=null) ? matchCount : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only the home entry of the row is returned; the away entry is reached through getView
		// alone.
		return homeEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on every call but is replaced by the tagged one when a view is
		// recycled.
		LineupItemHolder lineupHolder = new LineupItemHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.match_lineup_item, null);

			findLineupViews(lineupHolder, convertView);
			convertView.setTag(lineupHolder);
		} else {
			lineupHolder = (LineupItemHolder) convertView.getTag();
		}
		bindLineupRow(	lineupHolder,
						position,
						((MatchEvent) homeEvents.get(position)),
						((MatchEvent) awayEvents.get(position)));
		return convertView;
	}


	private void bindLineupRow(LineupItemHolder lineupHolder,
								int position,
								MatchEvent homeEvent,
								MatchEvent awayEvent) {
		// Even rows take even_item and odd rows odd_item, so the stripes follow list position.
		if (position % 2 == 0) {
			lineupHolder.container.setBackgroundColor(resources.getColor(R.color.even_item));
		} else {
			lineupHolder.container.setBackgroundColor(resources.getColor(R.color.odd_item));
		}

		lineupHolder.homeNumber.setText(homeEvent.getNumber());
		lineupHolder.homePlayerEvent.setText(homeEvent.getPlayerName());

		lineupHolder.awayNumber.setText(awayEvent.getNumber());
		lineupHolder.awayPlayerEvent.setText(awayEvent.getPlayerName());


		// Example: a carded home player whose minute is "67" is shown as "Name (67')" in red; the
		// value is cast to String, so the minute must be stored as a String.
		if(homeScorers.contains(homeEvent.getPlayerName())) {
			String min = (String)scorerMinutes.get(homeEvent.getPlayerName());
			if(min!=null)
				lineupHolder.homePlayerEvent.append(" (" + min + "')");
			lineupHolder.homePlayerEvent.setTextColor(Color.RED) ;
			lineupHolder.homeNumber.setTextColor(Color.RED);
		} else {
			// The colours are reset to black because a recycled row may still be red from a carded
			// player.
			lineupHolder.homePlayerEvent.setTextColor(Color.BLACK);
			lineupHolder.homeNumber.setTextColor(Color.BLACK);
		}
		if(awayScorers.contains(awayEvent.getPlayerName())) {
			String min = (String)scorerMinutes.get(awayEvent.getPlayerName());
			if(min!=null)
				lineupHolder.awayPlayerEvent.append(" (" + min + "')");
			lineupHolder.awayPlayerEvent.setTextColor(Color.RED);
			lineupHolder.awayNumber.setTextColor(Color.RED);
		} else {
			lineupHolder.awayPlayerEvent.setTextColor(Color.BLACK);
			lineupHolder.awayNumber.setTextColor(Color.BLACK);
		}
	}

	private void findLineupViews(LineupItemHolder lineupHolder, View convertView) {
		lineupHolder.container=(LinearLayout) convertView.findViewById(R.id.eventLayout);
		lineupHolder.homePlayerEvent=(TextView) convertView.findViewById(R.id.first_team_event);
		lineupHolder.awayPlayerEvent=(TextView) convertView.findViewById(R.id.second_team_event);
		lineupHolder.homeEventIcon = (ImageView) convertView.findViewById(R.id.first_event_image);
		lineupHolder.awayEventIcon = (ImageView) convertView.findViewById(R.id.second_event_image);
		lineupHolder.homeNumber = (TextView) convertView.findViewById(R.id.first_team_player_number);
		lineupHolder.awayNumber = (TextView) convertView.findViewById(R.id.second_team_player_number);
	}
}
