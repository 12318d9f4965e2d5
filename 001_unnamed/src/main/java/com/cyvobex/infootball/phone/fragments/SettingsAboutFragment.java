/*
 * Shows the About screen: a logo that opens the studio website in a browser and logs the tap, and
 * an invite button whose visibility the caller controls.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppPrefs;

public class SettingsAboutFragment extends MyFragment {

	/**
	 * Holds the latest instance made by newInstance; each call replaces it.
	 */
	private static SettingsAboutFragment sAboutFragment;
	private Button mFbInviteButton;

	public static SettingsAboutFragment newInstance() {
		sAboutFragment = new SettingsAboutFragment();
		return sAboutFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View aboutScreenWrapper = inflater.inflate(R.layout.settings_about_view, container, false);
		// Kept so setInviteButtonVisibility can toggle it, which means that method must run after
		// onCreateView.
		mFbInviteButton = (Button) aboutScreenWrapper.findViewById(R.id.invite);

		ImageView logoView = (ImageView)aboutScreenWrapper.findViewById(R.id.cyvobex_logo);
		logoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MainActivity.getMainActivityInstance().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.studio.example")));
				// The tap is tracked after the browser intent starts, under the app's event prefix
				// with an empty label.
				SportsApplication.dataStore.trackEvent(AppPrefs.prefix,
						"Studio website Button", "", null);
			}
		});

		return aboutScreenWrapper;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false for every key and handles none itself.
		return false;
	}

	public void setInviteButtonVisibility(boolean visible) {

		if (visible) {
			mFbInviteButton.setVisibility(View.VISIBLE);

		} else {
			mFbInviteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {

		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Settings About Screen");

		super.onStart();
	}

}
