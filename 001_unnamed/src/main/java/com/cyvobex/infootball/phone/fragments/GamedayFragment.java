/*
 * Lists the gameday matches from the application's fetch manager in a pull-to-refresh list,
 * grouped under kickoff-date headers. fillMatchesList copies the matches into mMatches.
 * organizeMatchItems then flattens them into mMatchScheduleItems, which holds date strings and
 * MatchSummary objects side by side for the adapter. initViews shows the refreshing state and
 * requests a schedule as soon as the view is built. setUpdateFinished repeats the fill and
 * installs a new adapter. Tapping a match row opens its details unless the main activity is
 * frozen.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.MatchScheduleAdapter;
import unnamed.MatchSummary;
import unnamed.SportsUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

public class GamedayFragment extends MyFragment {

    /**
     * Mixed list of yyyy-MM-dd header strings and MatchSummary objects. The adapter and the click
     * listener both read it by index.
     */
    ArrayList mMatchScheduleItems = new ArrayList();
    private PullToRefreshListView mMatchScheduleListView;
    private MatchScheduleAdapter mMatchScheduleAdapter;
    private View noItems;

    private ArrayList mMatches = new ArrayList();

    public static GamedayFragment newInstance() {
        return new GamedayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_schedule_layout, container, false);
        initViews(view);
        return view;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void fillMatchesList() {
        // A null result keeps the previous contents of mMatches, so a failed read still shows the
        // last schedule.
        ArrayList items = SportsApplication.getFetchManager().getGamedayMatches();
        if (items != null) {
            mMatches.clear();
            mMatches.addAll(items);
        }
        organizeMatchItems(mMatches);
    }

    private void initViews(View view) {

        mMatchScheduleListView = (PullToRefreshListView) view.findViewById(R.id.listview_match_schedule);
        noItems = view.findViewById(R.id.no_content_available_layout);
        // The items are filled and the empty view set before the adapter is attached, so the first
        // layout already reflects the cached matches.
        fillMatchesList();
        handleNoContentView();
        mMatchScheduleListView.setRefreshing(true);
        mMatchScheduleListView.getRefreshableView().setVisibility(View.VISIBLE);
        mMatchScheduleListView.scrollTo(0, -100);
        mMatchScheduleListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                updateMatchSchedule();

            }
        });
        mMatchScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // Date header rows fail the instanceof check and are ignored. The adapter id is
                // used as the index into mMatchScheduleItems.
                if (!MainActivity.getMainActivityInstance().isFreezeMainActivity()) {
                    MatchSummary mMatchSummary;
                    if (mMatchScheduleItems.get((int) id) instanceof MatchSummary) {
                        if (mMatchScheduleItems.get((int) id) instanceof MatchSummary) {
                            mMatchSummary = (MatchSummary) mMatchScheduleItems.get((int) id);
                            // Played or live matches open details with argument 0; upcoming ones
                            // use 5.
                            if (mMatchSummary.isPlayed() || mMatchSummary.isLive()) {
                                SportsUtils.openMatchDetails(mMatchSummary, 0);
                            } else {
                                SportsUtils.openMatchDetails(mMatchSummary, 5);
                            }
                        }
                    }
                }
            }

        });

        mMatchScheduleAdapter = new MatchScheduleAdapter(getActivity(), mMatchScheduleItems);
        mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
        // A fresh schedule request always follows view creation, even when cached matches were
        // found.
        updateMatchSchedule();

    }


    final void updateMatchSchedule() {
        // Asks the fetch manager for the schedule around the current time; the refresh listener
        // and initViews both call this.
        SportsApplication.getFetchManager().requestMatchSchedule(null, new Date(), true, false);
    }


    @Override
    public void setUpdateFinished() {

        fillMatchesList();
        mMatchScheduleListView.onRefreshComplete();

        if (mMatchScheduleItems != null) {
            // A new adapter is built over the same mMatchScheduleItems list that fillMatchesList
            // just rebuilt.
            mMatchScheduleAdapter = new MatchScheduleAdapter(getActivity(), mMatchScheduleItems);
            mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
        }
        handleNoContentView();

    }

    private void organizeMatchItems(ArrayList matches) {
        // Locale.US makes the date string independent of the device language, so the headers
        // compare by plain string equality.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date;
        ArrayList itemsDate = new ArrayList();
        mMatchScheduleItems.clear();
        // A header is added only before the first match of each day, so matches must arrive in
        // kickoff order. For example, two matches on day A and one on day B give [A, m1, m2, B,
        // m3].
        for (int i = 0; i < matches.size(); i++) {
            date = dateFormat.format(((MatchSummary) matches.get(i)).getKickoff()).toString();
            if (!itemsDate.contains(date)) {
                itemsDate.add(date);
                mMatchScheduleItems.add(date);
            }
            mMatchScheduleItems.add(matches.get(i));
        }
    }

    /**
     * Toggles the no-content layout from the flattened list. Because that list includes headers,
     * it is empty only when there are no matches.
     */
    private void handleNoContentView() {
        if (mMatchScheduleItems != null) {
            if (mMatchScheduleItems.size() == 0) {
                noItems.setVisibility(View.VISIBLE);
            } else {
                noItems.setVisibility(View.GONE);
            }
        } else {
            noItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Gameday Screen");
        super.onStart();
    }

}
