/*
 * Keeps a label view and its background view for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class LabelViewHolder {
    public TextView label;
    public View background;
}
