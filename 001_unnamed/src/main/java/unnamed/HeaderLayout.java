package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stands in for the header of the pull-to-refresh expandable list library that
 * PullToRefreshExpandableListView replaces: it holds the header view at the top of the list,
 * animates its height (HeaderAnimationTimer) and takes it through the states 0 (pull), 1 (release
 * to refresh) and 2 (refreshing).
 */
public class HeaderLayout {
	static final Interpolator interpolator = new EaseOutCubicInterpolator();
	private static final long ANIMATION_TIME = 300;

	final HeaderView headerView;
	// -1 when no state is waiting for the end of an animation
	int pendingState = -1;
	Runnable pendingTask;
	int animationStartHeight;
	int animationDistance;

	HeaderLayout(PullToRefreshExpandableListView list) {
		headerView = new HeaderView(list.getContext(), list);
	}

	void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		params.height = Math.max(height, 0);
		headerView.setLayoutParams(params);
	}

	int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	boolean isAnimating() {
		return pendingState != -1;
	}

	/**
	 * Animates the header to the given height, then sets the state and starts the task (if any) on
	 * its own thread.
	 */
	void animateTo(int height, int state, Runnable task) {
		pendingState = state;
		pendingTask = task;
		animationStartHeight = getHeaderHeight();
		animationDistance = animationStartHeight - height;
		new HeaderAnimationTimer(this, ANIMATION_TIME).startAnimation();
	}

	/**
	 * Closes the header after an update and leaves it in the given state.
	 */
	public void finishUpdate(int state) {
		animateTo(0, state, null);
	}

	/**
	 * The header view: the content given to setContentView, bottom-aligned so that pulling
	 * uncovers it from its lower edge.
	 */
	public static class HeaderView extends FrameLayout {
		final PullToRefreshExpandableListView list;
		View content;
		int contentHeight;
		int state = 0;

		HeaderView(Context context, PullToRefreshExpandableListView list) {
			super(context);
			this.list = list;
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}

		void setContent(View view) {
			removeAllViews();
			content = view;
			addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			contentHeight = view.getMeasuredHeight();
		}

		/**
		 * Moves to a state and tells the header listener; state 0 also closes the header.
		 */
		public void setState(int newState) {
			changeState(newState);
			if (newState == 0) {
				list.updateController.setHeaderHeight(0);
			}
		}

		void changeState(int newState) {
			RefreshHeaderListener listener = list.headerListener;
			if (listener != null && newState != state) {
				if (newState == 2) {
					listener.onRefreshStarted(this);
				} else if (state == 2) {
					listener.onRefreshFinished(this);
				} else {
					listener.onPullProgress(this, newState == 1);
				}
			}
			state = newState;
		}
	}
}
