/*
 * A horizontal scroll view that ignores user touch, so its position changes only through calls
 * such as scrollTo. Each constructor runs setup, which turns off both fading edges and creates a
 * ScrollCheckRunnable bound to this view. That runnable, a 100 ms delay, the stop listener and a
 * last scroll position are kept per instance and read or written from outside through static
 * accessors that take the view as an argument.
 */
package com.cyvobex.infootball.phone.uiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.OnScrollStoppedListener;
import unnamed.ScrollCheckRunnable;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private int scrollStopDelay = 100;
	private Runnable scrollStopRunnable;
	private OnScrollStoppedListener scrollStoppedListener;
	private int lastScrollPos;

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setup(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setup(context);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);

		setup(context);
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	/**
	 * Starts false and turns true on the first onCreateDrawableState call; nothing resets it, so
	 * from then on onSizeChanged drops every change in height.
	 */
	boolean inDrawableState = false;

	// once the drawable state exists, size changes only pass through while the height stays the same
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!inDrawableState || h == oldh)
			super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		scrollStoppedListener = listener;
	}

	public static int getLastScrollPos(MyHorizontalScrollView view) {
		return view.lastScrollPos;
	}

	public static void setLastScrollPos(MyHorizontalScrollView view, int pos) {
		view.lastScrollPos = pos;
	}

	public static OnScrollStoppedListener getScrollStoppedListener(MyHorizontalScrollView view) {
		return view.scrollStoppedListener;
	}

	public static Runnable getScrollStopRunnable(MyHorizontalScrollView view) {
		return view.scrollStopRunnable;
	}

	public static int getScrollStopDelay(MyHorizontalScrollView view) {
		return view.scrollStopDelay;
	}

	protected int[] onCreateDrawableState(int extraSpace) {

		inDrawableState = true;
		return super.onCreateDrawableState(extraSpace);
	}

	// touch scrolling is disabled
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture unconsumed, so its later events are not delivered
		// here and no drag or fling starts.
		return false;
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
	}

	/**
	 * Shared by all three constructors; the runnable is made once per instance and handed out by
	 * getScrollStopRunnable.
	 */
	void setup(Context context) {
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		scrollStopRunnable = new ScrollCheckRunnable(this);
	}
}
