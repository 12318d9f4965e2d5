// Stand-in for sephiroth's HListView (it.sephiroth.android.library.widget), which no registry
// serves: a horizontal list that shows one view per adapter item, laid out left to right in a
// horizontally scrolling strip, and reports a tap on an item to the OnItemClickListener. It makes
// all rows at once and keeps no recycler, which suits the short lists it is used for.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final HorizontalScrollView mScroller;
    private final LinearLayout mStrip;
    private ListAdapter mAdapter;
    private int mPendingPosition = -1;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStrip();
        }

        @Override
        public void onInvalidated() {
            fillStrip();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new HorizontalScrollView(context);
        mScroller.setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        mScroller.addView(mStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScroller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mStrip.removeAllViews();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillStrip();
        mScroller.scrollTo(0, 0);
    }

    /** Shows the item at position at the left edge. */
    public void setSelection(int position) {
        scrollToItem(position, false);
    }

    /** Scrolls smoothly until the item at position is at the left edge. */
    public void smoothScrollToPosition(int position) {
        scrollToItem(position, true);
    }

    /** (Re)binds one cell per adapter item; a cell's old row is handed back as convertView. */
    private void fillStrip() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        while (mStrip.getChildCount() > count) {
            mStrip.removeViewAt(mStrip.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            FrameLayout cell;
            View old = null;
            if (i < mStrip.getChildCount()) {
                cell = (FrameLayout) mStrip.getChildAt(i);
                old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            } else {
                cell = new FrameLayout(getContext());
                mStrip.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            View row = mAdapter.getView(i, old, this);
            if (row != old) {
                cell.removeAllViews();
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                ViewGroup.LayoutParams lp = row.getLayoutParams();
                cell.addView(row, new FrameLayout.LayoutParams(
                        lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    View item = ((ViewGroup) v).getChildAt(0);
                    performItemClick(item, position, mAdapter.getItemId(position));
                }
            });
        }
        requestLayout();
        if (mPendingPosition >= 0 && mPendingPosition < count) {
            scrollToItem(mPendingPosition, false);
        }
    }

    private void scrollToItem(final int position, final boolean smooth) {
        if (position < 0 || position >= mStrip.getChildCount()) {
            // no such item yet: it is shown once the adapter has it
            mPendingPosition = position;
            return;
        }
        mPendingPosition = -1;
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                int x = mStrip.getChildAt(position).getLeft();
                if (smooth) {
                    mScroller.smoothScrollTo(x, 0);
                } else {
                    mScroller.scrollTo(x, 0);
                }
            }
        };
        if (mStrip.isLaidOut()) {
            scroll.run();
        } else {
            post(scroll);
        }
    }
}
