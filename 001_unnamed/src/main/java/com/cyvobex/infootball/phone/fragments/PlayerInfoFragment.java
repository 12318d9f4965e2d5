/*
 * Shows one player's details in a cancelable dialog. newInstance stores the player labels and team
 * name in static fields. onCreateView inflates the layout, binds every value and header view into
 * a PlayerDataHolder and sets the header texts. Then, if a player is stored, it copies the
 * player's labels into the value views and starts the photo load through the main activity's image
 * fetcher. onStart records a screen view for analytics.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.actionbarsherlock.app.SherlockDialogFragment;
import unnamed.Labels;
import unnamed.PlayerDataHolder;

public class PlayerInfoFragment extends SherlockDialogFragment {

    /**
     * Points at the instance from the latest newInstance call, and each call replaces it.
     */
    private static PlayerInfoFragment sTeamSquadFragment;

    PlayerDataHolder mPlayerDateHolder;
    boolean actionModeStarted = false;
    
    /**
     * These are static and set by newInstance, so every instance shows the values from the latest
     * call. They are not kept in fragment arguments, so they are null once the process has ended.
     */
    static Labels currentPlayer;
    static String playerTeamName;
    
    View teamSquadView;
    
    int mCurrentPosition = 0;
    
    ProgressDialog mProgressDialog;
    
    public static PlayerInfoFragment newInstance(Labels player, String team) {
    	sTeamSquadFragment = new PlayerInfoFragment();
    	currentPlayer = player;
    	playerTeamName = team;
    	return sTeamSquadFragment;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Style and cancelable are set here, before the dialog is built in a later lifecycle step,
		// so the custom theme applies; 0 is DialogFragment.STYLE_NORMAL, and cancelable lets the
		// back key dismiss the dialog.
		setStyle(0, R.style.CustomDialog);
		setCancelable(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		teamSquadView = inflater.inflate(R.layout.team_squad_view, container, false);
		
		// The holder must be filled before fillPlayerData, which writes only through it.
		initPlayerDateViewHolder(teamSquadView);
		// Restored by the system after the process ended, the dialog has no player and shows only
		// its headers until it is closed.
		if (currentPlayer != null)
			fillPlayerData(currentPlayer);
		mCurrentPosition = 0;
		return teamSquadView;
	}
	
	/**
	 * Binds two groups of views: the value fields that fillPlayerData writes, and the static
	 * header labels. The header texts are set here from string resources, so they show even when
	 * no player is filled in.
	 */
	void initPlayerDateViewHolder (View view) {
		mPlayerDateHolder = new PlayerDataHolder();
		mPlayerDateHolder.playerImage = (ImageView) view.findViewById(R.id.player_image);
		mPlayerDateHolder.playerName = (TextView) view.findViewById(R.id.player_name);
		mPlayerDateHolder.playerBirthdate = (TextView) view.findViewById(R.id.player_birthdate);
		mPlayerDateHolder.playerAge = (TextView) view.findViewById(R.id.player_age);
		mPlayerDateHolder.playerNationality = (TextView) view.findViewById(R.id.Player_nationality);
		mPlayerDateHolder.playerPosition = (TextView) view.findViewById(R.id.player_position);
		mPlayerDateHolder.playerHeight = (TextView) view.findViewById(R.id.player_height);
		mPlayerDateHolder.playerWeight = (TextView) view.findViewById(R.id.player_weight);
		mPlayerDateHolder.playerCountryOfBirth = (TextView) view.findViewById(R.id.Player_country_of_birth);
		mPlayerDateHolder.playerPlaceOfBirth = (TextView) view.findViewById(R.id.Player_place_of_birth);
		mPlayerDateHolder.playerFoot = (TextView) view.findViewById(R.id.player_foot);

		mPlayerDateHolder.birthdateHeader = (TextView) view.findViewById(R.id.static_player_birthdate);
		mPlayerDateHolder.ageHeader = (TextView) view.findViewById(R.id.static_player_age);
		mPlayerDateHolder.nationalityHeader = (TextView) view.findViewById(R.id.static_player_nationality);
		mPlayerDateHolder.positionHeader = (TextView) view.findViewById(R.id.static_player_position);
		mPlayerDateHolder.heightHeader = (TextView) view.findViewById(R.id.static_player_height);
		mPlayerDateHolder.weightHeader = (TextView) view.findViewById(R.id.static_player_weight);
		mPlayerDateHolder.countryOfBirthHeader = (TextView) view.findViewById(R.id.static_player_country_of_birth);
		mPlayerDateHolder.placeOfBirthHeader = (TextView) view.findViewById(R.id.static_player_place_of_birth);
		mPlayerDateHolder.footHeader = (TextView) view.findViewById(R.id.static_player_foot);

		mPlayerDateHolder.birthdateHeader.setText(R.string.squad_header_birthdate);
		mPlayerDateHolder.ageHeader.setText(R.string.squad_header_age);
		mPlayerDateHolder.nationalityHeader.setText(R.string.squad_header_nationality);
		mPlayerDateHolder.positionHeader.setText(R.string.squad_header_position);
		mPlayerDateHolder.heightHeader.setText(R.string.squad_header_height);
		mPlayerDateHolder.weightHeader.setText(R.string.squad_header_weight);
		mPlayerDateHolder.countryOfBirthHeader.setText(R.string.squad_header_country_of_birth);
		mPlayerDateHolder.placeOfBirthHeader.setText(R.string.squad_header_place_of_birth);
		mPlayerDateHolder.footHeader.setText(R.string.squad_header_foot);
		
	}
	/**
	 * Each display field takes the text of one Labels getter, paired as written below. A null or
	 * whitespace-only value becomes N/A, and any other value is shown untrimmed.
	 */
	void fillPlayerData(Labels label) {

		// String concatenation never yields null, and a null part becomes the text null, so N/A
		// shows here only when both parts are empty or blank; for example, two empty strings give
		// a single space, which trims to nothing.
		String temp = label.getCardsLabel() + " " + label.getMinutesLabel();
		String playerNameHeader = (temp == null || temp.trim().equals("")) ? "N/A" : temp;
		String playerbirthdate =  (label.getRatingLabel() == null || label.getRatingLabel().trim().equals("")) ? "N/A" : label.getRatingLabel();
		String playerAge =  (label.getPositionLabel() == null || label.getPositionLabel().trim().equals("")) ? "N/A" : label.getPositionLabel();
		String playerNationality =  (label.getTimeLabel() == null || label.getTimeLabel().trim().equals("")) ? "N/A" : label.getTimeLabel();
		String playerPosition =  (label.getCountLabel() == null || label.getCountLabel().trim().equals("")) ? "N/A" : label.getCountLabel();
		String playerHeight =  (label.getNameLabel() == null || label.getNameLabel().trim().equals("")) ? "N/A" : label.getNameLabel();
		String playerWeight =  (label.getTeamLabel() == null || label.getTeamLabel().trim().equals("")) ? "N/A" : label.getTeamLabel();
		// This value ends up in the foot field.
		String oot = (label.getScoreLabel() == null || label.getScoreLabel().trim().equals("")) ? "N/A" : label.getScoreLabel();
		String countryOfBirth =  (label.getDateLabel() == null || label.getDateLabel().trim().equals("")) ? "N/A" : label.getDateLabel();
		String placeOfBirth =  (label.getStatusLabel() == null || label.getStatusLabel().trim().equals("")) ? "N/A" : label.getStatusLabel();
		// The image key comes from the static currentPlayer, not from the label argument; the two
		// are the same object when this is called from onCreateView. The image load is started
		// before any text field is set.
		MainActivity.getImageFetcherInstance().loadImage(currentPlayer.getGoalsLabel(), mPlayerDateHolder.playerImage);
		mPlayerDateHolder.playerName.setText(playerNameHeader);
		mPlayerDateHolder.playerBirthdate.setText(playerbirthdate);
		mPlayerDateHolder.playerAge.setText(playerAge);
		mPlayerDateHolder.playerNationality.setText(playerNationality);
		mPlayerDateHolder.playerPosition.setText(playerPosition);
		mPlayerDateHolder.playerHeight.setText(playerHeight);
		mPlayerDateHolder.playerWeight.setText(playerWeight);
		mPlayerDateHolder.playerCountryOfBirth.setText(countryOfBirth);
		mPlayerDateHolder.playerPlaceOfBirth.setText(placeOfBirth);
		mPlayerDateHolder.playerFoot.setText(oot);

	}
	
	@Override
	public void onStart() {
		// A screen view is sent each time the dialog starts.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Player Info Screen");
		super.onStart();
	}
}
