package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field holder for a table row: a container plus rank, name and points texts.
 */
public class TableRowHolder {
    public LinearLayout container;
    public TextView rankText;
    public TextView nameText;
    public TextView pointsText;
}
