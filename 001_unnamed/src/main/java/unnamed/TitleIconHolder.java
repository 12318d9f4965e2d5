/*
 * Keeps an icon, a title and their container layout for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleIconHolder {
    public ImageView icon;
    public TextView title;
    public LinearLayout container;
}
