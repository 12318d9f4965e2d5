package unnamed;

import android.content.Context;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

/**
 * Ticks are synchronized, so concurrent calls on one instance do not lose increments of the stored
 * counter.
 */
public class AdFrequencyController {
	
	public AdFrequencyController(){
		
	}
	
	// Controls interstitial ad counter. 
	public synchronized boolean tickInterstitial(Context context){
		
		boolean showInterstitial = false;
	
		
		// Get frequency counter from snippet
		int currentCounter = AppSettings.getClickSnippetAdsCounter(context);
		
		// Get frequency counter that has to be matched. Any value lower to 0 means that frequency control is not active.
		int maxCounter = AppSettings.getClickSnippetAdsMaxCounter(context);

		// Frequency control is not active
		if(maxCounter < 0){
				
		} else {
			
			// With maxCounter 3 the stored counter goes 0→1, 1→2, then 2+1≥3 resets it to 0 and
			// returns true: one true every third call. A maxCounter of 0 or 1 makes every call
			// true.
			if(currentCounter + 1 >= maxCounter){
				AppSettings.setClickSnippetAdsCounter(context, 0);
				showInterstitial = true;
			} else {
				AppSettings.setClickSnippetAdsCounter(context, currentCounter+1);
			}
		}
		
		return showInterstitial;
	}
	
	// Controls click ad counter. 
	public synchronized boolean tickVideoAd(Context context){
		
		boolean showVideo = false;
	
		
		// Get click ads frequency counter
		int currentCounter = AppSettings.getClickAdsCounter(context);
		
		// Get frequency counter that has to be matched. Any value lower to 0 means that frequency control is not active.
		int maxCounter = AppSettings.getClickAdsMaxCounter(context);

		// Frequency control is not active
		if(maxCounter < 0){
				
		} else {
			
			// Same rule as the interstitial counter. A negative maximum leaves the counter
			// untouched and never shows.
			if(currentCounter + 1 >= maxCounter){
				AppSettings.setClickAdsCounter(context, 0);
				showVideo = true;
			} else {
				AppSettings.setClickAdsCounter(context, currentCounter+1);
			}
		}
		
		return showVideo;
	}

	
	// Returns the first stored interstitial or null if there is none, and clears them
	public ListItem getInterstitial(String matchId, String platformName){
		// All stored interstitials for this match and platform are deleted, not only the one
		// returned.
		ArrayList<ListItem> videos = SportsApplication.getFetchManager().getAds(matchId, platformName, "interstitial");
		SportsApplication.getFetchManager().deleteAds(matchId, platformName, "interstitial");
		return !videos.isEmpty() ? videos.get(0) : null;
	}

}
