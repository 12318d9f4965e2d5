/*
 * Abstract base for the phone fragments: it keeps a title resource id and a tag that the host sets
 * and reads, and builds an ImageLoader from the application context. It also gives a no-op
 * setUpdateFinished hook that subclasses override, and requires each subclass to answer key
 * presses.
 */
package com.cyvobex.infootball.phone.fragments;

import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyvobex.infootball.SportsApplication;

import unnamed.ImageLoader;

public abstract class MyFragment extends SherlockFragment {
	
    ImageLoader imageLoader = new ImageLoader(SportsApplication.getAppContext());

	private int mFragmentTitle;
	
	private String mFragmentTag;
	
	public int getFragmentTitle() {
		return mFragmentTitle;
	}

	public void setFragmentTitle(int mFragmentTitle) {
		this.mFragmentTitle = mFragmentTitle;
	}

	public String getFragmentTag() {
		return mFragmentTag;
	}

	public void setFragmentTag(String mFragmentTag) {
		this.mFragmentTag = mFragmentTag;
	}

	public void setUpdateFinished(){
		
	}
	
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);	
		
}
