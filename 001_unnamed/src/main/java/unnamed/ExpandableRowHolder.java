package unnamed;

import android.widget.LinearLayout;

/**
 * Holds a row's container layout together with an ii value for that row.
 */
public class ExpandableRowHolder {
    public LinearLayout container;
    public ii rowData;
}
