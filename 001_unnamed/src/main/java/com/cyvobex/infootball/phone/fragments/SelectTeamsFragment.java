/*
 * Lets the user pick favourite teams league by league, and then save or discard the picks. On view
 * creation each championship's team list is fetched once into a map keyed by league name. The
 * league list picks which of those lists the grid shows, starting with the first league. One team
 * adapter is reused across leagues, so its picks are copied into selectedTeams before each switch
 * and again on save. A static flag, set through setChangesMade, sends key presses and navigation
 * attempts through a save-or-discard dialog, and both of its buttons end in finalizeScreen, which
 * chooses the next screen.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.League;
import unnamed.TeamListAdapter;
import unnamed.TeamSquadAdapter;

public class SelectTeamsFragment extends MyFragment {

    /* Track whether the user made any changes, so leaving the screen asks for confirmation. */
    static boolean sIsChangesMade = false;

    View selectTeamsView;

    TextView screenTitleTextView;
    TextView selectedLeagueTitle;
    LinearLayout screenTitleLayout;

    GridView mTeamsGridView;
    TeamSquadAdapter mChampsThumbsAdapter;
    ListView mLeaguesListView;
    TeamListAdapter mSelectTeamsTeamAdapter;
    /**
     * Seeded with the saved teams when the fragment is constructed; getMyTeams and league switches
     * overwrite its contents with the adapter's current picks.
     */
    ArrayList selectedTeams = SportsApplication.getFetchManager().getMyTeams();
    /**
     * Read once at construction; positions in this list match the rows of the league list, which
     * the click handler relies on.
     */
    final ArrayList championships = SportsApplication.getFetchManager().getChampionships();
    /**
     * Maps a league name to its team list and is filled in onCreateView; fillChampTeams sorts
     * these lists in place.
     */
    HashMap teamsOfChampsMap = new HashMap();

    ImageView selectedView = null;

    /**
     * Clears the static change flag so a new screen starts clean, even if an earlier instance left
     * it set.
     */
    public static SelectTeamsFragment newInstance() {
        sIsChangesMade = false;
        return new SelectTeamsFragment();
    }

    /**
     * Replaces the contents of selectedTeams with the adapter's current picks and returns that
     * same list. The adapter only exists once fillChampTeams has run, which happens only when
     * there is at least one championship.
     */
    public ArrayList getMyTeams() {

        selectedTeams.clear();
        selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());

        return selectedTeams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        selectTeamsView = inflater.inflate(R.layout.select_teams_initial_setup_view, container, false);

        mLeaguesListView = (ListView) selectTeamsView.findViewById(R.id.leagues_gallery);
        mTeamsGridView = (GridView) selectTeamsView.findViewById(R.id.teams);
        screenTitleLayout = (LinearLayout) selectTeamsView.findViewById(R.id.initial_setup_screen_title);
        selectedLeagueTitle = (TextView) selectTeamsView.findViewById(R.id.select_teams_league_name);

        screenTitleLayout.setVisibility(View.GONE);

        // Prefetches each league's teams by name, so switching leagues later only reads the map;
        // two leagues with the same name would keep only the last list.
        for (int i = 0; i < championships.size(); i++) {
            teamsOfChampsMap.put(((League) championships.get(i)).getName(), SportsApplication.getFetchManager().getTeamsOfChampionship(((League) championships.get(i)).getName()));
        }

        initLeaguesListView(mLeaguesListView);

        return selectTeamsView;
    }

    private void initLeaguesListView(ListView leaguesListView) {

        mChampsThumbsAdapter = new TeamSquadAdapter(getActivity(),
                championships);
        leaguesListView.setAdapter(mChampsThumbsAdapter);

        leaguesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                                    long id) {
                // position indexes championships directly because the adapter was built from that
                // same list.
                selectedLeagueTitle.setText(((League) championships.get(position)).getLocalizedName());
                mChampsThumbsAdapter.setSelectedPosition(position);
                mChampsThumbsAdapter.notifyDataSetChanged();

                fillChampTeams((League) championships.get(position));
            }
        });

        // Shows the first league's teams and title before any league is clicked.
        if (championships != null && !championships.isEmpty()) {

            // Initial filling of SelectTeams
            fillChampTeams((League) championships.get(0));

            selectedLeagueTitle.setText(((League) championships.get(0))
                    .getLocalizedName());
        }
    }

    /**
     * Shows one league's teams in the grid. The first call creates the adapter with a clone of
     * selectedTeams. Later calls first copy the adapter's picks into selectedTeams, then hand the
     * adapter the new team list and a fresh clone, so picks made in other leagues carry over. For
     * example, a team picked in league A is still in the set passed along with league B's teams.
     */
    void fillChampTeams(League champ) {

        String key = champ.getName();
        ArrayList pushedTeams = (ArrayList) teamsOfChampsMap.get(key);

        // Sorts the cached list in place by the elements' natural order, so the map entry stays
        // sorted for later visits.
        Collections.sort(pushedTeams);

        if (mSelectTeamsTeamAdapter == null) {

            mSelectTeamsTeamAdapter = new TeamListAdapter(getActivity(),
                    pushedTeams, (ArrayList) selectedTeams.clone());

            mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);

        } else {
            selectedTeams.clear();
            selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());
            mSelectTeamsTeamAdapter.updateData(pushedTeams, (ArrayList) selectedTeams.clone());
            mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);
            mSelectTeamsTeamAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Saves and leaves the screen only when at least one team is picked. With none picked, it
     * shows an error dialog and the screen stays open.
     */
    public void saveChanges() {
        ArrayList myTeams = getMyTeams();

        if (myTeams != null && myTeams.size() != 0) {
            SportsApplication.getFetchManager().saveMyTeams(myTeams);
            // Finalize Screen according to settings state if any
            finalizeScreen();

        } else {
            postMessage(SportsApplication.getAppContext().getResources().getString(R.string.noteamsselected_error_title),
                    SportsApplication.getAppContext().getResources().getString(R.string.noteamsselected_error_msg));
        }
    }

    /**
     * With no pending changes it leaves at once. Otherwise a non-cancelable dialog offers save or
     * discard. Save leaves the screen only if at least one team is picked, but it clears the flag
     * either way.
     */
    public void cancelChanges() {

        if (sIsChangesMade) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());

            builder.setTitle(getString(R.string.settings_confirm_title));
            builder.setMessage(getString(R.string.settings_confirm_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.action_bar_save),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    saveChanges();
                                    sIsChangesMade = false;
                                }
                            })

                    .setNegativeButton(getString(R.string.action_bar_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Finalize Screen according to settings
                                    // state if any
                                    finalizeScreen();
                                    sIsChangesMade = false;
                                }
                            });
            builder.create().show();

        } else {
            // Finalize Screen according to settings state if any
            finalizeScreen();
        }
    }

    /**
     * Hides the save and cancel buttons and moves on. If the recorded cancelled screen is
     * "Back_Pressed" or empty, it resets the filter and shows the My Teams screen. Otherwise it
     * shows the recorded screen and then resets the filter.
     */
    void finalizeScreen() {
        MainActivity.getMainActivityInstance().hideSaveCancelActionButtons();

        if (MainActivity.getMainActivityInstance().getCancelledScreen()
                .equals("Back_Pressed")
                || MainActivity.getMainActivityInstance().getCancelledScreen()
                .equals("")) {
            MainActivity.getMainActivityInstance().resetCurrentFilter();
            MainActivity.getMainActivityInstance().showScreen("SCR_My_Teams");
        } else {
            MainActivity
                    .getMainActivityInstance()
                    .showScreen(
                            MainActivity.getMainActivityInstance()
                                    .getCancelledScreen());
            MainActivity.getMainActivityInstance().resetCurrentFilter();
        }
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. Any dialog held in the
     * application-wide activeDialog slot is dismissed first and the new dialog is stored there.
     * Failures in either step are swallowed.
     */
    public void postMessage(final CharSequence title, final CharSequence msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SportsApplication.activeDialog != null)
                        SportsApplication.activeDialog.dismiss();
                } catch (Exception e) {
                }
                try {
                    AlertDialog af = new AlertDialog.Builder(getActivity())
                            .setTitle(title).setMessage(msg)
                            .setPositiveButton(getString(R.string.general_msg_positive_button), null)
                            .create();
                    SportsApplication.activeDialog = af;
                    af.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns true when nothing changed. Otherwise it opens the confirmation dialog and returns
     * false, so the dialog's buttons decide where the user goes next.
     */
    public boolean isAllowUserToNavigate() {

        if (sIsChangesMade) {
            cancelChanges();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Static, so the flag can be set without a reference to the fragment.
     */
    public static void setChangesMade() {
        sIsChangesMade = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code goes through the save-or-discard path and gets true back.
        cancelChanges();
        return true;
    }

    @Override
    public void onStart() {

        // The analytics tracker receives the hosting activity as its context before the screen
        // view is sent.
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Select teams Screen");

        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
