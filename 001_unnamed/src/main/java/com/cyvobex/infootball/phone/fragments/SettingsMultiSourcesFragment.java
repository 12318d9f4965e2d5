/*
 * Lists news sources grouped by country in an expandable list and saves the chosen sources.
 * fillData turns the fetch manager's grouped map into one CountryGroup per key, each labelled
 * through the notification helper's source-name lookup. It then builds a fresh adapter around
 * those groups and the saved source list. The same mySources list goes to the adapter and to
 * saveChanges, which onDestroy calls, so leaving the screen writes it back when it is non-empty.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.CountryGroup;
import unnamed.SourcesExpandableAdapter;

public class SettingsMultiSourcesFragment extends MyFragment {

    /**
     * Read and written only through isChangesMade and setChangesMade; starts false.
     */
    boolean isChangesMade = false;
    TextView screenTitleTextView;
    LinearLayout screenTitleLayout;
    /**
     * Null until fillData runs; after that it holds the list from getMySources, which saveChanges
     * and isAllowExit check.
     */
    ArrayList mySources = null;
    ArrayList allSources;
    private ExpandableListView mSourceLanguagesList;
    SourcesExpandableAdapter sourcesAdapter;
    /**
     * Reused across reloads: fillData clears and refills it, and the newest adapter is built on
     * it.
     */
    ArrayList pGroupCollection = new ArrayList();

    public static SettingsMultiSourcesFragment newInstance() {
        return new SettingsMultiSourcesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View selectNewsView = inflater.inflate(R.layout.settings_multi_sources_view, container, false);

        initializeUI(selectNewsView);
        initializeTitle();
        fillData();

        return selectNewsView;
    }

    /**
     * Rebuilds the groups and a new adapter from the current fetch-manager data; onCreateView must
     * have run first so the views exist.
     */
    public void reload() {
        initializeTitle();
        fillData();
    }

    private void fillData() {

        HashMap allSources = SportsApplication.getFetchManager().getGroupedSources();

        pGroupCollection.clear();

        // Groups follow the HashMap's key order, which is not fixed. A key whose name lookup or
        // cast throws is skipped silently, so that country does not appear.
        for (String str : (Set<String>) allSources.keySet()) {
            try {
                pGroupCollection
                        .add(new CountryGroup((String) SportsApplication.getNotificationHelper().getSourceNames().get(str), (ArrayList) allSources.get(str)));
            } catch (Exception e) {
            }
        }

        initSourcesGridView(mSourceLanguagesList, pGroupCollection);

    }

    public void initializeTitle() {
        screenTitleLayout.setVisibility(View.GONE);
    }

    private void initializeUI(View pView) {
        mSourceLanguagesList = (ExpandableListView) pView
                .findViewById(R.id.sources_expandable_list);
        screenTitleLayout = (LinearLayout) pView
                .findViewById(R.id.initial_setup_screen_title);

    }

    private void initSourcesGridView(ExpandableListView pLanguagesGrid,
                                     ArrayList pGroupCollection) {
        // Reloaded on every fill, so the list saved later is the one this newest adapter was
        // given.
        mySources = SportsApplication.getFetchManager().getMySources();
        sourcesAdapter = new SourcesExpandableAdapter(getActivity(),
                pGroupCollection, pLanguagesGrid, mySources);
        pLanguagesGrid.setAdapter(sourcesAdapter);

    }

    public boolean isChangesMade() {
        return isChangesMade;
    }

    /**
     * Exit is allowed only when at least one source is in the list; a null or empty list blocks
     * it.
     */
    public boolean isAllowExit() {
        if (mySources != null && mySources.size() != 0) {
            return true;
        }
        return false;
    }

    public void setChangesMade(boolean isChangesMade) {
        this.isChangesMade = isChangesMade;
    }

    public ArrayList getMySources() {
        return mySources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void saveChanges() {

        // A null or empty list is never saved, so the sources stored earlier stay in place.
        if (mySources != null && mySources.size() != 0) {
            SportsApplication.getFetchManager().saveMySources(mySources);
        }

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Saving on destroy keeps the picks when the screen closes. Any exception is swallowed so
        // destruction still completes.
        try {
            saveChanges();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public void postMessage(final CharSequence title, final CharSequence msg) {
        // Uses the main activity instance instead of getActivity. Any failure to build or show the
        // dialog is ignored.
        MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    AlertDialog af = new AlertDialog.Builder(
                            MainActivity.getMainActivityInstance())
                            .setTitle(title)
                            .setMessage(msg)
                            .setPositiveButton(MainActivity.getMainActivityInstance()
                                    .getString(R.string.general_msg_positive_button), null).create();

                    af.show();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onStart() {

        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Select sources Screen");

        super.onStart();
    }
}
