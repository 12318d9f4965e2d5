/*
 * Keeps a label view and its background view for one row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class LabelHolder {
        public TextView label;
        public View background;
}
