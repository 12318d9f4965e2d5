/*
 * Shows a full article by placing a FullArticleFragment in the general layout, with the news title
 * and an Up arrow in the action bar. It runs only while the main activity instance exists and
 * finishes at once otherwise. When the app goes to the background, onStop also finishes the main
 * and match-details screens. Each resume reports app activation to the Facebook events logger and
 * the network reporter.
 */
package com.cyvobex.infootball.phone.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.AppEventsLogger;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.fragments.FullArticleFragment;
import com.cyvobex.inkora.phone.R;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.Logger;
import unnamed.NetworkReporter;
import unnamed.SportsUtils;
import android.support.v4.app.FragmentTransaction;

public class FullArticleActivity extends SherlockFragmentActivity
{
	LayoutInflater 		mInflater;
	FullArticleFragment	fragment;
	
	/**
	 * Pairs a menu title with an item id.
	 */
	class ActionMenuItem
	{
		String	title;
		int 	id;
		int		iconResourceId;
		
		public ActionMenuItem(String title,  int id)
		{
			this.title = title;
			this.id = id;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		SportsUtils.enableHardwareAcceleration(getWindow());
		
		setContentView(R.layout.general_layout);
		
		// This screen is only shown within the main activity's context, so close it when that is gone
    	if(MainActivity.getMainActivityInstance() == null)
		    finish();
    	else
    	{
			// Show the Up button in the action bar.
			getSupportActionBar().setIcon(R.drawable.home_white);
			getSupportActionBar().setTitle(R.string.activity_main_news_button);
		
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
	        fragment = FullArticleFragment.newInstance();
	        
	        FragmentTransaction fragTran =  getSupportFragmentManager().beginTransaction();
	        // Fade transition
	        fragTran.setTransition(4099);
	        // replace removes whatever fragment is already in the layout container, and the commit
	        // is applied asynchronously.
	        fragTran.replace(R.id.layout, fragment);
	        fragTran.commit();
    	}
	}	
	
	@Override
	protected void onStop()
	{
		EasyTracker.getInstance().activityStop(this);
		
		try
		{
			// Closes the main screen and this one together when the app is in the background.
			if(SportsApplication.isAppInBackground(this))
			{
				MainActivity.getMainActivityInstance().finish();
				
				try
				{
					// Wrapped separately so that a failure here is logged without skipping the
					// finish of this screen.
					MatchDetailsActivity.getInstance().finish();
				}
				catch(Exception e)
				{
					Logger.logException(e);
				}
				
				finish();
			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
		
		super.onStop();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	        	// Up just closes this screen; the item is still passed on to the superclass, whose
	        	// result is returned.
	        	finish();
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume()
	{
			
		AppEventsLogger.activateApp(this.getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
		NetworkReporter.trackEvent(this.getApplicationContext(), "YOUR_TRACKING_ID");
		
		super.onResume();
	}
	
	

}
