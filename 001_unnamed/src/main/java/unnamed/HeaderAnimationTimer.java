/*
 * Countdown timer that animates a header's height from animationStartHeight toward
 * animationStartHeight − animationDistance, using the shared ease-out interpolator. startAnimation
 * must be used instead of start, because it records the start time that each tick measures from.
 * When the timer finishes it applies any pending header state and snaps to the final height. It
 * then runs any pending task on a new thread and clears it.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

class HeaderAnimationTimer extends CountDownTimer {
	final HeaderLayout header;
	private float timeScale;
	private long startTime;

	public HeaderAnimationTimer(HeaderLayout hl, long time) {
		// Ticks every 15 ms for the given total duration.
		super(time, 15);
		header = hl;
		// Turns elapsed milliseconds into animation progress from 0 to 1: with time 300, a tick at
		// 150 ms gives 0.5, which the curve maps to 0.875 of the distance.
		timeScale = (float) 1.0 / time;
	}

	public void startAnimation() {
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.start();
	}

	@Override
	public void onFinish() {
		if (header.pendingState != -1) {
			header.headerView.setState(header.pendingState);
			header.pendingState = -1;
		}
		// Sets the exact end height, because the last tick may fire before progress reaches 1.
		header.setHeaderHeight((int) (header.animationStartHeight - 1.0f * header.animationDistance));
		if (header.pendingTask != null) {
			// The pending task is cleared after it starts, so it runs once per animation.
			new Thread(header.pendingTask).start();
			header.pendingTask = null;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
		float inputtime = elapsed * timeScale;
		float interpolated = HeaderLayout.interpolator.getInterpolation(inputtime);
		header.setHeaderHeight((int) (header.animationStartHeight - interpolated * header.animationDistance));
	}
}
