/*
 * Shows team statistics grouped by league in an expandable list: each group is a ResultHolder with
 * a header and a list of stat items. Children are HomeAwayStat or GeneralStat; each kind has its
 * own layout and child view type, so recycled views always match the item's kind. A row whose keys
 * equal fixed header words is treated as a column header: its labels are translated, it is bold
 * and it gets the header background. Other rows are striped by position, and their labels are
 * translated when known. The constructor registers expand and collapse listeners that write
 * expandedStates, and getGroupView reads that array to pick the arrow icon and loads each group's
 * logo from a cached file or a placeholder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class TeamStatsLeaguesAdapter extends BaseExpandableListAdapter {
	/**
	 * Each element is cast to ResultHolder wherever it is read.
	 */
	ArrayList groups;
	Context context;
	ExpandableListView listView;
	ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());
	/**
	 * One entry per group, indexed by group position: 0 means collapsed and 1 means expanded. It
	 * is sized once from groups.size() in the constructor.
	 */
	int[] expandedStates;

	/**
	 * The two child view type ids, 0 and 1; getChildTypeCount reports 2, and every type returned
	 * must lie below that count.
	 */
	private int homeAwayType = 0;
	private int generalType = 1;
	private int childTypeCount = generalType + 1;

	public TeamStatsLeaguesAdapter( Context context,
									ArrayList groups,
									ExpandableListView listView) {
		this.context = context;
		this.listView = listView;
		this.groups = groups;
		
		// Created before the listeners are registered, because both listeners write into this
		// array.
		expandedStates = new int[this.groups.size()];
		// Replaces any expand or collapse listener already set on listView.
		registerGroupListeners();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildTypeCount() {
		return childTypeCount ;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {

		// HomeAwayStat maps to type 0 and GeneralStat to type 1; any other item falls back to the
		// base class type.
		return (((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition) instanceof HomeAwayStat) ? (homeAwayType) :
			(((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition) instanceof GeneralStat ? generalType : super.getChildType(groupPosition, childPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The convertView handed in was built for this child's type, so its tag is the holder
		// class used by this branch.
		if((((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition) instanceof HomeAwayStat)) {
			DetailViewHolder detailHolder = new DetailViewHolder();
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.team_stats_leagues_child_home_item, null);

				findHomeAwayViews(detailHolder, convertView);
				convertView.setTag(detailHolder);
			} else {
				detailHolder = (DetailViewHolder)convertView.getTag();
			}
			

			bindHomeAwayChild(detailHolder,
							 convertView,
							 (HomeAwayStat)((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition),
							  childPosition);

		} else if((((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition) instanceof GeneralStat)) {
			TextsLayoutHolder generalHolder = new TextsLayoutHolder ();
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.team_stats_leagues_child_general_item, null);

				findGeneralViews(generalHolder, convertView ) ;
				convertView.setTag(generalHolder);
			} else {
				generalHolder= (TextsLayoutHolder)convertView.getTag();
			}

			bindGeneralChild(generalHolder , (GeneralStat)((ResultHolder)groups.get(groupPosition)).getItems().get(childPosition),  childPosition) ;
		}
		return convertView;
	}


	/**
	 * A row is a data row only when none of its three keys is ITEM, AVERAGE or TOTAL (ignoring
	 * case). Otherwise it is a header. Example: keys CORNERS, 4.5, 90 give a striped row titled
	 * with stats_corners plus the raw 4.5 and 90. Keys Item, Average, Total give a bold header of
	 * translated labels. Any exception, such as a null key, is swallowed, and the row keeps
	 * whatever was already bound.
	 */
	private void bindGeneralChild(TextsLayoutHolder generalHolder, GeneralStat generalStat,  int childPosition) {
		try {
			if(generalStat!=null) {
				if( !((generalStat.getTitleKey()).equalsIgnoreCase("ITEM")) &&
					!((generalStat.getAverageKey()).equalsIgnoreCase("AVERAGE")) &&
					!((generalStat.getTotalKey()).equalsIgnoreCase("TOTAL"))) {
						if((childPosition)%2 == 0)
							generalHolder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
						else
							generalHolder.container.setBackgroundColor(	context.getResources().
																		getColor( R.color.odd_item));
							// eventLabelRes returns -1 for an unknown key, so the raw key is shown
							// as text instead.
							if(eventLabelRes(generalStat.getTitleKey()) == -1)
								generalHolder.title.setText(generalStat.getTitleKey());
							else
								generalHolder.title.setText(eventLabelRes(generalStat.getTitleKey()));
							generalHolder.subtitle.setText(generalStat.getAverageKey());
							generalHolder.time.setText(generalStat.getTotalKey());

							// Styles are reset on every data row because a recycled view may still
							// carry a header's bold type.
							generalHolder.title.setTextColor(Color.BLACK);
							generalHolder.title.setBackgroundColor(Color.TRANSPARENT);
							generalHolder.title.setTypeface(null, Typeface.NORMAL);

							generalHolder.subtitle.setTextColor(Color.BLACK);
							generalHolder.subtitle.setBackgroundColor(Color.TRANSPARENT);
							generalHolder.subtitle.setTypeface(null, Typeface.NORMAL);

							generalHolder.time.setTextColor(Color.BLACK);
							generalHolder.time.setBackgroundColor(Color.TRANSPARENT);
							generalHolder.time.setTypeface(null, Typeface.NORMAL);

				}else {
						// In a header row all three labels go through eventLabelRes.
						generalHolder.title.setText(eventLabelRes(generalStat.getTitleKey()));
						generalHolder.subtitle.setText(eventLabelRes(generalStat.getAverageKey()));
						generalHolder.time.setText(eventLabelRes(generalStat.getTotalKey()));

						generalHolder.container.setBackgroundColor(context.getResources().
																	getColor(R.color.standing_header_background));

						generalHolder.title.setTextColor(Color.BLACK);
						generalHolder.title.setBackgroundColor(Color.TRANSPARENT);
						generalHolder.title.setTypeface(null, Typeface.BOLD);

						generalHolder.subtitle.setTextColor(Color.BLACK);
						generalHolder.subtitle.setBackgroundColor(Color.TRANSPARENT);
						generalHolder.subtitle.setTypeface(null, Typeface.BOLD);

						generalHolder.time.setTextColor(Color.BLACK);
						generalHolder.time.setBackgroundColor(Color.TRANSPARENT);
						generalHolder.time.setTypeface(null, Typeface.BOLD);
				}
			}
		} catch(Exception e) {
		}
	}
	
	private void findGeneralViews(TextsLayoutHolder generalHolder, View convertView) {	
		generalHolder.title = (TextView) convertView.findViewById(R.id.stat_general_title_team_leagues_value);
		generalHolder.subtitle = (TextView)convertView.findViewById(R.id.stat_general_average_team_leagues_value);
		generalHolder.time = (TextView)convertView.findViewById(R.id.stat_general_total_team_leagues_value);
		generalHolder.container = (LinearLayout) convertView.findViewById(R.id.team_stats_genral_layout);
	}
	
	/**
	 * Raw home, away and total labels are set first, so data rows show them unchanged. When the
	 * row is the header (stat key HOME_AWAY with labels HOME, AWAY and TOTAL, all ignoring case),
	 * they are replaced by translated strings and drawn bold on the header background. Otherwise
	 * the row is striped by position and drawn in normal type.
	 */
	private void bindHomeAwayChild(	DetailViewHolder detailHolder,
					 				View childView,
					 				HomeAwayStat homeAwayStat,
					 				int position) {
		
		if(homeAwayStat != null) {
			detailHolder.subtitle.setText(homeAwayStat.getHomeLabel());
			detailHolder.time.setText(homeAwayStat.getAwayLabel());
			detailHolder.description.setText(homeAwayStat.getTotalLabel());
			{
				// All four checks must pass for header styling; a row missing any one of them is
				// styled as data.
				if( (homeAwayStat.getStatKey()).equalsIgnoreCase("HOME_AWAY")&&
					(homeAwayStat.getHomeLabel()).equalsIgnoreCase("HOME")&&
					(homeAwayStat.getAwayLabel()).equalsIgnoreCase("AWAY")&&
					(homeAwayStat.getTotalLabel()).equalsIgnoreCase("TOTAL")) {

						detailHolder.subtitle.setText(statLabelRes(homeAwayStat.getHomeLabel()));
						detailHolder.time.setText(statLabelRes(homeAwayStat.getAwayLabel()));
						detailHolder.description.setText(statLabelRes(homeAwayStat.getTotalLabel()));

						detailHolder.container.setBackgroundColor(	context.getResources().
															getColor(R.color.standing_header_background));

						detailHolder.title.setTextColor(Color.BLACK);
						detailHolder.title.setTypeface(null, Typeface.BOLD);
						detailHolder.title.setBackgroundColor(Color.TRANSPARENT);

						detailHolder.time.setTextColor(Color.BLACK);
						detailHolder.time.setTypeface(null, Typeface.BOLD); 
						detailHolder.time.setBackgroundColor(Color.TRANSPARENT);

						detailHolder.subtitle.setTextColor(Color.BLACK);
						detailHolder.subtitle.setTypeface(null, Typeface.BOLD);
						detailHolder.subtitle.setBackgroundColor(Color.TRANSPARENT);

						detailHolder.description.setTextColor(Color.BLACK);
						detailHolder.description.setTypeface(null, Typeface.BOLD);
						detailHolder.description.setBackgroundColor(Color.TRANSPARENT);

				}else {
					// The stripe follows the child's position within its group, not across the
					// whole list.
					if((position)%2 == 0)
						detailHolder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
					else
						detailHolder.container.setBackgroundColor(context.getResources().getColor( R.color.odd_item));

						detailHolder.title.setTextColor(Color.BLACK);
						detailHolder.title.setBackgroundColor(Color.TRANSPARENT);
						detailHolder.title.setTypeface(null, Typeface.NORMAL);

						detailHolder.time.setTextColor(Color.BLACK);
						detailHolder.time.setBackgroundColor(Color.TRANSPARENT);
						detailHolder.time.setTypeface(null, Typeface.NORMAL);

						detailHolder.subtitle.setTextColor(Color.BLACK);
						detailHolder.subtitle.setBackgroundColor(Color.TRANSPARENT);
						detailHolder.subtitle.setTypeface(null, Typeface.NORMAL);

						detailHolder.description.setTextColor(Color.BLACK );
						detailHolder.description.setBackgroundColor(Color.TRANSPARENT);
						detailHolder.description.setTypeface(null, Typeface.NORMAL); 
				}
				// This runs after both style branches, so the title always ends up as the
				// translated stat key.
				// statLabelRes returns -1 for keys it does not know, so the title is set as plain text
				// instead of a resource id.
				if(statLabelRes(homeAwayStat.getStatKey())==-1)
					detailHolder.title.setText("N/A");
				else
					detailHolder.title.setText(statLabelRes(homeAwayStat.getStatKey()));
			}
		}
	}

	/**
	 * Compares the label, ignoring case, against a fixed chain of keys and returns the first
	 * matching string resource, or -1. Example: "home" gives stats_home, and "TOTAL" matches the
	 * "Total" entry. The label must be non-null.
	 */
	public int statLabelRes(String statLabel) {
		return 	 ( statLabel.equalsIgnoreCase("LOST_PERCENT")) ?  (R.string.stats_lost_percent) :
				 ( statLabel.equalsIgnoreCase("MATCHES")) ?  (R.string.stats_matches) :
				 ( statLabel.equalsIgnoreCase("GOAL_CONCEDE_RATE")) ?  (R.string.stats_goal_concede_rate ) :
				 ( statLabel.equalsIgnoreCase("STRICKE_RATE")) ?  (R.string.stats_strike_rate ) :
				 ( statLabel.equalsIgnoreCase("CLEAN_SHEETS")) ?  (R.string.stats_clean_sheet ) :
				 ( statLabel.equalsIgnoreCase("DRAW_PERCENT")) ?  (R.string.stats_draw_percent) :
				 ( statLabel.equalsIgnoreCase("WON_PECENT")) ?  (R.string.stats_won_percent  ) :
				 ( statLabel.equalsIgnoreCase("HOME")) ?  (R.string.stats_home  ) :
				 ( statLabel.equalsIgnoreCase("AWAY")) ?  (R.string.stats_away) :
				 ( statLabel.equalsIgnoreCase("Total")) ?  (R.string.stats_total)  :
				 ( statLabel.equalsIgnoreCase("HOME_AWAY")) ?  (R.string.stats_home_away  ) :
				 ( statLabel.equalsIgnoreCase("ATTRIBUTE")) ?  (R.string.stats_attribute  ) :
				 ( statLabel.equalsIgnoreCase("VALUE")) ?  (R.string.stats_value  ) :
				 (-1);
	}

	/**
	 * Works like statLabelRes over event keys: "corners" gives stats_corners, and an unknown key
	 * gives -1. The Item, Average and Total entries translate the header words that
	 * bindGeneralChild detects.
	 */
	public int eventLabelRes(String eventLabel) {
		return 	( eventLabel.equalsIgnoreCase("CORNERS")) ?  ( R.string.stats_corners ) :
				( eventLabel.equalsIgnoreCase("OFFSIDES")) ?  ( R.string.stats_offside ) :
				( eventLabel.equalsIgnoreCase("GOALS")) ?  ( R.string.stats_goal  ) :
				( eventLabel.equalsIgnoreCase("ATTACKS")) ?  ( R.string.stats_attacks  ) :
				( eventLabel.equalsIgnoreCase("PENALTIES")) ?  ( R.string.stats_penalties ) :
				( eventLabel.equalsIgnoreCase("SHOTSONTARGET")) ?  ( R.string.stats_shots_on_target ) :
				( eventLabel.equalsIgnoreCase("SHOOTS")) ?  ( R.string.stats_shoots ) :
				( eventLabel.equalsIgnoreCase("FREEKICKS")) ?  ( R.string.stats_free_kicks   ) :
				( eventLabel.equalsIgnoreCase("POSESSION")) ?  ( R.string.stats_possession ) :
				( eventLabel.equalsIgnoreCase("FOULS")) ?  ( R.string.stats_fouls ) :
				( eventLabel.equalsIgnoreCase("YELLOWCARDS")) ?  ( R.string.stats_yellow_cards ) :
				( eventLabel.equalsIgnoreCase("SHOTSOFFTARGET")) ?  ( R.string.stats_shots_off_target ) :
				( eventLabel.equalsIgnoreCase("REDCARDS")) ?  ( R.string.stats_red_cards ) :
				( eventLabel.equalsIgnoreCase("Item")) ?  ( R.string.stats_item ) :
				( eventLabel.equalsIgnoreCase("Average")) ?  ( R.string.stats_average ) :
				( eventLabel.equalsIgnoreCase("Total")) ?  ( R.string.stats_total ) :
				(-1);
	}

	/**
	 * Binds the home-away layout's four text views and its container into the holder, once per
	 * inflated child view.
	 */
	private void findHomeAwayViews(DetailViewHolder detailHolder, View childView) {
			detailHolder.title = (TextView)childView.findViewById(R.id.stat_main_title_team_leagues);
			detailHolder.time = (TextView)childView.findViewById(R.id.stat_home_title_team_leagues);
			detailHolder.subtitle = (TextView)childView.findViewById(R.id.stat_away_title_team_leagues);
			detailHolder.description = (TextView)childView.findViewById(R.id.stat_total_title_team_leagues);
			detailHolder.container = (LinearLayout) childView.findViewById(R.id.team_stats_child_layout);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ResultHolder)groups.get(groupPosition)).getItems().size() ;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the header object, not the whole ResultHolder.
		return ((ResultHolder) groups.get(groupPosition)).getHeader() ;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are plain positions; with hasStableIds true they stay valid only
		// while the order does not change.
		return groupPosition;
	}

	@Override
	public View getGroupView(	int groupPosition,
								boolean isExpanded,
								View convertView,
								ViewGroup parent) {
		MixedViewHolder groupHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_stats_leagues_group_item, null);

			groupHolder = new MixedViewHolder();
			findGroupViews(groupHolder, convertView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (MixedViewHolder)convertView.getTag();
		}
		// 0 means collapsed and shows group_down; any other value shows group_up.
		if(expandedStates[groupPosition] == 0) {
			groupHolder.icon.setImageResource(R.drawable.group_down);
		} else {
			groupHolder.icon.setImageResource(R.drawable.group_up) ;
		}
		// Stays empty when the header or its title cannot be read, because that exception is
		// swallowed.
		String title = "";
		try {
			title = ((ResultHolder) groups.get(groupPosition)).getHeader().getTitle() ;
		} catch(Exception e) {
		}
		
		// Groups are striped by group position, the same way as children.
		if((groupPosition)%2 == 0) 
			groupHolder.container.setBackgroundColor( context.getResources().
														getColor(R.color.even_item));
		else
			groupHolder.container.setBackgroundColor( context.getResources().
					getColor(R.color.odd_item));
		groupHolder.title.setText(title);
		loadGroupLogo(groupPosition, groupHolder.thumbnail);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private void registerGroupListeners() {
		listView.setOnGroupExpandListener(new TeamStatsGroupExpandListener(this));
		listView.setOnGroupCollapseListener(new TeamStatsGroupCollapseListener(this));
	}

	/**
	 * The cache file name is the cache path followed by the URL's hashCode, so one URL always maps
	 * to one file. A decoded cached file is used directly. Otherwise the empty_team_small
	 * placeholder is decoded and set, and for a non-blank URL ImageLoader.display is also asked to
	 * handle the image. Any exception is swallowed, and the view keeps its previous image.
	 */
	private void loadGroupLogo(int groupPosition, View convertView) {
		try {
			String url1 = (((ResultHolder) groups.get(groupPosition)).getHeader().getLogoUrl());
			// A null URL gives no cache path, so the cache check is skipped and the placeholder is
			// used.
			String cachePath = url1 == null ? null : StoragePaths.getCachePath() + url1.hashCode();
			Bitmap bmp = null;
			if (cachePath != null && new File(cachePath).exists()) {
				bmp = BitmapFactory.decodeFile(cachePath);
			}

			if (bmp == null) {
				Options opt = new Options();
				// inSampleSize 4 decodes the placeholder at a quarter of each dimension, for
				// example 200x200 to 50x50.
				opt.inSampleSize = 4;

				bmp = BitmapFactory.decodeResource(MainActivity.
						getMainActivityInstance().
						getResources(),
						R.drawable.empty_team_small, opt);
				if (url1 != null && !url1.trim().equals("")) {
					imageLoader.display(url1,
							convertView, R.drawable.empty_team_small,
							groupPosition, true);
				}
			}

			((ImageView)convertView).setImageBitmap(bmp);
		} catch (Exception e) {
		}
	}

	/**
	 * Caches the group row's arrow, logo, title and container views in the holder when the group
	 * view is inflated.
	 */
	public void  findGroupViews(MixedViewHolder groupHolder, View view) { 
		groupHolder.icon =(ImageView) view.findViewById(R.id.group_img) ;
		groupHolder.thumbnail = (ImageView) view.findViewById(R.id.league_img);
		groupHolder.title = (TextView) view.findViewById(R.id.league_title);
		groupHolder.container = (LinearLayout) view.findViewById(R.id.league_group_layout);
	}
}
