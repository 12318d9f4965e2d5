/*
 * Keeps a background view, a label and an icon for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewTextHolder {
    public View background;
    public TextView label;
    public ImageView icon;
}
