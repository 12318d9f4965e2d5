/*
 * Shows one team's tweets in a pull-to-refresh list. The tweets live in the application's fetch
 * manager: the fragment reads them with getTweets and asks for new ones with updateTweets.
 * onCreateView reads the cached tweets and starts a fetch only when that cache is empty.
 * setUpdateFinished reads the tweets again and refreshes the adapter, the spinner and the empty
 * view.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import unnamed.TwitterAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

public class GameDayTwitterFragment extends MyFragment {

    PullToRefreshListView mListView;
    TwitterAdapter mItemsAdapter;
    /**
     * Reassigned to whatever getTweets returns on every fill, so it can become null;
     * handleNoContentView treats null like an empty list.
     */
    ArrayList mItems = new ArrayList();
    String mTeamId;
    String mFilterId;
    View noItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTeamId = getArguments().getString("teamId");
        }
    }

    public static GameDayTwitterFragment newInstance(String teamId) {
        GameDayTwitterFragment twitterFragment = new GameDayTwitterFragment();
        // The team id is also kept in the arguments so that a recreated fragment restores it in
        // onCreate.
        twitterFragment.mTeamId = teamId;
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        twitterFragment.setArguments(args);
        return twitterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.gameday_twitter_view, container, false);
        noItems = v.findViewById(R.id.no_content_available_layout);
        mListView = (PullToRefreshListView) v.findViewById(R.id.twitter_items_list);
        mListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                updateItems();
            }
        });

        // mListView must be assigned before this call, because an empty cache makes
        // fillTwitterItems show the refreshing state. This call also runs before initListView so
        // the adapter starts with the freshly read list.
        fillTwitterItems(true);
        initListView();
        handleNoContentView();
        return v;
    }

    public void initListView() {
        mItemsAdapter = new TwitterAdapter(getActivity(), mItems, MainActivity.getImageFetcherInstance(), getSherlockActivity());
        mListView.setAdapter(mItemsAdapter);

    }

    public void fillTwitterItems(boolean noCall) {
        mItems = SportsApplication.getFetchManager().getTweets(mTeamId);
        if(mItems != null){
            // noCall is true only for the first fill from onCreateView, so an empty result after a
            // finished update does not start another fetch.
            if(mItems.size() == 0 && noCall){
                mListView.setRefreshing(true);
                mListView.getRefreshableView().setVisibility(View.VISIBLE);
                mListView.scrollTo(0, -100);
                updateItems();
            }
        }
    }

    final void updateItems() {
        SportsApplication.getFetchManager().updateTweets(mTeamId);
    }

    @Override
    public void setUpdateFinished() {
        try {
            // fillTwitterItems replaces mItems with a new list, so setTweets must pass that list
            // to the adapter before notifyDataSetChanged. Any exception here is swallowed, and the
            // remaining steps are skipped.
            mItems.clear();
            fillTwitterItems(false);
            mItemsAdapter.setTweets(mItems);
            mItemsAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
            handleNoContentView();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    /**
     * Shows the no-content layout when the list is null or empty and hides it otherwise. noItems
     * is only set in onCreateView.
     */
    private void handleNoContentView() {
        if (mItems != null) {
            if(mItems.size() == 0){
                noItems.setVisibility(View.VISIBLE);

            }else{
                noItems.setVisibility(View.GONE);
            }
        }else{
            noItems.setVisibility(View.VISIBLE);        }
    }

    @Override
    public void onStart(){
        // The analytics context is set before the screen view is sent, and both happen before
        // super.onStart.
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Twitter Screen");
        super.onStart();
    }
}
