/*
 * Shows one team's details: a header with logo, name, country and city, and a list of labelled
 * fields. On creation it binds the views and asks the fetch manager for cached info. If none is
 * cached, it shows the activity's progress indicator and requests a fetch, and setUpdateFinished
 * later re-reads the info, hides the indicator and fills the views. Both paths end in
 * fillTeamInfo, which relies on initDateViewHolder having bound the views first. The info that is
 * read goes into the static teamInfo, so every instance shares it.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.ImageTextHolder;
import unnamed.StoragePaths;
import unnamed.TeamDetail;
import unnamed.TeamInfoAdapter;
import unnamed.TeamInfoItem;

public class TeamInformationFragment extends MyFragment {

	View teamInfoView;
	/**
	 * Per instance; newInstance sets it and onCreateView restores it from the fragment's arguments.
	 */
	String currTeamID;

	/**
	 * Static; it holds the last info read for the currTeamID of whichever instance read last.
	 */
	static TeamDetail teamInfo;
	boolean actionModeStarted = false;

	private ListView mTeamInfoListView;
	
	ImageTextHolder mTeamInformationViewHolder;
	private TeamInfoAdapter mTeamInfoAdapter;
	
	/**
	 * Overwritten by each newInstance call, so it refers to the most recently created instance,
	 * not necessarily the one on screen.
	 */
	private static TeamInformationFragment sTeamInformationFragment;
	int mCurrentPosition = 0;

	/**
	 * The id is kept in the fragment's arguments, so each instance shows its own team, also
	 * after it is rebuilt.
	 */
	public static TeamInformationFragment newInstance(String currTeamID) {
		sTeamInformationFragment = new TeamInformationFragment();
		Bundle args = new Bundle();
		args.putString("team_id", currTeamID);
		sTeamInformationFragment.setArguments(args);
		sTeamInformationFragment.currTeamID = currTeamID;
		return sTeamInformationFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (getArguments() != null) {
			currTeamID = getArguments().getString("team_id");
		}

		teamInfoView = inflater.inflate(R.layout.team_information_view, container, false);

		initDateViewHolder(teamInfoView);
		// Must run after initDateViewHolder, since both branches below write into the bound views.
		teamInfo = SportsApplication.getFetchManager().getTeamInfo(currTeamID);

		// A null result means nothing is cached for this id. The views stay as inflated until
		// setUpdateFinished fills them.
		if (teamInfo == null) {
			updateTeamInfo();
		} else {

			fillTeamInfo(teamInfo);
		}

		mCurrentPosition = 0;

		return teamInfoView;
	}

	private void showProgressDialoge() {
		MainActivity.getMainActivityInstance().showIndeterminateProgress();
	}

	private void hideProgressDialoge() {
		MainActivity.getMainActivityInstance().hideIndeterminateProgress();
	}


	/**
	 * Looks up the header and list views once per inflated layout. fillTeamInfo writes through
	 * these references, so calling it before this method fails on null fields.
	 */
	void initDateViewHolder(View view) {
		mTeamInformationViewHolder = new ImageTextHolder();
		mTeamInformationViewHolder.icon = (ImageView) view.findViewById(R.id.team_info_img);
		mTeamInformationViewHolder.title = (TextView) view.findViewById(R.id.team_info_name);
		mTeamInformationViewHolder.subtitle = (TextView) view.findViewById(R.id.team_info_country);
		mTeamInformationViewHolder.time = (TextView) view.findViewById(R.id.team_info_city);
		
		mTeamInfoListView = (ListView) view.findViewById(R.id.team_info_listview);
	}
	
	/**
	 * Builds one row per field that is non-null, not blank after trimming and not exactly "NA".
	 * The "NA" test is case-sensitive and untrimmed, so " NA " or "na" still get a row. Rows keep
	 * the fixed order below, from founded to status. Example: founded "1899", coach "NA", stadium
	 * "   " and every other field null yield a single founded row.
	 */
	private ArrayList getListViewItems(TeamDetail teamDetail) {
		
		ArrayList listViewItems = new ArrayList();

		if ((teamDetail.getFounded() != null) 
				&& (!teamDetail.getFounded().trim().equals(""))
				&&	(!teamDetail.getFounded().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.founded_team_info, teamDetail.getFounded()));
		}

		if ((teamDetail.getCoach() != null) 
				&& (!teamDetail.getCoach().trim().equals(""))
				&&	(!teamDetail.getCoach().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.coach_team_info, teamDetail.getCoach()));
		}

		if ((teamDetail.getAsCoach() != null) 
				&& (!teamDetail.getAsCoach().trim().equals(""))
				&&	(!teamDetail.getAsCoach().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.as_coach_team_info, teamDetail.getAsCoach()));
		}

		if ((teamDetail.getStadium() != null) 
				&& (!teamDetail.getStadium().trim().equals(""))
				&&	(!teamDetail.getStadium().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.stadium_team_info, teamDetail.getStadium()));
		}

		if ((teamDetail.getAddress() != null) 
				&& (!teamDetail.getAddress().trim().equals(""))
				&&	(!teamDetail.getAddress().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.address_team_info, teamDetail.getAddress()));
		}

		if ((teamDetail.getWebsite() != null) 
				&& (!teamDetail.getWebsite().trim().equals(""))
				&&	(!teamDetail.getWebsite().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.website_team_info, teamDetail.getWebsite()));
		}

		if ((teamDetail.getEmail() != null) 
				&& (!teamDetail.getEmail().trim().equals(""))
				&& (!teamDetail.getEmail().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.email_team_info, teamDetail.getEmail()));
		}

		if ((teamDetail.getPhone() != null) 
				&& (!teamDetail.getPhone().trim().equals(""))
				&&	(!teamDetail.getPhone().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.phone_team_info, teamDetail.getPhone()));
		}
		
		if ((teamDetail.getFax() != null) 
				&& (!teamDetail.getFax().trim().equals(""))
				&&	(!teamDetail.getFax().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.fax_team_info, teamDetail.getFax()));
		}
		
		if ((teamDetail.getStatus() != null) 
				&& (!teamDetail.getStatus().trim().equals(""))
				&&	(!teamDetail.getStatus().equals("NA"))
				) {
			listViewItems.add(new TeamInfoItem(R.string.status_team_info, teamDetail.getStatus()));
		}
		
		return listViewItems;
	}

	/**
	 * Only starts the fetch. The result arrives later through setUpdateFinished, which hides the
	 * progress indicator shown here.
	 */
	private void updateTeamInfo() {
		showProgressDialoge();

		SportsApplication.getFetchManager().fetchTeamInfo(currTeamID);

	}

	/**
	 * Fills the header views and the details list from the given team info.
	 */
	private void fillTeamInfo(TeamDetail teamDetail) {
 
		// Precondition: the fetch manager already holds a team for currTeamID, since the logo URL
		// is read from it directly.
		String teamLogo = SportsApplication.getFetchManager().getTeam(currTeamID).getLogoUrl();
		final String teamName = SportsApplication.getFetchManager().getTeamName(currTeamID);
		// Name, country and city each fall back to "N/A" when null or blank, so none of the three
		// header fields is left empty.
		String teamTempName = "N/A";
		if (teamName != null && !teamName.trim().equals("")) {
			teamTempName = teamName;
		}
		
		final String temp_Team_country = teamDetail.getCountry();
		String team_country = "N/A";
		if (temp_Team_country != null && !temp_Team_country.trim().equals("")) {
			team_country = temp_Team_country;
		}

		final String temp_Team_city = teamDetail.getCity();
		String team_city = "N/A";
		if (temp_Team_city != null && !temp_Team_city.trim().equals("")) {
			team_city = temp_Team_city;
		}
		
		// 21 is the list type handed on to the image loader
		mTeamInformationViewHolder.icon.setTag(21);
		drawThumbnail(21, mTeamInformationViewHolder.icon, teamLogo); 

		mTeamInformationViewHolder.title.setText(teamTempName);
		mTeamInformationViewHolder.subtitle.setText(team_country);
		mTeamInformationViewHolder.time.setText(team_city);
		
		// A new adapter is built on every call and replaces any earlier one, so each update
		// redraws the whole list.
		mTeamInfoAdapter = new TeamInfoAdapter(getActivity(), getListViewItems(teamDetail), getSherlockActivity());
		mTeamInfoListView.setAdapter(mTeamInfoAdapter);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
		// The tracker's context is set before the screen view is sent, and both steps run before
		// super.onStart.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Team Info Screen");
		super.onStart();
	}

	@Override
	public void setUpdateFinished() {

		// Re-reads the info the fetch just stored. The progress indicator is hidden whether or not
		// info arrived. Any exception, for example from fillTeamInfo, is swallowed and leaves the
		// views as far as they got.
		try {
			teamInfo = SportsApplication.getFetchManager().getTeamInfo(currTeamID);
			hideProgressDialoge();
			if(teamInfo!=null)
				fillTeamInfo(teamInfo);
		} catch (Exception e) {
		}

	}


	/*
	 * draws the logo.
	 */
	private void drawThumbnail(int listType, View view, String imgUrl) {
		Bitmap scaledBmp = null;
		try {
			// The cached logo's file name is the URL's hashCode under the images path. A null
			// imgUrl throws here, and the catch below leaves the view's current image in place.
			String imgPath = StoragePaths.getImagesPath() + "/"
					+ imgUrl.hashCode();
			File fileTry = new File(imgPath);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Applies only to the placeholder decode below, halving its width and height. A cached
			// logo file is decoded at full size.
			opts.inSampleSize = 2;

			// use the cached logo if present, else a placeholder while the logo loads
			if (fileTry.exists())
				scaledBmp = BitmapFactory.decodeFile(imgPath);
			// Reached when no cached file exists or it fails to decode. The placeholder is shown
			// at once, and for a non-blank URL imageLoader.display is asked to load the logo into
			// the same view with the same placeholder and list type.
			if (scaledBmp == null) {
				scaledBmp = BitmapFactory.decodeResource(MainActivity
						.getMainActivityInstance().getResources(),
						R.drawable.empty_team_small, opts);
				if(imgUrl != null && !imgUrl.trim().equals(""))
					imageLoader.display(imgUrl, view,
							R.drawable.empty_team_small, listType, true);
			}

			((ImageView) view).setImageBitmap(scaledBmp);
		} catch (Exception e) {

		}
	}

}
