package unnamed;

import android.widget.LinearLayout;

import com.adsdk.sdk.AdView;

/**
 * Holds a row's container layout together with the ad banner of that row.
 */
public class ExpandableRowHolder {
    public LinearLayout container;
    public AdView rowData;
}
