/*
 * Keeps a row's background, arrow, label and icon views for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageRowHolder {
    public View background;
    public ImageView arrow;
    public TextView label;
    public ImageView icon;
}
