/*
 * Opens the main activity's premium dialog when the remove-ads separator text is tapped.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class PremiumClickListener implements View.OnClickListener {
    final ContentListAdapter adapter;

    PremiumClickListener(final ContentListAdapter contentListAdapter) {
        this.adapter = contentListAdapter;
    }

    @Override
    public void onClick(final View v) {
        MainActivity.getMainActivityInstance().showPremiumDialog();
    }
}
