package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one view so that its children's instance state is neither saved nor restored.
 */
class WrappingFrameLayout extends FrameLayout {
	static ViewGroup wrap(View view) {
		FrameLayout container = new WrappingFrameLayout(view.getContext());
		
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		
		// The wrapper takes over the view's sizing; without params the new parent's defaults
		// apply.
		if (layoutParams != null) {
			container.setLayoutParams(layoutParams);
		}
	
		// change parent
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// The view must have no parent yet, or addView throws.
		container.addView(view);
		
		return container;
	}

	public WrappingFrameLayout(Context context) {
		super(context);
	}

	/**
	 * Saves only this view's own state, not the state of its children.
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}

	/**
	 * Restores only this view's own state, not the state of its children.
	 */
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}
}
