/*
 * Mirrors a WebView's load progress, from 0 to 100, onto the progress_bar inside the given root
 * view, and leaves titles to the default handling.
 */
package com.cyvobex.infootball.phone.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyvobex.inkora.phone.R;

public class MyWebChromeClient extends WebChromeClient {
    final FullArticleFragment fragment;
	
	/**
	 * Searched for the progress bar on every callback rather than cached, so it must contain a
	 * progress_bar view.
	 */
	private View rootView;
	
	public MyWebChromeClient(FullArticleFragment fragment, View rootView) {
		super();
        this.fragment = fragment;
		this.rootView = rootView;		
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// The bar is reset once the page has fully loaded
		((ProgressBar)rootView.findViewById(R.id.progress_bar)).setProgress(progress);
		if(progress == 100) {
            ((ProgressBar)rootView.findViewById(R.id.progress_bar)).setProgress(0);
        }
	}
}
