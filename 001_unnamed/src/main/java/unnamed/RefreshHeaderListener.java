/*
 * Callbacks a pull-to-refresh header receives while pulling, when a refresh starts and when it
 * ends.
 */
package unnamed;

import android.view.View;

public interface RefreshHeaderListener {
	
	
	void onRefreshStarted(View view);
	
	void onPullProgress(View view, boolean release);
	
	void onRefreshFinished(View view);
	
}
