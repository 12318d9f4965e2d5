/*
 * Feeds an ExpandableListView with titled groups, each holding child items of four possible
 * classes, and draws each class with its own layout and holder. getChildType sorts a child by its
 * class, and getChildView runs the same checks to inflate or reuse a row, fill its holder and pass
 * it to the matching bind method. The bind methods stripe rows by position and show a separator
 * only under a group's last row. The score, assist and cards rows also load a team logo through
 * loadTeamImage. The constructor registers expand and collapse listeners that keep expandedGroups
 * in step, and getGroupView reads that array to style each header.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

public class LeagueStatsAdapter extends BaseExpandableListAdapter{

	/**
	 * Child view types must stay in the range 0 to childTypeCount - 1, because the list recycles a
	 * row only into a slot of the same type, and the holder casts in getChildView rely on that. A
	 * new child class needs a new type here and a larger childTypeCount.
	 */
	private int TYPE_STATS = 0;
	private int TYPE_SCORE = 1;
	private int TYPE_ASSIST = 2;
	private int TYPE_CARDS = 3;
	private int childTypeCount = TYPE_CARDS+1;
	/**
	 * Raw list whose entries are cast to LeagueStatsGroup wherever they are read; index i is group
	 * position i.
	 */
	ArrayList groups;
	Context context;
	/**
	 * One flag per group, 0 for collapsed and 1 for expanded, written by the two listeners and
	 * read by getGroupView. Its length is fixed at construction, so it matches groups only as long
	 * as that list keeps its size.
	 */
	int[] expandedGroups;
	/**
	 * Created once per adapter with the application context and shared by every loadTeamImage
	 * call.
	 */
	ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());
	
	ExpandableListView listView;
	
	public LeagueStatsAdapter(Context context, ArrayList groups, ExpandableListView listView){
		this.context = context;
		this.listView = listView;
		this.groups = groups;
		// The array must exist before registerListeners runs, since the listeners write into it as
		// soon as a group expands or collapses. Every group starts at 0, collapsed.
		expandedGroups = new int[this.groups.size()];
		// Replaces any expand and collapse listeners already set on listView, since it holds a
		// single listener of each kind.
		registerListeners();
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		return ((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition);
	}

	/**
	 * Child ids are just the position within the group, and getGroupId likewise uses the group
	 * position.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	public int getChildTypeCount(){
		return childTypeCount;
	}

	/**
	 * Tests the child's class in the same order as getChildView, so the type chosen here and the
	 * layout built there agree. Any other class falls back to the base class's type.
	 */
	public int getChildType(int groupPosition, int childPosition) {
		if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof StatsTable){
			return TYPE_STATS;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof Division){
			return TYPE_SCORE;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof Tournament){
			return TYPE_ASSIST;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof CardStats){
			return TYPE_CARDS;
		}
		else{
			return super.getChildType(groupPosition, childPosition);
		}
	}
	
	/**
	 * Each branch reuses convertView only through a holder of its own type. This works because
	 * getChildType gives every class its own type, so a recycled view always comes from the same
	 * branch. A child of none of the four classes gets convertView back as it was passed.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof StatsTable){
			StandingRowHolder holder = new StandingRowHolder();
			View view = convertView;
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.league_stats_item, null);
				findStatsViews(holder, view);
				view.setTag(holder);
			}
			else{
				holder = (StandingRowHolder) view.getTag();
			}
			// The group's item count is passed so the bind method can tell whether this row is the
			// last one.
			bindStatsItem(holder, view, (StatsTable) ((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition), ((LeagueStatsGroup) groups.get(groupPosition)).getItems().size(), childPosition);
			convertView = view;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof Division){
			TeamRowHolder holder = new TeamRowHolder();
			View view = convertView;
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.league_stats_score_item, null);
				findScoreViews(holder, view);
				view.setTag(holder);
			}
			else{
				holder = (TeamRowHolder) view.getTag();
			}
			bindScoreItem(holder, (Division) ((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition), childPosition, groupPosition, ((LeagueStatsGroup) groups.get(groupPosition)).getItems().size());
			convertView = view;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof Tournament){
			MatchRowHolder holder = new MatchRowHolder();
			View view = convertView;
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.league_stats_assists_item, null);
				findAssistViews(holder, view);
				view.setTag(holder);
			}
			else{
				holder = (MatchRowHolder) view.getTag();
			}
			bindAssistItem(holder, (Tournament) ((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition), childPosition, groupPosition, ((LeagueStatsGroup) groups.get(groupPosition)).getItems().size());
			convertView = view;
		}
		else if(((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition) instanceof CardStats){
			MatchDetailHolder holder = new MatchDetailHolder();
			View view = convertView;
			if(convertView == null){
				view = LayoutInflater.from(context).inflate(R.layout.league_stats_cards_item, null);
				findCardsViews(holder, view);
				view.setTag(holder);
			}
			else{
				holder = (MatchDetailHolder) view.getTag();
			}
			bindCardsItem(holder, (CardStats) ((LeagueStatsGroup) groups.get(groupPosition)).getItems().get(childPosition), childPosition, groupPosition, ((LeagueStatsGroup) groups.get(groupPosition)).getItems().size());
			convertView = view;
		}
		return convertView;
	}

	/**
	 * The divider is set before the null check, so even a null table gets it: with size 4, only
	 * position 3 shows it. Position 0 and every even position get the even color, and odd
	 * positions get the odd color.
	 */
	private void bindStatsItem(StandingRowHolder holder, View view, StatsTable table, int size, int position){
		if(position == size - 1){
			holder.divider.setVisibility(View.VISIBLE);
		}
		else{
			holder.divider.setVisibility(View.GONE);
		}
		if(table != null){
			if(position == 0){
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
			}
			else if((position % 2) == 0){
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
			}
			else{
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
			}
			// The overview text is looked up as a team. If the lookup yields nothing or
			// getLocalizedName fails, the catch shows the overview text itself.
			LocalizedName lName  = SportsApplication.getFetchManager().getTeam(table.getOverview());
			try {
				holder.teamText.setText(lName.getLocalizedName());
			} catch (Exception e) {
				holder.teamText.setText(table.getOverview());
			}
			// Each text view takes one table field as it stands, with no formatting.
			holder.positionText.setText(table.getScorers());
			holder.playedText.setText(table.getAssists());
			holder.pointsText.setText(table.getPenalties());
			holder.winsText.setText(table.getCards());
		}
	}
	
	/**
	 * Unlike the stats rows, nothing at all is set when division is null, not even the separator.
	 */
	private void bindScoreItem(TeamRowHolder holder, Division division, int position, int groupPosition, int size){
		 if(division != null){
			 
			 if(position == size - 1){
				 holder.separator.setVisibility(View.VISIBLE);
			 }
			 else{
				 holder.separator.setVisibility(View.GONE);
			 }
			 // Row 0 keeps the even color and hides the logo with INVISIBLE, so the row still
			 // keeps the logo's space.
			 if(position == 0){
				 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 holder.logo.setVisibility(View.INVISIBLE);
			 }
			 else{
				 if((position % 2) == 0){
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 }
				 else{
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
				 }
				 holder.logo.setVisibility(View.VISIBLE);
			 }
			 // The tag and the loader index are the same number, the group above bit 16 and the row
			 // below it, so no two rows share one. A null team, or any failure while loading,
			 // leaves the logo image unchanged.
			 try {
				 holder.logo.setTag((groupPosition << 16) + position);
				 loadTeamImage((groupPosition << 16) + position, division.getTeam().getLogo(), holder.logo);
			 } catch (Exception e) {}
			 holder.nameText.setText(division.getName());
			 holder.valueText.setText(division.getLogo());
		 }
	}
	
	/**
	 * Uses the same striping and separator rules as bindScoreItem. Here a null team is checked
	 * before any tag is set, so such a row skips both the tag and the image load.
	 */
	private void bindAssistItem(MatchRowHolder holder, Tournament tournament, int position, int groupPosition, int size){
		 if(tournament != null){
			 if(position == size - 1){
				 holder.separator.setVisibility(View.VISIBLE);
			 }
			 else{
				 holder.separator.setVisibility(View.GONE);
			 }
			 if(position == 0){
				 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 holder.logo.setVisibility(View.INVISIBLE);
			 }
			 else{
				 if((position % 2) == 0){
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 }
				 else{
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
				 }
				 holder.logo.setVisibility(View.VISIBLE);
			 }
			 holder.titleText.setText(tournament.getName());
			 holder.subtitleText.setText(tournament.getLogo());
			 if(tournament.getTeam() != null){
				 // Uses the same key as the score rows: group 1, row 3 gives 65536 + 3 = 65539,
				 // both as the tag and as the loader index.
				 holder.logo.setTag((groupPosition << 16) + position);
				 loadTeamImage((groupPosition << 16) + position, tournament.getTeam().getLogo(), holder.logo);
			 }
		 }
	}
	
	/**
	 * Cards rows follow the same separator, striping and logo rules as the other bind methods, and
	 * fill four text fields from the item.
	 */
	private void bindCardsItem(MatchDetailHolder holder, CardStats item, int position, int groupPosition, int size){
		 if(item != null){
			 if(position == size - 1){
				 holder.divider.setVisibility(View.VISIBLE);
			 }
			 else{
				 holder.divider.setVisibility(View.GONE);
			 }
			 if(position == 0){
				 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 holder.logo.setVisibility(View.INVISIBLE);
			 }
			 else{
				 if((position % 2) == 0){
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_event_color));
				 }
				 else{
					 holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_event_color));
				 }
				 holder.logo.setVisibility(View.VISIBLE);
			 }
			 holder.homeText.setText(item.getName());
			 holder.scoreText.setText(item.getPoints());
			 holder.awayText.setText(item.getRedCards());
			 holder.timeText.setText(item.getTime());
			 if(item.getTeam() != null){
				 holder.logo.setTag((groupPosition << 16) + position);
				 loadTeamImage((groupPosition << 16) + position, item.getTeam().getLogo(), holder.logo);
			 }
		 }
	}
	
	/**
	 * Each holder field is found by id once per inflated view; the bind methods then only read the
	 * holder.
	 */
	private void findScoreViews(TeamRowHolder holder, View view){
		holder.container = (LinearLayout) view.findViewById(R.id.league_stats_score_layout);
		holder.logo = (ImageView) view.findViewById(R.id.league_score_team_img);
		holder.valueText = (TextView) view.findViewById(R.id.league_score_goals);
		holder.nameText = (TextView) view.findViewById(R.id.league_score_player_name);
		holder.separator = view.findViewById(R.id.stats_scorer_separator);
	}
	
	private void findAssistViews(MatchRowHolder holder, View view){
		holder.container = (LinearLayout) view.findViewById(R.id.league_stats_assist_layout);
		holder.logo = (ImageView) view.findViewById(R.id.league_assist_team_img);
		holder.subtitleText = (TextView) view.findViewById(R.id.league_assist_goals);
		holder.titleText = (TextView) view.findViewById(R.id.league_assist_player_name);
		holder.separator = view.findViewById(R.id.stats_assits_separator);
	}
	
	private void findCardsViews(MatchDetailHolder holder, View view){
		holder.container = (LinearLayout) view.findViewById(R.id.league_stats_cards_layout);
		holder.logo = (ImageView) view.findViewById(R.id.league_cards_img);
		holder.timeText = (TextView) view.findViewById(R.id.league_cards_yellow);
		holder.awayText = (TextView) view.findViewById(R.id.league_cards_red_cards);
		holder.homeText = (TextView) view.findViewById(R.id.league_cards_name);
		holder.scoreText = (TextView) view.findViewById(R.id.league_cards_points);
		holder.divider = view.findViewById(R.id.stats_cards_separator);
	}
	
	private void findStatsViews(StandingRowHolder holder, View view){
		holder.container = (LinearLayout) view.findViewById(R.id.league_stats_item_layout);
		holder.positionText = (TextView) view.findViewById(R.id.league_team_number);
		holder.teamText = (TextView) view.findViewById(R.id.league_team_name);
		holder.playedText = (TextView) view.findViewById(R.id.league_possession);
		holder.pointsText = (TextView) view.findViewById(R.id.league_shots_off_target);
		holder.winsText = (TextView) view.findViewById(R.id.league_shots_on_target);
		holder.divider = view.findViewById(R.id.league_item_separator);
	}
	
	/**
	 * Reads the group's item list on every call, so the count always reflects the list as it is at
	 * that moment.
	 */
	public int getChildrenCount(int groupPosition) {
		return ((LeagueStatsGroup) groups.get(groupPosition)).getItems().size();
	}

	/**
	 * Returns the group's title rather than the group object.
	 */
	public Object getGroup(int groupPosition) {
		return ((LeagueStatsGroup) groups.get(groupPosition)).getTitle();
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Reads expandedGroups rather than the isExpanded argument: the header separator shows only
	 * while the group's flag is 0, collapsed.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LabelViewHolder holder = new LabelViewHolder();
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.league_stats_header_item, null);
			holder = new LabelViewHolder();
			findHeaderViews(holder, view);
			view.setTag(holder);
		}
		else{
			holder = (LabelViewHolder) view.getTag();
		}
		if(expandedGroups[groupPosition] == 0){
			holder.background.setVisibility(View.VISIBLE);
		}
		else{
			holder.background.setVisibility(View.GONE);
		}
		holder.label.setText(((LeagueStatsGroup) groups.get(groupPosition)).getTitle());
		return view;
	}
	

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Looks for a cached logo in a file named by the images path plus url.hashCode(). When no file
	 * exists or it fails to decode, the small placeholder is shown at once, and a non-blank url is
	 * passed to imageLoader.display along with the view, the placeholder and index. A null url
	 * throws at hashCode; that exception, or any other, is swallowed and leaves the view as it
	 * was.
	 */
	private void loadTeamImage(int index, String url, View img){
		Bitmap bmp = null;
		try {
			String fileName = StoragePaths.getImagesPath()+url.hashCode();
			File file = new File(fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			if(file.exists()){
				bmp = BitmapFactory.decodeFile(fileName, options);
			}
			if(bmp == null){
				bmp = BitmapFactory.decodeResource(MainActivity.getMainActivityInstance().getResources(), R.drawable.empty_team_small, options);
				if(url!=null && !url.trim().equals("")){
					imageLoader.display(url, img, R.drawable.empty_team_small, index, true);
				}
			}
			((ImageView)img).setImageBitmap(bmp);
		} catch (Exception e) {}	
	}
	
	private void registerListeners(){
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
	}
	
	public void findHeaderViews(LabelViewHolder holder, View view){
		holder.label = (TextView) view.findViewById(R.id.stats_title);
		holder.background = view.findViewById(R.id.league_header_separator);
	}
}
