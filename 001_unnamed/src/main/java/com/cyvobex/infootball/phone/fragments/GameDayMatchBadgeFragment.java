/*
 * Shows one match as a badge: team names and logos, competition title, score or kickoff time,
 * penalties and a live flag. On creation it asks the fetch manager to refresh the match by id,
 * shows the progress bar, and draws the badge from the data it already has. setUpdateFinished
 * later reloads the match by the same id and redraws. The progress bar also serves as a pending
 * flag: while it is visible, taps on the badge do not start another refresh. Almost every step
 * swallows exceptions, so bad data leaves parts of the badge unset rather than failing.
 */
package com.cyvobex.infootball.phone.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.MatchSummary;
import unnamed.StoragePaths;

public class GameDayMatchBadgeFragment extends MyFragment implements View.OnClickListener {

    TextView matchPenalitiesTextView;

    RelativeLayout badgeLayout;

    ProgressBar progressBar;

    ImageView badgeMatchTeam1ImageView;
    ImageView badgeMatchTeam2ImageView;

    TextView badgeMatchTeam1TextView;
    TextView badgeMatchTeam2TextView;
    TextView badgeMatchScoreTextView;
    TextView champioshipTitle;
    ImageView liveSignImageView;

    MatchSummary mMatch = null;
    MatchSummary mApplicationMatch;
    /**
     * Two lines: a kickoff at 19:45 shows "19:45 " on the first line and the abbreviated English
     * month and two-digit day on the second.
     */
    private static final String DATE_FORMAT = "HH:mm \nMMM dd";

    /**
     * Last instance created by either newInstance; each call replaces it.
     */
    public static GameDayMatchBadgeFragment sFragment;

    /**
     * Shared by all instances; Locale.ENGLISH keeps month names in English whatever the device
     * language.
     */
    private static SimpleDateFormat mDateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);

    public static GameDayMatchBadgeFragment newInstance() {
        // Creates a badge with no match; its onCreateView then leaves the badge unfilled.
        sFragment = new GameDayMatchBadgeFragment();
        return sFragment;
    }

    public static GameDayMatchBadgeFragment newInstance(MatchSummary match) {
        sFragment = new GameDayMatchBadgeFragment();
        sFragment.mMatch = match;
        return sFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View frameView = inflater.inflate(R.layout.badge_match, container, false);

        badgeLayout = (RelativeLayout) frameView.findViewById(R.id.match_layout);
        progressBar = (ProgressBar) frameView.findViewById(R.id.progressBar);
        badgeMatchTeam1ImageView = (ImageView) frameView.findViewById(R.id.team1_thumb);
        badgeMatchTeam2ImageView = (ImageView) frameView.findViewById(R.id.team2_thumb);
        badgeMatchTeam1TextView = (TextView) frameView.findViewById(R.id.team1_name);
        badgeMatchTeam2TextView = (TextView) frameView.findViewById(R.id.team2_name);
        badgeMatchScoreTextView = (TextView) frameView.findViewById(R.id.match_score);
        champioshipTitle = (TextView) frameView.findViewById(R.id.match_championship);
        matchPenalitiesTextView = (TextView) frameView.findViewById(R.id.match_penalities);
        liveSignImageView = (ImageView) frameView.findViewById(R.id.imageview_live_flag);

        // Hidden first; updateBadgeMatch shows it again only when mMatch is non-null.
        progressBar.setVisibility(View.GONE);

        try {
            // With a null mMatch, getMatchId throws before the bar is shown or the layout filled,
            // and the catch leaves the badge as inflated. The request goes out before
            // fillBadgeMatchLayout, so the first draw uses the match passed to newInstance.
            updateBadgeMatch(mMatch.getMatchId());
            fillBadgeMatchLayout();
        } catch (Exception e) {

        } 

        // Attached outside the try, so taps work even if filling failed.
        badgeLayout.setOnClickListener(this);

        return frameView;
    }

    void fillBadgeMatchLayout() { 
        // Reset on every fill so kickoff times follow the device's current zone.
        mDateFormatter.setTimeZone(TimeZone.getDefault());
        badgeLayout.setVisibility(View.VISIBLE);
        try {
            // Falls back to the raw home key when the team is missing or its name lookup throws.
            badgeMatchTeam1TextView.setText(mMatch.getHomeTeam().getName());
        } catch (Exception e) {
            badgeMatchTeam1TextView.setText(mMatch.getHomeKey());
        }
        try {
            badgeMatchTeam2TextView.setText(mMatch.getAwayTeam().getName());
        } catch (Exception e) {
            badgeMatchTeam2TextView.setText(mMatch.getAwayKey());
        }
        try {
            String champ = SportsApplication.getFetchManager().getChampionshipName(mMatch.getCompetition());
            try {
                // A championship name that parses as an integer, such as "12", is blanked; any
                // other text is shown. If the lookup itself throws, the title is also blanked.
                Integer.parseInt(champ);
                champioshipTitle.setText("");
            } catch (Exception e) {
                champioshipTitle.setText(SportsApplication.getFetchManager().getChampionshipName(mMatch.getCompetition()));
            }
        } catch (Exception e) {
            champioshipTitle.setText("");
        }

        // Status is compared exactly and case-sensitively. A null status throws out of this method
        // to the caller's catch, which skips the live flag and logos.
        if (mMatch.getStatus().equals("Postponed")) {
            badgeMatchScoreTextView.setText(R.string.match_postponded_title);
        } else if (mMatch.getStatus().equals("Suspended")) {
            badgeMatchScoreTextView.setText(R.string.match_suspended_title);
        } else if (mMatch.getStatus().equals("Cancelled")) {
            badgeMatchScoreTextView.setText(R.string.match_canceled_title);
        } else {
            // Once kickoff has passed, getHomeGoals and getAwayGoals are shown joined by a dash.
            // The extra line appears only when both home and away penalties are non-empty.
            if (new Date().after(mMatch.getKickoff())) {
                badgeMatchScoreTextView.setText(mMatch.getHomeGoals() + "-" + mMatch.getAwayGoals());
                if (!mMatch.getHomePenalties().isEmpty() && !mMatch.getAwayPenalties().isEmpty()) {
                    matchPenalitiesTextView.setText(mMatch.getHomePenalties() + "-" + mMatch.getAwayPenalties());
                    matchPenalitiesTextView.setVisibility(View.VISIBLE);
                } else {
                    matchPenalitiesTextView.setVisibility(View.GONE);
                }
            } else {
            	// Before kickoff, the formatted time and date take the place of the score.
            	badgeMatchScoreTextView.setText(mDateFormatter.format(mMatch.getKickoff()));
                matchPenalitiesTextView.setVisibility(View.GONE);
            }
        }
        // These tags equal the imageId that is later passed for each view to displayImage and the
        // image loader.
        badgeMatchTeam1ImageView.setTag(210);
        badgeMatchTeam2ImageView.setTag(211);
        
        // INVISIBLE rather than GONE keeps the flag's space in the layout.
        if (mMatch.isLive()) {            
            liveSignImageView.setVisibility(View.VISIBLE);
        } else {            
        	liveSignImageView.setVisibility(View.INVISIBLE);
        }
        
        try {
            // A missing home team throws here and is skipped, leaving the view's previous image.
            displayImage(mMatch.getHomeTeam().getLogoUrl(), badgeMatchTeam1ImageView, 210);
        } catch (Exception e) {

        }

        try {
            displayImage(mMatch.getAwayTeam().getLogoUrl(), badgeMatchTeam2ImageView, 211);
        } catch (Exception e) {
        }
    }

    private void updateBadgeMatch(String appId) {
        // The bar is shown before the request; only setUpdateFinished hides it again.
        progressBar.setVisibility(View.VISIBLE);
        SportsApplication.getFetchManager().updateMatchInfo(appId);
    }

    @Override
    public void setUpdateFinished() {
        try {
            // The refreshed match is looked up by getMatchId. If this throws, the bar stays visible
            // and later taps are ignored.
            mMatch = SportsApplication.getFetchManager().getMatch(mMatch.getMatchId());

            // Hidden before redrawing, so a failure inside fillBadgeMatchLayout still lets taps
            // start new refreshes.
            progressBar.setVisibility(View.GONE);
            fillBadgeMatchLayout();
        } catch (Exception e) {

        }
    }

    private void displayImage(String url, ImageView imageView, int imageId) {
        try {
            // Cached logos are named by the URL's hash code under the images path, so a hash of
            // -123 gives a file name ending in "-123". A null url throws here and the view is left
            // unchanged.
            String target = StoragePaths.getImagesPath() + url.hashCode();
            File image = new File(target);
            Bitmap output = null;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Decodes at half width and half height, which is a quarter of the pixels.
            o.inSampleSize = 2;
            if (image.exists()) {
                output = BitmapFactory.decodeFile(target, o);
            }
            // If the file is missing or cannot be decoded, the placeholder is shown, and for a
            // non-blank URL the loader is asked to fetch the logo into the view.
            if (output == null) {
                output = BitmapFactory.decodeResource(getResources(), R.drawable.empty_team_small, o);
                if (!(url == null || url.trim().equals(""))) {
                    imageLoader.display(url, imageView, R.drawable.empty_team_small, imageId, true);
                }
            }
            imageView.setImageBitmap(output);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while a refresh is pending or when there is no match.
        if (progressBar.getVisibility() != View.VISIBLE && mMatch != null)
            updateBadgeMatch(mMatch.getMatchId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes key events.
        return false;
    }
}
