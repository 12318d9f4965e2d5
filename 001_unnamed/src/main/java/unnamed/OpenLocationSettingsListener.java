/*
 * Opens the system location settings screen from the location-disabled dialog, using the adapter's
 * context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvobex.infootball.phone.activities.MainActivity;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final LocationDisabledDialogRunnable parent;

    OpenLocationSettingsListener(final LocationDisabledDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The static MainActivity flag is raised before the settings activity starts, so it is
        // already set when the app is left.
        MainActivity.mPreventFinish = true;
        final Intent i = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        parent.adapter.getContext().startActivity(i);
    }
}
