/*
 * Updates a pull-to-refresh header as a pull goes on, a refresh starts and a refresh ends. The
 * header's label, arrow icon and progress bar change at each step. Each callback looks up its
 * views by id in the view it receives, so that view must contain refresh_text, refresh_icon and
 * refresh_loading. The expected order is onPullProgress while dragging, onRefreshStarted, then
 * onRefreshFinished, which restores the idle pull state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvobex.infootball.phone.uiutils.CustomPullToRefreshExpendableListView;
import com.cyvobex.inkora.phone.R;

public class PullToRefreshHandler implements RefreshHeaderListener {

	final CustomPullToRefreshExpendableListView listView;
	private final Context context;

	public PullToRefreshHandler(CustomPullToRefreshExpendableListView lv,Context c){
		listView = lv;
		context = c;
	}
	
	@Override
	public void onPullProgress(View view, boolean release) {
		final TextView tv = (TextView) view.findViewById(R.id.refresh_text);
		final ImageView img = (ImageView) view.findViewById(R.id.refresh_icon);

		Animation anim;

		// Past the release point the arrow turns up and the label says to release; otherwise it
		// turns down and asks to pull.
		if (release) {
			anim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
			tv.setText(R.string.pull_to_refresh_release_label);
		}else {
			tv.setText(R.string.pull_to_refresh_pull_label);
			anim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
		}
		// Starting the new animation replaces any rotation already running on the icon.
		img.startAnimation(anim);		
	}

	@Override
	public void onRefreshStarted(View view) {
		final TextView tv = (TextView) view.findViewById(R.id.refresh_text);
		final ImageView img = (ImageView) view.findViewById(R.id.refresh_icon);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.refresh_loading);		
		pb.setVisibility(View.VISIBLE);
		tv.setText(R.string.pull_to_refresh_refreshing_label);
		// The rotation is cleared before hiding so that it does not resume when the icon is shown
		// again.
		img.clearAnimation();
		img.setVisibility(View.INVISIBLE);		
	}

	@Override
	public void onRefreshFinished(View view) {
		final TextView tv = (TextView) view.findViewById(R.id.refresh_text);
		final ImageView img = (ImageView) view.findViewById(R.id.refresh_icon);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.refresh_loading);		

		// Brings back the pull label and the arrow, and hides the spinner, so the next pull starts
		// from the idle look.
		tv.setText(R.string.pull_to_refresh_pull_label);
		pb.setVisibility(View.INVISIBLE);
		tv.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
	}
}
