/*
 * Dialog button listener that opens a fixed social-network page in a viewer and records that the
 * user was sent there.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyvobex.infootball.phone.activities.MainActivity;

class FacebookClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	FacebookClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			// The main activity is marked paused before the app is left, so it can tell the next
			// resume comes back from this external page.
			MainActivity.getMainActivityInstance().setMainActivityPaused(true);
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/pages/ExamplePage/000000000000000"));
			context.startActivity(intent);
			// Set only after startActivity returns without throwing.
			AppSettings.setFacebookLikedBefore(true);
		} catch (Exception e) {
			// Undoes the pause flag when the page could not be opened, for example when no app
			// handles the link.
			MainActivity.getMainActivityInstance().setMainActivityPaused(false);
		}
	}
}
