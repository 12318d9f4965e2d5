/*
 * Polls a horizontal scroll view to detect when scrolling stops. Each run compares the current
 * scroll position with the one saved on the last run. If the position moved, it saves the new one
 * and posts the same check again after the view's delay. If it did not move, it notifies the
 * listener and ends.
 */
package unnamed;

import com.cyvobex.infootball.phone.uiutils.MyHorizontalScrollView;

public class ScrollCheckRunnable implements Runnable {

	final MyHorizontalScrollView scrollView;

	public ScrollCheckRunnable(MyHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		int scrollPos = scrollView.getScrollX();
		// Equal positions mean no movement during one delay: a saved 140 followed by a current 140
		// counts as stopped, while 120 then 140 reschedules.
		if (MyHorizontalScrollView.getLastScrollPos(scrollView) - scrollPos == 0) {
			if (MyHorizontalScrollView.getScrollStoppedListener(scrollView) != null) {
				MyHorizontalScrollView.getScrollStoppedListener(scrollView).onScrollStopped();
			}
			// Once stopped, the check ends; only a moving view posts it again.
		} else {
			// Saves the current position as the baseline that the next run compares with.
			MyHorizontalScrollView.setLastScrollPos(scrollView, scrollView.getScrollX());
			scrollView.postDelayed(MyHorizontalScrollView.getScrollStopRunnable(scrollView), MyHorizontalScrollView.getScrollStopDelay(scrollView));
		}
	}
}
